/*
 * Creates and keeps one model per class on first request, binding it if it is a Settings, and
 * holds the listeners that Settings.notifyPropertyChanged calls.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The editor state: one model a class, and the listeners of their events.
 */
public class StateHandler {

  public interface Listener {
    void onStateEvent(Enum<?> event);
  }

  final List<Listener> listeners = new CopyOnWriteArrayList<>();
  private final Map<Class<?>, Object> models = new HashMap<>();

  public synchronized <T> T getStateModel(Class<T> modelClass) {
    Object model = models.get(modelClass);
    if (model == null) {
      try {
        // The class needs an accessible no-argument constructor; reflection failures come out as
        // IllegalArgumentException.
        model = modelClass.getDeclaredConstructor().newInstance();
      } catch (ReflectiveOperationException e) {
        throw new IllegalArgumentException(e);
      }
      // The model is stored before onBind, so a re-entrant lookup of the same class made from
      // onBind finds this instance.
      models.put(modelClass, model);
      if (model instanceof Settings) {
        ((Settings<?>) model).onBind(this);
      }
    }
    return modelClass.cast(model);
  }

  public void addListener(Listener listener) {
    listeners.add(listener);
  }
}
