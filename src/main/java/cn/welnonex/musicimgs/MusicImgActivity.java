/*
 * Shows the pictures attached to one Music entry of a stored Category in a swipeable pager of
 * zoomable PhotoViews, with floating buttons to add, replace or delete a picture. onCreate gets
 * the category and music uuid from the PrefsUtils keys "KEY2" and "KEY3", or from the saved
 * instance state, and then reloadMusic queries the category by id, parses its musics JSON into a
 * MusicCollection and hands the entry's picture paths to the pager adapter. Each edit changes
 * musicGroup, writes it back into musicList, stores the serialized collection on the category and
 * updates it through CategoryDao. Adding reloads in place; replacing and deleting restart the
 * activity. The buttons appear when a finger lifts and are hidden by a timer three seconds after
 * being shown.
 */
package cn.welnonex.musicimgs;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import adformat.Category;
import cn.welnonex.BaseActivity1;
import cn.welnonex.musics.Music;
import cn.welnonex.musics.MusicCollection;
import cn.beldelix.MapParser;
import cn.beldelix.PrefsUtils;
import cn.beldelix.UriUtils;
import cn.zhiyin.MyApplication;
import cn.zhiyin.R;
import cn.zhiyin.greendao.CategoryDao;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicImgActivity extends BaseActivity1 {
    /**
     * Request codes that let onActivityResult tell an added picture from a replacement.
     */
    private static final int REQUEST_ADD_IMAGE = 1;
    private static final int REQUEST_REPLACE_IMAGE = 2;
    /**
     * Set when a finger lift shows the buttons and cleared by the hide timer, so further lifts do
     * not show them again while they are visible.
     */
    private boolean fabsShowing = false;
    /**
     * Bundle key under which onSaveInstanceState keeps categoryId for onCreate to restore.
     */
    private String categoryIdKey = "CATEGORY_ID";
    private CategoryDao categoryDao;
    private MusicCollection musicList;
    private Music musicGroup;
    private Category category;
    private PhotoPagerAdapter pagerAdapter;
    @BindView(R.id.avp_root_view)
    RelativeLayout avp_root_view;
    @BindView(R.id.avp_view_pager)
    ViewPager avp_view_pager;
    @BindView(R.id.avp_fab_add)
    FloatingActionButton avp_fab_add;
    @BindView(R.id.avp_fab_replace)
    FloatingActionButton avp_fab_replace;
    @BindView(R.id.avp_fab_delete)
    FloatingActionButton avp_fab_delete;
    @BindView(R.id.avp_no_img_alert)
    TextView avp_no_img_alert;
    /**
     * Row id that reloadMusic queries each time, so the screen always shows what is stored, not a
     * cached copy.
     */
    private Long categoryId;
    /**
     * Path picked in confirmReplace, held until the chooser returns and onActivityResult removes
     * it.
     */
    private String replacingPath;
    private String musicUuidKey = "MUSIC_UUID";
    private String musicUuid;

    @OnClick(R.id.avp_fab_add)
    public void selectImgFromAlbum(){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_ADD_IMAGE);
    }

    @OnClick(R.id.avp_fab_replace)
    public void replaceImg(){
        // Showing the buttons again also schedules another three second hide.
        showFabs();
        if (musicGroup.getPicPaths().size() == 0) {
            Toast.makeText(MusicImgActivity.this, this.getString(R.string.am_replace_no_music_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        // The pager index also indexes picPaths, because replacePaths copies that list into the
        // adapter in the same order.
        int currentIdx = avp_view_pager.getCurrentItem();
        confirmReplace(musicGroup.getPicPaths().get(currentIdx));

    }

    @OnClick(R.id.avp_fab_delete)
    public void deleteImg(){
        showFabs();
        if (musicGroup.getPicPaths().size() == 0) {
            Toast.makeText(MusicImgActivity.this, this.getString(R.string.am_delete_no_music_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        int currentIdx = avp_view_pager.getCurrentItem();
        confirmDelete(currentIdx, musicGroup.getPicPaths().get(currentIdx));
    }

    /**
     * Persists the new path, then reloadMusic reads the category back so the pager and the "no
     * image" alert match the stored data.
     */
    private void addImage(String path){
        musicGroup.addPicPath(path);
        musicList.update(musicGroup);
        category.setMusicsJson(musicList.toString());
        categoryDao.update(category);
        reloadMusic();
    }




    private void hideFabs(){
        avp_fab_add.setVisibility(View.GONE);
        avp_fab_replace.setVisibility(View.GONE);
        avp_fab_delete.setVisibility(View.GONE);
    }

    private void scheduleHideFabs(){
        // The Handler is created on the calling thread; each call posts its own timer, and later
        // calls do not cancel earlier ones.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fabsShowing = false;
                MusicImgActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideFabs();
                    }
                });
            }
        }, 3000);  // 3 seconds
    }

    /**
     * onCreate reads its input from "KEY2" and "KEY3", so both are written before the new instance
     * is started with the updated category and the same uuid.
     */
    private void restartActivity(){
        finish();
        PrefsUtils.put("KEY2", category);
        PrefsUtils.put("KEY3", musicGroup.getUuid());
        Intent i = new Intent(this, MusicImgActivity.class);
        startActivity(i);
    }

    private void reloadMusic(){
        // Expects a row with categoryId to exist; get(0) on an empty result throws.
        category = categoryDao.queryBuilder().where(CategoryDao.Properties.Id.eq(categoryId)).list().get(0);
        String musicStr = category.getMusicsJson();
        Map<String, Music> musicMap = new HashMap<>();
        // A null musics JSON gives an empty map, so the uuid lookup below returns null and the
        // screen closes.
        if (musicStr != null) musicMap = MapParser.parse(musicStr);
        musicList = new MusicCollection(musicMap);
        musicGroup = musicList.get(musicUuid);
        // The entry may be gone, e.g. deleted since this screen was opened.
        if (musicGroup == null) {
            Toast.makeText(this, this.getString(R.string.com_init_fail), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The adapter keeps its own copy, so it only sees changes when notified here.
        pagerAdapter.replacePaths(musicGroup.getPicPaths());
        pagerAdapter.notifyDataSetChanged();
        if (musicGroup.getPicPaths().size() > 0) 
            avp_no_img_alert.setVisibility(View.GONE);
        else
            avp_no_img_alert.setVisibility(View.VISIBLE);

        setActionBarTitle(musicGroup.getAuthorName());
    }

    private void showFabs(){
        avp_fab_add.setVisibility(View.VISIBLE);
        avp_fab_replace.setVisibility(View.VISIBLE);
        avp_fab_delete.setVisibility(View.VISIBLE);
        scheduleHideFabs();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && !fabsShowing){
            showFabs();
            fabsShowing = true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {  
            if (requestCode == REQUEST_ADD_IMAGE) {
                // UriUtils turns the chosen content Uri into a file path, because the pager
                // decodes pictures from paths.
                String path = UriUtils.getPath(this, data.getData());
                addImage(path);
                // fabs will disappear again after 3 seconds
                showFabs();
            }
            if (requestCode == REQUEST_REPLACE_IMAGE) {
                String path = UriUtils.getPath(this, data.getData());
                // The old path leaves the entry before the new one is added, and the result is
                // persisted just as in addImage.
                musicGroup.removePicPath(replacingPath);
                musicGroup.addPicPath(path);
                musicList.update(musicGroup);
                category.setMusicsJson(musicList.toString());
                categoryDao.update(category);
                restartActivity();
            }
        }  
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        ButterKnife.bind(this);
        setTopBarButtons(false, false);
        pagerAdapter = new PhotoPagerAdapter();
        // Local variable that shadows the field; only its id is used here, and reloadMusic sets
        // the field from the database.
        Category category = (Category) PrefsUtils.getObject("KEY2");
        musicUuid = (String) PrefsUtils.getObject("KEY3");
        // If no category was passed, try to restore it from the saved state
        if(category != null)
            categoryId = category.getId();
        else if (savedInstanceState != null){
            categoryId = savedInstanceState.getLong(categoryIdKey);
        } else {
            Toast.makeText(this, this.getString(R.string.com_init_fail), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The prefs value wins; the saved uuid is used only when the prefs hold none.
        if (musicUuid == null && savedInstanceState != null)
            musicUuid = savedInstanceState.getString(musicUuidKey);
        if (musicUuid == null) {
            Toast.makeText(this, this.getString(R.string.com_init_fail), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The DAO must be set before reloadMusic, which queries through it.
        categoryDao = ((MyApplication) getApplication()).getDaoSession().getCategoryDao();
        reloadMusic();
        avp_fab_add.setImageResource(R.drawable.act_main_add);
        avp_fab_replace.setImageResource(R.drawable.act_main_write);
        avp_fab_delete.setImageResource(R.drawable.act_main_trash);
        // The adapter is attached only after reloadMusic has filled it with paths.
        avp_view_pager.setAdapter(pagerAdapter);
        scheduleHideFabs();
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // When onCreate continues past its early exits, categoryId and musicUuid are both set, so
        // they can be restored after the activity is recreated.
        state.putLong(categoryIdKey, categoryId);
        state.putString(musicUuidKey, musicUuid);
    }

    public void confirmDelete(int idx, String path){
        // Nothing changes unless the user confirms; on confirm the path is removed, the category
        // is updated and the screen restarts.
        new MaterialDialog.Builder(this)
                .title(R.string.am_delete_music)
                .content(R.string.am_delete_music_msg)
                .positiveText(R.string.com_confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        MusicImgActivity.this.musicGroup.removePicPath(path);
                        MusicImgActivity.this.musicList.update(musicGroup);
                        category.setMusicsJson(musicList.toString());
                        categoryDao.update(category);
                        restartActivity();
                    }
                }).show();
    }

    public void confirmReplace(String path){
        // Confirming only records the path and opens the chooser; the swap is done in
        // onActivityResult once a picture comes back.
        new MaterialDialog.Builder(this)
                .title(R.string.am_replace_music)
                .content(R.string.am_replace_music_msg)
                .positiveText(R.string.com_confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        MusicImgActivity.this.replacingPath = path;
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_REPLACE_IMAGE);
                    }
                }).show();
    }

    /**
     * Builds one page per file path and adds it to the container when the pager asks for it.
     */
    static class PhotoPagerAdapter extends PagerAdapter {

        private List<String> paths;

        public PhotoPagerAdapter() {
            paths = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page decodes its bitmap from the file again whenever the pager creates that
            // page.
            ImageView imageView = new PhotoView(container.getContext());
            imageView.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        public void replacePaths(List<String> newPaths){
            // Clears its own list and copies the new paths in, so later edits to the music's list
            // leave the pager unchanged until the next call.
            paths.clear();
            paths.addAll(newPaths);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem returned for this page.
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page's key is the view itself, so a plain identity check matches it.
            return view == object;
        }
    }
}
