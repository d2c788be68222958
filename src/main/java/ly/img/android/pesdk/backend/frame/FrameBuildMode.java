package ly.img.android.pesdk.backend.frame;

/**
 * The direction in which an edge of a custom patch frame runs.
 */
public enum FrameBuildMode {
  Horizontal,
  Vertical
}
