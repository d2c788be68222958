/*
 * Renders each registered frame onto a light grey 400 by 400 picture and saves it as a PNG, one
 * file per frame. A single StateHandler supplies the shared models: frame assets sit in
 * AssetConfig's FrameAsset map, the current choice goes into FrameSettings, and drawing walks
 * LayerListSettings' layers in list order. Two frames are registered: a 1:1 full image frame with
 * a mask, and a custom patch frame that uses one tile group on all four edges.
 */
package ly.img.android.pesdk.example;

import android.graphics.*;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.frame.*;
import ly.img.android.pesdk.backend.model.config.*;
import ly.img.android.pesdk.backend.model.state.*;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.linker.ConfigMap;

@RunWith(RobolectricTestRunner.class)
public class FrameExample {

  /**
   * Paths resolve against the working directory, so the images must sit under example/images
   * there.
   */
  private static ImageSource image(String name) {
    return ImageSource.create(Uri.fromFile(new File("example/images/" + name + ".png").getAbsoluteFile()));
  }

  @Test
  public void drawFrames() throws IOException {
    StateHandler stateHandler = new StateHandler();
    ConfigMap<FrameAsset> frames = stateHandler.getStateModel(AssetConfig.class).getAssetMap(FrameAsset.class);
    frames.add(new FrameAsset(1, new CropAspectAsset(1, 1), image("frame"), image("frame_mask")));
    FrameImageGroup edge = new FrameImageGroup(new ImageTile(image("tile_start")), new ImageTile(image("tile_mid")), new ImageTile(image("tile_end")), FrameTileMode.Repeat);
    // The same group object serves as top, left, right and bottom; 0.08 is above 0, so it counts
    // as a fixed relative scale.
    frames.add(new FrameAsset(2, new CustomPatchFrameAsset(FrameLayoutMode.HorizontalInside, edge, edge, edge, edge), 0.08f));

    FrameSettings frameSettings = stateHandler.getStateModel(FrameSettings.class);
    int number = 0;
    for (FrameAsset frame : frames) {
      frameSettings.setFrameConfig(frame);
      // Adds the frame settings to the layer list drawn below; the tests show that repeat calls
      // keep a single entry.
      frameSettings.bringToFront();
      Bitmap picture = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
      picture.eraseColor(Color.LTGRAY);
      Canvas canvas = new Canvas(picture);
      // Layers draw first to last onto one canvas, so the last entry lands on top.
      for (LayerListSettings.LayerSettings<?> layer : stateHandler.getStateModel(LayerListSettings.class).getLayerSettingsList()) {
        layer.getLayer().onDrawLayer(canvas, new Rect(0, 0, 400, 400));
      }
      // Pre-increment numbers the files from 1; the target directory must already exist, or
      // FileOutputStream throws.
      File file = new File("target/frame-example-" + ++number + ".png").getAbsoluteFile();
      try (FileOutputStream out = new FileOutputStream(file)) {
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("wrote " + file);
    }
  }
}
