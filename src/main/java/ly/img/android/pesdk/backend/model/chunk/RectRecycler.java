/*
 * A shared pool of Rects: obtain reuses a pooled Rect or makes a new one and copies source into
 * it, and recycle returns a Rect to the pool.
 */
package ly.img.android.pesdk.backend.model.chunk;

import android.graphics.Rect;

import java.util.ArrayDeque;

public class RectRecycler {
  private static final ArrayDeque<Rect> pool = new ArrayDeque<>();

  public static synchronized Rect obtain(Rect source) {
    Rect rect = pool.isEmpty() ? new Rect() : pool.pop();
    rect.set(source);
    return rect;
  }

  public static synchronized void recycle(Rect rect) {
    pool.push(rect);
  }
}
