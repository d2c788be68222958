package ly.img.android.pesdk.utils;

import android.graphics.Bitmap;

public class BitmapFactoryUtils {
  /**
   * A 1x1 transparent bitmap, drawn where there is nothing to draw.
   */
  public static final Bitmap NOTING_BITMAP = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
}
