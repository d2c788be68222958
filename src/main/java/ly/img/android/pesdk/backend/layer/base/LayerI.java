package ly.img.android.pesdk.backend.layer.base;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A layer of the picture, drawn by the editor in drawing order.
 */
public interface LayerI {

  /**
   * Draws this layer onto canvas, around or over the picture at imageRect.
   */
  void onDrawLayer(Canvas canvas, Rect imageRect);
}
