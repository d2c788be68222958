/*
 * Splits a frame's area into one rect for each tile of a custom patch frame. setSize must run
 * first: it derives the edge thickness, asks the subclass for the four edge rects, and splits each
 * edge into start, mid and end rects, which the getters then return. Before setSize, and for any
 * null group, a getter returns null.
 */
package ly.img.android.pesdk.backend.frame;

import android.graphics.Rect;
import android.graphics.RectF;

import ly.img.android.pesdk.backend.model.ImageSize;

/**
 * Lays out the tiles of a custom patch frame; subclasses place the edges.
 */
public abstract class CustomPatchLayout {
  private final CustomPatchFrameAsset config;
  private CustomPatchLayoutGroup topGroup;
  private CustomPatchLayoutGroup leftGroup;
  private CustomPatchLayoutGroup rightGroup;
  private CustomPatchLayoutGroup bottomGroup;

  public CustomPatchLayout(CustomPatchFrameAsset config) {
    this.config = config;
  }

  /**
   * The edges top, left, right and bottom.
   */
  protected abstract RectF[] edgeRects(float width, float height, float thickness);

  public void setSize(Rect size, float relativeScale) {
    // Thickness is the relative scale times the shorter side: 0.2 on a 100 by 100 rect gives 20.
    float thickness = relativeScale * Math.min(size.width(), size.height());
    // Only width and height are passed on, so the rects are measured from the rect's own top-left,
    // not from the canvas origin. The array is read by index: 0 top, 1 left, 2 right, 3 bottom.
    RectF[] edges = edgeRects(size.width(), size.height(), thickness);
    topGroup = layoutGroup(config.topImageGroup, edges[0], true);
    leftGroup = layoutGroup(config.leftImageGroup, edges[1], false);
    rightGroup = layoutGroup(config.rightImageGroup, edges[2], false);
    bottomGroup = layoutGroup(config.bottomImageGroup, edges[3], true);
  }

  private static CustomPatchLayoutGroup layoutGroup(FrameImageGroup group, RectF edge, boolean horizontal) {
    if (group == null) {
      return null;
    }
    CustomPatchLayoutGroup layout = new CustomPatchLayoutGroup();
    // End caps keep their image aspect at the edge's thickness, and the mid rect takes the
    // remaining length. For a 100-long top edge 20 high with 1x1 tiles, start runs from 0 to 20,
    // mid from 20 to 80 and end from 80 to 100.
    float start = tileLength(group.startImageTile, edge, horizontal);
    float end = tileLength(group.endImageTile, edge, horizontal);
    if (horizontal) {
      layout.startImageRect.set(edge.left, edge.top, edge.left + start, edge.bottom);
      layout.midImageRect.set(edge.left + start, edge.top, edge.right - end, edge.bottom);
      layout.endImageRect.set(edge.right - end, edge.top, edge.right, edge.bottom);
    } else {
      layout.startImageRect.set(edge.left, edge.top, edge.right, edge.top + start);
      layout.midImageRect.set(edge.left, edge.top + start, edge.right, edge.bottom - end);
      layout.endImageRect.set(edge.left, edge.bottom - end, edge.right, edge.bottom);
    }
    return layout;
  }

  private static float tileLength(ImageTile tile, RectF edge, boolean horizontal) {
    if (tile == null) {
      return 0;
    }
    ImageSize size = tile.size();
    // Horizontal edges fix the tile's height to the edge height and scale its width to match;
    // vertical edges do the reverse.
    return horizontal ? edge.height() * size.width / size.height : edge.width() * size.height / size.width;
  }

  public CustomPatchLayoutGroup getTopGroup() {
    return topGroup;
  }

  public CustomPatchLayoutGroup getLeftGroup() {
    return leftGroup;
  }

  public CustomPatchLayoutGroup getRightGroup() {
    return rightGroup;
  }

  public CustomPatchLayoutGroup getBottomGroup() {
    return bottomGroup;
  }
}
