package unnamed;

/**
 * Registration point for callbacks that receive ConfigFlag changes.
 */
public interface ChangeListenerRegistry {
    /**
     * Registers a change listener.
     *
     * @param listener Listener to add
     */
    void addObserver(ChangeCallback<ConfigFlag> listener);

    /**
     * Unregisters a change listener.
     * @param listener Listener to remove
     */
    void removeObserver(ChangeCallback<ConfigFlag> listener);
}
