/*
 * Builds a value from a Context and lists the initializer types it depends on.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface ContextInitializer<T> {
    T create(Context context);

    List<Class<? extends ContextInitializer<?>>> getDependencies();
}
