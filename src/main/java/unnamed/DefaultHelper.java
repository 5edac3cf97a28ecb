/*
 * Holds one shared DefaultHelper, an ActivityBase subclass, in a static field.
 */
package unnamed;

public final class DefaultHelper extends ActivityBase {

    public static final DefaultHelper instance = new DefaultHelper();
}
