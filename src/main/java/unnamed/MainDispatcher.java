package unnamed;

public abstract class MainDispatcher extends CoroutineDispatcher {

    /**
     * Returns the immediate variant of this dispatcher; may throw
     * {@link UnsupportedOperationException} when there is none.
     */
    public abstract MainDispatcher getImmediate();

    /**
     * Dispatcher name used by toString, or null when this is not one of the main dispatchers.
     */
    public final String dispatcherName() {
        // Names are given only to the main dispatcher and its immediate variant. Every other
        // dispatcher gets null.
        MainDispatcher main = MainDispatcherHolder.main;
        if (this == main) {
            return "Dispatchers.Main";
        }
        MainDispatcher immediate = null;
        // getImmediate may be unsupported. Catching that keeps toString from throwing.
        try {
            immediate = main.getImmediate();
        } catch (UnsupportedOperationException e) {
            // the main dispatcher has no immediate variant
        }
        if (this == immediate) {
            return "Dispatchers.Main.immediate";
        }
        return null;
    }

    @Override
    public String toString() {
        String name = dispatcherName();
        // Unnamed dispatchers print as class name plus identity in hex.
        return name == null ? getClass().getSimpleName() + "@" + DebugFormat.hexAddress(this) : name;
    }

}
