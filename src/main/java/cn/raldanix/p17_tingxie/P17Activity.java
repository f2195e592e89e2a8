/*
 * Runs a single-note dictation drill. A question builder picks a target note, the user hears it
 * and rebuilds it cell by cell on an on-screen note panel, and the answer is then graded against
 * the question. The `questions` and `answers` lists are parallel and are rebuilt together in
 * resetPractise. `selectedIndex` points into `answers` at the cell the panel edits. Each panel
 * callback changes the selected NoteCell and then calls refreshAnswers to redraw the input grid;
 * the panel's clear action grades through showResult, and the next-question button goes back to
 * resetPractise.
 */
package cn.raldanix.p17_tingxie;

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

import cn.raldanix.basehelper.BasePractiseActivity;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.p14_common.AnswerChecker;
import cn.raldanix.p14_common.NoteCell;
import cn.raldanix.p14_common.P14Adapter1;
import cn.raldanix.p14_common.P14Adapter2;
import cn.raldanix.widget.NodePanelView;
import cn.welnonex.audioctrl.AudioController;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.util.ArrayList;
import java.util.List;

public class P17Activity extends BasePractiseActivity {
    private P14Adapter1 userAdapter;// 用户输入区
    private P14Adapter2 referenceAdapter;// 参考答案区
    private List<NoteCell> questions;// 题目列表
    private List<NoteCell> answers;// 答案列表
    /**
     * Index into `answers` of the cell the note panel edits. It is set by tapping a cell in the
     * user grid and reset to 0 for each new question.
     */
    private int selectedIndex = 0;// 当前选中的位置

    @BindView(R.id.app15_linear1)
    LinearLayout app15_linear1;
    @BindView(R.id.app15_linear2)
    LinearLayout app15_linear2;
    @BindView(R.id.app15_linear4)
    LinearLayout app15_linear4;
    @BindView(R.id.app15_linear5)
    LinearLayout app15_linear5;
    @BindView(R.id.app15_subject_title)
    TextView app15_subject_title;
    @BindView(R.id.app15_score)
    TextView app15_score;// 得分
    @BindView(R.id.app15_recycler1)
    RecyclerView app15_recycler1;
    @BindView(R.id.app15_answer)
    TextView app15_answer;
    @BindView(R.id.app15_btn1)
    Button app15_btn1;
    @BindView(R.id.app15_nodeview)
    NodePanelView app15_nodeview;
    @BindView(R.id.app15_recycler2)
    RecyclerView app15_recycler2;
    @BindView(R.id.app15_result_img)
    ImageView app15_result_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p17);
        ButterKnife.bind(this);
        setActionBarTitle(getString(R.string.frg1_jiezou_1));
        setRecordKeys("17");

        app15_score.setText(getScoreText());

        app15_subject_title.setVisibility(View.GONE);
        userAdapter = new P14Adapter1();
        referenceAdapter = new P14Adapter2();
        // Both grids lay their cells out eight per row.
        app15_recycler1.setLayoutManager(new GridLayoutManager(this, 8));
        app15_recycler2.setLayoutManager(new GridLayoutManager(this, 8));
        app15_recycler1.setAdapter(userAdapter);
        app15_recycler2.setAdapter(referenceAdapter);

        // 设置用户输入区的点击事件
        userAdapter.setItemClickListener(new P14Adapter1.PositionListener() {
            @Override
            public void onPositionClicked(int position) {
                // The position indexes the adapter's items, which refreshAnswers and resetPractise
                // only ever set to `answers`, so it also indexes `answers`. The whole grid is
                // redrawn after the selection moves.
                selectedIndex = position;
                userAdapter.notifyDataSetChanged();
            }
        });

        /**
         * 设置虚拟键盘区的点击事件
         */
        app15_nodeview.setOnItemClickedListener(new NodePanelView.OnItemClickListener() {
            /**
             * 设置降号和升号
             * @param flag -1 降号, 0 自然号, 1 升号
             */
            @Override
            public void onFlagSelected(int flag) {
                // With no note chosen yet, the accidental is only recorded, and onNoteSelected
                // later folds it into the semitone index.
                if (answers.get(selectedIndex).getEntity() == null) {
                    answers.get(selectedIndex).setDirection(flag);
                    refreshAnswers();
                    return;
                }
                // Switching accidentals shifts the current semitone index by the difference
                // between the two directions, where flat is -1, natural 0 and sharp 1. For
                // example, a cell at index 47 marked sharp and switched to flat lands on 47 - 2 =
                // 45; from natural it would land on 46.
                int index = PianoNoteHelper.getSemitoneIndex(answers.get(selectedIndex).getEntity());
                AutoPlayEntity entity = null;
                switch (flag) {
                    case -1:// 降号
                        // Choosing the accidental the cell already has does nothing, so the pitch
                        // is never shifted twice.
                        if (answers.get(selectedIndex).getDirection() == -1) {
                            return;
                        }
                        if (answers.get(selectedIndex).getDirection() == 0) {
                            entity = PianoNoteHelper.SCALE_ENTITIES[index - 1];
                        } else {
                            entity = PianoNoteHelper.SCALE_ENTITIES[index - 2];
                        }
                        break;
                    case 0:// 自然号
                        if (answers.get(selectedIndex).getDirection() == 0) {
                            return;
                        }
                        // Returning to natural undoes the old accidental: -1 from a sharp, +1 from
                        // a flat.
                        entity = answers.get(selectedIndex).getDirection() == 1
                                ? PianoNoteHelper.SCALE_ENTITIES[index - 1]
                                : PianoNoteHelper.SCALE_ENTITIES[index + 1];
                        break;
                    case 1:// 升号
                        if (answers.get(selectedIndex).getDirection() == 1) {
                            return;
                        }
                        if (answers.get(selectedIndex).getDirection() == 0) {
                            entity = PianoNoteHelper.SCALE_ENTITIES[index + 1];
                        } else {
                            entity = PianoNoteHelper.SCALE_ENTITIES[index + 2];
                        }
                        break;
                }
                answers.get(selectedIndex).setEntity(entity);
                answers.get(selectedIndex).setDirection(flag);
                refreshAnswers();
            }

            /**
             * 设置八度高低
             * @param step true 升高八度, false 降低八度
             */
            @Override
            public void onCountStepped(boolean step) {
                // With no note chosen, the dot count is still shifted so that the next
                // onNoteSelected starts from that octave.
                if (answers.get(selectedIndex).getEntity() == null) {
                    answers.get(selectedIndex).shiftDots(step);
                    refreshAnswers();
                    return;
                }
                // Octave moves step the semitone index by 12. When a note is set, the dot count is
                // held between -2 and 2; for example, stepping up from two dots returns with the
                // index unchanged.
                int index = PianoNoteHelper.getSemitoneIndex(answers.get(selectedIndex).getEntity());
                AutoPlayEntity entity;
                if (step) {
                    if (answers.get(selectedIndex).getDotCount() == 2) {
                        return;
                    }
                    entity = PianoNoteHelper.SCALE_ENTITIES[index + 12];
                } else {
                    if (answers.get(selectedIndex).getDotCount() == -2) {
                        return;
                    }
                    entity = PianoNoteHelper.SCALE_ENTITIES[index - 12];
                }
                answers.get(selectedIndex).setEntity(entity);
                answers.get(selectedIndex).shiftDots(step);
                refreshAnswers();
            }

            /**
             * 设置音符
             * @param note 1~7
             */
            @Override
            public void onNoteSelected(int note) {
                // The index is built from the cell's stored octave and accidental, so choices made
                // before the note are kept. It is 39, plus 12 per dot, plus the direction, plus
                // the degree's offset (0, 2, 4, 5, 7, 9, 11). For example, note 5 with one upper
                // dot and a sharp gives 39 + 12 + 1 + 7 = 59.
                int groupIndex = answers.get(selectedIndex).getDotCount();
                int directionIndex = answers.get(selectedIndex).getDirection();
                int index = 39 + groupIndex * 12;
                switch (note) {
                    case 1: 
                        index += directionIndex;
                        break;
                    case 2:
                        index += directionIndex + 2;
                        break;
                    case 3:
                        index += directionIndex + 4;
                        break;
                    case 4: // fa
                        index += directionIndex + 5;
                        break;
                    case 5:
                        index += directionIndex + 7;
                        break;
                    case 6:
                        index += directionIndex + 9;
                        break;
                    case 7:
                        index += directionIndex + 11;
                        break;
                }
                // The degree and the entity are both stored. The entity is what playSequence plays
                // and what the accidental and octave handlers shift.
                answers.get(selectedIndex).setNodeValue(note);
                answers.get(selectedIndex).setEntity(PianoNoteHelper.SCALE_ENTITIES[index]);
                refreshAnswers();
            }

            @Override
            public void onClear() {
                // The panel's clear action serves as the submit step: it grades the answer and
                // reveals the reference.
                showResult();
            }
        });
        resetPractise();
    }

    /**
     * 显示对错
     */
    private void showResult() {
        // A match adds to the score and a mismatch calls resetScore; in both cases the score text
        // shown is the value those calls return.
        if (AnswerChecker.isSameSequence(questions, answers)) {
            app15_result_img.setImageResource(R.drawable.practise_correct);// 显示对错
            app15_score.setText(addScore());
            app15_answer.setText(getString(R.string.com_correct_1));
        } else {
            app15_result_img.setImageResource(R.drawable.practise_wrong);
            app15_score.setText(resetScore());
            app15_answer.setText(getString(R.string.com_error_1));
        }
        // The reference grid is filled only at this point, so the target stays hidden until
        // grading. The note panel is then hidden until resetPractise shows it again.
        referenceAdapter.replaceItems(questions);
        referenceAdapter.notifyDataSetChanged();
        app15_linear2.setVisibility(View.VISIBLE);
        app15_linear4.setVisibility(View.VISIBLE);
        app15_nodeview.setVisibility(View.GONE);
        app15_linear5.setVisibility(View.GONE);
    }

    @OnClick({R.id.app15_btn1, R.id.app15_btn3, R.id.app15_btn5, R.id.app15_btn5_2})
    public void handleOnClick(View view) {
        switch (view.getId()) {
            case R.id.app15_btn1://  播放用户输入的片段
                if (!isPlayEnabled()) {
                    return;
                }
                // Playback is paused for 500 ms per cell plus 500 ms, which is 1000 ms for a
                // single cell. Empty cells count towards this.
                pausePlaybackFor(answers.size() * 500 + 500);
                playSequence(answers, false);
                break;
            case R.id.app15_btn3://  下一题
                resetPractise();
                break;
            case R.id.app15_btn5://  播放示例片段
                if (!isPlayEnabled()) {
                    return;
                }
                pausePlaybackFor(questions.size() * 500 + 500);
                playSequence(questions, true);
                break;
            case R.id.app15_btn5_2:// 看答案播放示例
                // Replaying from the answer view skips both the isPlayEnabled check and the pause.
                playSequence(questions, true);
                break;
        }
    }

    private void playSequence(List<NoteCell> fragment, boolean isShowErrorMsg) {
        // Cells with no note are dropped here, on the calling thread. The worker therefore reads
        // only this local list, not `answers` or `questions`, which resetPractise may replace.
        List<AutoPlayEntity> entities = new ArrayList<>();
        for (NoteCell item : fragment) {
            if (item.getEntity() != null) {
                entities.add(item.getEntity());
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isShowErrorMsg) {
                        playSoundIfEnabled();
                    }
                    for (AutoPlayEntity entity : entities) {
                        // Each note sits in the middle of its break time, with half the wait
                        // before playNote and half after it.
                        Thread.sleep(entity.getCurrentBreakTime() / 2);
                        AudioController
                                .getInstance(P17Activity.this)
                                .playNote(entity.getName());
                        Thread.sleep(entity.getCurrentBreakTime() / 2);
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the sequence early; the exception is only printed.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void refreshAnswers() {
        // After every edit, the adapter's list is replaced and the whole grid is redrawn.
        userAdapter.replaceItems(answers);
        userAdapter.notifyDataSetChanged();
    }

    private void resetPractise() {
        showFirstAlert();
        // The reference and result areas are hidden and the note panel is shown again, which
        // undoes what showResult did.
        app15_linear2.setVisibility(View.GONE);
        app15_linear4.setVisibility(View.GONE);
        app15_nodeview.setVisibility(View.VISIBLE);
        app15_linear5.setVisibility(View.VISIBLE);
        // A fresh builder gives a new random question each time. `answers` gets one empty cell per
        // question cell, so the two lists line up for isSameSequence.
        questions = new P17QuestionBuilder().getChosen();
        answers = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            answers.add(new NoteCell(true));
        }
        // 设置默认选择第一项
        selectedIndex = 0;
        // The adapter is told to select item 0, matching the reset `selectedIndex`.
        userAdapter.replaceItemsAndSelect(answers, 0);
        userAdapter.notifyDataSetChanged();
    }
}
