/*
 * A crop aspect ratio given as whole numbers, such as 2 by 1.
 */
package ly.img.android.pesdk.backend.model.config;

public class CropAspectAsset {
  public final int aspectWidth;
  public final int aspectHeight;

  public CropAspectAsset(int aspectWidth, int aspectHeight) {
    this.aspectWidth = aspectWidth;
    this.aspectHeight = aspectHeight;
  }
}
