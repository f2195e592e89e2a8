/*
 * Runs a melody dictation exercise: it picks a random subject and gives its first note, the user
 * fills in the remaining cells with the note panel, and submitting checks whether the sequence
 * matches. Panel callbacks edit the cell at selectedIndex in userNotes and keep its piano entity
 * in step with its degree, dots and accidental by moving through PianoNoteHelper.SCALE_ENTITIES in
 * semitone steps. Submitting compares userNotes with correctNotes by entity name, updates the
 * score and swaps the input panel for the result rows. startNewQuestion resets everything and must
 * run before any panel callback, since those read userNotes.
 */
package cn.raldanix.p14_tingxie;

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
import cn.raldanix.p14_common.Subject;
import cn.raldanix.widget.NodePanelView;
import cn.welnonex.audioctrl.AudioController;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class P14Activity extends BasePractiseActivity {

    @BindView(R.id.app14_linear1)
    LinearLayout app14_linear1;
    @BindView(R.id.app14_linear2)
    LinearLayout app14_linear2;
    @BindView(R.id.app14_linear4)
    LinearLayout app14_linear4;
    @BindView(R.id.app14_linear5)
    LinearLayout app14_linear5;

    @BindView(R.id.app14_subject_title)
    TextView app14_subject_title;
    @BindView(R.id.app14_recycler1)
    RecyclerView app14_recycler1;
    @BindView(R.id.app14_answer)
    TextView app14_answer;
    @BindView(R.id.app14_score)
    TextView app14_score;
    @BindView(R.id.app14_btn1)
    Button app14_btn1;

    @BindView(R.id.app14_recycler2)
    RecyclerView app14_recycler2;
    @BindView(R.id.app14_nodeview)
    NodePanelView app14_nodeview;
    @BindView(R.id.app14_result_img)
    ImageView app14_result_img;

    /**
     * Titles and answers are loaded once in onCreate. The list must not be empty, because
     * startNewQuestion picks a random index from it.
     */
    private List<Subject> subjects;
    /**
     * One editable cell per answer note. correctNotes is the chosen subject's own list, not a
     * copy.
     */
    private List<NoteCell> userNotes;
    private List<NoteCell> correctNotes;
    private P14Adapter1 userAdapter;
    private P14Adapter2 keyAdapter;
    /**
     * Index into userNotes of the cell the panel edits. It is reset to 1 on each question, so the
     * given note at 0 is skipped.
     */
    private int selectedIndex = 1;
    private Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p14);
        ButterKnife.bind(this);

        setActionBarTitle(getString(R.string.frg1_jiezou_2));
        setRecordKeys("14");

        app14_score.setText(getScoreText());

        userAdapter = new P14Adapter1();
        keyAdapter = new P14Adapter2();

        subjects = PianoSongLoader.loadSongs();

        // Both grids lay out eight cells per row.
        app14_recycler1.setLayoutManager(new GridLayoutManager(this, 8));
        app14_recycler2.setLayoutManager(new GridLayoutManager(this, 8));
        app14_recycler1.setAdapter(userAdapter);
        app14_recycler2.setAdapter(keyAdapter);

        // A tap moves the cell being edited, and the redraw shows the new highlight, which the
        // adapter stores after this callback returns.
        userAdapter.setItemClickListener(new P14Adapter1.PositionListener() {
            @Override
            public void onPositionClicked(int position) {
                selectedIndex = position;
                userAdapter.notifyDataSetChanged();
            }
        });

        app14_nodeview.setOnItemClickedListener(new NodePanelView.OnItemClickListener() {
            @Override
            public void onNoteSelected(int note) {
                // dir is a local copy: the accidental is folded into it so the degree's offset and
                // the accidental add in one step, and the cell's stored direction stays as it is.
                int dot = userNotes.get(selectedIndex).getDotCount();
                int dir = userNotes.get(selectedIndex).getDirection();
                // octave from the dots, then the degree's semitone offset plus the accidental
                int absIndex = dot * 12 + 39;
                // Degrees 1 to 7 add offsets 0, 2, 4, 5, 7, 9 and 11. For example, degree 3 with
                // direction 1 and dots -1 gives -12 + 39 + (4 + 1) = 32. A degree outside 1..7
                // keeps only the octave base, without the accidental.
                switch (note) {
                    case 1:
                        absIndex += dir;
                        break;
                    case 2:
                        dir += 2;
                        absIndex += dir;
                        break;
                    case 3:
                        dir += 4;
                        absIndex += dir;
                        break;
                    case 4:
                        dir += 5;
                        absIndex += dir;
                        break;
                    case 5:
                        dir += 7;
                        absIndex += dir;
                        break;
                    case 6:
                        dir += 9;
                        absIndex += dir;
                        break;
                    case 7:
                        dir += 11;
                        absIndex += dir;
                        break;
                }
                // Setting the entity clears pending, so the cell leaves its "?" state.
                userNotes.get(selectedIndex).setNodeValue(note);
                userNotes.get(selectedIndex).setEntity(PianoNoteHelper.SCALE_ENTITIES[absIndex]);
                refreshUserAdapter();
            }

            @Override
            public void onCountStepped(boolean up) {
                // With no entity yet only the dot count changes, so a later degree pick lands in
                // that octave.
                if (userNotes.get(selectedIndex).getEntity() == null) {
                    userNotes.get(selectedIndex).shiftDots(up);
                    refreshUserAdapter();
                    return;
                }
                // Moves the sounding note 12 semitones to match one more or one fewer dot. The
                // checks against 2 and -2 stop where shiftDots would clamp, so the entity and the
                // dots stay in step.
                int ind = PianoNoteHelper.getSemitoneIndex(userNotes.get(selectedIndex).getEntity());
                AutoPlayEntity playEntity;
                if (up) {
                    if (userNotes.get(selectedIndex).getDotCount() == 2) {
                        return;
                    }
                    playEntity = PianoNoteHelper.SCALE_ENTITIES[ind + 12];
                } else {
                    if (userNotes.get(selectedIndex).getDotCount() == -2) {
                        return;
                    }
                    playEntity = PianoNoteHelper.SCALE_ENTITIES[ind - 12];
                }
                userNotes.get(selectedIndex).setEntity(playEntity);
                userNotes.get(selectedIndex).shiftDots(up);
                refreshUserAdapter();
            }

            @Override
            public void onFlagSelected(int flag) {
                // With no entity the accidental is only stored, and the next degree pick applies
                // it.
                if (userNotes.get(selectedIndex).getEntity() == null) {
                    userNotes.get(selectedIndex).setDirection(flag);
                    refreshUserAdapter();
                    return;
                }
                int ind = PianoNoteHelper.getSemitoneIndex(userNotes.get(selectedIndex).getEntity());
                AutoPlayEntity playEntity = null;
                // Shifts the entity by the semitone distance between the old and new accidental:
                // flat from natural is -1, flat from sharp -2, natural from sharp -1, natural from
                // flat +1, sharp from natural +1 and sharp from flat +2. Picking the current
                // accidental changes nothing. A flag outside -1..1 leaves playEntity null and
                // clears the entity.
                switch (flag) {
                    case -1:
                        if (userNotes.get(selectedIndex).getDirection() == -1) {
                            return;
                        } else if (userNotes.get(selectedIndex).getDirection() == 0) {
                            playEntity = PianoNoteHelper.SCALE_ENTITIES[ind - 1];
                        } else {
                            playEntity = PianoNoteHelper.SCALE_ENTITIES[ind - 2];
                        }
                        break;
                    case 0:
                        if (userNotes.get(selectedIndex).getDirection() == 0) {
                            return;
                        } else if (userNotes.get(selectedIndex).getDirection() == 1) {
                            playEntity = PianoNoteHelper.SCALE_ENTITIES[ind - 1];
                        } else {
                            playEntity = PianoNoteHelper.SCALE_ENTITIES[ind + 1];
                        }
                        break;
                    case 1:
                        if (userNotes.get(selectedIndex).getDirection() == 1) {
                            return;
                        } else if (userNotes.get(selectedIndex).getDirection() == 0) {
                            playEntity = PianoNoteHelper.SCALE_ENTITIES[ind + 1];
                        } else {
                            playEntity = PianoNoteHelper.SCALE_ENTITIES[ind + 2];
                        }
                        break;
                }
                userNotes.get(selectedIndex).setEntity(playEntity);
                userNotes.get(selectedIndex).setDirection(flag);
                refreshUserAdapter();
            }

            @Override
            public void onClear() {
                showResult();
            }
        });
        startNewQuestion();
    }

    /**
     * A correct answer adds to the score and shows the user's own cells. A wrong one resets the
     * score and reveals the answer. Either way the input panel and app14_linear5 are hidden and
     * the result rows stay visible until the next question.
     */
    private void showResult(){
        if (AnswerChecker.isSameSequence(correctNotes, userNotes)){
            app14_result_img.setImageResource(R.drawable.practise_correct);
            app14_score.setText(addScore());
            app14_answer.setText(getString(R.string.com_correct));
            keyAdapter.replaceItems(userNotes);
        }else{
            app14_result_img.setImageResource(R.drawable.practise_wrong);
            app14_score.setText(resetScore());
            app14_answer.setText(getString(R.string.com_error));
            keyAdapter.replaceItems(correctNotes);
        }
        keyAdapter.notifyDataSetChanged();
        app14_linear2.setVisibility(View.VISIBLE);
        app14_linear4.setVisibility(View.VISIBLE);
        app14_linear5.setVisibility(View.GONE);
        app14_nodeview.setVisibility(View.GONE);
    }

    @OnClick({ R.id.app14_btn1,
            R.id.app14_btn3,
            R.id.app14_btn5})
    public void handleOnClick(View v) {
        switch (v.getId()) {
            case R.id.app14_btn1:
                if (!isPlayEnabled()) return;
                // The pause grows with the sequence: 8 cells give 500 + 8 * 500 = 4500. Every cell
                // counts, including cells without an entity, which playSequence skips.
                pausePlaybackFor(500 + userNotes.size() * 500);
                playSequence(userNotes);
                break;
            case R.id.app14_btn5:
                if (!isPlayEnabled()) return;
                pausePlaybackFor(500 + correctNotes.size() * 500);
                playSequence(correctNotes);
                break;
            case R.id.app14_btn3:
                startNewQuestion();
                break;
        }
    }

    /**
     * Cells without an entity, such as pending ones, are left out, so they make no sound and take
     * no time.
     */
    private void playSequence(List<NoteCell> notes){
        List<AutoPlayEntity> entities = new ArrayList<>();
        for (NoteCell cell : notes){
            if (cell.getEntity() != null)
                entities.add(cell.getEntity());
        }
        // Plays off the main thread so the sleeps do not block the UI. Each note sounds halfway
        // through its own break time, so a break of 600 waits 300 ms, plays, then waits another
        // 300 ms.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (AutoPlayEntity entity : entities) {
                        Thread.sleep(entity.getCurrentBreakTime() / 2L);
                        AudioController.getInstance(P14Activity.this)
                                .playNote(entity.getName());
                        Thread.sleep(entity.getCurrentBreakTime() / 2L);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void refreshUserAdapter() {
        // replaceItems copies userNotes into the adapter's list, so cells added to or removed from
        // userNotes appear only after this call.
        userAdapter.replaceItems(userNotes);
        userAdapter.notifyDataSetChanged();
    }

    private void startNewQuestion() {
        app14_linear2.setVisibility(View.GONE);
        app14_linear4.setVisibility(View.GONE);
        app14_linear5.setVisibility(View.VISIBLE);
        app14_nodeview.setVisibility(View.VISIBLE);

        // Throws if subjects is empty, because nextInt needs a positive bound.
        int rand = random.nextInt(subjects.size());
        correctNotes = subjects.get(rand).getNotes();
        userNotes = new ArrayList<>();
        selectedIndex = 1;
        app14_subject_title.setText(subjects.get(rand).getTitle());
        // Every cell starts pending, so it shows "?" until edited.
        for (int i = 0; i < correctNotes.size(); ++i){
            userNotes.add(new NoteCell(true));
        }
        // the first note is given as a reference: a copy, so editing it leaves the answer as it is
        NoteCell given = correctNotes.get(0);
        userNotes.set(0, new NoteCell(given.getEntity(), given.getDirection(), given.getDotCount()));
        // The copying constructor takes no node value, so without this line the given cell would
        // show 0 as its number.
        userNotes.get(0).setNodeValue(given.getNodeValue());
        // The selection reaches the adapter together with the list, so cell 1 is highlighted at
        // once.
        userAdapter.replaceItemsAndSelect(userNotes, selectedIndex);
        userAdapter.notifyDataSetChanged();
    }
}
