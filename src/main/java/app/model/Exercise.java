/*
 * Exercise keeps a sight-singing exercise's settings and results in fields, and moves them to and
 * from the record's type and data text that ExerciseItem holds. normalize writes every field as
 * JSON under fixed keys and sets the type to ExerciseDatabase.TYPE_EXERCISE. applyData reads those
 * same keys back. normalize must therefore run before a record is saved and applyData after one is
 * loaded, and a key renamed in one method must be renamed in the other.
 */
package app.model;

import app.db.ExerciseDatabase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A saved sight-singing exercise: its settings and its results, kept in the record's data as JSON.
 */
public class Exercise extends ExerciseItem {

    private boolean showBar;
    private boolean randomInterval;
    /**
     * Ids are kept in the order they were added, and addInterval does not drop duplicates.
     * getIntervals returns this live list, so a caller's changes to it are what normalize writes.
     */
    private ArrayList<Integer> intervals = new ArrayList<>();
    /** 0 ascending, 1 descending, 2 random. */
    private int intervalType;
    /** 0 melodic, 1 harmonic. */
    private int playbackMode;
    private int rootIndex;
    private int roundsIndex;
    private int totalAnswers;
    private int correctAnswers;
    private int bestStreak;
    /** Best time in seconds. */
    private int time;

    public boolean isShowBar() {
        return showBar;
    }

    public void setShowBar(boolean showBar) {
        this.showBar = showBar;
    }

    public boolean isRandomInterval() {
        return randomInterval;
    }

    public void setRandomInterval(boolean randomInterval) {
        this.randomInterval = randomInterval;
    }

    public ArrayList<Integer> getIntervals() {
        return intervals;
    }

    public void addInterval(int id) {
        intervals.add(id);
    }

    public int getIntervalType() {
        return intervalType;
    }

    public void setIntervalType(int intervalType) {
        this.intervalType = intervalType;
    }

    public int getPlaybackMode() {
        return playbackMode;
    }

    public void setPlaybackMode(int playbackMode) {
        this.playbackMode = playbackMode;
    }

    public int getRootIndex() {
        return rootIndex;
    }

    public void setRootIndex(int rootIndex) {
        this.rootIndex = rootIndex;
    }

    public int getRoundsIndex() {
        return roundsIndex;
    }

    public void setRoundsIndex(int roundsIndex) {
        this.roundsIndex = roundsIndex;
    }

    public int getTotalAnswers() {
        return totalAnswers;
    }

    public void setTotalAnswers(int totalAnswers) {
        this.totalAnswers = totalAnswers;
    }

    public int getCorrectAnswers() {
        return correctAnswers;
    }

    public void setCorrectAnswers(int correctAnswers) {
        this.correctAnswers = correctAnswers;
    }

    public int getBestStreak() {
        return bestStreak;
    }

    public void setBestStreak(int bestStreak) {
        this.bestStreak = bestStreak;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Writes the settings and results into the record (type and data) for saving.
     */
    public void normalize() {
        setType(ExerciseDatabase.TYPE_EXERCISE);
        try {
            // These keys must match the ones applyData reads.
            JSONObject json = new JSONObject();
            json.put("showBar", showBar);
            json.put("randomInterval", randomInterval);
            // For example, intervals holding 3 and 7 are written as "intervals":[3,7].
            json.put("intervals", new JSONArray(intervals));
            json.put("intervalType", intervalType);
            json.put("playbackMode", playbackMode);
            json.put("rootIndex", rootIndex);
            json.put("roundsIndex", roundsIndex);
            json.put("totalAnswers", totalAnswers);
            json.put("correctAnswers", correctAnswers);
            json.put("bestStreak", bestStreak);
            json.put("time", time);
            setData(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the settings and results back from a record's data; a missing value stays at its
     * default.
     */
    public void applyData(String data) {
        // The raw text is stored even when it is null or cannot be parsed.
        setData(data);
        // With null data every field keeps its current value; nothing is reset.
        if (data == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            // The opt reads give false or 0 for a missing key. For example, {"time":42} gives time
            // 42, every other number 0 and an empty interval list.
            showBar = json.optBoolean("showBar");
            randomInterval = json.optBoolean("randomInterval");
            // The list is cleared first, so calling applyData again replaces the ids instead of
            // adding to them.
            intervals.clear();
            JSONArray ids = json.optJSONArray("intervals");
            // A missing or non-array "intervals" leaves the list empty. A non-number element makes
            // getInt throw, which leaves intervalType and every field after it unchanged.
            for (int i = 0; ids != null && i < ids.length(); i++) {
                intervals.add(ids.getInt(i));
            }
            intervalType = json.optInt("intervalType");
            playbackMode = json.optInt("playbackMode");
            rootIndex = json.optInt("rootIndex");
            roundsIndex = json.optInt("roundsIndex");
            totalAnswers = json.optInt("totalAnswers");
            correctAnswers = json.optInt("correctAnswers");
            bestStreak = json.optInt("bestStreak");
            time = json.optInt("time");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
