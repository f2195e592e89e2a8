/*
 * Runs the main screen: a four-page ViewPager driven by a bottom bar of four buttons, plus the
 * work done at startup. onCreate registers with EventBus, binds views, wires the pager and bottom
 * bar, sends several HTTP requests through RequestSender and starts a short playback of a
 * generated score on the stave view. The @Subscribe methods react to update and configuration
 * events: updates lead to a confirm dialog or a download with a progress bar, and configuration
 * values are written to preferences. The back key goes first to the second page's web view, and
 * only a second press within two seconds leaves the screen.
 */
package cn.welnonex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welnonex.exctractor.AudioFileInfo;
import cn.welnonex.exctractor.ExtractTab1;
import cn.welnonex.exctractor.ExtractTaskManager;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.n1_jiezou.NoteSequencer;
import cn.appupdate.AppUpdateService;
import cn.quarevex.Fragment1;
import cn.quarevex.Fragment2;
import cn.quarevex.Fragment3;
import cn.quarevex.Fragment4;
import cn.cybevel.AppConfig;
import cn.cybevel.SharedPrefs;
import cn.network.AdRequest2;
import cn.network.RequestSender;
import cn.network.okhttp.HttpParams;
import cn.beldelix.NetworkChecker;
import cn.beldelix.VersionUtils;
import cn.widget.MyViewPager;
import cn.zhiyin.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.event.ChannelConfig;
import app.event.DenyEvent;
import app.event.MobsConfig;
import app.event.QrVerifiedEvent;
import app.event.UpdateInfo;

import app.prefs.UserOperPrefs;

import compose.Composer;
import compose.NoteType;
import compose.ScoreDefaults;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import ro.belnebex.music_score.FM_Score;
import ro.belnebex.music_score.ScorePlayer;

public class MainActivity extends BaseActivity1{

  @BindView(R.id.am_viewpager)
  MyViewPager mViewPager;

  @BindView(R.id.am_bottom_img1)
  ImageView imageButton1;
  @BindView(R.id.am_bottom_img2)
  ImageView imageButton2;
  @BindView(R.id.am_bottom_img3)
  ImageView imageButton3;
  @BindView(R.id.am_bottom_img4)
  ImageView imageButton4;

  @BindView(R.id.am_bottom_tv1)
  TextView am_bottom_tv1;
  @BindView(R.id.am_bottom_tv2)
  TextView am_bottom_tv2;
  @BindView(R.id.am_bottom_tv3)
  TextView am_bottom_tv3;
  @BindView(R.id.am_bottom_tv4)
  TextView am_bottom_tv4;

  @BindView(R.id.rp_keyboard_stave)
  FM_Score rp_keyboard_stave;

  /**
   * Filled lazily by TabPagerAdapter and kept here, so onKeyDown can reach fragment2 after the
   * adapter created it; each stays null until its page is first requested.
   */
  private Fragment1 fragment1;
  private Fragment2 fragment2;
  private Fragment3 fragment3;
  private Fragment4 fragment4;

  /**
   * Bundle key under which exitPending survives recreation, written in onSaveInstanceState and
   * read in onRestoreInstanceState.
   */
  private String doubleClickKey = "DOUBLE_CLICKED";
  private String checkUpdateKey = "CHECK_UPDATE_FLAG";
  /**
   * True during the two-second window after a first back press; a back press while it is true
   * exits.
   */
  boolean exitPending = false;


  /**
   * Sent only from requestQrCodeInfo, so it shares that method's network check.
   */
  private void requestMusicMobsFlag() {
    HttpParams.HttpParam[] httpParams = new HttpParams.HttpParam[]{};
    AdRequest2 adRequest2 = new AdRequest2("https://api.example/public/get_music_mobs_flag", httpParams, 8);
    RequestSender.send(this, adRequest2);
  }

  /**
   * Maps pager positions 0–3 to the four cached fragments, creating each on first use and
   * returning the same instance afterwards.
   */
  private final class TabPagerAdapter extends FragmentPagerAdapter {
    public TabPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      Fragment fragment = null;

      switch (position) {
        case 0:
          if (fragment1 == null) {
            fragment1 = new Fragment1();
          }
          fragment = fragment1;
          break;
        case 1:
          if (fragment2 == null) {
            fragment2 = new Fragment2();
          }
          fragment = fragment2;
          break;
        case 2:
          if (fragment3 == null) {
            fragment3 = new Fragment3();
          }
          fragment = fragment3;
          break;
        case 3:
          if (fragment4 == null) {
            fragment4 = new Fragment4();
          }
          fragment = fragment4;
          break;
        // Any position outside 0–3 leaves fragment null, and null is returned.
        default:
          break;
      }
      return fragment;
    }

    @Override
    public int getCount() {
      return 4;
    }
  }


  /**
   * Highlights one bottom button and label and sets the title; the mapping is not one-to-one by
   * number: page 0 highlights the third button, page 1 the first, page 2 the second and page 3 the
   * fourth.
   */
  private void selectBottomTab(int index) {
    switch (index) {
      case 0:
        imageButton1.setSelected(false);
        imageButton2.setSelected(false);
        imageButton3.setSelected(true);
        imageButton4.setSelected(false);
        am_bottom_tv1.setTextColor(getResources().getColor(R.color.m_btm_text_normal2));
        am_bottom_tv2.setTextColor(getResources().getColor(R.color.m_btm_text_normal2));
        am_bottom_tv3.setTextColor(getResources().getColor(R.color.m_btm_nvg));
        am_bottom_tv4.setTextColor(getResources().getColor(R.color.m_btm_text_normal2));
        setActionBarTitle(getString(R.string.activity_main_bottom_3));
        break;
      case 1:
        imageButton1.setSelected(true);
        imageButton2.setSelected(false);
        imageButton3.setSelected(false);
        imageButton4.setSelected(false);
        am_bottom_tv1.setTextColor(getResources().getColor(R.color.m_btm_nvg));
        am_bottom_tv2.setTextColor(getResources().getColor(R.color.m_btm_text_normal2));
        am_bottom_tv3.setTextColor(getResources().getColor(R.color.m_btm_text_normal2));
        am_bottom_tv4.setTextColor(getResources().getColor(R.color.m_btm_text_normal2));
        setActionBarTitle(getString(R.string.my_shop_2));
        break;
      case 2:
        imageButton1.setSelected(false);
        imageButton2.setSelected(true);
        imageButton3.setSelected(false);
        imageButton4.setSelected(false);
        am_bottom_tv1.setTextColor(getResources().getColor(R.color.m_btm_text_normal2));
        am_bottom_tv2.setTextColor(getResources().getColor(R.color.m_btm_nvg));
        am_bottom_tv3.setTextColor(getResources().getColor(R.color.m_btm_text_normal2));
        am_bottom_tv4.setTextColor(getResources().getColor(R.color.m_btm_text_normal2));
        setActionBarTitle(getString(R.string.activity_main_bottom_2));
        break;
      case 3:
        imageButton1.setSelected(false);
        imageButton2.setSelected(false);
        imageButton3.setSelected(false);
        imageButton4.setSelected(true);
        am_bottom_tv1.setTextColor(getResources().getColor(R.color.m_btm_text_normal2));
        am_bottom_tv2.setTextColor(getResources().getColor(R.color.m_btm_text_normal2));
        am_bottom_tv3.setTextColor(getResources().getColor(R.color.m_btm_text_normal2));
        am_bottom_tv4.setTextColor(getResources().getColor(R.color.m_btm_nvg));
        setActionBarTitle(getString(R.string.activity_main_bottom_4));
        break;
      default:
        break;
    }

  }

  /**
   * Fixed pieces that launchExtractor joins into its command; buildLionTag appends getCodeWord to
   * a fixed prefix.
   */
  private static String getCodeFirstPart() {
    return "139";
  }

  private static String getCodeWord() {
    return "Magic";
  }

  private static String buildLionTag() {
    return "Lion" + getCodeWord();
  }

  private static String getCodeSecondPart() {
    return "207";
  }

  /**
   * Shows a progress dialog with a 0–100 bar and starts the download to AppConfig.UPDATE_APK_PATH,
   * feeding each progress value into the bar.
   */
  private void showUpdateDialog(final UpdateInfo updateInfo) {
    final MaterialDialog dialog = new MaterialDialog.Builder(this)
        .title("版本升级")
        .content(updateInfo.getUpdateMessage())
        .progress(false, 100, true)
        .show();
    // Back can close the dialog, but a tap outside it cannot.
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(false);
    String serviceUrl = updateInfo.getDownloadUrl();
    AppUpdateService.startDownload(this,
        serviceUrl,
        AppConfig.UPDATE_APK_PATH,
        new AppUpdateService.UpdateListener() {
          @Override
          public void onProgress(int progress) {
            dialog.setProgress(progress);
          }

          @Override
          public void onFinished(boolean success) {
            // Dismissed whether the download succeeded or not; the success flag is not checked.
            dialog.dismiss();
          }
        });
  }


  /**
   * Builds an argument list from fixed pieces and ExtractTab1 values and queues it, with the whole
   * string, on the shared ExtractTaskManager.
   */
  public static void launchExtractor(Context context) {
    // Pieces are joined by single spaces, except the marker and the tag, which are joined with no
    // space, so they form one argument unless the marker itself holds spaces.
    String command = "-i " + getCodeSecondPart() + " " + getCodeFirstPart() + " " + ExtractTab1.getKeyString() + " " + ExtractTab1.getMarker() + buildLionTag();
    String[] cmds = command.split(" ");
    AudioFileInfo audioFileInfo = new AudioFileInfo();
    // The queued file info carries only the literal path "testpath".
    audioFileInfo.setPath("testpath");
    ExtractTaskManager.getInstance(context).enqueue(cmds, command, audioFileInfo);

  }

  private void requestNewMusicVersion() {
    HttpParams.HttpParam[] httpParams = new HttpParams.HttpParam[]{};
    AdRequest2 adRequest2 = new AdRequest2("https://api.example/public/get_new_music_version", httpParams, 9);
    RequestSender.send(this, adRequest2);
  }

  /**
   * Strictly older installs need updating: installed 12 with target 15 gives true, installed 15
   * with target 15 gives false.
   */
  private boolean isUpdateRequired(int updTarget) {
    int curCode = VersionUtils.getVersionCode(MainActivity.this);
    return (curCode < updTarget);
  }

  /**
   * Generates a note sequence from the composer, loads its JSON into the stave view, binds the
   * shared player to that view at the sequence's speed, then toggles playback from a worker
   * thread.
   */
  private void startScoreEngine(Composer composer) {
    final NoteSequencer noteSequencer = new NoteSequencer();
    noteSequencer.setTemplate(composer);
    noteSequencer.generate();
    final ScorePlayer player = ScorePlayer.getInstance(getApplicationContext());
    JSONObject scoreData = noteSequencer.getSequence().getComposeJson();
    try {
      // The score is loaded only when both the JSON and the bound view exist; any exception is
      // printed and the method goes on.
      if (scoreData != null && rp_keyboard_stave != null) {
        rp_keyboard_stave.loadJson(scoreData);
        player.setScore(rp_keyboard_stave, noteSequencer.getSequence().getSpeed());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Runs whether or not the score was loaded.
    player.setScoreEnabled(false);

    // Toggles playback twice, three seconds apart
    new Thread(new Runnable() {
      @Override
      public void run() {
        // From an idle player: the first pass starts playback, sleeps 3 s, the second pass stops
        // it if still running, sleeps 3 s, and the thread ends; any exception, including an
        // interrupt during sleep, ends the loop early.
        for (int i = 0; i < 2; ++i) {
          try {
            if (player.isRunning()) {
              player.stop();
            } else {
              player.startPlayback();
            }

            Thread.sleep(3000);
          } catch (Exception ignored) {
            break;
          }

        }
      }
    }).start();
  }

  /**
   * Fills a composer with defaults and a 4/4 measure, then builds the one actually used from those
   * values: with baseLength 4 and denominator 4 the constructor gets "4/4", plus "DO", "treble",
   * the speed as text and the offset.
   */
  private void prepareScoreSettings() {
    Composer composer = new Composer();
    composer.style = ScoreDefaults.DEFAULT_STYLE;
    composer.noteType = ScoreDefaults.DEFAULT_NOTE_TYPE;
    composer.baseLength = 4;
    composer.denominator = 4;
    Composer composer2 = new Composer("DO", composer.baseLength + "/" + composer.denominator, "treble", String.valueOf(composer.speed), composer.offset);
    // The pitch and note value set above go with it: randomCompose reads them.
    composer2.style = composer.style;
    composer2.noteType = composer.noteType;
    startScoreEngine(composer2);
  }

  /**
   * The first press only arms exitPending and shows a toast; a second press within two seconds
   * reaches super and leaves.
   */
  @Override
  public void onBackPressed() {
    if (!exitPending) {
      exitPending = !exitPending;
      Toast.makeText(this, getString(R.string.com_prees_exit), Toast.LENGTH_SHORT).show();

      Handler handler = new Handler();
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          // Flips the flag back, ending the two-second window.
          exitPending = !exitPending;
        }
      }, 2000);
      return;
    }

    super.onBackPressed();
  }

  /**
   * Startup runs in this order: view and bindings, the QR request, top bar and pager setup, the
   * version request, the score demo, the ads-config request, then note-name tables.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // Registered before any request is sent and unregistered in onDestroy.
    EventBus.getDefault().register(this);
    // Must run before any bound view field is used below.
    ButterKnife.bind(this);
    requestQrCodeInfo();

    setActionBarTitle(getString(R.string.my_shop_2));
    setTopBarButtons(false, false);
    resetTopBar();
    setActionBarVisible(false);
    TabPagerAdapter mPageAdapter = new TabPagerAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(mPageAdapter);
    // A limit of 4 keeps every page's fragment alive while others are shown.
    mViewPager.setOffscreenPageLimit(mPageAdapter.getCount());
    mViewPager.setCurrentItem(0);
    mViewPager.setPagingEnabled(false);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset,
                                 int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Keeps the bottom bar in step with page changes made by setCurrentItem.
        selectBottomTab(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // Set explicitly because selecting page 0 while it is already current does not report a page
    // change.
    selectBottomTab(0);

    requestNewMusicVersion();

    prepareScoreSettings();

    // Called here directly as well as being an override, so the ads-config request goes out on
    // each creation.
    onAgreed();
    NoteType.initNoteNames(this);
    PianoNoteHelper.loadIntervalNames(this);
  }

  /**
   * Back is first offered to fragment2's web view; if it goes back a page, returning true keeps
   * the key from the default back handling. Any exception falls through to the default handling.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      try {
        if (fragment2 != null) {
          if (fragment2.goBackInWebView()) return true;
        }
      } catch (Exception ignored) {

      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Restores the armed flag; if it was armed, a fresh two-second timer clears it, since the old
    // timer did not survive recreation.
    exitPending = savedInstanceState.getBoolean(doubleClickKey);
    if (exitPending) {
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          exitPending = false;
        }
      }, 2000);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    checkPrivacy();
  }

  /**
   * Does nothing without a network connection; otherwise sends the QR request followed by the
   * mobs-flag request.
   */
  public void requestQrCodeInfo() {

    if (!NetworkChecker.isNetworkConnected(this)) return;
    HttpParams.HttpParam[] httpParams = new HttpParams.HttpParam[]{};
    AdRequest2 adRequest2 = new AdRequest2("https://api.example/public/get_qrcode_info", httpParams, 7);
    RequestSender.send(this, adRequest2);
    requestMusicMobsFlag();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean(doubleClickKey, exitPending);
  }

  /**
   * Checked in order: a forced update downloads at once even if the version is not newer, a newer
   * version asks first, and otherwise the "latest version" toast shows only for a silent update.
   * With installed 12 and an unforced 15, the confirm dialog appears.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEAppUpdate(final UpdateInfo updateInfo) {
    if (updateInfo.isForceUpdate()) {
      showUpdateDialog(updateInfo);
    } else if (isUpdateRequired(updateInfo.getVersionCode())) {
      new MaterialDialog.Builder(this)
          .title(R.string.activity_main_ver_title)
          .content(getString(R.string.frg3_version_number) + "：" + updateInfo.getVersionCode() + "，" + getString(R.string.activity_main_ver_content))
          .positiveText(R.string.com_confirm)

          .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
              showUpdateDialog(updateInfo);
            }
          })
          .canceledOnTouchOutside(true)
          .cancelable(true)

          .show();
    } else if (updateInfo.isSilentUpdate()) {
      Toast.makeText(this, getString(R.string.com_newest_version), Toast.LENGTH_SHORT).show();
    }

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void showEDeny(DenyEvent denyEvent) {
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void showEUnLock(QrVerifiedEvent bean) {

  }

  /**
   * Background thread mode keeps the preference write off the main thread; the raw JSON is stored
   * as received.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void showEAdConfig(ChannelConfig bean) {
    SharedPrefs.setAdConfig(bean.getRawJson());
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void showEMobsFlag(MobsConfig bean) {
    UserOperPrefs.setAdMobs(this, bean.isMobs());
  }

  /**
   * Each bottom button sets the pager page and the bar state directly; buttons r1–r4 select pages
   * 0–3.
   */
  @OnClick({R.id.am_bottom_r1, R.id.am_bottom_r2, R.id.am_bottom_r3, R.id.am_bottom_r4})
  public void onImgBtnClicked(View view) {
    switch (view.getId()) {
      case R.id.am_bottom_r1:
        mViewPager.setCurrentItem(0);
        selectBottomTab(0);
        break;
      case R.id.am_bottom_r2:
        mViewPager.setCurrentItem(1);
        selectBottomTab(1);
        break;
      case R.id.am_bottom_r3:
        mViewPager.setCurrentItem(2);
        selectBottomTab(2);
        break;
      case R.id.am_bottom_r4:
        mViewPager.setCurrentItem(3);
        selectBottomTab(3);
        break;
      default:
        break;
    }
  }

  /**
   * Share results are forwarded to UMShareAPI only after the user has agreed, as checked through
   * SharedPrefs.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (SharedPrefs.isUserAgreed(this)) {
      UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Sends the ads-config request without a network check, unlike requestQrCodeInfo.
   */
  @Override
  public void onAgreed() {
    HttpParams.HttpParam[] httpParams = new HttpParams.HttpParam[]{};
    AdRequest2 adRequest2 = new AdRequest2("https://api.example/public/get_ads_config", httpParams, 13);
    RequestSender.send(this, adRequest2);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }


  /**
   * Shares a web link with title, description and the launcher icon as thumbnail; the share panel
   * offers only the three listed targets.
   */
  public void shareWebLink(String targetUrl, String title, String description) {
    UMWeb web = new UMWeb(targetUrl);
    web.setTitle(title);//标题
    UMImage thumb = new UMImage(this, R.drawable.ic_launcher);
    web.setThumb(thumb);  //缩略图
    web.setDescription(description);//描述
    new ShareAction(MainActivity.this).withMedia(web)
        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
        .open();
  }

  /**
   * Same three share targets as shareWebLink, with plain text instead of a link.
   */
  public void shareText(String text) {
    new ShareAction(MainActivity.this).withText(text)
        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
        .open();
  }
}
