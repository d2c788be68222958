package ly.img.android.pesdk.backend.frame;

/**
 * Which edges hold the corners: top and bottom (HorizontalInside) or left and right.
 */
public enum FrameLayoutMode {
  HorizontalInside,
  VerticalInside
}
