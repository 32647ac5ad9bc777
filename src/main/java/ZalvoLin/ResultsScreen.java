/*
 * Draws a fixed notice for MenuScreen and handles its input. drawText word-wraps the text to the
 * screen width on every call, draws it below the top ad line, then adds yellow ad edge lines and
 * the back image. handleKey and handlePointer either open the bottom ad URL or set
 * MenuScreen.nextScreen to screenMain.
 */
package ZalvoLin;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ResultsScreen {
	/* Various class variables */

	private MenuScreen owner;
	int screenHeight = ScreenSize.height;
	private int screenWidth = ScreenSize.width;
	private int lineIndex;
	private int textY;
	/**
	 * In this text, a space followed by '!' would force a line break in drawText; the current text
	 * has none.
	 */
	private String text = "The results are for entertainment purposes only, " +
						"and as such, they come with no guarantee of accuracy " + "or usability of the information" +
						" and advice contained within.";
	private String[] lines;
	private Font font = Font.getFont(Font.FACE_MONOSPACE,
										Font.STYLE_PLAIN,
										Font.SIZE_SMALL);

	public ResultsScreen(MenuScreen owner) {
		this.owner = owner;
	}

	/**
	 * Rebuilds the wrapped lines from text on each call, then draws them.
	 */
	final void drawText(Graphics g) {
		g.setColor(0xffffff);

        String currentChar = "";
        String EndNote = "!";
        Vector lineVector = new Vector();
        StringBuffer currentBuffer = new StringBuffer();
        int beginIndex = 0;
        
        // spaceIndex marks the end of the current word; text with no spaces is treated as a single
        // word ending at text.length().
        int spaceIndex = text.indexOf(' ');
        if (spaceIndex == -1) {
            spaceIndex = text.length();
        }
        int lineWidth = 0;
        int spaceWidth = font.stringWidth(" ");
        while (spaceIndex != -1) {
            String word = text.substring(beginIndex, spaceIndex);
            // currentChar is the character after the space, and it is refreshed only while more
            // than 3 characters remain; otherwise it keeps its previous value.
            if (spaceIndex < text.length() - 3) {
                currentChar = text.substring(spaceIndex + 1, spaceIndex + 2);
            }
            currentChar.trim();

            int wordWidth = font.stringWidth(word);
            lineWidth += wordWidth;
            if (currentBuffer.length() > 0) {
                lineWidth += spaceWidth;
            }
            // A line breaks when adding the word would exceed the screen width, or when '!'
            // follows the space. With 6-pixel monospace glyphs on a 60-pixel screen, 'The' (18)
            // fits, then 'results' makes 18 + 42 + 6 = 66 > 60, so 'The' is stored and 'results'
            // starts the next line with lineWidth 42. A word wider than the screen on an empty
            // line is kept whole.
            if (currentBuffer.length() > 0 && lineWidth > screenWidth || EndNote.equalsIgnoreCase(currentChar)) {
                // Too wide, need to dump current line into array
                if (EndNote.equalsIgnoreCase(currentChar)) {
                    currentBuffer.append(word);
                }
                lineVector.addElement(currentBuffer.toString());
                currentBuffer.setLength(0); // Easiest way to reset the buffer
                //Check for EndNote character
                if (!EndNote.equalsIgnoreCase(currentChar)) {
                    currentBuffer.append(word);
                }
                lineWidth = wordWidth;
            } else {
                // Just add the current word to the buffer.
                if (currentBuffer.length() > 0) {
                    currentBuffer.append(' ');
                }
                currentBuffer.append(word);
            }

            if (spaceIndex == text.length()) {
                break;
            } else if (!EndNote.equalsIgnoreCase(currentChar)) {
                beginIndex = spaceIndex + 1;
            } else {
                // Skips both the space and the '!' so the marker is not drawn.
                beginIndex = spaceIndex + 2;
            }
            
            spaceIndex = text.indexOf(' ', beginIndex);
            if (spaceIndex == -1) {
                spaceIndex = text.length();
            }
        }

        // At the end, if there's still stuff in the buffer, we better append it.
        if (currentBuffer.length() > 0) {
            lineVector.addElement(currentBuffer.toString());
        }

        // Turn the vector into an array so drawing will be easier
        lines = new String[lineVector.size()];
        lineVector.copyInto(lines);


		// write text
		textY = 55 - MenuScreen.adOffset;
		g.setFont(this.font);
		for(lineIndex=0;lineIndex<lines.length;lineIndex++) {
			g.drawString(lines[lineIndex],2,textY,0);
			textY += font.getHeight();
		}
                
                /*
                 *Draw Strip If Ads Are Present
                 */
                 try
                {
                    // A yellow 2-pixel line marks the inner edge of each ad image that is loaded.
                    if(null != MenuScreen.topAdImage)
                    {
                    g.setColor(246,234,46);
					g.fillRect(0,(50 - MenuScreen.adOffset),screenWidth,2);
                    }
                    if(null != MenuScreen.bottomAdImage)
                    {
                    g.setColor(246,234,46);
					g.fillRect(0,(screenHeight - 50 - 2 + MenuScreen.adOffset),screenWidth,2);
                    }
                }
                catch(Exception e)
                {
                }
                g.drawImage(ImageScaler.backImage,screenWidth - ImageScaler.backImage.getWidth(),screenHeight - ImageScaler.backImage.getHeight(),Graphics.TOP | Graphics.LEFT );
	}

	/**
	 * -5 opens the bottom ad URL, and a failure there only prints a message; -7 sets
	 * MenuScreen.nextScreen to screenMain; other keys do nothing.
	 */
	protected final void handleKey(int key) {
		
		switch(key) {
			
			// soft keys
			case -5: {
                            try {
                                owner.midlet.platformRequest(MenuScreen.bottomAdUrl);
                            } catch (Exception e) {
                                System.out.println("Add");
                            }
                            break;
                        }
			case -6:
				break;
			case -7:
				MenuScreen.nextScreen = MenuScreen.screenMain;
				break;
			
			// directional
			case -1:
				break;
			case -2:
				break;
			}
	}

	/**
	 * The first test is the bottom 50-pixel band minus the back-button corner, written as two
	 * rectangles: the full-width strip above the button and the part to its left. That band and
	 * the top 50-pixel band both route to the -5 action, and the back-button corner returns to
	 * screenMain.
	 */
	protected final void handlePointer(int x,int y) {
	if(x > 0 && x < screenWidth && y > (screenHeight - 50) && y < (screenHeight - ImageScaler.backImage.getHeight())
	||
	x > 0 && x < (screenWidth - ImageScaler.backImage.getWidth()) && y > (screenHeight - 50) && y < (screenHeight)
	)
	{
		this.handleKey(-5);
	}else if(x > 0 && x < screenWidth && y > 0 && y < (50))
	{
		this.handleKey(-5);
	}
	else if(x > (screenWidth - ImageScaler.backImage.getWidth()) && y > (screenHeight - ImageScaler.backImage.getHeight()))
	{
		MenuScreen.nextScreen = MenuScreen.screenMain;
	}
	}

}
