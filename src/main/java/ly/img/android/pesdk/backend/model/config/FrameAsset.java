/*
 * Describes one frame choice: either a full frame image with an optional mask, tied to one crop
 * aspect, or a custom patch frame with an optional fixed relative scale. NONE_FRAME, with every
 * source null, stands for no frame. Aspect checks compare ratios by cross-multiplying. Parcelling
 * writes every field in one fixed order, which the Parcel constructor reads back.
 */
package ly.img.android.pesdk.backend.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.frame.CustomPatchFrameAsset;

/**
 * A full frame image (mask optional) for one crop aspect, or a custom patch frame.
 */
public class FrameAsset implements Parcelable {
  /**
   * Every source is null, so isNonFrame and isAspectFittingFrame both return true for it.
   */
  public static final FrameAsset NONE_FRAME = new FrameAsset(-1, null, null, null);

  private int groupId;
  private CropAspectAsset aspect;
  private ImageSource frameSource;
  private ImageSource frameMaskSource;
  private CustomPatchFrameAsset frameConfig;
  /**
   * Stays 0 for a full image frame, so hasFixedRelativeScale returns false there.
   */
  private float fixedRelativeScale;

  public FrameAsset(int groupId, CropAspectAsset aspect, ImageSource frameSource, ImageSource frameMaskSource) {
    this.groupId = groupId;
    this.aspect = aspect;
    this.frameSource = frameSource;
    this.frameMaskSource = frameMaskSource;
  }

  /**
   * A fixedRelativeScale of 0 or less fixes none.
   */
  public FrameAsset(int groupId, CustomPatchFrameAsset frameConfig, float fixedRelativeScale) {
    this.groupId = groupId;
    this.frameConfig = frameConfig;
    this.fixedRelativeScale = fixedRelativeScale;
  }

  public CustomPatchFrameAsset getFrameConfig() {
    return frameConfig;
  }

  public ImageSource getFrameSource() {
    return frameSource;
  }

  public ImageSource getFrameMaskSource() {
    return frameMaskSource;
  }

  public boolean hasMask() {
    return frameMaskSource != null;
  }

  public boolean isNonFrame() {
    // A frame needs a full image or a patch config; a mask alone does not count.
    return frameSource == null && frameConfig == null;
  }

  public int getGroupId() {
    return groupId;
  }

  public boolean hasFixedRelativeScale() {
    return fixedRelativeScale > 0;
  }

  public float getFixedRelativeScale() {
    return fixedRelativeScale;
  }

  /**
   * A frame with no aspect of its own (custom patch or none) fits any crop aspect.
   */
  public boolean isAspectFittingFrame() {
    return aspect == null;
  }

  public boolean hasEqualAspect(CropAspectAsset other) {
    // Cross-multiplying compares ratios without division: 2:1 against 4:2 gives 2 × 2 = 4 × 1. The
    // long casts keep the products from overflowing int. A null on either side is never equal.
    return aspect != null && other != null
        && (long) aspect.aspectWidth * other.aspectHeight == (long) other.aspectWidth * aspect.aspectHeight;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.groupId);
    // A null aspect travels as 0 x 0.
    dest.writeInt(this.aspect == null ? 0 : this.aspect.aspectWidth);
    dest.writeInt(this.aspect == null ? 0 : this.aspect.aspectHeight);
    dest.writeParcelable(this.frameSource, flags);
    dest.writeParcelable(this.frameMaskSource, flags);
    dest.writeParcelable(this.frameConfig, flags);
    dest.writeFloat(this.fixedRelativeScale);
  }

  protected FrameAsset(Parcel in) {
    this.groupId = in.readInt();
    int aspectWidth = in.readInt();
    int aspectHeight = in.readInt();
    // A width of 0 or less reads back as no aspect, so a null aspect round-trips to null.
    this.aspect = aspectWidth > 0 ? new CropAspectAsset(aspectWidth, aspectHeight) : null;
    this.frameSource = in.readParcelable(ImageSource.class.getClassLoader());
    this.frameMaskSource = in.readParcelable(ImageSource.class.getClassLoader());
    this.frameConfig = in.readParcelable(CustomPatchFrameAsset.class.getClassLoader());
    this.fixedRelativeScale = in.readFloat();
  }

  public static final Parcelable.Creator<FrameAsset> CREATOR = new Parcelable.Creator<FrameAsset>() {
    @Override
    public FrameAsset createFromParcel(Parcel source) {
      return new FrameAsset(source);
    }

    @Override
    public FrameAsset[] newArray(int size) {
      return new FrameAsset[size];
    }
  };
}
