package ly.img.android.pesdk.backend.model.config;

/**
 * A crop aspect, as width to height.
 */
public class CropAspectAsset {
  public final int aspectWidth;
  public final int aspectHeight;

  public CropAspectAsset(int aspectWidth, int aspectHeight) {
    this.aspectWidth = aspectWidth;
    this.aspectHeight = aspectHeight;
  }
}
