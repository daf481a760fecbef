/*
 * Creates a raw-typed ConcurrentHashMap with the requested initial capacity.
 */
package util.tables;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ConcurrentMaps {
    public static final Map newConcurrentMap(int initialCapacity) {
        return new ConcurrentHashMap(initialCapacity);
    }
}
