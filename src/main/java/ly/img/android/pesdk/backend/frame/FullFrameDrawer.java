package ly.img.android.pesdk.backend.frame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.config.FrameAsset;
import ly.img.android.pesdk.utils.BitmapFactoryUtils;
import ly.img.android.pesdk.utils.TransparentJpeg;

/**
 * This Class is made to draw FullFrames.
 * That means frames drawn from one full frame image, optionally combined with a mask.
 */
public class FullFrameDrawer implements FrameBuilder {

  private FrameAsset config;

  public FullFrameDrawer(@NonNull FrameAsset configurations) {
    this.config = configurations;
  }

  @Override
  public void draw(@NonNull Canvas canvas, @NonNull Rect viewCropRect, @FloatRange(from = 0.0, to = 1.0, fromInclusive = false) float zoomScale) {
    draw(canvas, viewCropRect, new RectF(viewCropRect), zoomScale);
  }

  @Override
  public void draw(@NonNull Canvas canvas, @NonNull Rect viewCropRect, @NonNull RectF chunkRect, @FloatRange(from = 0.0, to = 1.0, fromInclusive = false) float zoomScale) {
    //Prepare
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);

    //Save the canvas state
    canvas.save();
    canvas.translate(viewCropRect.left, viewCropRect.top);

    // Nothing is decoded when the chunk misses the region.
    if (RectF.intersects(new RectF(viewCropRect), chunkRect)) {

      canvas.save();
      // This cancels the outer translation, so the bitmap lands at chunkRect in the caller's
      // coordinates.
      canvas.translate(-viewCropRect.left, -viewCropRect.top);

      Bitmap frameBitmap = decodeFrameSlice(config, viewCropRect, chunkRect);
      // A null source rect scales the whole slice into chunkRect.
      canvas.drawBitmap(frameBitmap, null, chunkRect, paint);

      canvas.restore();
    }

    //Restore to saved state
    canvas.restore();
  }


  /**
   * Decodes only the part of the frame under chunk, measured against fullRange. The result is
   * never null: with no frame or a failed decode it is NOTING_BITMAP.
   */
  @WorkerThread
  public static Bitmap decodeFrameSlice(FrameAsset frameConfig, @NonNull Rect fullRange, @NonNull RectF chunk) {
    ImageSource frameSource = frameConfig.getFrameSource();
    ImageSource frameMaskSource = frameConfig.getFrameMaskSource();

    Bitmap frameSlice = null;
    // Non-frames get no bitmap.
    if (!frameConfig.isNonFrame()) {

      //noinspection ConstantConditions This frame drawer is only used for non custom_patch frames
      assert frameSource != null;
      frameSlice = frameSource.getBitmap(fullRange, chunk);
      if (frameConfig.hasMask() && frameSlice != null) {
        //noinspection ConstantConditions This frame drawer is only used for non custom_patch frames
        assert frameMaskSource != null;

        Bitmap frameMask = frameMaskSource.getBitmap(fullRange, chunk);

        // If the mask fails to decode, the unmasked slice is returned.
        if (frameMask != null) {
          frameSlice = TransparentJpeg.combineColorWithMask(frameSlice, frameMask);
        }
      }
    }

    if (frameSlice == null) {
      frameSlice = BitmapFactoryUtils.NOTING_BITMAP;
    }

    return frameSlice;
  }
}
