// Stand-in for the editor's licence features; PESDK.hasFeature grants none of them.
package ly.img.android;

public enum Feature {
  FRAME
}
