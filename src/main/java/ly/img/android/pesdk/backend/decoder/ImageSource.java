/*
 * Wraps an image file's Uri and decodes the file through the Uri's path in one of three ways: only
 * the bounds, for its size; the whole image, scaled to a given size; or one region, found by
 * mapping a chunk of a target rect onto the image's pixels. Parcelling carries only the Uri, so
 * the copy decodes the same file.
 */
package ly.img.android.pesdk.backend.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.io.IOException;

import ly.img.android.pesdk.backend.model.ImageSize;

/**
 * An image file (PNG or JPEG), decoded whole or in parts.
 */
public class ImageSource implements Parcelable {
  private final Uri uri;

  private ImageSource(Uri uri) {
    this.uri = uri;
  }

  public static ImageSource create(Uri uri) {
    return new ImageSource(uri);
  }

  public ImageSize getSize() {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // inJustDecodeBounds reads only the header and allocates no pixels; if decoding fails,
    // BitmapFactory sets the out sizes to -1.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(uri.getPath(), options);
    return new ImageSize(options.outWidth, options.outHeight);
  }

  /**
   * Always exactly width x height, which also serves a caller that is not exact.
   */
  public Bitmap getBitmap(int width, int height, boolean exact) {
    return Bitmap.createScaledBitmap(BitmapFactory.decodeFile(uri.getPath()), width, height, true);
  }

  /**
   * The part under chunk of the image stretched over fullRange, at the chunk's size; null when the
   * file cannot be decoded.
   */
  @Nullable
  public Bitmap getBitmap(Rect fullRange, RectF chunk) {
    BitmapRegionDecoder decoder;
    try {
      decoder = BitmapRegionDecoder.newInstance(uri.getPath(), false);
    } catch (IOException e) {
      return null;
    }
    // Image pixels per unit of fullRange. For example, a 2x1 image over fullRange (10,10,90,50)
    // gives scaleX = 2/80 = 0.025 and scaleY = 1/40 = 0.025.
    float scaleX = decoder.getWidth() / (float) fullRange.width();
    float scaleY = decoder.getHeight() / (float) fullRange.height();
    // In that example, chunk (10,10,50,50) maps to region (0,0,1,1), the image's left pixel.
    Rect region = new Rect(
        Math.round((chunk.left - fullRange.left) * scaleX),
        Math.round((chunk.top - fullRange.top) * scaleY),
        Math.round((chunk.right - fullRange.left) * scaleX),
        Math.round((chunk.bottom - fullRange.top) * scaleY)
    );
    // Clipping to the image keeps decodeRegion within its bounds; a chunk lying wholly outside the
    // image yields no part, and so null.
    Bitmap part = region.intersect(0, 0, decoder.getWidth(), decoder.getHeight()) ? decoder.decodeRegion(region, null) : null;
    // The decoded part is a bitmap of its own, so the decoder can be freed before scaling.
    decoder.recycle();
    if (part == null) {
      return null;
    }
    // The part is scaled to the chunk's rounded size, 40x40 in the example; the floor of 1 keeps
    // createScaledBitmap away from a zero size, which it rejects.
    return Bitmap.createScaledBitmap(part, Math.max(1, Math.round(chunk.width())), Math.max(1, Math.round(chunk.height())), true);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.uri, flags);
  }

  protected ImageSource(Parcel in) {
    this.uri = in.readParcelable(Uri.class.getClassLoader());
  }

  public static final Parcelable.Creator<ImageSource> CREATOR = new Parcelable.Creator<ImageSource>() {
    @Override
    public ImageSource createFromParcel(Parcel source) {
      return new ImageSource(source);
    }

    @Override
    public ImageSource[] newArray(int size) {
      return new ImageSource[size];
    }
  };
}
