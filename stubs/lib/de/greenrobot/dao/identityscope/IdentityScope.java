// Stand-in for greenDAO's identity scope (no served greenDAO takes SQLCipher types): the loaded entities of one DAO by key, weakly held.
package de.greenrobot.dao.identityscope;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class IdentityScope<K, T> {
    private final Map<K, WeakReference<T>> map = new HashMap<K, WeakReference<T>>();

    public synchronized T get(K key) {
        WeakReference<T> ref = map.get(key);
        return ref != null ? ref.get() : null;
    }

    public synchronized void put(K key, T entity) {
        map.put(key, new WeakReference<T>(entity));
    }

    public synchronized void remove(K key) {
        map.remove(key);
    }

    public synchronized void clear() {
        map.clear();
    }
}
