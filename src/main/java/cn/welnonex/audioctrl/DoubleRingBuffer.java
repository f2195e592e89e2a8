package cn.welnonex.audioctrl;

import java.util.ArrayList;
import java.util.List;

/**
 * A fixed-size ring: push adds the newest item and, when full, drops the oldest; pop takes the
 * oldest, waiting while the ring is empty; getDataList copies the items from oldest to newest.
 */
public class DoubleRingBuffer<T> {
    private final Object[] items;
    private int oldest;
    private int size;

    public DoubleRingBuffer(int capacity) {
        items = new Object[capacity];
    }

    public synchronized void push(T item) {
        items[(oldest + size) % items.length] = item;
        if (size == items.length) {
            oldest = (oldest + 1) % items.length;
        } else {
            size++;
        }
        notifyAll();
    }

    /** The oldest item, or null if the waiting thread is interrupted. */
    @SuppressWarnings("unchecked")
    public synchronized T pop() {
        while (size == 0) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        T item = (T) items[oldest];
        items[oldest] = null;
        oldest = (oldest + 1) % items.length;
        size--;
        return item;
    }

    @SuppressWarnings("unchecked")
    public synchronized List<T> getDataList() {
        List<T> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add((T) items[(oldest + i) % items.length]);
        }
        return list;
    }
}
