/*
 * Holds a custom patch frame's layout mode and its four edge groups, top, left, right and bottom,
 * and parcels them. writeToParcel and the Parcel constructor must keep the same order: the mode's
 * name first, then top, left, right and bottom.
 */
package ly.img.android.pesdk.backend.frame;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A frame built from four edge groups of tiles; any group may be null.
 */
public class CustomPatchFrameAsset implements Parcelable {
  /**
   * Must be non-null for parcelling, because its name() is written.
   */
  public FrameLayoutMode layoutMode;
  public FrameImageGroup topImageGroup;
  public FrameImageGroup leftImageGroup;
  public FrameImageGroup rightImageGroup;
  public FrameImageGroup bottomImageGroup;

  public CustomPatchFrameAsset(FrameLayoutMode layoutMode, FrameImageGroup topImageGroup, FrameImageGroup leftImageGroup, FrameImageGroup rightImageGroup, FrameImageGroup bottomImageGroup) {
    this.layoutMode = layoutMode;
    this.topImageGroup = topImageGroup;
    this.leftImageGroup = leftImageGroup;
    this.rightImageGroup = rightImageGroup;
    this.bottomImageGroup = bottomImageGroup;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The mode travels by constant name, so renaming a FrameLayoutMode constant breaks reading any
    // parcel that holds the old name.
    dest.writeString(this.layoutMode.name());
    // writeParcelable accepts null and readParcelable then returns null, so absent groups survive
    // the round trip.
    dest.writeParcelable(this.topImageGroup, flags);
    dest.writeParcelable(this.leftImageGroup, flags);
    dest.writeParcelable(this.rightImageGroup, flags);
    dest.writeParcelable(this.bottomImageGroup, flags);
  }

  protected CustomPatchFrameAsset(Parcel in) {
    this.layoutMode = FrameLayoutMode.valueOf(in.readString());
    this.topImageGroup = in.readParcelable(FrameImageGroup.class.getClassLoader());
    this.leftImageGroup = in.readParcelable(FrameImageGroup.class.getClassLoader());
    this.rightImageGroup = in.readParcelable(FrameImageGroup.class.getClassLoader());
    this.bottomImageGroup = in.readParcelable(FrameImageGroup.class.getClassLoader());
  }

  public static final Parcelable.Creator<CustomPatchFrameAsset> CREATOR = new Parcelable.Creator<CustomPatchFrameAsset>() {
    @Override
    public CustomPatchFrameAsset createFromParcel(Parcel source) {
      return new CustomPatchFrameAsset(source);
    }

    @Override
    public CustomPatchFrameAsset[] newArray(int size) {
      return new CustomPatchFrameAsset[size];
    }
  };
}
