package ro.belnebex.music_score;

import java.util.ArrayList;
import java.util.List;

/**
 * A score's events, one group per bar.
 */
public class BeatGroupList {
    final List<BeatGroup> groups = new ArrayList<>();

    static class BeatGroup {
        final List<BeatEvent> events = new ArrayList<>();
    }
}
