/*
 * Empty subclass of ActivityBase; it adds no members or behavior.
 */
package unnamed;

public class DumpableActivity extends ActivityBase
{
}
