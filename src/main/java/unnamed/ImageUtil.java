package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Makes the translucent overlay drawn over the splash.
 */
public final class ImageUtil {

	/**
	 * An image of width x height filled with color (0xRRGGBB) at the given alpha (0..255).
	 */
	public static Image createGradient(int width, int height, int color, int alpha) {
		int[] argb = new int[width * height];
		int pixel = (alpha << 24) | (color & 0xffffff);
		for (int i = 0; i < argb.length; i++) {
			argb[i] = pixel;
		}
		return Image.createRGBImage(argb, width, height, true);
	}
}
