/*
 * Holds a start and end pair that sorts by start and then by end; equals matches both fields on
 * objects of exactly the same class.
 */
package ro.belnebex.music_score;

class TimePoint implements Comparable<TimePoint> {
    int start;
    int end;

    TimePoint(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int compareTo(TimePoint o) {
        // Orders by start, then by end for equal starts, consistent with equals.
        int byStart = Integer.compare(start, o.start);
        return byStart != 0 ? byStart : Integer.compare(end, o.end);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because the check compares getClass, a subclass instance is never equal to a TimePoint,
        // even when its fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TimePoint timePoint = (TimePoint)o;
        return end == timePoint.end && start == timePoint.start;
    }
}
