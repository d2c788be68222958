package ly.img.android.pesdk.linker;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The assets of one kind, in the order added.
 */
public class ConfigMap<T> implements Iterable<T> {
  private final List<T> items = new CopyOnWriteArrayList<>();

  public void add(T item) {
    items.add(item);
  }

  @Override
  public Iterator<T> iterator() {
    return items.iterator();
  }
}
