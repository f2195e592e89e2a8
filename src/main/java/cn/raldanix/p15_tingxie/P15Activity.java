/*
 * Runs a note-dictation round: a random note sequence is made, the user builds a matching sequence
 * of answer cells with the note panel, and the two are then compared and scored. onCreate reads
 * the lesson and hide flag from preferences, wires both grids and the panel listener, and starts
 * the first round. startRound makes fresh questions and blank answers. The panel callbacks edit
 * the answer cell at selectedIndex and redraw the upper grid, and showResult compares both lists
 * and swaps the panel for the result views. Playback copies the notes to play and sounds them on a
 * background thread.
 */
package cn.raldanix.p15_tingxie;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welnonex.audioctrl.AudioController;
import cn.raldanix.basehelper.BasePractiseActivity;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.p14_common.AnswerChecker;
import cn.raldanix.p14_common.P14Adapter1;
import cn.raldanix.p14_common.P14Adapter2;
import cn.raldanix.p14_common.NoteCell;
import cn.raldanix.widget.FButton;
import cn.raldanix.widget.NodePanelView;
import cn.beldelix.PrefsUtils;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.util.ArrayList;
import java.util.List;

public class P15Activity extends BasePractiseActivity {

    @BindView(R.id.app15_linear1)
    LinearLayout app15_linear1;
    @BindView(R.id.app15_linear2)
    LinearLayout app15_linear2;
    @BindView(R.id.app15_linear4)
    LinearLayout app15_linear4;
    @BindView(R.id.app15_linear5)
    LinearLayout app15_linear5;
    @BindView(R.id.app15_result_img)
    ImageView app15_result_img;
    @BindView(R.id.app15_subject_title)
    TextView app15_subject_title;
    @BindView(R.id.app15_recycler1)
    RecyclerView app15_recycler1;
    @BindView(R.id.app15_answer)
    TextView app15_answer;
    @BindView(R.id.app15_score)
    TextView app15_score;

    @BindView(R.id.app15_btn1)
    Button app15_btn1;
    @BindView(R.id.app15_btn5_2)
    FButton app15_btn5_2;

    @BindView(R.id.app15_recycler2)
    RecyclerView app15_recycler2;
    @BindView(R.id.app15_nodeview)
    NodePanelView app15_nodeview;

    /**
     * Given only the answers list, so the upper grid shows the cells the user is editing.
     */
    private P14Adapter1 questionAdapter;
    /**
     * Given the questions only in showResult, so the lower grid reveals the correct notes after a
     * check.
     */
    private P14Adapter2 answerAdapter;
    /**
     * Replaced together with answers in startRound, where answers gets one cell per question, so
     * an index valid in one list is valid in the other.
     */
    private List<NoteCell> questions;
    private List<NoteCell> answers;
    /**
     * Index into answers that the note panel edits: 1 when the first note is given, 0 when it is
     * hidden. It moves when a cell in the upper grid is tapped.
     */
    private int selectedIndex;

    /**
     * Set from the KEY4 preference. When true, the first answer cell is left blank instead of
     * being copied from the question.
     */
    private boolean hideAnswers = false; // default show
    private String lessonId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p15);
        ButterKnife.bind(this);
        app15_subject_title.setVisibility(View.GONE);

        // lessonId picks the title and is passed to setRecordKeys. It is dereferenced with equals,
        // so KEY4_1 must hold a string.
        lessonId = (String) PrefsUtils.getObject("KEY4_1");
        String limit0 = (String) PrefsUtils.getObject("KEY4");
        // Only the button that hides the first note writes KEY4, so it is cleared once read.
        PrefsUtils.put("KEY4", null);
        if(lessonId.equals("15")){
            setActionBarTitle(getString(R.string.frg1_jiezou_3));
        }else{
            setActionBarTitle(getString(R.string.frg1_jiezou_4));
        }
        setRecordKeys(lessonId);

        // 初始化当前分数
        app15_score.setText(getScoreText());

        // With the first note shown, editing starts at the second cell. The hide0 value moves it
        // back to the first.
        selectedIndex = 1;
        if(limit0 != null&&limit0.equals("hide0")){
            hideAnswers = true;
            selectedIndex = 0;
        }
        questionAdapter = new P14Adapter1();
        answerAdapter = new P14Adapter2();

        // Both grids have seven columns, so a six-note round fits on one row.
        app15_recycler1.setLayoutManager(new GridLayoutManager(this, 7));
        app15_recycler2.setLayoutManager(new GridLayoutManager(this, 7));

        app15_recycler1.setAdapter(questionAdapter);
        app15_recycler2.setAdapter(answerAdapter);

        // 只能单选
        questionAdapter.setItemClickListener(new P14Adapter1.PositionListener() {
            @Override
            public void onPositionClicked(int position) {
                // Tapping only records the index and redraws. The panel callbacks below read
                // selectedIndex at each press.
                selectedIndex = position;
                questionAdapter.notifyDataSetChanged();
            }
        });
        app15_nodeview.setOnItemClickedListener(new NodePanelView.OnItemClickListener() {
            @Override
            public void onCountStepped(boolean isSharp) {
                // 尚未选择音符时只记录状态
                if (answers.get(selectedIndex).getEntity() == null) {
                    answers.get(selectedIndex).shiftDots(isSharp);
                    refreshAnswerAdapter();
                    return;
                }

                // With a note already chosen, each dot step moves 12 places in SCALE_ENTITIES. The
                // dot count is bounded at plus or minus 2, so from a count of 2 a further raise is
                // ignored.
                int semitoneIndex = PianoNoteHelper.getSemitoneIndex(answers.get(selectedIndex).getEntity());
                AutoPlayEntity entity;
                if (isSharp) {
                    if (answers.get(selectedIndex).getDotCount() == 2) {// 到达边界
                        return;
                    }
                    entity = PianoNoteHelper.SCALE_ENTITIES[semitoneIndex + 12];
                } else {
                    if (answers.get(selectedIndex).getDotCount() == -2) {// 到达边界
                        return;
                    }
                    entity = PianoNoteHelper.SCALE_ENTITIES[semitoneIndex - 12];
                }

                // The new entity and the dot count are written together, so the next press checks
                // the updated bound.
                answers.get(selectedIndex).setEntity(entity);
                answers.get(selectedIndex).shiftDots(isSharp);
                refreshAnswerAdapter();
            }

            @Override
            public void onFlagSelected(int value) {
                // 尚未选择音符时只记录状态
                if (answers.get(selectedIndex).getEntity() == null) {
                    answers.get(selectedIndex).setDirection(value);
                    refreshAnswerAdapter();
                    return;
                }

                // The shift is the new direction minus the old one. For example, -1 to 1 adds 2, 1
                // to 0 subtracts 1, and -1 to 0 adds 1. Picking the current direction again
                // changes nothing.
                int semitoneIndex = PianoNoteHelper.getSemitoneIndex(answers.get(selectedIndex).getEntity());
                AutoPlayEntity entity = null;
                switch (value) {
                    case 1:
                        if (answers.get(selectedIndex).getDirection() == 1) {
                            return;
                        }
                        if (answers.get(selectedIndex).getDirection() == 0) {
                            entity = PianoNoteHelper.SCALE_ENTITIES[semitoneIndex + 1];
                        } else {
                            entity = PianoNoteHelper.SCALE_ENTITIES[semitoneIndex + 2];
                        }
                        break;
                    case 0:
                        if (answers.get(selectedIndex).getDirection() == 0) {
                            return;
                        }
                        if (answers.get(selectedIndex).getDirection() == 1) {
                            entity = PianoNoteHelper.SCALE_ENTITIES[semitoneIndex - 1];
                        } else {
                            entity = PianoNoteHelper.SCALE_ENTITIES[semitoneIndex + 1];
                        }
                        break;
                    case -1:
                        if (answers.get(selectedIndex).getDirection() == -1) {
                            return;
                        }
                        if (answers.get(selectedIndex).getDirection() == 0) {
                            entity = PianoNoteHelper.SCALE_ENTITIES[semitoneIndex - 1];
                        } else {
                            entity = PianoNoteHelper.SCALE_ENTITIES[semitoneIndex - 2];
                        }
                        break;
                }

                // Direction is stored after the entity, so the next press measures its shift from
                // this value.
                answers.get(selectedIndex).setEntity(entity);
                answers.get(selectedIndex).setDirection(value);
                refreshAnswerAdapter();
            }

            @Override
            public void onNoteSelected(int value) {
                // The index is rebuilt from the cell's recorded dot count and direction, so this
                // also works on an empty cell. For example, dot count 1, direction -1 and degree 3
                // give 39 + 12 + 4 - 1 = 54.
                int offset = answers.get(selectedIndex).getDotCount() * 12;
                int direction = answers.get(selectedIndex).getDirection();
                // 39 为中央 C 在音阶表中的位置
                int baseIndex = 39 + offset;
                // The offsets 0, 2, 4, 5, 7, 9 and 11 are the semitone distances of degrees 1 to 7
                // from the base index.
                switch (value) {
                    case 1:
                        baseIndex = baseIndex + 0 + direction;
                        break;
                    case 2:
                        baseIndex = baseIndex + 2 + direction;
                        break;
                    case 3:
                        baseIndex = baseIndex + 4 + direction;
                        break;
                    case 4:
                        baseIndex = baseIndex + 5 + direction;
                        break;
                    case 5:
                        baseIndex = baseIndex + 7 + direction;
                        break;
                    case 6:
                        baseIndex = baseIndex + 9 + direction;
                        break;
                    case 7:
                        baseIndex = baseIndex + 11 + direction;
                        break;
                }

                answers.get(selectedIndex).setNodeValue(value);
                answers.get(selectedIndex).setEntity(PianoNoteHelper.SCALE_ENTITIES[baseIndex]);
                refreshAnswerAdapter();
            }

            @Override
            public void onClear() { // 显示结果
                showResult();
            }
        });
        startRound();
    }

    /**
     * 下一题
     */
    private void startRound() {
        showFirstAlert();

        // Restores the input layout that showResult hid: the result rows go off, and the panel and
        // its row come on.
        app15_linear2.setVisibility(View.GONE);
        app15_linear4.setVisibility(View.GONE);
        app15_nodeview.setVisibility(View.VISIBLE);
        app15_linear5.setVisibility(View.VISIBLE);

        // Each round builds a new generator, so the questions are a fresh random sequence and the
        // old answers are dropped.
        questions = new QuestionGenerator().getQuestions();

        answers = new ArrayList<>();
        // One blank cell per question keeps both lists the same length for AnswerChecker and for
        // selectedIndex.
        for (int i = 0; i < questions.size(); i++) {
            answers.add(new NoteCell(true));
        }

        // Both branches reset selectedIndex, so a tap in the previous round does not carry over.
        if(hideAnswers){
            selectedIndex = 0;
            questionAdapter.replaceItemsAndSelect(answers,selectedIndex);
        }else{
            selectedIndex = 1;
            // The first answer cell is a copy of the question's, so it already matches the
            // question and editing it leaves the question as it is.
            NoteCell given = questions.get(0);
            answers.set(0, new NoteCell(given.getEntity(), given.getDirection(), given.getDotCount()));
            answers.get(0).setNodeValue(given.getNodeValue());
            questionAdapter.replaceItemsAndSelect(answers,selectedIndex);
        }
        questionAdapter.notifyDataSetChanged();
    }

    /**
     * 结果
     */
    private void showResult() {
        // 检测结果
        if (AnswerChecker.isSameSequence(questions, answers)) {// 答案正确
            app15_result_img.setImageResource(R.drawable.practise_correct);
            // The score label is replaced by whatever addScore returns on a match, or by what
            // resetScore returns on a mismatch.
            app15_score.setText(addScore());
            app15_answer.setText(getString(R.string.com_correct));
        } else {// 答案错误
            app15_result_img.setImageResource(R.drawable.practise_wrong);
            app15_score.setText(resetScore());
            app15_answer.setText(getString(R.string.com_error));
        }

        // Only now are the questions handed to the lower grid, so the correct notes stay out of
        // view until a check.
        answerAdapter.replaceItems(questions);
        answerAdapter.notifyDataSetChanged();
        app15_linear2.setVisibility(View.VISIBLE);
        app15_linear4.setVisibility(View.VISIBLE);
        app15_nodeview.setVisibility(View.GONE);
        app15_linear5.setVisibility(View.GONE);
    }

    private void refreshAnswerAdapter() {
        // Called after every panel edit to push the answers list back into the upper grid and
        // redraw it in full.
        questionAdapter.replaceItems(answers);
        questionAdapter.notifyDataSetChanged();
    }

    private void playAudio(final List<NoteCell> cells,final boolean llz) {
        // Entities are gathered on the calling thread before the thread starts. Empty cells are
        // skipped, so a partly filled answer plays only its chosen notes.
        final List<AutoPlayEntity> entities = new ArrayList<>();
        for (NoteCell note : cells) {
            if (note.getEntity() != null) {
                entities.add(note.getEntity());
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // llz is true only for the question buttons, where playSoundIfEnabled runs
                    // before the notes.
                    if(llz){
                        playSoundIfEnabled();
                    }
                    for (AutoPlayEntity entity : entities) {
                        // Each note waits half its break time before and after playing, so
                        // consecutive notes are one full break time apart.
                        Thread.sleep(entity.getCurrentBreakTime() / 2L);
                        AudioController.getInstance(P15Activity.this).playNote(entity.getName());
                        Thread.sleep(entity.getCurrentBreakTime() / 2L);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @OnClick({R.id.app15_btn3, R.id.app15_btn1, R.id.app15_btn5,R.id.app15_btn5_2})
    public void handleOnClick(View view) {
        switch (view.getId()) {
            case R.id.app15_btn3:// 下一题
                startRound();
                break;
            case R.id.app15_btn1:// 播放答案
                if(!isPlayEnabled()){
                    return;
                }
                // The pause grows by 500 per cell plus 500, so six cells give 3500.
                pausePlaybackFor(answers.size()*500+500);
                playAudio(answers,false);
                break;
            case R.id.app15_btn5:// 喇叭播放
                if(!isPlayEnabled()){
                    return;
                }
                pausePlaybackFor(questions.size()*500+500);
                playAudio(questions,true);
                break;
            case R.id.app15_btn5_2:// 喇叭播放
                // Unlike btn5, btn5_2 plays the questions without checking isPlayEnabled.
                pausePlaybackFor(questions.size()*500+500);
                playAudio(questions,true);
                break;
        }
    }
}
