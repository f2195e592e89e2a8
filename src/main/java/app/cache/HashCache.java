/*
 * Keeps values in a HashMap behind weak references, so a key can stay mapped after its value has
 * been garbage-collected, and it then reads as null. One ReentrantLock guards the map. The plain
 * methods take the lock themselves, while getRef and putRef do not, so callers group several of
 * those between lock() and unlock() to make them one atomic step.
 */
package app.cache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public class HashCache<K,T> implements Cache<K,T> {

    /**
     * Entries whose reference has been cleared are never removed here; they just read back as
     * null.
     */
    private final HashMap<K, Reference<T>> refs = new HashMap<>();
    private final ReentrantLock mutex = new ReentrantLock();

    /**
     * Evicts if the cached mapped to {@code key} is the same as {@code value}
     */
    @Override
    public boolean removeIfSame(K key, T value) {
        // get and remove lock this mutex again, which ReentrantLock allows, so the check and the
        // removal happen as one step. The comparison is by identity, and a null value always
        // returns false.
        mutex.lock();
        try {
            if (get(key) == value && value != null) {
                remove(key);
                return true;
            } else {
                return false;
            }
        } finally {
            mutex.unlock();
        }
    }

    /**
     * Clears the cache.
     */
    @Override
    public void clear() {
        mutex.lock();
        try {
            refs.clear();
        } finally {
            mutex.unlock();
        }
    }

    /**
     * Returns the value for {@code key}, or null if it is not cached.
     */
    @Override
    public T get(K key) {
        Reference<T> reference;
        mutex.lock();
        try {
            reference = refs.get(key);
        } finally {
            mutex.unlock();
        }
        // Null both for a missing key and for a value already collected.
        return (reference != null) ? reference.get() : null;
    }

    @Override
    public T getRef(K key) {
        // Reads the map without the mutex, so it is only correct while the caller holds lock().
        Reference<T> reference = refs.get(key);
        return (reference != null) ? reference.get() : null;
    }

    @Override
    public void lock() {
        mutex.lock();
    }

    @Override
    public void put(K key, T value) {
        mutex.lock();
        try {
            refs.put(key, new WeakReference<>(value));
        } finally {
            mutex.unlock();
        }
    }

    @Override
    public void putRef(K key, T value) {
        refs.put(key, new WeakReference<>(value));
    }

    @Override
    public void remove(K key) {
        mutex.lock();
        try {
            refs.remove(key);
        } finally {
            mutex.unlock();
        }
    }

    /**
     * Removes the mappings for the given keys.
     */
    @Override
    public void removeAll(Iterable<K> elemsToRemove) {
        mutex.lock();
        try {
            for (K id : elemsToRemove) {
                refs.remove(id);
            }
        } finally {
            mutex.unlock();
        }
    }

    @Override
    public void trimToSize(int maxSize) {
        // not supported
    }

    @Override
    public void unlock() {
        mutex.unlock();
    }
}
