/*
 * Shows a block of text as a centred, scrollable list of lines over a background image. The
 * constructor loads the images, works out how many lines fit, then calls wrapText to break the
 * text into lines at spaces and punctuation. paint draws the window of lines from scrollOffset up
 * to shownLines, with arrow images when there is more to scroll. scrollDown and scrollUp slide
 * that window by one line and ask the canvas to repaint. The line counts and the scroll offset are
 * static, so they are shared by all pages and reset by each new one.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextPage {

    private MinesweeperCanvas canvas;
    private int textLength;
    private String currentLine;
    private int lineIndex = -1;
    public String[] lines;
    private String text;
    private int segmentStart;
    private int charPos;
    private static int totalLines;
    private static int visibleLines;
    /**
     * Exclusive end index of the drawn window; it starts equal to the window height and moves with
     * scrollOffset.
     */
    private int shownLines;
    private static int scrollOffset;
    private Image backgroundImage;
    private Image pointerDownImage;
    private Image pointerUpImage;
    private int margin;

    public TextPage(MinesweeperCanvas canvas, Minesweeper midlet, String text) {
        this.canvas = canvas;
        this.text = text;
        try {
            this.backgroundImage = Image.createImage("/background.png");
            this.pointerDownImage = Image.createImage("/pointerDown.PNG");
            this.pointerUpImage = Image.createImage("/pointerUp.PNG");
        } catch (Exception e) {
        }
        // The static counters may still hold another page's state, so they are reset here.
        scrollOffset = 0;
        visibleLines = 0;
        shownLines = 0;
        totalLines = 0;
        // Font rows are 11 pixels high and four rows are held back. A 320-pixel screen gives 29 -
        // 4 = 25 lines, of which 19 fit between y 68 and the arrows at y 300, 12 pixels apart.
        visibleLines = canvas.screenHeight / 11;
        visibleLines -= 4;
        visibleLines = Math.min(visibleLines, (300 - 68) / 12);
        margin = 19;
        wrapText();
    }

    private void wrapText() {
        // At most 200 wrapped lines are held.
        lines = new String[200];
        text = text + " "; // trailing space so the last word is also wrapped
        textLength = text.length();
        segmentStart = 0;
        charPos = -1;
        lineIndex = -1;
        currentLine = "";
        lineIndex++;
        lines[lineIndex] = "";
        for (int i = 0; i < textLength; i++) {
            charPos++;
            // At each break character, the segment up to and including it is placed as one unit,
            // so words are never split; charPos runs in step with i.
            if (text.charAt(i) == ' ' || text.charAt(i) == ',' || text.charAt(i) == '.' || text.charAt(i) == '\n' || text.charAt(i) == '?') {
                // Width is checked at 7 pixels per character against screenWidth minus the
                // 19-pixel margin: on a 240-pixel screen 221 remains, so 31 characters (217) fit
                // and 32 (224) start a new line.
                if ((currentLine + text.substring(segmentStart, charPos + 1)).length() * 7 > canvas.screenWidth - this.margin) {
                    lines[lineIndex] = currentLine;
                    currentLine = "";
                    lineIndex++;
                }
                // A newline ends the line at once, and the newline character stays at the end of
                // that line's string.
                if (text.charAt(i) == '\n') {
                    lines[lineIndex] = currentLine + text.substring(segmentStart, charPos + 1);
                    currentLine = "";
                    lineIndex++;
                } else {
                    currentLine += text.substring(segmentStart, charPos + 1);
                }
                segmentStart = charPos + 1;
            }
        }
        lines[lineIndex] = currentLine;
        totalLines = lineIndex + 1;
        // The window covers the whole text when it fits, otherwise only the first visibleLines
        // lines.
        if (totalLines <= visibleLines) {
            shownLines = totalLines;
        } else {
            shownLines = visibleLines;
        }
    }

    private int centerOffset(String s) {
        // With width 240, "Hello" (35 pixels) gives (240 - 35) / 2 = 102, and paint adds 2 more.
        return (canvas.screenWidth - s.length() * 7) / 2;
    }

    public final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, canvas.screenWidth, canvas.screenHeight);
        g.drawImage(this.backgroundImage, 0, 0, 0);
        int y = 68;
        // Rows are 12 pixels apart from y 68; with 19 visible lines the last sits at 68 + 18 * 12
        // = 284, above the arrows at 300.
        for (int i = scrollOffset; i < shownLines; i++) {
            canvas.textFont.drawString(g, lines[i], centerOffset(lines[i]) + 2, y);
            y += 12;
        }
        if (totalLines > visibleLines) {
            // shownLines equals visibleLines only at the top, where just the down arrow shows;
            // between top and end both show, and at the end only the up arrow.
            if (shownLines == visibleLines) {
                g.drawImage(this.pointerDownImage, 120, 300, 0);
            } else if (shownLines != totalLines) {
                g.drawImage(this.pointerUpImage, 135, 300, 0);
                g.drawImage(this.pointerDownImage, 120, 300, 0);
            } else {
                g.drawImage(this.pointerUpImage, 135, 300, 0);
            }
        }
        // "Ok" is placed 16 pixels from the right edge, near the bottom at y 310.
        int textStartX = canvas.screenWidth - 8 * 2;
        canvas.textFont.drawString(g, "Ok", textStartX, 310);
    }

    public final void scrollDown() {
        // Scrolling stops once the window's end reaches the last line; both ends move together, so
        // the window height stays constant.
        if (totalLines > visibleLines && shownLines != totalLines) {
            scrollOffset++;
            shownLines++;
            canvas.repaint();
        }
    }

    public final void scrollUp() {
        if (totalLines > visibleLines) {
            if (scrollOffset > 0) {
                scrollOffset--;
                shownLines--;
            }
            // The canvas is repainted whenever the text is scrollable, even when the window is
            // already at the top.
            canvas.repaint();
        }
    }
}
