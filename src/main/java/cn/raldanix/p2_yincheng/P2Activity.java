/*
 * Runs a quiz on the distance between two notes: each question is a RandomNotePair that the user
 * can replay apart or together, then answers with one of thirteen buttons whose index is compared
 * with the pair's distance. onCreate binds the views, copies the button labels into answerLabels,
 * starts the first question and then loads a banner ad. A right answer adds to the score and a
 * wrong one resets it, while the result panel names both notes; the next-question button hides
 * that panel again. The optional ad view follows the activity's pause, resume and destroy.
 */
package cn.raldanix.p2_yincheng;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import adformat.AdConfig;
import cn.welnonex.audioctrl.AudioController;
import cn.raldanix.basehelper.BasePractiseActivity;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.widget.FButton;
import cn.quarevex.MyAdView;
import cn.cybevel.AdSlots;
import cn.cybevel.SharedPrefs;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import logging.Logger;

public class P2Activity extends BasePractiseActivity {

  @BindView(R.id.layout_banner_root)
  View layout_banner_root;

  /**
   * Stays null unless the user has agreed in SharedPrefs, so every use checks for null.
   */
  MyAdView adView;

  @BindView(R.id.app2_linear1)
  RelativeLayout app2_linear1;

  @BindView(R.id.app2_first_sound)
  TextView app2_first_sound;

  @BindView(R.id.app2_second_sound)
  TextView app2_second_sound;

  @BindView(R.id.app2_linear2)
  LinearLayout app2_linear2;

  @BindView(R.id.app2_linear3)
  LinearLayout app2_linear3;

  @BindView(R.id.app2_result_img)
  ImageView app2_result_img;

  @BindView(R.id.app2_result)
  TextView app2_result;

  @BindView(R.id.app2_score)
  TextView app2_score;

  @BindView(R.id.app2_btn1)
  FButton app2_btn1;

  @BindView(R.id.app2_btn2)
  FButton app2_btn2;

  @BindView(R.id.app2_btn3)
  FButton app2_btn3;

  @BindView(R.id.app2_btn4)
  FButton app2_btn4;

  @BindView(R.id.app2_btn5)
  FButton app2_btn5;

  @BindView(R.id.app2_btn6)
  FButton app2_btn6;

  @BindView(R.id.app2_btn7)
  FButton app2_btn7;

  @BindView(R.id.app2_btn8)
  FButton app2_btn8;

  @BindView(R.id.app2_btn9)
  FButton app2_btn9;

  @BindView(R.id.app2_btn10)
  FButton app2_btn10;

  @BindView(R.id.app2_btn11)
  FButton app2_btn11;

  @BindView(R.id.app2_btn12)
  FButton app2_btn12;

  @BindView(R.id.app2_btn13)
  FButton app2_btn13;

  /**
   * Holds the text of app2_btn1 to app2_btn13 by answer index; it is indexed by
   * quiz.getDistance(), so distances must lie in 0 to 12.
   */
  private String[] answerLabels = new String[13];

  /**
   * Replaced by startNewQuestion and read by showResult and playSequence, so a question must exist
   * before any click.
   */
  private RandomNotePair quiz;

  /**
   * i is the clicked button's answer index; pressing app2_btn4 passes 3, which is right only when
   * the pair's distance is 3.
   */
  private void showResult(int i) {
    if (adView != null) {
      adView.hideAllAds();
    }
    app2_linear1.setVisibility(View.GONE);
    app2_linear2.setVisibility(View.VISIBLE);
    if (i == quiz.getDistance()) {
      app2_result_img.setImageResource(R.drawable.practise_correct);
      // addScore and resetScore come from the base activity and return the score text to show.
      app2_score.setText(addScore());
      app2_result.setText(
          getString(R.string.com_correct_1)
              + " "
              + getString(R.string.com_answer_is)
              + answerLabels[quiz.getDistance()]);
    } else {
      app2_result_img.setImageResource(R.drawable.practise_wrong);
      app2_score.setText(resetScore());
      app2_result.setText(
          getString(R.string.com_error_1)
              + " "
              + getString(R.string.com_answer_is)
              + answerLabels[quiz.getDistance()]);
    }
    AutoPlayEntity f = quiz.getFirstEntity();
    AutoPlayEntity s = quiz.getSecondEntity();
    String first =
        getString(R.string.com_first_sound) + PianoNoteHelper.getNoteDescription(this, f);
    app2_first_sound.setText(first);
    String second =
        getString(R.string.com_second_sound) + PianoNoteHelper.getNoteDescription(this, s);
    app2_second_sound.setText(second);
    app2_linear3.setVisibility(View.VISIBLE);
  }

  /**
   * Runs on a new thread so the sleeps never block the UI thread. With a break time of 1000 ms,
   * mode 0 waits 500, plays the first note, waits 500 plus half the second note's break, plays it
   * and waits again; mode 1 waits 500, sounds both notes at once and waits 500. Any other mode
   * plays no notes.
   */
  private void playSequence(final int mode) {
    new Thread(
            new Runnable() {
              @Override
              public void run() {
                playSoundIfEnabled();

                AutoPlayEntity f = quiz.getFirstEntity();
                AutoPlayEntity s = quiz.getSecondEntity();

                try {
                  switch (mode) {
                    case 0: // 分解
                      {
                        Thread.sleep(f.getCurrentBreakTime() / 2);
                        AudioController.getInstance(P2Activity.this).playNote(f.getName());
                        Thread.sleep(f.getCurrentBreakTime() / 2);
                        Thread.sleep(s.getCurrentBreakTime() / 2);
                        AudioController.getInstance(P2Activity.this).playNote(s.getName());
                        Thread.sleep(s.getCurrentBreakTime() / 2);
                        break;
                      }
                    case 1: // both notes together
                      {
                        Thread.sleep(f.getCurrentBreakTime() / 2);
                        AudioController.getInstance(P2Activity.this).playNote(f.getName());
                        AudioController.getInstance(P2Activity.this).playNote(s.getName());
                        Thread.sleep(f.getCurrentBreakTime() / 2);
                        break;
                      }
                  }
                } catch (InterruptedException e) {
                  // An interrupt ends the sequence early; the trace is printed and the thread
                  // finishes.
                  e.printStackTrace();
                }
              }
            })
        .start();
  }

  private void startNewQuestion() {
    showFirstAlert();
    quiz = new RandomNotePair(this);
    // Logs the correct label for every new question, which needs answerLabels already filled.
    Logger.logDefaultError(getString(R.string.com_answer_is) + answerLabels[quiz.getDistance()]);
    app2_linear1.setVisibility(View.VISIBLE);
    app2_linear2.setVisibility(View.GONE);
    app2_linear3.setVisibility(View.GONE);
  }

  public void loadAd() {
    // Without the user's agreement no ad view is made and adView stays null.
    if (!SharedPrefs.isUserAgreed(this)) {
      return;
    }
    adView = new MyAdView(layout_banner_root, this, false);
    adView.setStreamFlag(false);
    // A SELF ad shows the root layout but hides both the container and the Google ad view; any
    // other type shows the next banner slot from AdSlots.
    if (adView.getAdType() == MyAdView.AdType.SELF) {
      adView.getRootLayout().setVisibility(View.VISIBLE);
      adView.getAdContainer().setVisibility(View.GONE);
      adView.getGoogleAdView().setVisibility(View.GONE);

    } else {
      AdConfig adSource = AdSlots.nextBannerSlot();
      adView.showAd(adSource);
    }
  }

  @OnClick({
    R.id.app2_btn1,
    R.id.app2_btn10,
    R.id.app2_btn11,
    R.id.app2_btn12,
    R.id.app2_btn13,
    R.id.app2_btn18,
    R.id.app2_btn2,
    R.id.app2_btn21,
    R.id.app2_btn22,
    R.id.app2_btn23,
    R.id.app2_btn3,
    R.id.app2_btn4,
    R.id.app2_btn5,
    R.id.app2_btn6,
    R.id.app2_btn7,
    R.id.app2_btn8,
    R.id.app2_btn9
  })
  public void handleOnClick(View v) {
    // Buttons 1 to 13 give answer indices 0 to 12, btn18 starts the next question, btn21 and btn22
    // replay the notes in turn and btn23 plays them together.
    switch (v.getId()) {
      case R.id.app2_btn1:
        showResult(0);
        break;
      case R.id.app2_btn2:
        showResult(1);
        break;
      case R.id.app2_btn3:
        showResult(2);
        break;
      case R.id.app2_btn4:
        showResult(3);
        break;
      case R.id.app2_btn5:
        showResult(4);
        break;
      case R.id.app2_btn6:
        showResult(5);
        break;
      case R.id.app2_btn7:
        showResult(6);
        break;
      case R.id.app2_btn8:
        showResult(7);
        break;
      case R.id.app2_btn9:
        showResult(8);
        break;
      case R.id.app2_btn10:
        showResult(9);
        break;
      case R.id.app2_btn11:
        showResult(10);
        break;
      case R.id.app2_btn12:
        showResult(11);
        break;
      case R.id.app2_btn13:
        showResult(12);
        break;
      case R.id.app2_btn18: // 下一題
        startNewQuestion();
        break;
      case R.id.app2_btn21:
      case R.id.app2_btn22:
        {
          // Returning here skips both the pause and the playback when play is disabled.
          if (!isPlayEnabled()) return;
          // The one-after-another replay pauses for 1500 ms, the joint one for 1000 ms.
          pausePlaybackFor(1500);
          playSequence(0);
          break;
        }
      case R.id.app2_btn23:
        {
          if (!isPlayEnabled()) return;
          pausePlaybackFor(1000);
          playSequence(1);
          break;
        }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_practise_p2);
    ButterKnife.bind(this);
    setActionBarTitle(getString(R.string.frg1_yincheng_2));
    setRecordKeys("2");
    app2_score.setText(getScoreText());
    // Result text reuses the buttons' own labels, so both always read alike.
    answerLabels[0] = app2_btn1.getText().toString();
    answerLabels[1] = app2_btn2.getText().toString();
    answerLabels[2] = app2_btn3.getText().toString();
    answerLabels[3] = app2_btn4.getText().toString();
    answerLabels[4] = app2_btn5.getText().toString();
    answerLabels[5] = app2_btn6.getText().toString();
    answerLabels[6] = app2_btn7.getText().toString();
    answerLabels[7] = app2_btn8.getText().toString();
    answerLabels[8] = app2_btn9.getText().toString();
    answerLabels[9] = app2_btn10.getText().toString();
    answerLabels[10] = app2_btn11.getText().toString();
    answerLabels[11] = app2_btn12.getText().toString();
    answerLabels[12] = app2_btn13.getText().toString();

    // Must come after the labels are filled, since startNewQuestion logs answerLabels at the new
    // distance.
    startNewQuestion();

    loadAd();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // adView is null when the user never agreed, so release only when it exists.
    if (adView != null) adView.release();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (adView != null) adView.pause();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (adView != null) adView.resume();
  }
}
