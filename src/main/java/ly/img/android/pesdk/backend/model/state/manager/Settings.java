/*
 * Base for one part of the editor state. It holds its event enum class, the StateHandler it is
 * bound to, and the saved values of fields marked RevertibleField. Events go to the bound
 * handler's listeners, so a model must be bound through onBind before it sends any. Parcelling
 * carries only the event class.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * A part of the editor state, sending events of E to its handler's listeners.
 */
public abstract class Settings<E extends Enum<E>> implements Parcelable {

  /**
   * A field that {@link #revertState()} puts back to its {@link #saveInitState()} value.
   */
  @Retention(RetentionPolicy.RUNTIME)
  public @interface RevertibleField {
  }

  private final Class<E> eventClass;
  private final Map<Field, Object> initState = new HashMap<>();
  private StateHandler stateHandler;

  public Settings(Class<E> eventClass) {
    this.eventClass = eventClass;
  }

  @SuppressWarnings("unchecked")
  protected Settings(Parcel in) {
    this.eventClass = (Class<E>) in.readSerializable();
  }

  protected void onBind(@NonNull StateHandler stateHandler) {
    this.stateHandler = stateHandler;
  }

  public StateHandler getSettingsHandler() {
    return stateHandler;
  }

  public <T> T getStateModel(Class<T> modelClass) {
    return stateHandler.getStateModel(modelClass);
  }

  public <T> T getSettingsModel(Class<T> modelClass) {
    return getStateModel(modelClass);
  }

  public void saveInitState() {
    try {
      // Walks from the runtime class up to, but not including, Settings, so marked fields at every
      // subclass level are saved; calling again overwrites the saved values.
      for (Class<?> type = getClass(); type != Settings.class; type = type.getSuperclass()) {
        for (Field field : type.getDeclaredFields()) {
          if (field.isAnnotationPresent(RevertibleField.class)) {
            // Needed to read private fields by reflection.
            field.setAccessible(true);
            initState.put(field, field.get(this));
          }
        }
      }
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  public void revertState() {
    try {
      for (Map.Entry<Field, Object> entry : initState.entrySet()) {
        entry.getKey().set(this, entry.getValue());
      }
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
    // The event enum must have a STATE_REVERTED constant, or Enum.valueOf throws
    // IllegalArgumentException.
    notifyPropertyChanged(Enum.valueOf(eventClass, "STATE_REVERTED"));
  }

  protected void notifyPropertyChanged(E event) {
    // Needs a bound model, since stateHandler stays null until onBind.
    for (StateHandler.Listener listener : stateHandler.listeners) {
      listener.onStateEvent(event);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeSerializable(eventClass);
  }
}
