package ly.img.android.pesdk.backend.frame;

/**
 * Which edges of a custom patch frame hold the corners: top and bottom (HorizontalInside) or left
 * and right (VerticalInside).
 */
public enum FrameLayoutMode {
  HorizontalInside,
  VerticalInside
}
