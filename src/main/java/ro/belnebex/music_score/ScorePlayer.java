/*
 * Plays scores through one process-wide instance and a lazily built Engine. getInstance starts a
 * thread that creates the Engine and then opens scoreReady. setScore installs a score and a fresh
 * loadedLatch and starts prepareScore, which waits for scoreReady, builds the beat groups and
 * opens that latch. Each play call sets Engine.playing and starts a thread that waits on the
 * latch. That thread then walks the groups, sounding and releasing keys, and moves the score
 * cursor when score display is enabled. The walk checks Engine.playing before every event and
 * clears it when it ends.
 */
package ro.belnebex.music_score;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class ScorePlayer {
    /**
     * Null from setScore until prepareScore publishes the built list. Play threads read it only
     * after loadedLatch opens, but getGroups and isBalanced read it directly.
     */
    private BeatGroupList groups;
    private Engine engine;
    private static ScorePlayer instance;
    /**
     * Opened by initEngine once the Engine exists. prepareScore waits on it before using engine,
     * and once open it lets every later wait through at once.
     */
    CountDownLatch scoreReady = new CountDownLatch(1);
    /**
     * Replaced by setScore for each score. Waiters capture it before awaiting and compare
     * afterwards, so a wait that was ended by replacement rather than by loading plays nothing.
     */
    CountDownLatch loadedLatch = new CountDownLatch(1);
    /**
     * Kept here while engine is null; getInstance starts it at 4/4 and initEngine copies it into
     * the Engine statics.
     */
    private int timeSigDenominator;
    private int timeSigNumerator;
    volatile int position;
    private FM_Score score;
    private boolean scoreEnabled = false;
    /**
     * Serialises prepareScore runs so that two loads cannot reset or build on the engine at the
     * same time. The object monitor is held only for the short checks, so setScore is not blocked
     * during a build.
     */
    private final Object buildLock = new Object();

    private ScorePlayer() {
    }

    private void playRangeAfterLoad(int start, int end, int offset) {
        // Captured before waiting so that a latch swapped out by setScore can be told apart
        // afterwards. setScore counts the old latch down, which would otherwise start playback
        // with null groups or those of the wrong score.
        CountDownLatch latch = loadedLatch;
        try {
            latch.await();
        } catch (Exception ignored) {
        }
        if (latch != loadedLatch) {
            return;
        }
        playGroups(this.groups, start, end, offset);
    }

    private static void initEngine(Context context) {
        System.currentTimeMillis();
        instance.engine = new Engine(context);
        ScorePlayer scorePlayer = instance;
        // setTimeSignature skips the Engine statics while engine is null, so the value stored in
        // the meantime is pushed now.
        scorePlayer.setTimeSignature(scorePlayer.timeSigNumerator, scorePlayer.timeSigDenominator);
        // the engine exists now, so a pending prepareScore may build the score's groups
        scorePlayer.scoreReady.countDown();
    }

    // Walks the beats like playGroups, but only releases keys instead of sounding them.
    private void previewGroups(BeatGroupList groups, int start, int end, int offset) {
        if (end > groups.groups.size()) {
            end = groups.groups.size();
        }
        if (end == groups.groups.size()) {
            offset = 0;
        }
        ArrayList arrayList = new ArrayList();
        for (int i = start - 1; i < end; i++) {
            arrayList.addAll(groups.groups.get(i).events);
        }
        if (offset != 0) {
            if (offset > groups.groups.get(end).events.size()) {
                offset = groups.groups.get(end).events.size();
            }
            for (int i = 0; i < offset; i++) {
                arrayList.add(groups.groups.get(end).events.get(i));
            }
        }
        if (this.scoreEnabled) {
            FM_Score score = this.score;
            if (score != null) {
                score.startCursor(start);
            }
        }
        long remainder = 0;
        boolean previousTied = false;
        for (int i = 0; i < arrayList.size(); i++) {
            BeatEvent beatEvent = (BeatEvent) arrayList.get(i);
            boolean isLast = i == arrayList.size() - 1;
            if (!Engine.playing) {
                break;
            }
            if (this.scoreEnabled) {
                FM_Score score2 = this.score;
                if (score2 != null) {
                    score2.advanceCursor();
                }
            }
            remainder = (previousTied || (!isLast && beatEvent.tied)) ? beatEvent.tiedLength - beatEvent.delay : beatEvent.length - beatEvent.delay;
            Engine.waitFor(beatEvent.delay, false);
            if (previousTied || (!isLast && beatEvent.tied)) {
                if (beatEvent.tiedKey > 0) {
                    this.engine.releaseKey(beatEvent.tiedKey);
                }
            } else {
                if (beatEvent.key > 0) {
                    this.engine.releaseKey(beatEvent.key);
                }
            }
            previousTied = beatEvent.tied;
        }
        Engine.waitFor(remainder, false);
        this.engine.stopAll();
        if (this.scoreEnabled) {
            FM_Score score3 = this.score;
            if (score3 != null) {
                score3.resetCursor();
            }
        }
        Engine.playing = false;
    }

    /**
     * Runs on the calling thread and blocks for the whole range. Each event sounds, the thread
     * waits its delay, and then the key is released, so events follow one another in list order.
     */
    private void playGroups(BeatGroupList groups, int start, int end, int offset) {
        // end is clamped to the group count; a range that reaches the last group drops offset
        // because no group follows it.
        if (end > groups.groups.size()) {
            end = groups.groups.size();
        }
        if (end == groups.groups.size()) {
            offset = 0;
        }
        ArrayList arrayList = new ArrayList();
        // start is 1-based and must be at least 1, and end is inclusive. For example, start 2 and
        // end 3 collect the groups at indices 1 and 2.
        for (int i = start - 1; i < end; i++) {
            arrayList.addAll(groups.groups.get(i).events);
        }
        // offset appends that many leading events of the group just after the range, at index end,
        // capped at its size. For example, end 3 with offset 2 adds the first two events of the
        // group at index 3.
        if (offset != 0) {
            if (offset > groups.groups.get(end).events.size()) {
                offset = groups.groups.get(end).events.size();
            }
            for (int i = 0; i < offset; i++) {
                arrayList.add(groups.groups.get(end).events.get(i));
            }
        }
        if (this.scoreEnabled) {
            FM_Score score = this.score;
            if (score != null) {
                score.startCursor(start);
            }
        }
        long remainder = 0;
        boolean previousTied = false;
        for (int i = 0; i < arrayList.size(); i++) {
            BeatEvent beatEvent = (BeatEvent) arrayList.get(i);
            boolean isLast = i == arrayList.size() - 1;
            // Checked before each event, so clearing Engine.playing elsewhere ends the walk at the
            // next event; the closing wait, stopAll and cursor reset still run.
            if (!Engine.playing) {
                break;
            }
            if (this.scoreEnabled) {
                FM_Score score2 = this.score;
                if (score2 != null) {
                    score2.advanceCursor();
                }
            }
            // An event counts as tied when the previous one was tied, or when it is tied itself
            // and is not the last; tied events use the tied key, sound and length. Key 0 means no
            // engine key, so the sound object plays for the length instead, and a negative key
            // sounds nothing.
            if (previousTied || (!isLast && beatEvent.tied)) {
                if (beatEvent.tiedKey > 0) {
                    this.engine.playNote(beatEvent.tiedKey, beatEvent.velocity);
                }
                if (beatEvent.tiedKey == 0) {
                    beatEvent.tiedSound.play(beatEvent.tiedLength, false);
                }
                // Only the last event's remainder outlives the loop and is waited out before
                // stopAll; for example, length 480 with delay 120 leaves 360.
                remainder = beatEvent.tiedLength - beatEvent.delay;
            } else {
                if (beatEvent.key > 0) {
                    this.engine.playNote(beatEvent.key, beatEvent.velocity);
                }
                if (beatEvent.key == 0) {
                    beatEvent.sound.play(beatEvent.length, false);
                }
                remainder = beatEvent.length - beatEvent.delay;
            }
            Engine.waitFor(beatEvent.delay, false);
            if (previousTied || (!isLast && beatEvent.tied)) {
                if (beatEvent.tiedKey > 0) {
                    this.engine.releaseKey(beatEvent.tiedKey);
                }
            } else {
                if (beatEvent.key > 0) {
                    this.engine.releaseKey(beatEvent.key);
                }
            }
            previousTied = beatEvent.tied;
        }
        Engine.waitFor(remainder, false);
        this.engine.stopAll();
        if (this.scoreEnabled) {
            FM_Score score3 = this.score;
            if (score3 != null) {
                score3.resetCursor();
            }
        }
        Engine.playing = false;
    }

    public static ScorePlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (ScorePlayer.class) {
                if (instance == null) {
                    instance = new ScorePlayer();
                    instance.score = null;
                    instance.scoreEnabled = false;
                    instance.position = 0;
                    instance.timeSigNumerator = 4;
                    instance.timeSigDenominator = 4;
                    instance.engine = null;
                    // The Engine is built off the calling thread, so engine stays null for a while
                    // after the first call. pressKey, releaseKey, isKeyOn, setTimeSignature and
                    // stop check for that.
                    new Thread(() -> initEngine(context)).start();
                }
            }
        }
        return instance;
    }

    private void playQuietly() {
        CountDownLatch latch = loadedLatch;
        try {
            latch.await();
        } catch (Exception ignored) {
        }
        if (latch != loadedLatch) {
            return;
        }
        previewGroups(this.groups, 1, this.groups.groups.size(), 0);
    }

    /**
     * A score whose groups cannot be built plays as an empty one, so pending play calls end and
     * clear the playing flag instead of waiting.
     */
    private void prepareScore(FM_Score score, int channel) {
        try {
            // initEngine sets engine before opening this latch, so engine is set by the time of
            // the reset below.
            this.scoreReady.await();
            synchronized (this.buildLock) {
                synchronized (this) {
                    if (score != this.score) {
                        return;
                    }
                }
                this.engine.reset();
                setTimeSignature(score.getTimeSignature_n(), score.getTimeSignature_d());
                BeatGroupList built;
                try {
                    built = ScoreBuilder.build(score, channel);
                } catch (Exception e) {
                    built = new BeatGroupList();
                }
                synchronized (this) {
                    // Checked again because setScore can run during the build. setScore swaps
                    // score and latch in one synchronized call, so the latch opened here is the
                    // one made for this score, and groups is set before it opens.
                    if (score != this.score) {
                        return;
                    }
                    this.groups = built;
                    if (this.scoreEnabled) {
                        score.resetCursor();
                    }
                    this.loadedLatch.countDown();
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void playScore() {
        CountDownLatch latch = this.loadedLatch;
        try {
            latch.await();
        } catch (Exception ignored) {
        }
        if (latch != this.loadedLatch) {
            return;
        }
        playGroups(this.groups, 1, this.groups.groups.size(), 0);
    }

    public void pressKey(int pitch) {
        // Pitches run from 1 to 88. Other values, and calls made before the engine exists, are
        // ignored.
        if (pitch >= 1 && pitch <= 88 && this.engine != null) {
            this.engine.pressKey(pitch);
        }
    }

    public void setScoreEnabled(boolean enabled) {
        this.scoreEnabled = enabled;
    }

    public void setTimeSignature(int numerator, int denominator) {
        this.timeSigNumerator = numerator;
        this.timeSigDenominator = denominator;
        if (this.engine != null) {
            Engine.timeSignatureNumerator = numerator;
            Engine.timeSignatureDenominator = denominator;
        }
    }

    public void releaseKey(int pitch) {
        if (pitch >= 1 && pitch <= 88 && this.engine != null) {
            this.engine.releaseKey(pitch);
        }
    }

    public int getPosition() {
        return this.position;
    }

    public void seek(int timeSeconds) {
        Engine.waitFor(timeSeconds, false);
    }

    public void startPlayback() {
        if (Engine.playing) {
            return;
        }
        // Setting the flag before the thread starts makes a second call return at once rather than
        // start a second walk.
        Engine.playing = true;
        new Thread(() -> playScore()).start();
    }

    public synchronized void setScore(FM_Score score, int channel) {
        this.groups = null;
        this.score = score;
        if (Engine.playing) {
            stop();
        }
        // A latch cannot be reset, so a fresh one makes later play calls wait for this score's
        // groups; a play still waiting on the old one was stopped above, and is let go silently.
        CountDownLatch old = this.loadedLatch;
        this.loadedLatch = new CountDownLatch(1);
        old.countDown();
        new Thread(() -> prepareScore(score, channel)).start();
    }

    public void play() {
        if (Engine.playing) {
            return;
        }
        Engine.playing = true;
        new Thread(() -> playScore()).start();
    }

    public void playRange(int start, int end) {
        playRangeFrom(start, end, 0);
    }

    public void playRangeFrom(int start, int end, int offset) {
        if (Engine.playing) {
            return;
        }
        Engine.playing = true;
        new Thread(() -> playRangeAfterLoad(start, end, offset)).start();
    }

    public void markRunning() {
        Engine.playing = true;
    }

    public void stop() {
        // With no engine there is nothing to silence, so only the flag is cleared; with one, this
        // method does not touch the flag itself.
        if (this.engine != null) {
            this.engine.stopAll();
        } else {
            Engine.playing = false;
        }
    }

    public long getTickAt(int index) {
        return Engine.computeDuration(4, 0, index, 0);
    }

    public BeatGroupList getGroups() {
        return this.groups;
    }

    // Compares the total delay of the first two groups.
    public boolean isBalanced() {
        // Needs groups loaded. Fewer than two groups counts as balanced; otherwise the delays of
        // each group are summed as ints, so sums of 960 and 964 pass while 960 and 965 fail.
        if (this.groups.groups.size() < 2) {
            return true;
        }
        int secondSum = 0;
        for (int index = 0; index < this.groups.groups.get(1).events.size(); index++) {
            secondSum += (int) this.groups.groups.get(1).events.get(index).delay;
        }
        int firstSum = 0;
        for (int index = 0; index < this.groups.groups.get(0).events.size(); index++) {
            firstSum += (int) this.groups.groups.get(0).events.get(index).delay;
        }
        return Math.abs(secondSum - firstSum) < 5;
    }

    public boolean isKeyOn(int pitch) {
        if (pitch >= 1 && pitch <= 88 && this.engine != null) {
            return this.engine.isKeyPressed(pitch);
        }
        return false;
    }

    public boolean isRunning() {
        return Engine.playing;
    }

    public boolean isScoreEnabled() {
        return this.scoreEnabled;
    }
}
