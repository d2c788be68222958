/*
 * Holds the start, mid and end rects of one laid-out frame edge.
 */
package ly.img.android.pesdk.backend.frame;

import android.graphics.RectF;

public class CustomPatchLayoutGroup {
  public RectF startImageRect = new RectF();
  public RectF midImageRect = new RectF();
  public RectF endImageRect = new RectF();
}
