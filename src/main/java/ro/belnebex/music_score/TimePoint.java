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
        // Orders by start only; equal starts give 1 either way, so compareTo never returns 0 and
        // end is ignored.
        return start <= o.start && start != o.start ? -1 : 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TimePoint timePoint = (TimePoint)o;
        return end == timePoint.end && start == timePoint.start;
    }
}
