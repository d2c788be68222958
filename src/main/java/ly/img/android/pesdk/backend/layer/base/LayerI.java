/*
 * One drawable layer, which paints itself onto a canvas within the image rect.
 */
package ly.img.android.pesdk.backend.layer.base;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface LayerI {

  void onDrawLayer(Canvas canvas, Rect imageRect);
}
