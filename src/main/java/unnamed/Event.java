/*
 * Wraps a value so that observers seeing it again act on it only once.
 */
package unnamed;

/**
 * A one-time message: whoever takes it first gets its content, later readers get null.
 */
public final class Event<T> {
  public final T content;
  private boolean handled;

  public Event(T content) {
    this.content = content;
  }

  public T getContentIfNotHandled() {
    if (handled) {
      return null;
    }
    // Set before returning, so a null content also counts as taken.
    handled = true;
    return content;
  }
}
