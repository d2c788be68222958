package ly.img.android.pesdk.backend.model.chunk;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A float rect that also hands out its integer bounds from the {@link RectRecycler}.
 */
public class MultiRect extends RectF {
  private static final Rect EMPTY = new Rect();

  public MultiRect(float left, float top, float right, float bottom) {
    super(left, top, right, bottom);
  }

  /**
   * This rect rounded outward; give it back with {@link RectRecycler#recycle(Rect)}.
   */
  public Rect getRoundOut() {
    Rect rect = RectRecycler.obtain(EMPTY);
    roundOut(rect);
    return rect;
  }
}
