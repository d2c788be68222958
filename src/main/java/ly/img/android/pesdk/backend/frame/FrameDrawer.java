/*
 * Static entry point that draws a frame asset into a region. The Rect and MultiRect overloads both
 * end in the five-argument draw. That method builds a new CustomPatchFrameDrawer when the asset
 * has a custom patch config, and a FullFrameDrawer otherwise.
 */
package ly.img.android.pesdk.backend.frame;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.RectRecycler;
import ly.img.android.pesdk.backend.model.config.FrameAsset;

public class FrameDrawer {


  public static void draw(
      @NonNull FrameAsset frameConfig,
      @NonNull Canvas canvas,
      @NonNull Rect drawRegion,
      @FloatRange(from = 0.0, to = 1.0, fromInclusive = false)
          float relativeScale
  ) {

    draw(frameConfig, canvas, drawRegion, new RectF(drawRegion), relativeScale);
  }


  public static void draw(
      @NonNull FrameAsset frameConfig,
      @NonNull Canvas canvas,
      @NonNull MultiRect drawRegion,
      @FloatRange(from = 0.0, to = 1.0, fromInclusive = false)
          float relativeScale
  ) {
    // The frame is laid out on the rounded-out integer region, while the exact MultiRect serves as
    // the chunk. The rounded rect goes back to the recycler once drawing is done.
    Rect roundedDrawRegion = drawRegion.getRoundOut();

    draw(frameConfig, canvas, roundedDrawRegion, drawRegion, relativeScale);

    RectRecycler.recycle(roundedDrawRegion);
  }


  public static void draw(
      @NonNull FrameAsset frameConfig,
      @NonNull Canvas canvas,
      @NonNull Rect drawRegion,
      @NonNull RectF chunkRect,
      @FloatRange(from = 0.0, to = 1.0, fromInclusive = false)
          float relativeScale
  ) {
    CustomPatchFrameAsset config = frameConfig.getFrameConfig();
    if (config != null) {
      new CustomPatchFrameDrawer(config).draw(canvas, drawRegion, chunkRect, relativeScale);
    } else {
      new FullFrameDrawer(frameConfig).draw(canvas, drawRegion, chunkRect, relativeScale);
    }
  }
}
