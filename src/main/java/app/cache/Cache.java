package app.cache;

/**
 * A lockable key/value cache. {@link #getRef} and {@link #putRef} do not lock
 * by themselves; callers wrap them in {@link #lock()} and {@link #unlock()}.
 */
public interface Cache<K,T> {

    void removeAll(Iterable<K> elemsToRemove);

    void putRef(K key, T result);

    T getRef(K key);

    void unlock();

    /**
     * Clears the cache.
     */
    void clear();

    /**
     * Implementations may ignore the limit entirely.
     */
    void trimToSize(int maxSize);

    /**
     * Evicts if the cached mapped to {@code key} is the same as {@code value}
     */
    boolean removeIfSame(K key, T value);

    /**
     * Returns the value for {@code key}, or null if it is not cached.
     */
    T get(K key);

    /**
     * Every lock() needs a matching unlock(), usually in a finally block around getRef and putRef.
     */
    void lock();

    void put(K key, T value);

    /**
     * Removes the mapping for {@code key}.
     */
    void remove(K key);
}
