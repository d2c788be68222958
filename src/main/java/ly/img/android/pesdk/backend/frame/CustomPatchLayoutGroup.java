package ly.img.android.pesdk.backend.frame;

import android.graphics.RectF;

/**
 * The rects of the start, mid and end tile of one edge.
 */
public class CustomPatchLayoutGroup {
  public RectF startImageRect = new RectF();
  public RectF midImageRect = new RectF();
  public RectF endImageRect = new RectF();
}
