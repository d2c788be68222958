/*
 * Builds an ARGB bitmap from a colour image, using a grey mask as its alpha.
 */
package ly.img.android.pesdk.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class TransparentJpeg {

  /**
   * The colour's RGB with the mask's brightness as alpha: white opaque, black transparent.
   */
  public static Bitmap combineColorWithMask(Bitmap color, Bitmap mask) {
    int width = color.getWidth();
    int height = color.getHeight();
    int[] colorPixels = new int[width * height];
    int[] maskPixels = new int[width * height];
    color.getPixels(colorPixels, 0, width, 0, 0, width, height);
    // The mask is scaled to the colour image's size, so pixels pair up by index.
    Bitmap.createScaledBitmap(mask, width, height, true).getPixels(maskPixels, 0, width, 0, 0, width, height);
    for (int i = 0; i < colorPixels.length; i++) {
      int m = maskPixels[i];
      // The mean of the mask's three channels becomes the alpha, and the mask's own alpha is
      // ignored; mid grey 128,128,128 gives alpha 128.
      int alpha = (Color.red(m) + Color.green(m) + Color.blue(m)) / 3;
      colorPixels[i] = (alpha << 24) | (colorPixels[i] & 0xFFFFFF);
    }
    return Bitmap.createBitmap(colorPixels, width, height, Bitmap.Config.ARGB_8888);
  }
}
