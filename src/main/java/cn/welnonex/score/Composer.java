/*
 * Builds a score as a JSON object. The five-argument constructor fills the header fields of data
 * and creates an empty entry list. addKeyObject and addBar append nine-slot note arrays and
 * one-slot bar markers, and completeCompose copies the list into data under keys. composeRandom
 * drives the same path itself, drawing durations until each measure's tick budget is used exactly.
 * Edits to the list reach data only through completeCompose, completeTempCompose or
 * setComposeKeys, and removeLastNote and getNextMeasure depend on the slot layout that
 * addKeyObject writes.
 */
package cn.welnonex.score;

import cn.zhiyin.MyApplication;
import common.log.debug.DebugLog;
import config.prefs.PrefUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Composer implements Cloneable {

    /**
     * Note and bar entries in insertion order. Only the five-argument constructor and clone create
     * this list, so list methods on an object built with the no-argument constructor have no list
     * to work on.
     */
    private List<NoteEntry> notes;
    public int offset = 0;
    /**
     * Header fields plus keys. The constructor stores adjustY as an int and qno as a string,
     * matching the casts in getAdjustY and getSpeed.
     */
    public JSONObject data;
    public NoteValue duration;
    // 节拍数量
    public int baseBeats;
    // 拍号的分母，这里可设置 2, 4, 8
    public int sizeCode;
    // 总的节拍数量
    public int ticks;
    // 音序的编号
    private int noteIndex = 1;
    //小节中的音符信息
    public NoteInfo info;

    public Composer() {
    }

    /**
     * 调整谱子的整体高度
     *
     * @param isUp boolean - 是否调高，false则是调低
     */
    public void adjustHeight(boolean isUp) {
        try {
            // A missing adjustY lands in the catch and leaves data unchanged.
            int adjustY = (int) data.get("adjustY");
            if (isUp) {
                adjustY = adjustY + 5;
            } else {
                // Moves in steps of 5 and is clamped at 0 going down, so 3 becomes 0; going up
                // there is no limit.
                adjustY = adjustY - 5;
                if (adjustY < 0){
                    adjustY = 0;
                }
            }
            data.put("adjustY", adjustY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算总的节拍，和拍号分母有关系
     */
    public void computeTicks() {
        int beat = 0;
        // Converts the denominator into sixteenth-note ticks per beat, the unit that
        // NoteValue.getBeats uses. For 3/4, baseBeats 3 and sizeCode 4 give 3 × 4 = 12; any other
        // sizeCode leaves beat at 0, so ticks becomes 0.
        switch (sizeCode) {
            case 2:
                beat = 8;
                break;
            case 4:
                beat = 4;
                break;
            case 8:
                beat = 2;
                break;
        }

        ticks = baseBeats * beat;
    }

    public void clearNotes(){
        // Only the list is emptied; keys already in data stay until the next completeCompose.
        notes.clear();
    }

    public JSONObject completeCompose() {
        try {
            JSONArray target = new JSONArray();
            int i = 0;
            for (NoteEntry entry : notes) {
                target.put(i++, entry.values);
            }
            // An empty list is stored as the string "[]", not as an empty JSONArray.
            if (target.length() <= 0) {
                data.put("keys", "[]");
            } else {
                data.put("keys", target);
            }
            return data;
        } catch (JSONException e) {
            DebugLog.log("completeCompose error " + e.toString());
        }
        return null;
    }

    public JSONObject completeTempCompose() {
        try {
            // newData is the same object as data, so keys is written into this composer; unlike
            // completeCompose, an empty list becomes an empty array.
            JSONObject newData = data;
            JSONArray target = new JSONArray();
            int i = 0;
            for (NoteEntry entry : notes) {
                target.put(i++, entry.values);
            }
            newData.put("keys", target);
            return newData;
        } catch (Exception e) {
            DebugLog.log("completeTempCompose error " + e.toString());
        }
        return null;
    }

    public int getAdjustY(){
        try {
            return (int)data.get("adjustY");
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 读取下一个音符的序号
     *
     * @return int - 音符序号
     */
    public int getNextMeasure() {
        // The result comes from slot 8 of the last entry, where addKeyObject stores the note
        // number, so a last entry numbered "3" gives 4. An empty list, a trailing bar or an
        // unparsable slot all give 1.
        if (notes == null) {
            return 1;
        }
        if (notes.size() > 0) {
            try {
                JSONArray lastKeyObject = notes.get(notes.size() - 1).values;
                String k = (String) lastKeyObject.get(0);
                if (k.equalsIgnoreCase("BAR")) {
                    return 1;
                }
                int i = Integer.parseInt((String) lastKeyObject.get(8));
                return i + 1;
            } catch (Exception e) {
                return 1;
            }
        }
        return 1;
    }

    /**
     * 读取谱曲中的音符数量
     *
     * @return int - 谱曲中的音符数量
     */
    public int getNoteCount() {
        // Bars count as entries, and so does each note of a triplet.
        return notes.size();
    }

    public JSONObject getData() {
        return data;
    }

    /**
     * 获取曲子的节拍速度
     *
     * @return int - 曲子的节拍速度
     */
    public int getSpeed() {
        try {
            return Integer.parseInt((String) data.get("qno"));
        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log("getSpeed error " + e.toString());
            return 96;
        }
    }

    /**
     * 判断是否还有多余空间做单音
     *
     * @return boolean - true: 还有空间, false: 没有空间
     */
    public boolean hasRoom() {
        // True while the list holds at most four entries, bars included.
        return notes.size() <= 4;
    }

    /**
     * 删除当前最后一个音符
     *
     * @return JSONArray - 删除的JSONArray
     */
    public JSONArray removeLastNote() {
        if (notes != null && notes.size() > 0) {
            try {
                JSONArray lastKeyObject = notes.get(notes.size() - 1).values;

                notes.remove(notes.size() - 1);

                // Slot 4 is above 0 only for triplet notes written by composeRandom. Earlier
                // entries with the same value are removed too, so a triplet with group "2" loses
                // all three notes. Plain notes hold "0" and bars have no slot 4; any parse or
                // index failure, including running out of entries, just ends this step.
                try {
                    int sub = Integer.parseInt((String) lastKeyObject.get(4));
                    if (sub > 0) {
                        // the object is multiple
                        while (sub == Integer.parseInt((String) notes.get(notes.size() - 1).values.get(4))) {
                            notes.remove(notes.size() - 1);
                        }
                    }
                } catch (Exception e) {
                }

                String temp = (String) lastKeyObject.get(0);
                // If the removed entry was a bar, the entry now at the end is returned without
                // being removed, or null if nothing is left.
                if (temp.equals("BAR")) {
                    if (notes.size() > 0) {
                        return notes.get(notes.size() - 1).values;
                    } else {
                        return null;
                    }
                } else {
                    return lastKeyObject;
                }
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.log("removeLastNote error " + e.toString());
            }
        } else {
            DebugLog.log("removeLastNote end " + (notes == null ? 0 : notes.size()));
        }
        return null;
    }

    @Override
    public Composer clone() {
        // data is deep-copied through its JSON text, but the clone starts with an empty note list
        // and shares the same info and duration objects.
        Composer composer = new Composer();
        try {
            composer.data = new JSONObject(data.toString());
            composer.notes = new ArrayList<>();
            composer.baseBeats = baseBeats;
            composer.sizeCode = sizeCode;
            composer.speed = speed;
            composer.offset = offset;
            composer.ticks = ticks;
            composer.noteIndex = noteIndex;
            composer.info = info;
            composer.duration = duration;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return composer;
    }

    /**
     * 设置曲子的节拍
     *
     * @param speed 曲子的节拍速度
     */
    public void setSpeed(String speed) {
        try {
            data.put("qno", speed);
        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log("setSpeed error " + e.toString());
        }
    }

    public int speed = 96;

    /**
     * @param keysignature - 调号信息
     * @param timesignature - 拍号信息
     * @param clef - 谱号，多个谱号以 ; 分隔
     * @param qno - 速度
     * @param adjustY - 整体调整谱子的高度
     */
    public Composer(String keysignature, String timesignature, String clef, String qno, int adjustY) {
        try {
            computeTicks();

            data = new JSONObject();
            data.put("qno", qno);
            data.put("level", "7");
            data.put("tier", "lite");
            data.put("keysignature", keysignature);
            data.put("timesignature", timesignature);
            data.put("stave_width", "100");
            data.put("adjustY", adjustY);

            JSONArray clefObject = new JSONArray();
            // Each ;-separated clef name becomes one array element, so "treble;bass" gives two.
            String[] temp = clef.split(";");
            for (int i = 0; i < temp.length; i++) {
                clefObject.put(i, temp[i]);
            }
            data.put("clef", clefObject);

            JSONArray stave = new JSONArray();
            stave.put(0, "0");
            data.put("MStaves", stave);

            JSONArray voices = new JSONArray();
            voices.put(0, "0");
            data.put("MVoices", voices);

            // Created last, so a JSON failure above leaves notes null.
            notes = new ArrayList<>();
        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log("MyComposer2 error " + e.toString());
        }
    }

    /**
     * 设置音符信息
     *
     * @param staff - 音符位置，例如 R 表示休止符
     * @param duration - 音符时值，一般是 w/q/16 等
     * @param direction - 音符方向，一般是 up/down
     * @param attr - 音符额外信息，一般是空白
     * @param measure - 所在小节号
     * @param duration_shift - 所在时值位置的偏移
     * @param gap - 所在时值位置的间隔
     * @param tuple - 所在是否元组
     * @param note - 音符标记
     */
    public void addKeyObject(String staff, String duration, String direction, String attr, String measure,
                      String duration_shift, String gap, String tuple, String note) {
        // The slot order is fixed: removeLastNote reads slot 4, getNextMeasure reads slot 8, and
        // KeysComparer compares slots 0, 1 and 5.
        try {
            JSONArray jsonArray = new JSONArray();

            jsonArray.put(0, staff);
            jsonArray.put(1, duration);
            jsonArray.put(2, direction);
            jsonArray.put(3, attr);
            jsonArray.put(4, measure);
            jsonArray.put(5, duration_shift);
            jsonArray.put(6, gap);
            jsonArray.put(7, tuple);
            jsonArray.put(8, note);

            NoteEntry entry = new NoteEntry();
            entry.values = jsonArray;

            notes.add(entry);
        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log("addKeyObject error " + e.toString());
        }
    }

    /**
     * 添加分隔符
     */
    public void addBar() {
        try {
            try {
                // Prevents two bars in a row. On an empty list this lookup throws, the exception
                // is ignored, and a bar is still added.
                JSONArray lastKeyObject = notes.get(notes.size() - 1).values;
                String k = (String) lastKeyObject.get(0);
                if (k.equals("BAR")) {
                    return;
                }
            } catch (Exception e) {
            }

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(0, "BAR");

            NoteEntry entry = new NoteEntry();
            entry.values = jsonArray;

            notes.add(entry);
        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log("addBar error " + e.toString());
        }
    }

    /**
     * Items are appended to the existing list rather than replacing it. An item that is not a
     * JSONArray stops the loop, and the items added before it stay.
     */
    public void setComposeKeys(JSONArray jsonArray) {
        try {
            data.put("keys", jsonArray);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray item = (JSONArray) jsonArray.get(i);
                NoteEntry entry = new NoteEntry();
                entry.values = item;
                notes.add(entry);
            }
        } catch (Exception e) {
            DebugLog.log("setComposeKeys error " + e.toString());
        }
    }

    public boolean composeRandom(int measures) {
        // The tick budget for one measure, in sixteenth-note units, so computeTicks must have run
        // first.
        int totalBeatCount = ticks;

        boolean tripletEnabled = PrefUtil.getBoolean(MyApplication.getContext(), "VALUE_JIEZOU_SANLIAN", false);
        boolean restEnabled = PrefUtil.getBoolean(MyApplication.getContext(), "VALUE_JIEZOU_XIUZHI", false);
        boolean dottedEnabled = PrefUtil.getBoolean(MyApplication.getContext(), "VALUE_JIEZOU_FUDIAN", false);

        Random random = new Random();
        // All 11 names are available at first. Disabling triplets drops the last three (8);
        // disabling dotted values as well also drops indices 5 to 7 (5).
        int max_index = NoteValue.DURATION_NAMES.length;
        if (!tripletEnabled) {
            max_index -= 3;
        }
        if (!dottedEnabled && !tripletEnabled) {
            max_index = NoteValue.DURATION_NAMES.length - 6;
        }
        int lastMeasure = 1;
        for (int measure = 0; measure < measures; measure++) {
            noteIndex = 1;
            int nodeCount = totalBeatCount;
            // 小节开头或三连音之后不能紧接三连音
            boolean needRest = true;
            while (nodeCount != 0) {
                // Draws from 1 to max_index - 1, so index 0 never comes from this draw; with
                // max_index 5 the choices are 1 to 4. When only triplets are enabled, the draw is
                // replaced by a pick from the fixed list, which does include 0.
                int idx = random.nextInt(max_index - 1) + 1;
                if (!dottedEnabled && tripletEnabled) {
                    String[] ss = new String[]{"0", "1", "2", "3", "8", "9", "10"};
                    idx = Integer.parseInt(ss[random.nextInt(ss.length)]);
                }
                // A triplet is drawn again if it would start a measure or follow another triplet.
                if (idx >= 8) {
                    if (needRest) {
                        continue;
                    }
                }
                String name = NoteValue.DURATION_NAMES[idx];
                NoteValue temp = new NoteValue(totalBeatCount);
                temp.label = name;
                nodeCount = nodeCount - temp.getBeats(idx);
                // An overshoot abandons every measure, not just this one. With 16 ticks, a half
                // (8), a dotted quarter (6) and a quarter (4) leave -2, so all notes are cleared
                // and false is returned.
                if (nodeCount < 0) {
                    notes.clear();
                    return false;
                }

                // info must be set before this call, because its staff fills slot 0 of every note.
                String s = info.staff;
                String duration = temp.getDurationCode();
                // A triplet becomes three entries that share lastMeasure in slot 4 and hold 3 in
                // slot 5. lastMeasure grows after each group, so removeLastNote removes exactly
                // one group.
                if (idx >= 8) {
                    addKeyObject(s, "" + duration, "up", "", "" + lastMeasure, "3", "0", "0", "" + noteIndex);
                    noteIndex++;
                    addKeyObject(s, "" + duration, "up", "", "" + lastMeasure, "3", "0", "0", "" + noteIndex);
                    noteIndex++;
                    addKeyObject(s, "" + duration, "up", "", "" + lastMeasure, "3", "0", "0", "" + noteIndex);
                    noteIndex++;

                    lastMeasure++;

                    needRest = true;
                } else {
                    boolean rest = true;
                    // A rest needs the 10% branch, an index from 2 to 4, and rests enabled; any
                    // other draw keeps the staff from info.
                    if (random.nextInt(100) < 90) {
                        // 90%的几率取真实的音符，其余的可能是休止符
                        rest = false;
                    } else if (idx <= 1 || idx >= 5) {
                        rest = false;
                    } else if (!restEnabled) {
                        // 不支持休止的情况
                        rest = false;
                    }
                    if (rest) {
                        s = "R";
                    }

                    // Plain notes carry "0" in slot 4, so removeLastNote never groups them.
                    addKeyObject(s, "" + duration, "up", "", "0",
                            "", "0", "0", "" + noteIndex);
                    noteIndex++;

                    needRest = false;
                }
            }

            // Bars go between measures only, with none after the last.
            if (measure != measures - 1) {
                addBar();
            }
        }
        completeCompose();
        return true;
    }
}
