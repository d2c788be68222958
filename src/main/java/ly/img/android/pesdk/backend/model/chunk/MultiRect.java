/*
 * A RectF that can hand out a whole-pixel Rect enclosing it.
 */
package ly.img.android.pesdk.backend.model.chunk;

import android.graphics.Rect;
import android.graphics.RectF;

public class MultiRect extends RectF {
  private static final Rect EMPTY = new Rect();

  public MultiRect(float left, float top, float right, float bottom) {
    super(left, top, right, bottom);
  }

  /**
   * This rect rounded outward, from the {@link RectRecycler}.
   */
  public Rect getRoundOut() {
    // roundOut floors left and top and ceils right and bottom, so 10.4 to 89.6 gives 10 to 90.
    Rect rect = RectRecycler.obtain(EMPTY);
    roundOut(rect);
    return rect;
  }
}
