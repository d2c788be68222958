/*
 * Holds one edge's start, mid and end tiles, plus how the mid tile fills its rect, and parcels
 * them in that order; the Parcel constructor reads them back in the same order.
 */
package ly.img.android.pesdk.backend.frame;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The tiles of one edge; start and end may be null.
 */
public class FrameImageGroup implements Parcelable {
  public ImageTile startImageTile;
  public ImageTile midImageTile;
  public ImageTile endImageTile;
  /**
   * Applies only to the mid tile; it must be non-null for parcelling, because its name() is
   * written.
   */
  public FrameTileMode midImageMode;

  public FrameImageGroup(ImageTile startImageTile, ImageTile midImageTile, ImageTile endImageTile, FrameTileMode midImageMode) {
    this.startImageTile = startImageTile;
    this.midImageTile = midImageTile;
    this.endImageTile = endImageTile;
    this.midImageMode = midImageMode;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A null tile is written as null and read back as null, so a group without end caps survives
    // parcelling.
    dest.writeParcelable(this.startImageTile, flags);
    dest.writeParcelable(this.midImageTile, flags);
    dest.writeParcelable(this.endImageTile, flags);
    dest.writeString(this.midImageMode.name());
  }

  protected FrameImageGroup(Parcel in) {
    this.startImageTile = in.readParcelable(ImageTile.class.getClassLoader());
    this.midImageTile = in.readParcelable(ImageTile.class.getClassLoader());
    this.endImageTile = in.readParcelable(ImageTile.class.getClassLoader());
    this.midImageMode = FrameTileMode.valueOf(in.readString());
  }

  public static final Parcelable.Creator<FrameImageGroup> CREATOR = new Parcelable.Creator<FrameImageGroup>() {
    @Override
    public FrameImageGroup createFromParcel(Parcel source) {
      return new FrameImageGroup(source);
    }

    @Override
    public FrameImageGroup[] newArray(int size) {
      return new FrameImageGroup[size];
    }
  };
}
