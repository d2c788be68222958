/*
 * Draws the frame chosen in FrameSettings onto the canvas, at FrameSettings' frame scale, by way
 * of FrameDrawer.
 */
package ly.img.android.pesdk.backend.layer;

import android.graphics.Canvas;
import android.graphics.Rect;

import ly.img.android.pesdk.backend.frame.FrameDrawer;
import ly.img.android.pesdk.backend.layer.base.LayerI;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * Draws the chosen frame; the editor's GL upload of the canvas is its renderer's, not here.
 */
public class FrameGlLayer implements LayerI {
  private final FrameSettings frameSettings;

  public FrameGlLayer(StateHandler stateHandler, FrameSettings frameSettings) {
    this.frameSettings = frameSettings;
  }

  @Override
  public void onDrawLayer(Canvas canvas, Rect imageRect) {
    // Settings still at their defaults, such as the none frame, draw nothing and leave the canvas
    // untouched.
    if (frameSettings.hasNonDefaults()) {
      FrameDrawer.draw(frameSettings.getFrameConfig(), canvas, imageRect, frameSettings.getFrameScale());
    }
  }
}
