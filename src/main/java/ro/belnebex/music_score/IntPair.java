/*
 * A pair of ints ordered by key alone, while equality needs both key and value to match, so
 * compareTo can return 0 for pairs that are not equal.
 */
package ro.belnebex.music_score;

class IntPair implements Comparable<IntPair>
{
    int key;
    int value;

    IntPair(int key, int value)
    {
        this.key = key;
        this.value = value;
    }

    @Override
    public int compareTo(IntPair another)
    {
        // Taken together, the two tests mean key < another.key.
        if (this.key <= another.key && this.key != another.key)
            return -1;
        if (this.key == another.key)
            return 0;
        return 1;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (IntPair.class != obj.getClass())
            return false;
        IntPair other = (IntPair) obj;
        if (this.value != other.value || this.key != other.key) return false;
        return true;
    }
}
