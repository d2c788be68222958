package ly.img.android.pesdk.backend.frame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.config.CropAspectAsset;
import ly.img.android.pesdk.backend.model.config.FrameAsset;

import static android.graphics.Color.BLUE;
import static android.graphics.Color.GREEN;
import static android.graphics.Color.RED;
import static android.graphics.Color.TRANSPARENT;
import static android.graphics.Color.WHITE;
import static android.graphics.Color.BLACK;
import static android.graphics.Color.YELLOW;
import static ly.img.android.pesdk.backend.frame.TestImages.assertPixel;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FrameDrawerTest {
  private static final CropAspectAsset SQUARE = new CropAspectAsset(1, 1);

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private final Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
  private final Canvas canvas = new Canvas(bitmap);

  private ImageSource png(int width, int... pixels) throws IOException {
    return TestImages.png(folder.getRoot(), width, pixels);
  }

  private FrameImageGroup group(ImageTile start, int midColor, ImageTile end, FrameTileMode mode) throws IOException {
    return new FrameImageGroup(start, new ImageTile(png(1, midColor)), end, mode);
  }

  /**
   * Top and bottom: red start, green mid, blue end; left and right: a yellow mid alone.
   */
  private FrameAsset patchFrame(FrameLayoutMode mode, boolean withSides) throws IOException {
    FrameImageGroup edge = group(new ImageTile(png(1, RED)), GREEN, new ImageTile(png(1, BLUE)), FrameTileMode.Stretch);
    FrameImageGroup side = withSides ? group(null, YELLOW, null, FrameTileMode.Stretch) : null;
    return new FrameAsset(1, new CustomPatchFrameAsset(mode, edge, side, side, edge), 0);
  }

  @Test
  public void fullFrameIsStretchedOverTheRect() throws IOException {
    FrameAsset frame = new FrameAsset(1, SQUARE, png(2, RED, BLUE), null);
    FrameDrawer.draw(frame, canvas, new Rect(10, 10, 90, 50), 0.2f);
    assertPixel(RED, bitmap, 20, 30);
    assertPixel(BLUE, bitmap, 80, 30);
    assertPixel(TRANSPARENT, bitmap, 50, 70);
  }

  @Test
  public void maskGivesAlphaAndAnUndecodableMaskIsIgnored() throws IOException {
    FrameDrawer.draw(new FrameAsset(1, SQUARE, png(1, RED), png(2, WHITE, BLACK)), canvas, new Rect(0, 0, 100, 50), 0.2f);
    assertPixel(RED, bitmap, 10, 25);
    assertPixel(TRANSPARENT, bitmap, 90, 25);

    File broken = folder.newFile("broken.jpg");
    try (FileOutputStream out = new FileOutputStream(broken)) {
      out.write(new byte[]{1, 2, 3});
    }
    ImageSource brokenMask = ImageSource.create(android.net.Uri.fromFile(broken));
    FrameDrawer.draw(new FrameAsset(1, SQUARE, png(1, RED), brokenMask), canvas, new Rect(0, 50, 100, 100), 0.2f);
    assertPixel(RED, bitmap, 90, 75);
  }

  @Test
  public void noneFrameDrawsNothing() {
    FrameDrawer.draw(FrameAsset.NONE_FRAME, canvas, new Rect(0, 0, 100, 100), 0.2f);
    assertTrue(bitmap.sameAs(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
  }

  @Test
  public void chunksTogetherGiveTheWholeFrame() throws IOException {
    FrameAsset frame = new FrameAsset(1, SQUARE, png(2, RED, GREEN, BLUE, YELLOW), null);
    Rect rect = new Rect(10, 10, 90, 90);
    FrameDrawer.draw(frame, canvas, rect, new RectF(10, 10, 50, 90), 0.2f);
    assertPixel(TRANSPARENT, bitmap, 70, 30);
    FrameDrawer.draw(frame, canvas, rect, new RectF(50, 10, 90, 90), 0.2f);

    Bitmap whole = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    FrameDrawer.draw(frame, new Canvas(whole), rect, 0.2f);
    Bitmap multi = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    FrameDrawer.draw(frame, new Canvas(multi), new MultiRect(10.4f, 10.4f, 89.6f, 89.6f), 0.2f);
    int[][] points = {{20, 20}, {80, 20}, {20, 80}, {80, 80}, {5, 5}};
    int[] colors = {RED, GREEN, BLUE, YELLOW, TRANSPARENT};
    for (int i = 0; i < points.length; i++) {
      assertPixel(colors[i], whole, points[i][0], points[i][1]);
      assertPixel(colors[i], bitmap, points[i][0], points[i][1]);
      assertPixel(colors[i], multi, points[i][0], points[i][1]);
    }
  }

  @Test
  public void horizontalInsidePutsTheCornersInTopAndBottom() throws IOException {
    FrameDrawer.draw(patchFrame(FrameLayoutMode.HorizontalInside, true), canvas, new Rect(0, 0, 100, 100), 0.2f);
    assertPixel(RED, bitmap, 10, 10);
    assertPixel(GREEN, bitmap, 50, 10);
    assertPixel(BLUE, bitmap, 90, 90);
    assertPixel(YELLOW, bitmap, 10, 50);
    assertPixel(YELLOW, bitmap, 90, 50);
    assertPixel(TRANSPARENT, bitmap, 50, 50);
  }

  @Test
  public void verticalInsidePutsTheCornersInLeftAndRight() throws IOException {
    FrameDrawer.draw(patchFrame(FrameLayoutMode.VerticalInside, true), canvas, new Rect(0, 0, 100, 100), 0.2f);
    assertPixel(YELLOW, bitmap, 10, 10);
    assertPixel(RED, bitmap, 30, 10);
    assertPixel(GREEN, bitmap, 50, 90);
    assertPixel(BLUE, bitmap, 70, 90);
    assertPixel(TRANSPARENT, bitmap, 50, 50);
  }

  @Test
  public void missingGroupsAreSkipped() throws IOException {
    FrameDrawer.draw(patchFrame(FrameLayoutMode.HorizontalInside, false), canvas, new Rect(0, 0, 100, 100), 0.2f);
    assertPixel(GREEN, bitmap, 50, 90);
    assertPixel(TRANSPARENT, bitmap, 10, 50);
  }

  @Test
  public void repeatedMidTileIsTiledAlongTheEdge() throws IOException {
    FrameImageGroup top = new FrameImageGroup(null, new ImageTile(png(2, RED, BLUE, RED, BLUE)), null, FrameTileMode.Repeat);
    FrameAsset frame = new FrameAsset(1, new CustomPatchFrameAsset(FrameLayoutMode.HorizontalInside, top, null, null, null), 0);
    FrameDrawer.draw(frame, canvas, new Rect(0, 0, 100, 100), 0.2f);
    // Five 20px tiles, each red then blue; stretched, the whole left half would be red.
    assertPixel(RED, bitmap, 24, 10);
    assertPixel(BLUE, bitmap, 36, 10);
    assertPixel(BLUE, bitmap, 96, 10);
    assertPixel(TRANSPARENT, bitmap, 50, 30);
  }

  @Test
  public void parceledTileDrawsTheSameImage() throws IOException {
    ImageTile tile = new ImageTile(png(2, RED, BLUE));
    Parcel parcel = Parcel.obtain();
    tile.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    ImageTile copy = ImageTile.CREATOR.createFromParcel(parcel);
    parcel.recycle();

    RectF chunk = new RectF(0, 0, 100, 100);
    tile.draw(canvas, new RectF(0, 0, 100, 50), chunk);
    Bitmap copied = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    copy.draw(new Canvas(copied), new RectF(0, 0, 100, 50), chunk);
    assertTrue(copied.sameAs(bitmap));
    assertPixel(BLUE, copied, 90, 25);
  }
}
