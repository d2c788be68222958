/*
 * Draws one frame image into a target rectangle, either stretched or repeated along a row or
 * column. Bitmaps are requested from the image source at the pixel size needed. The tile parcels
 * its draw rectangle and source, and rebuilds its paint after unparcelling.
 */
package ly.img.android.pesdk.backend.frame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.ImageSize;

public class ImageTile implements Parcelable {
  private ImageSource imageSource;
  private RectF drawRect = new RectF();
  private Paint paint;

  public ImageTile(ImageSource file) {
    this.imageSource = file;
    init();
  }

  private void init() {
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);
  }

  private Bitmap getBitmap(float width, float height) {
    return getBitmap((int) Math.ceil(width), (int) Math.ceil(height));
  }

  private Bitmap getBitmap(int width, int height) {
    return imageSource.getBitmap(width, height, true);
  }

  public ImageSize size() {
    return imageSource.getSize();
  }


  public void draw(Canvas canvas, RectF rect, RectF chunkRect) {
    draw(canvas, rect, FrameTileMode.Stretch, false, chunkRect);
  }

  public void draw(Canvas canvas, RectF tileRect, FrameTileMode mode, boolean horizontal, RectF chunkRect) {
    // Lays out over the whole tileRect and draws clipped to the chunk. Returns early when they
    // do not overlap.
    if (!RectF.intersects(tileRect, chunkRect)) {
      return;
    }
    canvas.save();
    canvas.clipRect(chunkRect);
    if (mode == FrameTileMode.Stretch) {
      canvas.drawBitmap(getBitmap(tileRect.width(), tileRect.height()), null, tileRect, paint);
    } else {
      ImageSize size = size();
      int count;
      float width;
      float height;
      int remain;
      // Repeat mode scales the image to fill the cross axis, then picks how many copies fit along
      // the run, with a minimum of one. For example, a 101x20 horizontal rect with a 10x10 image
      // gives scale 2, count 5, tile width ceil(20.2)=21 and remain 105-101=4.
      if (horizontal) {
        float scale = tileRect.height() / size.height;
        count = Math.max(1, Math.round(tileRect.width() / (size.width * scale)));
        width = (int) Math.ceil(tileRect.width() / count);
        height = (int) Math.ceil(size.height * scale);
        remain = (int) (count * width) - (int) tileRect.width();
      } else {
        float scale = tileRect.width() / size.width;
        count = Math.max(1, Math.round(tileRect.height() / (size.height * scale)));
        width = (int) Math.ceil(size.width * scale);
        height = (int) Math.ceil(tileRect.height() / count);
        remain = (int) (count * height) - (int) tileRect.height();
      }
      Bitmap bitmap = getBitmap(width, height);
      drawRect.set(tileRect.left, tileRect.top, tileRect.left + width, tileRect.top + height);

      // The layer is bounded by tileRect, so any part of a tile that runs past the end of the rect
      // is cut off.
      canvas.saveLayer(tileRect, null, Canvas.ALL_SAVE_FLAG);

      // Shrink every n-th tile by one pixel to spread the rounding excess over the row
      int skipNumber = 0;
      if (remain != 0) {
        // skipNumber sets how often a tile is shrunk. With count 5 and remain 2 it is 2, so tiles
        // 0, 2 and 4 each lose one pixel.
        skipNumber = count / remain;
      }

      // Runs while the current tile's leading edge is at or before the rect's far edge. Each pass
      // draws the tile only if it touches the chunk, then moves drawRect to start where the
      // previous tile ended, so shrinking one tile shifts every following one.
      for (int i = 0; drawRect.left <= tileRect.right && drawRect.top <= tileRect.bottom; i++) {
        if (remain != 0 && (i % skipNumber == 0)) {
          if (horizontal) {
            drawRect.right--;
          } else {
            drawRect.bottom--;
          }
        }
        if (RectF.intersects(drawRect, chunkRect)) {
          canvas.drawBitmap(bitmap, null, drawRect, paint);
        }
        if (horizontal) {
          drawRect.left = drawRect.right;
          drawRect.right = drawRect.left + width;
        } else {
          drawRect.top = drawRect.bottom;
          drawRect.bottom = drawRect.top + height;
        }
      }

      // The repeated bitmap is recycled once all copies are drawn; the stretched-mode bitmap is
      // not.
      bitmap.recycle();
      canvas.restore();

    }
    canvas.restore();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Fields are written in the order the parcel constructor reads them: drawRect, then
    // imageSource.
    dest.writeParcelable(this.drawRect, flags);
    dest.writeParcelable(this.imageSource, flags);
  }

  protected ImageTile(Parcel in) {
    this.drawRect = in.readParcelable(RectF.class.getClassLoader());
    this.imageSource = in.readParcelable(ImageSource.class.getClassLoader());
    // The paint is not parcelled, so init rebuilds it with the same anti-alias and filter
    // settings.
    init();
  }

  public static final Parcelable.Creator<ImageTile> CREATOR = new Parcelable.Creator<ImageTile>() {
    @Override
    public ImageTile createFromParcel(Parcel source) {
      return new ImageTile(source);
    }

    @Override
    public ImageTile[] newArray(int size) {
      return new ImageTile[size];
    }
  };
}
