/*
 * Wraps a text into lines that fit the screen and shows a page of them with scroll arrows and an
 * Ok label. The constructor loads the images, resets scroll state, sizes the page from the screen
 * height and then wraps the text. paint draws lines scrollOffset up to visibleEnd - 1. scrollDown
 * and scrollUp move both bounds by one, so the window keeps its size. lineCount, linesPerPage and
 * scrollOffset are static and shared by all instances, and each new view resets them.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PagedTextView {

    private MinesweeperCanvas canvas;
    private Image pointerDownImage, pointerUpImage, backgroundImage;
    private static int lineCount, linesPerPage, scrollOffset;
    /**
     * visibleEnd is an exclusive line index; visibleEnd - scrollOffset stays at the smaller of
     * lineCount and linesPerPage.
     */
    private int visibleEnd, textLength;
    private int lineIndex = -1, startIndex, endIndex;
    private String text, currentLine;
    public String[] lines;
    private int margin;

    public PagedTextView(MinesweeperCanvas canvas, Minesweeper midlet, String text) {
        this.canvas = canvas;
        this.text = text;

        // A failed image load is ignored and leaves that image field null.
        try {
            backgroundImage = Image.createImage("/background.png");
            pointerDownImage = Image.createImage("/pointerDown.PNG");
            pointerUpImage = Image.createImage("/pointerUp.PNG");
        } catch (Exception e) {
        }

        scrollOffset = 0;
        linesPerPage = 0;
        visibleEnd = 0;
        lineCount = 0;

        // Assumes 11 px per line and keeps 4 lines free; e.g. height 176 gives 16 - 4 = 12 lines.
        linesPerPage = canvas.screenHeight / 11;
        linesPerPage -= 4;
        // Rows are 12 px apart from y 45, so at most 13 end above the arrows and Ok label at y 208.
        linesPerPage = Math.min(linesPerPage, (208 - 45) / 12);

        margin = 14;

        wrapText();
    }

    // Wraps the text to fit within the canvas width. 
    private void wrapText() {
        // Holds at most 200 wrapped lines.
        lines = new String[200];

        // The trailing space makes the last word end in a break character, so the loop below adds
        // it to a line.
        text += " ";

        textLength = text.length();

        startIndex = 0;
        endIndex = -1;

        lineIndex = -1;
        currentLine = "";
        lineIndex++;
        lines[lineIndex] = "";

        for (int i = 0; i < textLength; i++) {
            // endIndex tracks i exactly, so each segment is text from startIndex through the
            // current break character.
            endIndex++;
            // A segment ends with and includes a space, comma, period, newline or question mark.
            // Segments are never split.
            if (text.charAt(i) == ' ' || text.charAt(i) == ',' || text.charAt(i) == '.' || text.charAt(i) == '\n' || text.charAt(i) == '?') {

                // each character is taken as 7 pixels wide
                if ((currentLine + text.substring(startIndex, endIndex + 1)).length() * 7 > canvas.screenWidth - margin) {

                    // the segment then starts the next line, and ends it too where it ends in a
                    // newline
                    lines[lineIndex] = currentLine;
                    currentLine = "";
                    lineIndex++;
                }
                if (text.charAt(i) == '\n') {
                    lines[lineIndex] = currentLine + text.substring(startIndex, endIndex + 1);
                    currentLine = "";
                    lineIndex++;
                } else {
                    currentLine += text.substring(startIndex, endIndex + 1);
                }
                startIndex = endIndex + 1;
            }
        }
        // Stores the last, unfinished line.
        lines[lineIndex] = currentLine;

        lineCount = lineIndex + 1;

        if (lineCount <= linesPerPage) {
            visibleEnd = lineCount;
        } else {
            visibleEnd = linesPerPage;
        }
    }

    private int centerX(String text) {
        // For example "hello" is 35 px wide, so on a 176 px screen it starts at x 70.
        int width = text.length() * 7;
        return (canvas.screenWidth - width) / 2;
    }

    public final void paint(Graphics g) {

        g.setColor(0, 0, 0);
        g.fillRect(0, 0, canvas.screenWidth, canvas.screenHeight);
        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);

        int i, j;

        // shows the text
        for (i = 45, j = scrollOffset; j < visibleEnd; i += 12, j++) {
            canvas.textFont.drawString(g, lines[j], centerX(lines[j])+2, i);
        }

        // draws the scroll arrows
        if (lineCount > linesPerPage) {
            if (visibleEnd == linesPerPage) {
                g.drawImage(pointerDownImage, 80, 212, Graphics.TOP | Graphics.LEFT);
            } else if (visibleEnd == lineCount) {
                g.drawImage(pointerUpImage, 88, 212, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(pointerUpImage, 88, 212, Graphics.TOP | Graphics.LEFT);
                g.drawImage(pointerDownImage, 80, 212, Graphics.TOP | Graphics.LEFT);
            }
        }

        canvas.textFont.drawString(g, "Ok", canvas.screenWidth - 16, 208);
    }

    public final void scrollDown() {
        // Stops once the last line is visible.
        if ((lineCount > linesPerPage) && (visibleEnd != lineCount)) {
            scrollOffset++;
            visibleEnd++;
            canvas.repaint();
        }
    }

    public final void scrollUp() {

        // With overflow the view repaints even at the top, where nothing moves.
        if (lineCount > linesPerPage) {
            if (scrollOffset > 0) {
                scrollOffset--;
                visibleEnd--;
            }
            canvas.repaint();
        }
    }
}
