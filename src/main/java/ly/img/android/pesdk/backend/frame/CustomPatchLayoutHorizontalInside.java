package ly.img.android.pesdk.backend.frame;

import android.graphics.RectF;

/**
 * Top and bottom run the full width and hold the corners; left and right lie between them.
 */
public class CustomPatchLayoutHorizontalInside extends CustomPatchLayout {

  public CustomPatchLayoutHorizontalInside(CustomPatchFrameAsset config) {
    super(config);
  }

  @Override
  protected RectF[] edgeRects(float width, float height, float thickness) {
    return new RectF[]{
        new RectF(0, 0, width, thickness),
        new RectF(0, thickness, thickness, height - thickness),
        new RectF(width - thickness, thickness, width, height - thickness),
        new RectF(0, height - thickness, width, height)
    };
  }
}
