/*
 * Generates a random melody question from stored preferences, renders it as a 4/4 treble score,
 * and builds an answer score from the notes supplied for each slot. The constructor picks the
 * notes and fills questionSheet. Callers then feed addNoteSlot and addAnswerDuration, call
 * buildAnswerSheet, and check the result with isAnswerMatching. reset restores an empty answer
 * sheet from the template and clears the collected answers while keeping the same question.
 */
package cn.raldanix.n3_xuanlv;

import android.content.Context;
import android.content.SharedPreferences;

import cn.welnonex.score.ComposeCatalog;
import cn.welnonex.score.Composer;
import cn.welnonex.score.KeysComparer;
import cn.raldanix.basehelper.BaseQuestion;
import cn.raldanix.basehelper.KeyRange;
import cn.raldanix.basehelper.NoteCatalog;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import com.chengtao.pianoview.entity.Piano;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import music.note.model.KeyItem;

/**
 * 旋律听音
 */
public class MelodyPractice extends BaseQuestion {

    private Context context;

    // 题目数量
    private int questionCount = 8;

    // 速度，一分钟bpm数
    private int tempo = 96;

    /**
     * Stored preference; when false, black keys are redrawn during generation, so the question
     * uses only white keys.
     */
    private boolean hasChanged;

    /**
     * 答谱模板，用来重置答案
     */
    private Composer templateSheet;

    /**
     * 题谱
     */
    private Composer questionSheet;

    /**
     * 答谱，用来比较答案
     */
    private Composer answerSheet;

    /**
     * One quarter note per beat, so 8 questions at 96 bpm give 8 * 60000 / 96 = 5000 ms.
     */
    private int totalDurationMs;

    /**
     * 答题记录的时长
     */
    private List<Double> answerDurations;

    private List<KeyItem> keyItems ;

    private List<AutoPlayEntity> answerEntities;

    /**
     * 答题用来记录音名和时间槽位位置的
     */
    private List<NoteSlot> noteSlots;

    /**
     * 根据设置随机生成题目
     */
    public MelodyPractice(Context context) {
        this.context = context;
        // 随机生成音高
        Random random = new Random();
        keyItems = new ArrayList<KeyItem>();
        answerEntities = new ArrayList<AutoPlayEntity>();
        answerDurations = new ArrayList<Double>();
        noteSlots = new ArrayList<NoteSlot>();

        String sequence = "";

        // 读取题目数量
        questionCount = loadQuestionCount();

        tempo = loadTempo();

        hasChanged = loadHasChanged();

        // value is in [0, maxIndex). Taking it modulo (maxIndex - minIndex - 1) and adding minIndex
        // keeps randKey within [minIndex, maxIndex - 2], so the two keys above it are in range and
        // at least one of them is white. With minIndex 10 and maxIndex 40 (modulus 29), a value
        // of 35 gives 35 % 29 + 10 = 16.
        int value = random.nextInt(KeyRange.maxIndex);
        int randKey = value % (KeyRange.maxIndex - KeyRange.minIndex - 1) + KeyRange.minIndex;
        // Rejected draws add nothing, so the loop repeats until questionCount keys have been
        // accepted.
        while (keyItems.size() < questionCount) {
            // 创建随机数
            int r = random.nextInt(12) + randKey + 1;
            if (r > KeyRange.maxIndex)
                continue;
            // 创建随机对象
            AutoPlayEntity tempEntity = NoteCatalog.B2[r];
            if (!hasChanged && tempEntity.getType() == Piano.PianoKeyType.BLACK)
                continue; // 如果不能随机黑键，重新随机
            // 计算键位序号
            int[] dResult = NoteCatalog.computeKeyIndices(tempEntity);
            // 按照计算出的键位创建乐谱元素
            KeyItem keyItem = new KeyItem(tempEntity, dResult[0], dResult[1]);
            // 设置显示用的音名
            keyItem.setDisplayName(NoteCatalog.getDisplayName(tempEntity));
            // 收集创建的元素
            keyItems.add(keyItem);
            // 拼接答案的文字描述
            sequence += ", " + tempEntity.getName();
        }

        buildQuestionSheet();
    }

    /**
     * 根据参数生成题谱
     */
    private void buildQuestionSheet() {
        questionSheet = new Composer("DO", "4/4", "treble", String.valueOf(tempo), 0);
        // The question and answer sheets get the same key, time, clef and tempo, so their data can
        // be compared note for note.
        questionSheet.info = ComposeCatalog.defaultInfo;
        questionSheet.duration = ComposeCatalog.defaultDuration;

        // 初始化答谱
        answerSheet = new Composer("DO", "4/4", "treble", String.valueOf(tempo), 0);

        // 答谱
        answerSheet.info = ComposeCatalog.defaultInfo;
        answerSheet.duration = ComposeCatalog.defaultDuration;

        // Cloned before any notes are added, so the template holds only the header settings; reset
        // clones it again to get an empty answer sheet.
        this.templateSheet = answerSheet.clone();

        // 题目总毫秒数
        totalDurationMs = (int) (questionCount * 60 * 1000f / tempo);

        // 小节内的节拍序号
        int beat = 1;
        for (int i = 0; i < keyItems.size(); i++) {
            AutoPlayEntity entity = keyItems.get(i).getEntity();

            int group = entity.getGroup() + 1;
            String key = NoteCatalog.getKeyName(entity.getPosition(), entity.getType() == Piano.PianoKeyType.WHITE);
            // The subject joins the key name and the group plus one with a slash.
            String subject = key + "/" + group;

            // 添加音符
            questionSheet.addKeyObject(subject, "q", "up", "", "0", "", "0", "0", "" + beat);

            // 累计节拍数
            beat = beat + 1;

            // After every fourth note a bar closes the 4/4 measure and the beat count restarts, so
            // 8 notes get beats 1 to 4, a bar, 1 to 4, a bar.
            if ((i + 1) % 4 == 0) {
                // 超过4个4分音符换小节
                questionSheet.addBar();
                beat = 1;
            }
        }
    }

    /**
     * 读取题目数量设置
     */
    private int loadQuestionCount() {
        // Defaults to 8 questions when nothing is stored.
        return context.getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE)
                .getInt("VALUE_DIFF_SING_COUNT", 8);
    }

    private boolean loadHasChanged(){
        return context.getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE)
                .getBoolean("VALUE_SING_HAVE_CHANGE", false);
    }

    /**
     * 读取速度设置
     */
    private int loadTempo() {
        SharedPreferences pref = context
                .getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE);
        // Defaults to 96 bpm when nothing is stored.
        return pref.getInt("VALUE_DIFF_SING_SPEED", 96);
    }

    /**
     * 构建答案实体
     */
    private void buildAnswerEntities() {
        // 统计槽位的音
        for (int i = 0; i < questionCount; i++) {
            // 统计某一位置的实体集合
            List<NoteSlot> positionEntities = new ArrayList<NoteSlot>();
            // Slots whose index is outside 0 to questionCount - 1 are never collected.
            for (NoteSlot noteSlot : noteSlots) {
                if (noteSlot.index == i) {
                    positionEntities.add(noteSlot);
                }
            }

            // 找出该位置出现次数最多的音
            Map<String, NoteTally> entityTallyMap = new HashMap<String, NoteTally>();
            for (NoteSlot entity : positionEntities) {
                // Counts are keyed by note name; a tally keeps the slot where that name was first
                // seen, and that slot's entity is the one chosen.
                NoteTally noteTally = entityTallyMap.get(entity.entity.getName());
                if (noteTally == null) {
                    noteTally = new NoteTally(entity.entity.getName(), entity, 1);
                } else {
                    noteTally.count++ ;
                }
                entityTallyMap.put(noteTally.name, noteTally);
            }

            AutoPlayEntity theEntity = null;
            int maxCount = -1;
            for (Map.Entry<String, NoteTally> entityEntry : entityTallyMap.entrySet()) {
                // Strict greater-than keeps the first of equal counts, so ties are settled by
                // HashMap iteration order, not by entry order. For slots named A, B, A, the name A
                // wins with count 2.
                if (entityEntry.getValue().count > maxCount) {
                    maxCount = entityEntry.getValue().count;
                    theEntity = entityEntry.getValue().slot.entity;
                }
            }

            if (theEntity != null) {
                answerEntities.add(theEntity);
            } else {
                // 如果什么都没有，创建一个假的
                theEntity = new AutoPlayEntity(Piano.PianoKeyType.WHITE, -1, -1, -1L);
                answerEntities.add(theEntity);
            }
        }
    }

    /**
     * 保存时长
     */
    public void addAnswerDuration(double duration) {
        answerDurations.add(duration);
    }

    /**
     * 构建答案乐谱
     */
    public void buildAnswerSheet() {

        // Neither answerEntities nor answerSheet is cleared here, so a second call without reset
        // appends a second set of notes.
        buildAnswerEntities();

        // 小节内的节拍序号
        int beat = 1;
        for (int i = 0; i < answerEntities.size(); i++) {

            AutoPlayEntity entity = answerEntities.get(i);

            int group = entity.getGroup();
            String key = NoteCatalog.getKeyName(entity.getPosition(), entity.getType() == Piano.PianoKeyType.WHITE);
            String subject = key + "/" + group;

            // 添加音符
            if (entity.getGroup() >= 0) {
                answerSheet.addKeyObject(subject, "q", "up", "", "0", "", "0", "0", "" + beat);
            } else {
                // 如果是休止符要显示R
                answerSheet.addKeyObject("R", "q", "up", "", "0", "", "0", "0", "" + beat);
            }

            // 累计节拍数
            beat = beat + 1;

            if ((i + 1) % 4 == 0) {
                // 超过4个4分音符换小节
                answerSheet.addBar();
                beat = 1;
            }
        }

        // 完成答谱
        answerSheet.completeCompose();
    }

    public Composer getTemplateSheet() {
        return templateSheet;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public Composer getAnswerSheet() {
        return answerSheet;
    }

    public List<Double> getAnswerDurations() {
        return answerDurations;
    }

    public Composer getQuestionSheet() {
        return questionSheet;
    }

    public int getTotalDurationMs() {
        return totalDurationMs;
    }

    /**
     * 比较答案是否一致
     */
    public boolean isAnswerMatching() {
        // Compares the data of the two sheets, so the result is meaningful only after
        // buildAnswerSheet has filled the answer sheet.
        return KeysComparer.keysEqual(answerSheet.data, questionSheet.data);
    }

    public List<KeyItem> getKeyItems() {
        return keyItems;
    }

    /**
     * 重置答案
     */
    public void reset() {
        // 通过克隆模板来覆写答案
        answerSheet = templateSheet.clone();
        // keyItems and questionSheet are left as they are, so the same question can be answered
        // again.
        answerDurations.clear();
        noteSlots.clear();
        answerEntities.clear();
    }

    /**
     * 添加音名
     *
     * @param index  槽位序号
     * @param entity 音名
     */
    public void addNoteSlot(int index, AutoPlayEntity entity) {
        // Several entries per index are allowed; buildAnswerEntities keeps the most frequent name
        // for each index.
        NoteSlot noteSlot = new NoteSlot(index, entity);
        noteSlots.add(noteSlot);
    }

    private class NoteSlot {

        public NoteSlot(int index, AutoPlayEntity entity) {
            this.entity = entity;
            this.index = index;
        }

        AutoPlayEntity entity;

        int index;
    }

    /**
     * Per-name counter for one slot position, keeping the first slot seen with that name.
     */
    private class NoteTally {

        public NoteTally(String name, NoteSlot slot, int count) {
            this.name = name;
            this.slot = slot;
            this.count = count;
        }

        public String name;

        public NoteSlot slot;

        public int count;
    }

}
