/*
 * Marks an enum whose constants a Settings class sends as events.
 */
package ly.img.android.pesdk.annotations;

public @interface StateEvents {
}
