/*
 * Adapts an Android LocaleList to LocaleListInterface. get, hashCode and toString go straight to
 * the list, and equals compares it with the other wrapper's unwrapped value.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper implements LocaleListInterface {

    public final LocaleList locales;

    public LocaleListWrapper(Object locales) {
        super();
        // The argument is cast, so anything other than a LocaleList throws ClassCastException
        // here.
        this.locales = (LocaleList) locales;
    }

    @Override
    public boolean equals(Object object) {
        return locales.equals(((LocaleListInterface)object).unwrap());
    }

    @Override
    public Locale get(int i) {
        return locales.get(i);
    }

    @Override
    public int hashCode() {
        return locales.hashCode();
    }

    @Override
    public String toString() {
        return locales.toString();
    }

    @Override
    public Object unwrap() {
        return locales;
    }
}
