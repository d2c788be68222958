package ly.img.android.pesdk.backend.frame;

import android.graphics.RectF;

/**
 * Left and right run the full height and hold the corners; top and bottom lie between them.
 */
public class CustomPatchLayoutVerticalInside extends CustomPatchLayout {

  public CustomPatchLayoutVerticalInside(CustomPatchFrameAsset config) {
    super(config);
  }

  @Override
  protected RectF[] edgeRects(float width, float height, float thickness) {
    return new RectF[]{
        new RectF(thickness, 0, width - thickness, thickness),
        new RectF(0, 0, thickness, height),
        new RectF(width - thickness, 0, width, height),
        new RectF(thickness, height - thickness, width - thickness, height)
    };
  }
}
