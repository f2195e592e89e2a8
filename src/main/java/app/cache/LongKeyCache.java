/*
 * Works like the hash-based weak cache, but keys entries by primitive long in greenDAO's
 * LongHashMap and adds long-taking variants so callers can avoid boxing. The locked methods take a
 * ReentrantLock themselves, while the Unlocked and Ref variants expect the caller to hold lock()
 * and unlock() around them. The boxed Long methods unbox their key into the long variants or the
 * map, so a null key throws NullPointerException.
 */
package app.cache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

public class LongKeyCache<T> implements Cache<Long,T> {

    private final org.greenrobot.greendao.internal.LongHashMap<Reference<T>> refs = new org.greenrobot.greendao.internal.LongHashMap<>();
    private final ReentrantLock mutex = new ReentrantLock();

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
    public T get(Long key) {
        return getByKey(key);
    }

    public T getByKey(long key) {
        Reference<T> reference;
        mutex.lock();
        try {
            reference = refs.get(key);
        } finally {
            mutex.unlock();
        }
        // Null both when the key is absent and when the value has already been collected.
        return (reference != null) ? reference.get() : null;
    }

    public T getUnlocked(long key) {
        // Reads the map without taking the mutex, so it is only correct while the caller holds
        // lock().
        Reference<T> reference = refs.get(key);
        return (reference != null) ? reference.get() : null;
    }

    @Override
    public T getRef(Long key) {
        return getUnlocked(key);
    }

    @Override
    public void put(Long key, T value) {
        putByKey(key, value);
    }

    public void putByKey(long key, T value) {
        mutex.lock();
        try {
            refs.put(key, new WeakReference<>(value));
        } finally {
            mutex.unlock();
        }
    }

    @Override
    public void lock() {
        mutex.lock();
    }

    public void putUnlocked(long key, T value) {
        // Writes without the mutex, so it is only correct while the caller holds lock().
        refs.put(key, new WeakReference<>(value));
    }

    @Override
    public void putRef(Long key, T value) {
        putUnlocked(key, value);
    }

    @Override
    public void remove(Long key) {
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
    public void removeAll(Iterable<Long> elemsToRemove) {
        mutex.lock();
        try {
            for (Long id : elemsToRemove) {
                refs.remove(id);
            }
        } finally {
            mutex.unlock();
        }
    }

    /**
     * Evicts if the cached mapped to {@code key} is the same as {@code value}
     */
    @Override
    public boolean removeIfSame(Long key, T value) {
        mutex.lock();
        try {
            // get and remove re-enter the mutex held here, which ReentrantLock permits, so the
            // identity check and the removal stay atomic; a null value always returns false.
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

    @Override
    public void trimToSize(int maxSize) {
        mutex.lock();
        try {
            // Hands maxSize to the map's reserveRoom while holding the lock.
            refs.reserveRoom(maxSize);
        } finally {
            mutex.unlock();
        }
    }

    @Override
    public void unlock() {
        mutex.unlock();
    }
}
