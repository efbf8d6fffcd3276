/*
 * A mutable global switch, true by default, and a shared, initially empty set of tags.
 */
package bootstrap;

import java.util.HashSet;
import java.util.Set;

public class RuntimeFlags {
    public static boolean enabled = true;
    public static Set<String> tags = new HashSet<>();
}
