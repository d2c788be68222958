package ly.img.android.pesdk.annotations;

/**
 * Marks the event enum of a settings class.
 */
public @interface StateEvents {
}
