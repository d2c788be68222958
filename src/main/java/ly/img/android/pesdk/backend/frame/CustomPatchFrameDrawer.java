/*
 * Draws a frame made of image patches along the four edges of a crop rectangle. Each draw call
 * picks a layout from the asset's layout mode and sizes it to the crop rect in local coordinates.
 * The side helpers then pass each edge's image group and layout rectangles to drawTile, which
 * paints the middle tile and the optional start and end caps. The layout field is written by draw
 * and read by the side helpers, so they only work after draw has set it.
 */
package ly.img.android.pesdk.backend.frame;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.FloatRange;

import ly.img.android.pesdk.backend.model.chunk.RectRecycler;

public class CustomPatchFrameDrawer implements FrameBuilder {

  private CustomPatchFrameAsset config;
  private CustomPatchLayout layout;


  public CustomPatchFrameDrawer(CustomPatchFrameAsset configurations) {
    this.config = configurations;
  }

  private void drawTop(Canvas canvas, RectF chunkRect) {
    drawTile(canvas, layout.getTopGroup(), config.topImageGroup, chunkRect, FrameBuildMode.Horizontal);
  }

  private void drawLeft(Canvas canvas, RectF chunkRect) {
    drawTile(canvas, layout.getLeftGroup(), config.leftImageGroup, chunkRect, FrameBuildMode.Vertical);
  }

  private void drawRight(Canvas canvas, RectF chunkRect) {
    drawTile(canvas, layout.getRightGroup(), config.rightImageGroup, chunkRect, FrameBuildMode.Vertical);
  }

  private void drawBottom(Canvas canvas, RectF chunkRect) {
    drawTile(canvas, layout.getBottomGroup(), config.bottomImageGroup, chunkRect, FrameBuildMode.Horizontal);
  }

  /**
   * Skips a side whose image group or layout rectangles are missing. The middle tile uses the
   * group's tile mode and runs along x for top and bottom; the start and end caps are always
   * stretched.
   */
  private synchronized void drawTile(Canvas canvas, CustomPatchLayoutGroup layout, FrameImageGroup group, RectF chunkRect, FrameBuildMode mode) {
    if (group == null || layout == null) {
      return;
    }

    group.midImageTile.draw(
        canvas,
        layout.midImageRect,
        group.midImageMode,
        mode == FrameBuildMode.Horizontal,
        chunkRect
    );

    if (group.startImageTile != null) {
      group.startImageTile.draw(
          canvas,
          layout.startImageRect,
          chunkRect
      );
    }

    if (group.endImageTile != null) {
      group.endImageTile.draw(
          canvas,
          layout.endImageRect,
          chunkRect
      );
    }
  }

  @Override
  public void draw(Canvas canvas, Rect viewCropRect, @FloatRange(from = 0.0, to = 1.0, fromInclusive = false) float zoomScale) {
    draw(canvas, viewCropRect, new RectF(viewCropRect), zoomScale);
  }

  @Override
  public void draw(Canvas canvas, Rect viewCropRect, RectF chunkRect, @FloatRange(from = 0.0, to = 1.0, fromInclusive = false) float zoomScale) {
    // Only the two inside modes assign a layout; any other mode keeps the layout from the previous
    // call.
    switch (config.layoutMode) {
      case HorizontalInside:
        layout = new CustomPatchLayoutHorizontalInside(config);
        break;
      case VerticalInside:
        layout = new CustomPatchLayoutVerticalInside(config);
        break;
    }
    canvas.save();
    canvas.translate(viewCropRect.left, viewCropRect.top);

    // Both the crop rect and the chunk are shifted by the crop origin so they match the translated
    // canvas. For example, crop (50,80)-(250,380) becomes (0,0)-(200,300), and chunk
    // (50,80)-(150,180) becomes (0,0)-(100,100).
    Rect size = RectRecycler.obtain(viewCropRect);
    RectF chunk = new RectF(chunkRect);
    chunk.offset(-size.left, -size.top);

    size.offsetTo(0, 0);
    layout.setSize(size, zoomScale);
    // Edges drawn later paint over earlier ones, so in HorizontalInside top and bottom cover the
    // corners over left and right, and in VerticalInside the reverse.
    if (config.layoutMode == FrameLayoutMode.HorizontalInside) {
      drawRight(canvas, chunk);
      drawLeft(canvas, chunk);
      drawTop(canvas, chunk);
      drawBottom(canvas, chunk);
    } else {
      drawTop(canvas, chunk);
      drawBottom(canvas, chunk);
      drawRight(canvas, chunk);
      drawLeft(canvas, chunk);
    }
    canvas.restore();

  }
}
