/*
 * Holds one dark-mode flag, fixed at construction; both constructors set only that flag.
 */
package unnamed;

import android.content.res.Configuration;

public final class ConfigFlag {
    public final boolean dark;

    public ConfigFlag(boolean darkMode) {
        dark = darkMode;
    }

    public ConfigFlag(boolean darkMode, Configuration configuration) {
        dark = darkMode;
    }

}
