/*
 * Draws text from a single-row glyph strip image, one fixed-width cell per character. loadFont
 * must run first to fill fontImage. drawString then walks the string and places each character
 * charWidth pixels right of the last. drawChar maps each character to an x offset in the strip,
 * and drawGlyph copies that cell to the screen with Graphics.drawRegion.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BitmapFont {

    /**
     * These hold the loop index and character of the last drawString call; being fields, they keep
     * the final values afterwards, with charIndex equal to the string length.
     */
    public int charIndex;
    public char currentChar;
    /**
     * Advance and default glyph size in pixels; every character, narrow ones included, moves the
     * pen by charWidth.
     */
    public int charWidth = 7;
    public int charHeight = 11;
    public Image fontImage;

    /**
     * If the resource cannot be read the exception is swallowed and fontImage keeps its previous
     * value, which is null before any successful load.
     */
    public final void loadFont() {
        try {
            this.fontImage = Image.createImage("/font_small.png");
        } catch (IOException io) {
        }
    }

    public final void drawString(Graphics g, String text, int x, int y) {
        // Character i is drawn at x + i * 7, so "Hi" puts 'H' at x and 'i' at x + 7; no wrapping
        // or clipping happens here.
        for (charIndex = 0; charIndex < text.length(); ++charIndex) {
            currentChar = text.charAt(charIndex);
            drawChar(g, currentChar, x + charIndex * this.charWidth, y);
        }
    }

    // Glyphs sit in one row of the font image: upper case, lower case, digits, then symbols
    private void drawChar(Graphics g, char ch, int x, int y) {
        // Each capital's cell starts at its alphabet index times charWidth, so 'C' gives 2 * 7 =
        // 14.
        if (ch >= 'A' && ch <= 'Z') {
            drawGlyph(g, this.fontImage, x, y, this.charWidth, this.charHeight, (ch - 'A') * this.charWidth, 0);
            return;
        }
        if (ch >= 'a' && ch <= 'z') {
            // Lower case follows the 26 upper-case cells, 26 * 7 = 182 pixels in, so 'b' starts at
            // 189.
            drawGlyph(g, this.fontImage, x, y, this.charWidth, this.charHeight, (ch - 'a') * this.charWidth + 182, 0);
            return;
        }
        if (ch >= '0' && ch <= '9') {
            // Digits follow both alphabets at 52 * 7 = 364, so '5' starts at 364 + 35 = 399.
            drawGlyph(g, this.fontImage, x, y, this.charWidth, this.charHeight, (ch - '0') * this.charWidth + 364, 0);
            return;
        }
        // Symbols use the fixed source offsets listed per case; a character matched by none of the
        // branches draws nothing, yet drawString still advances by charWidth.
        switch (ch) {
            case ' ':
                drawGlyph(g, this.fontImage, x, y, this.charWidth, this.charHeight, 575, 0);
                return;
            case '!':
                drawGlyph(g, this.fontImage, x, y, this.charWidth, this.charHeight, 552, 0);
                return;
            case '"':
                drawGlyph(g, this.fontImage, x, y, this.charWidth, this.charHeight, 475, 0);
                return;
            case '$':
                drawGlyph(g, this.fontImage, x, y, this.charWidth, this.charHeight, 441, 0);
                return;
            case '&':
                drawGlyph(g, this.fontImage, x, y, this.charWidth, this.charHeight, 448, 0);
                return;
            case '(':
                drawGlyph(g, this.fontImage, x, y, this.charWidth, this.charHeight, 489, 0);
                return;
            case ')':
                drawGlyph(g, this.fontImage, x, y, this.charWidth, this.charHeight, 496, 0);
                return;
            case '*':
                drawGlyph(g, this.fontImage, x, y, this.charWidth, this.charHeight, 593, 0);
                return;
            case '+':
                drawGlyph(g, this.fontImage, x, y, this.charWidth, this.charHeight, 462, 0);
                return;
            case ',':
                // Comma, period, colon and semicolon copy only 4 pixels of their cell, which
                // leaves 3 blank pixels of the 7-pixel advance.
                drawGlyph(g, this.fontImage, x, y, 4, this.charHeight, 503, 0);
                return;
            case '-':
                drawGlyph(g, this.fontImage, x, y, this.charWidth, this.charHeight, 469, 0);
                return;
            case '.':
                drawGlyph(g, this.fontImage, x, y, 4, this.charHeight, 510, 0);
                return;
            case '/':
                drawGlyph(g, this.fontImage, x, y, this.charWidth, this.charHeight, 517, 0);
                return;
            case ':':
                drawGlyph(g, this.fontImage, x, y, 4, this.charHeight, 531, 0);
                return;
            case ';':
                drawGlyph(g, this.fontImage, x, y, 4, this.charHeight, 538, 0);
                return;
            case '<':
                drawGlyph(g, this.fontImage, x, y, this.charWidth, this.charHeight, 559, 0);
                return;
            case '=':
                drawGlyph(g, this.fontImage, x, y, this.charWidth, this.charHeight, 586, 0);
                return;
            case '>':
                drawGlyph(g, this.fontImage, x, y, this.charWidth, this.charHeight, 565, 0);
                return;
            case '?':
                drawGlyph(g, this.fontImage, x, y, this.charWidth, this.charHeight, 545, 0);
                return;
            case '@':
                drawGlyph(g, this.fontImage, x, y, this.charWidth, this.charHeight, 434, 0);
                return;
            case '_':
                // The underscore copies one extra row, 12 pixels tall, so it reaches one pixel
                // below the other glyphs.
                drawGlyph(g, this.fontImage, x, y, this.charWidth, this.charHeight + 1, 455, 0);
                return;
        }
    }

    /**
     * srcY is 0 at every call in drawChar, since the strip has one row.
     */
    private static void drawGlyph(Graphics g, Image img, int x, int y, int width, int height, int srcX, int srcY) {
        // The region is copied unrotated with (x, y) as the glyph's top-left corner.
        g.drawRegion(img, srcX, srcY, width, height, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
