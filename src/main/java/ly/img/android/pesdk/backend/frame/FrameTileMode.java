package ly.img.android.pesdk.backend.frame;

/**
 * How a mid tile fills its rect: stretched once, or repeated along the edge.
 */
public enum FrameTileMode {
  Stretch,
  Repeat
}
