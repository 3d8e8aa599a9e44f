/*
 * Draws text on an LCDUI Graphics by cutting each character's glyph out of a single-row font image
 * by its horizontal offset. loadImage must run before drawString. drawString places each character
 * charWidth pixels after the one before it and passes it to drawChar. drawChar chooses the source
 * rectangle, and drawGlyph copies it with drawRegion. charWidth, charHeight, currentChar and
 * charIndex are public fields that these methods rewrite for each character.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class FontRenderer
{
  /**
   * charWidth is both the step between characters and the default glyph width, so a narrow glyph
   * such as '!', drawn 4 wide, still takes a full step.
   */
  public int charWidth = 7;
  public int charHeight = 9;
  public Image fontImage;
  public char currentChar;
  public int charIndex;

  //loads the image for the font
  public final void loadImage()
  {
  	try
  	{
  	  // If loading throws IOException it is ignored and fontImage stays null.
  	  fontImage = Image.createImage("/font_small1.png");
  	}
    catch(IOException e)
    {  } 
  }

  //draws string to canvas
  public final void drawString(Graphics g, String string, int x, int y)
  {
    // charIndex and currentChar are fields, so after the call they still hold the last index and
    // character.
    for ( charIndex = 0; charIndex < string.length(); charIndex++)
    {
      currentChar = string.charAt(charIndex);
      // Each character starts charWidth pixels further right: x 10 with index 3 at width 7 draws
      // at 31.
      drawChar(g, currentChar, x + (charIndex * charWidth), y);
    }
  }

  //draws the specified character
  private void drawChar(Graphics g, char character, int x, int y)
  {
    if (character >= 'A' && character <= 'Z')
    {
      // 65 is ascii for A
      // Q's tail takes one row more, as the descenders of the lower case do
      if (character == 'Q')
        charHeight = 10;
      else
        charHeight = 9;
      
      if (character == 'L')
        charWidth =charWidth;
      else
        charWidth = 7;

      // Capitals begin at source x 0, so 'C' is cut from (67 - 65) * 7 = 14.
      drawGlyph(g, fontImage, x, y, charWidth, charHeight, (character - 65) * charWidth, 0);
      return;
    }
    if (character >= 'a' && character <= 'z')
    {
      // These lower-case letters have descenders and take a 10-pixel-tall region; the rest use 9.
      if (character == 'q' ||
          character == 'p' ||
          character == 'g' ||
          character == 'y' ||
          character == 'j')
        charHeight = 10;
      else
        charHeight = 9;
      // 97 is ascii for a
      if (character == 'l')
        drawGlyph(g, fontImage, x, y, 6, charHeight, (character - 97) * charWidth, 0);
      else
        drawGlyph(g, fontImage, x, y, charWidth, charHeight, (character - 97) * charWidth, 0);
      return;
    }
    if (character >= '0' && character <= '9')
    {
      // 48 is ascii for 0; digit glyphs start at x 182
      drawGlyph(g, fontImage, x, y, charWidth, charHeight, (character - 48) * charWidth + 182, 0);
      return;
    }
    // Each symbol has a fixed source offset; a character in no branch draws nothing, yet
    // drawString still moves x on for it.
    switch (character)
    {
      case '!':
        drawGlyph(g, fontImage, x, y, 4, charHeight, 265, 0);
        return;
      case '"':
        drawGlyph(g, fontImage, x, y, charWidth, charHeight, 356, 0);
        return;
      case '4':
        drawGlyph(g, fontImage, x, y, charWidth, charHeight, 258, 0);
        return;
      case '?':
        drawGlyph(g, fontImage, x, y, charWidth, charHeight, 251, 0);
        return;
      case '~':
        drawGlyph(g, fontImage, x, y, 4, charHeight, 269, 0);
        return;
      case '.':
        drawGlyph(g, fontImage, x, y, 4, charHeight, 273, 0);
        return;
      case ':':
        drawGlyph(g, fontImage, x, y, 4, charHeight, 277, 0);
        return;
      case ',':
        // The comma is one pixel taller than the other glyphs.
        drawGlyph(g, fontImage, x, y, 4, charHeight + 1, 281, 0);
        return;
      case '/':
        drawGlyph(g, fontImage, x, y, charWidth + 2, charHeight, 285, 0);
        return;
      case '*':
        drawGlyph(g, fontImage, x, y, charWidth, charHeight, 294, 0);
        return;
      case '#':
        drawGlyph(g, fontImage, x, y, charWidth + 2, charHeight, 301, 0);
        return;
      case '(':
        drawGlyph(g, fontImage, x, y, 5, charHeight, 310, 0);
        return;
      case ')':
        drawGlyph(g, fontImage, x, y, 5, charHeight, 315, 0);
        return;
      case '&':
        drawGlyph(g, fontImage, x, y, charWidth + 2, charHeight, 320, 0);
        return;
      case '\'':
        drawGlyph(g, fontImage, x, y, 4, charHeight, 335, 0);
        return;
      case '-':
        drawGlyph(g, fontImage, x, y, charWidth - 1, charHeight, 343, 0);
        return;
      case '=':
        drawGlyph(g, fontImage, x, y, charWidth, charHeight, 329, 0);
        return;
      case '+':
        drawGlyph(g, fontImage, x, y, charWidth, charHeight, 349, 0);
        return;
      case '¬':
        drawGlyph(g, fontImage, x, y, charWidth, charHeight, 361, 0);
        return;
      case '˜':
        drawGlyph(g, fontImage, x, y, charWidth, charHeight, 368, 0);
        return;
      case '©':
        drawGlyph(g, fontImage, x, y, charWidth + 3, charHeight, 375, 0);
        return;
    }
  }
  
  //draws out the actual glyph character itself
  private static void drawGlyph(Graphics g, Image image, int x, int y,
                                int imageWidth, int imageHeight, int imageX, int imageY)
  {
    // Copies the rectangle untransformed, with its top-left corner at (x, y).
    g.drawRegion(image, imageX, imageY, imageWidth, imageHeight,
                 Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
  }
}
