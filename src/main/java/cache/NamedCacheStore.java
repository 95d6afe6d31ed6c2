package cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Named in-memory maps of text, kept for the life of the process, e.g. "permission tier" and
 * "permission list": the name of a permission and the link that explains it. Filled at sync.
 */
public class NamedCacheStore {
    private static final Map<String, NamedCacheStore> STORES = new HashMap<>();

    private final Map<String, String> values = new HashMap<>();

    private NamedCacheStore() {
    }

    public static synchronized NamedCacheStore getInstance(String name) {
        NamedCacheStore store = STORES.get(name);
        if (store == null) {
            store = new NamedCacheStore();
            STORES.put(name, store);
        }
        return store;
    }

    public static NamedCacheStore getStore(String name) {
        return getInstance(name);
    }

    public synchronized void put(String key, String value) {
        values.put(key, value);
    }

    /**
     * Null when nothing is stored under the key.
     */
    public synchronized String getString(String key) {
        return values.get(key);
    }

    public synchronized void clear() {
        values.clear();
    }
}
