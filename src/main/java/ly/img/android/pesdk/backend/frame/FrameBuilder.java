/*
 * Contract for frame renderers: each overload draws a frame sized to viewCropRect at a zoom scale
 * in (0, 1], and the chunk overload limits drawing to chunkRect.
 */
package ly.img.android.pesdk.backend.frame;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

public interface FrameBuilder {

  void draw(@NonNull Canvas canvas, @NonNull Rect viewCropRect, @FloatRange(from = 0.0, to = 1.0, fromInclusive = false) float zoomScale);

  void draw(@NonNull Canvas canvas, @NonNull Rect viewCropRect, @NonNull RectF chunkRect, @FloatRange(from = 0.0, to = 1.0, fromInclusive = false) float zoomScale);

}
