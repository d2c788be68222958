/*
 * Tests frame drawing and frame state under Robolectric. Drawing tests paint onto a 100 by 100
 * transparent bitmap and check single pixels against small PNGs written to a temporary folder.
 * State tests go through one StateHandler whose listener records each event, and check
 * FrameSettings against frame choices, crop aspects, reverting, parcelling and the layer list.
 */
package ly.img.android.pesdk.backend.frame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Parcel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.config.CropAspectAsset;
import ly.img.android.pesdk.backend.model.config.FrameAsset;
import ly.img.android.pesdk.backend.model.state.*;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

import static android.graphics.Color.*;
import static ly.img.android.pesdk.backend.model.state.FrameSettings.Event.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {
  private static final Rect FULL = new Rect(0, 0, 100, 100);

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private final Bitmap bitmap = blank();
  private final Canvas canvas = new Canvas(bitmap);
  private final StateHandler stateHandler = new StateHandler();
  private final List<Enum<?>> events = new ArrayList<>();
  /**
   * A patch frame with no tile groups and a fixed scale of 0.5, used by the state tests.
   */
  private final FrameAsset patch = patchFrame(FrameLayoutMode.HorizontalInside, null, null, 0.5f);
  private FrameSettings settings;

  @Before
  public void bind() {
    // The listener is added before the model exists, so each event FrameSettings sends lands in
    // events.
    stateHandler.addListener(events::add);
    settings = stateHandler.getStateModel(FrameSettings.class);
  }

  private static Bitmap blank() {
    return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
  }

  private ImageSource png(int width, int... pixels) throws IOException {
    File file = File.createTempFile("image", ".png", folder.getRoot());
    try (FileOutputStream out = new FileOutputStream(file)) {
      // Pixels fill the rows left to right, and height = count / width: png(2, RED, GREEN, BLUE,
      // YELLOW) is red and green above blue and yellow.
      Bitmap.createBitmap(pixels, width, pixels.length / width, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return ImageSource.create(Uri.fromFile(file));
  }

  private static void assertPixel(int expected, Bitmap drawn, int x, int y) {
    // Checks each 8-bit channel, from blue up to alpha, within 30, to allow for filtering when
    // images are scaled.
    for (int shift = 0; shift < 32; shift += 8) {
      assertEquals("pixel " + x + "," + y, expected >>> shift & 0xFF, drawn.getPixel(x, y) >>> shift & 0xFF, 30);
    }
  }

  private ImageTile tile(int color) throws IOException {
    return new ImageTile(png(1, color));
  }

  private static FrameAsset fullFrame(int groupId, int aspectWidth, ImageSource source, ImageSource mask) {
    return new FrameAsset(groupId, new CropAspectAsset(aspectWidth, 1), source, mask);
  }

  private static FrameAsset patchFrame(FrameLayoutMode mode, FrameImageGroup edge, FrameImageGroup side, float fixedScale) {
    // The constructor order is top, left, right, bottom, so edge fills top and bottom and side
    // fills left and right.
    return new FrameAsset(3, new CustomPatchFrameAsset(mode, edge, side, side, edge), fixedScale);
  }

  /**
   * Top and bottom: red, green, blue; left and right, if any: yellow.
   */
  private FrameAsset patchFrame(FrameLayoutMode mode, boolean sides) throws IOException {
    FrameImageGroup side = sides ? new FrameImageGroup(null, tile(YELLOW), null, FrameTileMode.Stretch) : null;
    return patchFrame(mode, new FrameImageGroup(tile(RED), tile(GREEN), tile(BLUE), FrameTileMode.Stretch), side, 0);
  }

  @Test
  public void fullFrameIsStretchedOverTheRect() throws IOException {
    // The 2x1 image spreads over x 10 to 90: red left of 50, blue right of it; y 70 lies below the
    // rect.
    FrameDrawer.draw(fullFrame(1, 1, png(2, RED, BLUE), null), canvas, new Rect(10, 10, 90, 50), 0.2f);
    assertPixel(RED, bitmap, 20, 30);
    assertPixel(BLUE, bitmap, 80, 30);
    assertPixel(TRANSPARENT, bitmap, 50, 70);
  }

  @Test
  public void maskGivesAlphaAndAnUndecodableMaskIsIgnored() throws IOException {
    // The 1x1 red source takes its alpha from the white and black mask: opaque over the left half,
    // clear over the right.
    FrameDrawer.draw(fullFrame(1, 1, png(1, RED), png(2, WHITE, BLACK)), canvas, new Rect(0, 0, 100, 50), 0.2f);
    assertPixel(RED, bitmap, 10, 25);
    assertPixel(TRANSPARENT, bitmap, 90, 25);
    // An empty file cannot be decoded, so the mask is dropped and the frame stays opaque red.
    ImageSource broken = ImageSource.create(Uri.fromFile(folder.newFile("broken.jpg")));
    FrameDrawer.draw(fullFrame(1, 1, png(1, RED), broken), canvas, new Rect(0, 50, 100, 100), 0.2f);
    assertPixel(RED, bitmap, 90, 75);
  }

  @Test
  public void noneFrameDrawsNothing() {
    FrameDrawer.draw(FrameAsset.NONE_FRAME, canvas, FULL, 0.2f);
    assertTrue(bitmap.sameAs(blank()));
  }

  @Test
  public void chunksTogetherGiveTheWholeFrame() throws IOException {
    FrameAsset frame = fullFrame(1, 1, png(2, RED, GREEN, BLUE, YELLOW), null);
    Rect rect = new Rect(10, 10, 90, 90);
    // Only the left half is drawn first, so a point in the right half must stay blank.
    FrameDrawer.draw(frame, canvas, rect, new RectF(10, 10, 50, 90), 0.2f);
    assertPixel(TRANSPARENT, bitmap, 70, 30);
    FrameDrawer.draw(frame, canvas, rect, new RectF(50, 10, 90, 90), 0.2f);
    Bitmap multi = blank();
    // A fractional MultiRect whose round-out is the same 10 to 90 rect.
    FrameDrawer.draw(frame, new Canvas(multi), new MultiRect(10.4f, 10.4f, 89.6f, 89.6f), 0.2f);
    int[] colors = {RED, GREEN, BLUE, YELLOW};
    for (int i = 0; i < 4; i++) {
      // i runs through the quadrant centres (20,20), (80,20), (20,80) and (80,80), which should be
      // red, green, blue and yellow.
      assertPixel(colors[i], bitmap, 20 + i % 2 * 60, 20 + i / 2 * 60);
      assertPixel(colors[i], multi, 20 + i % 2 * 60, 20 + i / 2 * 60);
    }
  }

  @Test
  public void horizontalInsidePutsTheCornersInTopAndBottom() throws IOException {
    // Scale 0.2 on 100 px gives 20 px edges. The top edge spans the full width, with a red start
    // from 0 to 20 and a green mid from 20 to 80; the right edge sits between top and bottom at x
    // 80 to 100.
    FrameDrawer.draw(patchFrame(FrameLayoutMode.HorizontalInside, true), canvas, FULL, 0.2f);
    assertPixel(RED, bitmap, 10, 10);
    assertPixel(GREEN, bitmap, 50, 10);
    assertPixel(YELLOW, bitmap, 90, 50);
    assertPixel(TRANSPARENT, bitmap, 50, 50);
  }

  @Test
  public void verticalInsidePutsTheCornersInLeftAndRight() throws IOException {
    // Left and right now span the full height, so (10,10) is yellow; the top edge runs from 20 to
    // 80, with a red start from 20 to 40, and the bottom edge has its blue end from 60 to 80.
    FrameDrawer.draw(patchFrame(FrameLayoutMode.VerticalInside, true), canvas, FULL, 0.2f);
    assertPixel(YELLOW, bitmap, 10, 10);
    assertPixel(RED, bitmap, 30, 10);
    assertPixel(BLUE, bitmap, 70, 90);
    assertPixel(TRANSPARENT, bitmap, 50, 50);
  }

  @Test
  public void missingGroupsAreSkipped() throws IOException {
    FrameDrawer.draw(patchFrame(FrameLayoutMode.HorizontalInside, false), canvas, FULL, 0.2f);
    // The bottom edge's green mid covers x 20 to 80 at y 80 to 100; left and right have no group,
    // so x 10 stays clear.
    assertPixel(GREEN, bitmap, 50, 90);
    assertPixel(TRANSPARENT, bitmap, 10, 50);
  }

  @Test
  public void repeatedMidTileIsTiledAlongTheEdge() throws IOException {
    // The 2x2 image has a red left column and a blue right column.
    ImageTile tile = new ImageTile(png(2, RED, BLUE, RED, BLUE));
    FrameAsset frame = patchFrame(FrameLayoutMode.HorizontalInside, new FrameImageGroup(null, tile, null, FrameTileMode.Repeat), null, 0);
    FrameDrawer.draw(frame, canvas, FULL, 0.2f);
    // Five 20px tiles, each red then blue; stretched, the whole left half would be red.
    assertPixel(RED, bitmap, 24, 10);
    // Both points lie in the second tile, x 20 to 40: 24 is 4 px in, on its red half, and 36 is 16
    // px in, on its blue half.
    assertPixel(BLUE, bitmap, 36, 10);
    // A chunk keeps the whole edge's tiles, and a tile longer than its rect is drawn once.
    FrameDrawer.draw(frame, canvas, FULL, new RectF(30, 0, 100, 100), 0.2f);
    assertPixel(BLUE, bitmap, 36, 10);
    // Scaled to the 10 px height, the tile is 10 px wide, longer than the 4 px rect, so only its
    // red left part shows.
    tile.draw(canvas, new RectF(0, 50, 4, 60), FrameTileMode.Repeat, true, new RectF(FULL));
    assertPixel(RED, bitmap, 0, 55);
  }

  @Test
  public void parceledTileDrawsTheSameImage() throws IOException {
    ImageTile tile = new ImageTile(png(2, RED, BLUE));
    Parcel parcel = Parcel.obtain();
    tile.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    ImageTile copy = ImageTile.CREATOR.createFromParcel(parcel);
    // Original and copy both draw the 2x1 image over the top half, each into its own bitmap.
    tile.draw(canvas, new RectF(0, 0, 100, 50), new RectF(FULL));
    Bitmap copied = blank();
    copy.draw(new Canvas(copied), new RectF(0, 0, 100, 50), new RectF(FULL));
    assertTrue(copied.sameAs(bitmap));
    assertPixel(BLUE, copied, 90, 25);
  }

  @Test
  public void choosingAFrameResetsTheScale() {
    assertSame(settings, stateHandler.getStateModel(FrameSettings.class));
    settings.setFrameScale(0.7f);
    settings.setFrameConfig(patch);
    // The patch frame's fixed 0.5 replaces the 0.7; a full image frame has no fixed scale, so the
    // scale falls to 0.2.
    assertEquals(0.5f, settings.getFrameScale(), 0);
    assertTrue(settings.hasNonDefaults());
    settings.setFrameConfig(fullFrame(1, 1, ImageSource.create(Uri.EMPTY), null));
    assertEquals(0.2f, settings.getFrameScale(), 0);
    // Each choice sends one FRAME_CONFIG and no separate FRAME_SCALE, even though the scale
    // changed with it.
    assertEquals(Arrays.asList(FRAME_SCALE, FRAME_CONFIG, FRAME_CONFIG), events);
    settings.setFrameConfig(FrameAsset.NONE_FRAME);
    assertFalse(settings.hasNonDefaults());
  }

  @Test
  public void followsTheCropAspect() {
    TransformSettings transform = stateHandler.getStateModel(TransformSettings.class);
    ImageSource source = ImageSource.create(Uri.EMPTY);
    // fullFrame takes the group id and then the aspect width: frames 0 to 2 are 1:1 (frame 0 in
    // group 1, frames 1 and 2 in group 2), and frame 3 is 2:1 in group 2.
    FrameAsset[] frame = {fullFrame(1, 1, source, null), fullFrame(2, 1, source, null), fullFrame(2, 1, source, null), fullFrame(2, 2, source, null)};
    settings.setFrameConfig(frame[0]);
    transform.setAspectConfig(new CropAspectAsset(2, 1));
    // With no frames registered, nothing fits 2:1, so the choice is cleared to null.
    assertNull(settings.getFrameConfig());
    assertFalse(settings.hasNonDefaults());
    for (FrameAsset each : frame) {
      stateHandler.getStateModel(AssetConfig.class).getAssetMap(FrameAsset.class).add(each);
    }
    settings.setFrameConfig(frame[2]);
    // 3:3 equals 1:1, the aspect frame 2 already has, so frame 2 stays.
    transform.setAspectConfig(new CropAspectAsset(3, 3));
    assertSame(frame[2], settings.getFrameConfig());
    // 4:2 equals 2:1, which only frame 3 has.
    transform.setAspectConfig(new CropAspectAsset(4, 2));
    assertSame(frame[3], settings.getFrameConfig());
    // 4:3 matches no frame (1 × 3 is not 4 × 1, and 2 × 3 is not 4 × 1), and the test expects
    // frame 0.
    transform.setAspectConfig(new CropAspectAsset(4, 3));
    assertSame(frame[0], settings.getFrameConfig());
    settings.setFrameConfig(FrameAsset.NONE_FRAME);
    // A null aspect, meaning a free crop, leaves the none frame in place.
    transform.setAspectConfig(null);
    assertSame(FrameAsset.NONE_FRAME, settings.getFrameConfig());
  }

  @Test
  public void revertsToTheStateSavedAtBind() {
    settings.setFrameConfig(patch);
    // Reverting returns to the none frame and a 0.2 scale, the values held when FrameSettings was
    // bound.
    settings.revertState();
    assertSame(FrameAsset.NONE_FRAME, settings.getFrameConfig());
    assertEquals(0.2f, settings.getFrameScale(), 0);
    assertEquals(STATE_REVERTED, events.get(events.size() - 1));
  }

  @Test
  public void frameFieldsDoNotTravelWithoutTheLicence() {
    settings.setFrameConfig(patch);
    Parcel parcel = Parcel.obtain();
    settings.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    FrameSettings copy = FrameSettings.CREATOR.createFromParcel(parcel);
    assertEquals(0, parcel.dataAvail());
    // The copy gets the defaults, not the chosen patch frame.
    assertSame(FrameAsset.NONE_FRAME, copy.getFrameConfig());
    assertEquals(0.2f, copy.getFrameScale(), 0);
  }

  @Test
  public void frameLayerDrawsTheChosenFrameOnTop() throws IOException {
    settings.bringToFront();
    // A second call still leaves the frame layer listed once.
    settings.bringToFront();
    assertEquals(Arrays.asList(settings), stateHandler.getStateModel(LayerListSettings.class).getLayerSettingsList());
    assertSame(settings.getLayer(), settings.getLayer());
    settings.getLayer().onDrawLayer(canvas, new Rect(10, 10, 90, 90));
    assertTrue(bitmap.sameAs(blank()));
    settings.setFrameConfig(patchFrame(FrameLayoutMode.HorizontalInside, new FrameImageGroup(null, tile(RED), null, FrameTileMode.Stretch), null, 0));
    // The scale is set after the frame because choosing a frame resets the scale.
    settings.setFrameScale(0.1f);
    settings.getLayer().onDrawLayer(canvas, new Rect(10, 10, 90, 90));
    // 0.1 of the 80 px rect gives an 8 px top edge from y 10 to 18, so y 14 is red and y 22 is
    // clear.
    assertPixel(RED, bitmap, 50, 14);
    assertPixel(TRANSPARENT, bitmap, 50, 22);
  }
}
