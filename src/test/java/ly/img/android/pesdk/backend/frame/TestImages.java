package ly.img.android.pesdk.backend.frame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ly.img.android.pesdk.backend.decoder.ImageSource;

import static org.junit.Assert.assertEquals;

/**
 * Small PNGs written for the tests, and pixel checks.
 */
public class TestImages {

  /**
   * A PNG of the given width, its pixels row by row, in a new file of folder.
   */
  public static ImageSource png(File folder, int width, int... pixels) throws IOException {
    Bitmap bitmap = Bitmap.createBitmap(pixels, width, pixels.length / width, Bitmap.Config.ARGB_8888);
    File file = File.createTempFile("image", ".png", folder);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return ImageSource.create(Uri.fromFile(file));
  }

  public static void assertPixel(int expected, Bitmap bitmap, int x, int y) {
    int actual = bitmap.getPixel(x, y);
    String message = String.format("pixel %d,%d is %08x, not %08x", x, y, actual, expected);
    assertEquals(message, Color.alpha(expected), Color.alpha(actual), 30);
    assertEquals(message, Color.red(expected), Color.red(actual), 30);
    assertEquals(message, Color.green(expected), Color.green(actual), 30);
    assertEquals(message, Color.blue(expected), Color.blue(actual), 30);
  }
}
