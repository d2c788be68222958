package ly.img.android.pesdk.backend.layer;

import android.graphics.Canvas;
import android.graphics.Rect;

import ly.img.android.pesdk.backend.frame.FrameDrawer;
import ly.img.android.pesdk.backend.layer.base.LayerI;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * The frame layer: draws the chosen frame at the chosen scale around the picture. The editor's GL
 * upload of this canvas is its renderer's work and is not part of this library.
 */
public class FrameGlLayer implements LayerI {
  private final FrameSettings frameSettings;

  public FrameGlLayer(StateHandler stateHandler, FrameSettings frameSettings) {
    this.frameSettings = frameSettings;
  }

  @Override
  public void onDrawLayer(Canvas canvas, Rect imageRect) {
    if (frameSettings.hasNonDefaults()) {
      FrameDrawer.draw(frameSettings.getFrameConfig(), canvas, imageRect, frameSettings.getFrameScale());
    }
  }
}
