package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws the game's text with the device font. align 2 centres the text on x, any other value
 * starts it at x; y is the top of the text. style 1 marks headings and the selected option, 3
 * body text.
 */
public final class TextRenderer {

	public static void drawText(Graphics g, String text, int x, int y, int align, int style) {
		g.setColor(style == 1 ? 0xffcc00 : 0xffffff);
		g.drawString(text, x, y, Graphics.TOP | (align == 2 ? Graphics.HCENTER : Graphics.LEFT));
	}

	public static void drawText(Graphics g, int number, int x, int y, int align, int style) {
		drawText(g, String.valueOf(number), x, y, align, style);
	}
}
