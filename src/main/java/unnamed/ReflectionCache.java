/*
 * Holds a static lock object, an initialized flag and one cached Method.
 */
package unnamed;

import java.lang.reflect.Method;

public class ReflectionCache {

	public static final Object lock = new Object();
	public static boolean initialized = false;
	public static Method cachedMethod = null;
}
