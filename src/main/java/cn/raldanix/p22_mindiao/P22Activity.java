/*
 * Runs one round of a listening drill: onCreate binds the views, starts a PractiseSession through
 * resetPractise and loads a banner ad, after which the user plays the session's melody, answers
 * with one of seven buttons and sees a result panel. handleOnClick is the single entry point for
 * every bound button, routing answers to showResult, the reset button to resetPractise and the
 * play button to playMelody. The practise field is shared state: each reset replaces it, and both
 * showResult and the playback thread read whichever session it holds at that moment.
 */
package cn.raldanix.p22_mindiao;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import adformat.AdConfig;
import cn.welnonex.audioctrl.AudioController;
import cn.raldanix.basehelper.BasePractiseActivity;
import cn.quarevex.MyAdView;
import cn.cybevel.AdSlots;
import cn.cybevel.SharedPrefs;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.util.List;

public class P22Activity extends BasePractiseActivity {

    @BindView(R.id.app22_linear1)
    LinearLayout app22_linear1;

    @BindView(R.id.app22_linear2)
    LinearLayout app22_linear2;

    @BindView(R.id.app22_linear3)
    LinearLayout app22_linear3;

    @BindView(R.id.app22_result_1)
    TextView app22_result_1;

    @BindView(R.id.app22_result_2)
    TextView app22_result_2;

    @BindView(R.id.app22_result_3)
    TextView app22_result_3;

    @BindView(R.id.app22_score)
    TextView app22_score;

    @BindView(R.id.app22_result_img)
    ImageView app22_result_img;

    @BindView(R.id.layout_banner_root)
    View layout_banner_root;
    /**
     * Created only in initAd and only after the user agreement check passes, so it can stay null;
     * every other use checks for null first.
     */
    MyAdView adView;

    private PractiseSession practise;

    //显示结果界面
    private void showResult(int variant) {
        if(adView != null){
            adView.hideAllAds();
        }

        // Hides the answer panel and shows both result panels; resetPractise reverses exactly
        // these three visibilities.
        app22_linear1.setVisibility(View.GONE);
        app22_linear2.setVisibility(View.VISIBLE);
        app22_linear3.setVisibility(View.VISIBLE);
        // Answers are compared by index: button 1 sends 0 through button 7 sending 6, the same 0
        // to 6 range PractiseSession draws from. A hit shows the text returned by addScore, a miss
        // the text from resetScore.
        if(variant == this.practise.getVariant()){
            app22_result_img.setImageResource(R.drawable.practise_correct);
            app22_score.setText(addScore());
            app22_result_1.setText(getString(R.string.com_correct_1));
        }else{
            app22_result_img.setImageResource(R.drawable.practise_wrong);
            app22_score.setText(resetScore());
            app22_result_1.setText(getString(R.string.com_error_1));
        }
        // The correct scale name and start note are shown in both cases, so a wrong answer still
        // reveals the solution.
        app22_result_2.setText(getString(R.string.com_answer_is) + this.practise.getScaleName());
        app22_result_3.setText(this.practise.getStartNote());
    }

    private void playMelody(){
        // Playback sleeps between notes, so it runs on its own thread to keep the UI thread free;
        // the entity list is fetched when the thread starts, from whatever session the field then
        // holds.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<AutoPlayEntity> mMelodyEntities = practise.getEntities();
                    for (AutoPlayEntity melodyEntity : mMelodyEntities) {
                        // With a sleep both before and after each note, one entry takes twice its
                        // break time in total.
                        Thread.sleep(melodyEntity.getCurrentBreakTime());//延迟一个音符的时间
                        AudioController.getInstance(P22Activity.this).playNote(melodyEntity.getName());
                        Thread.sleep(melodyEntity.getCurrentBreakTime());//在播放完一个音符后延迟相同的时间
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void resetPractise(){
        this.practise = new PractiseSession(this);
        app22_linear1.setVisibility(View.VISIBLE);
        app22_linear2.setVisibility(View.GONE);
        app22_linear3.setVisibility(View.GONE);
    }

    @OnClick({R.id.app22_btn1,R.id.app22_btn2,R.id.app22_btn3,R.id.app22_btn4,R.id.app22_btn5, R.id.app22_btn6,R.id.app22_btn7,R.id.app22_btn9,R.id.app22_btn11})
    public void handleOnClick(View view) {
        switch (view.getId()) {
            case R.id.app22_btn1:
                showResult(0);
                break;
            case R.id.app22_btn2:
                showResult(1);
                break;
            case R.id.app22_btn3:
                showResult(2);
                break;
            case R.id.app22_btn4:
                showResult(3);
                break;
            case R.id.app22_btn5:
                showResult(4);
                break;
            case R.id.app22_btn6:
                showResult(5);
                break;
            case R.id.app22_btn7:
                showResult(6);
                break;
            case R.id.app22_btn9:
                resetPractise();
                break;
            case R.id.app22_btn11:
                //播放时不能进行操作
                if(!isPlayEnabled()) return;
                // Reserves 1000 ms per entry plus 1000 ms; every session holds 16 entries, giving
                // 16 * 500 * 2 + 1000 = 17000 ms.
                pausePlaybackFor(practise.getEntities().size()*500*2 + 1000);
                playMelody();
                break;
            default:
                break;
        }
    }

    public void initAd() {
        if(!SharedPrefs.isUserAgreed(this)) return;

        adView = new MyAdView(this.layout_banner_root,this,false);
        adView.setStreamFlag(false);
        // A SELF ad type shows the root layout but hides both the ad container and the Google ad
        // view; any other type loads the next banner slot from AdSlots.
        if(adView.getAdType() == MyAdView.AdType.SELF){
            adView.getRootLayout().setVisibility(View.VISIBLE);
            adView.getAdContainer().setVisibility(View.GONE);
            adView.getGoogleAdView().setVisibility(View.GONE);
        }else {
            AdConfig adconf = AdSlots.nextBannerSlot();
            adView.showAd(adconf);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p22);
        // Binding needs the content view already set so the ids resolve, and must precede any use
        // of a bound field below.
        ButterKnife.bind(this);
        setActionBarTitle(getString(R.string.frg1_diaoshi_4));
        setRecordKeys("22");
        app22_score.setText(getScoreText());
        // Creates the first session before any button can be pressed, so practise is set when
        // handleOnClick first runs.
        resetPractise();
        initAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad view follows the activity lifecycle: released here, paused in onPause and resumed
        // in onResume, each only if initAd created it.
        if(adView != null){
            adView.release();
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        if(adView != null){
            adView.pause();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        if(adView != null){
            adView.resume();
        }
    }
}
