package ly.img.android.pesdk.backend.model.chunk;

import android.graphics.Rect;

import java.util.ArrayDeque;

/**
 * A pool of Rects, so that drawing in chunks makes no garbage.
 */
public class RectRecycler {
  private static final ArrayDeque<Rect> pool = new ArrayDeque<>();

  public static synchronized Rect obtain(Rect source) {
    Rect rect = pool.poll();
    if (rect == null) {
      return new Rect(source);
    }
    rect.set(source);
    return rect;
  }

  public static synchronized void recycle(Rect rect) {
    pool.push(rect);
  }
}
