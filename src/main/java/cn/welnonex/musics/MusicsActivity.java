/*
 * Shows the music entries of one category in a list and lets the user add, rename and delete them.
 * The entries live as JSON text in the category's record. Every edit changes the in-memory
 * MusicCollection, writes its toString back into that record through categoryDao, and then calls
 * reloadMusics, which reads the record again and rebuilds both the collection and the list.
 * onCreate sets categoryId and categoryDao before onResume's reload runs, and a category stored
 * under KEY1 takes priority over the saved instance state.
 */
package cn.welnonex.musics;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welnonex.BaseActivity1;
import cn.welnonex.musicimgs.MusicImgActivity;
import cn.beldelix.MapParser;
import cn.beldelix.PrefsUtils;
import cn.zhiyin.MyApplication;
import cn.zhiyin.R;
import cn.zhiyin.greendao.CategoryDao;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import adformat.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MusicsActivity extends BaseActivity1 {

    @BindView(R.id.am_recycler_view)
    RecyclerView  am_recycler_view;
    @BindView(R.id.am_fab_add)
    FloatingActionButton am_fab_add;
    @BindView(R.id.am_fab_alert)
    TextView am_fab_alert;
    private MusicsAdapter adapter;

    /**
     * Reassigned on every reload, so the dialogs edit the copy that was read most recently.
     */
    private Category category; //当前分类
    private Long categoryId; //当前分类Id
    private String categoryIdKey = "CATEGORY_ID";
    private CategoryDao categoryDao;
    /**
     * Rebuilt by every reload; edits go into it before being written back to the category.
     */
    private MusicCollection musicCollection;


    /**
     * A random UUID keeps put from overwriting an existing key; the whole collection is then
     * persisted and reloaded so the list and the empty-list hint match the stored data.
     */
    private void addMusic(String author) {
        Music music = new Music();
        music.setUuid(UUID.randomUUID().toString());
        music.setAuthorName(author);
        musicCollection.put(music);
        category.setMusicsJson(musicCollection.toString());
        categoryDao.update(category);
        reloadMusics();
    }

    //重新加载所有作家
    private void reloadMusics() {
         // Takes the first row matching categoryId, so the id must name an existing category or
         // get(0) fails on the empty result.
         List<Category> categories =  categoryDao.queryBuilder().where(CategoryDao.Properties.Id.eq(categoryId)).list();
         category =  categories.get(0);
        String json = category.getMusicsJson();
        Map<String,Music> musics = new HashMap<>();

        // A category with no stored text starts with an empty map, which leads to the empty-list
        // hint being shown.
        if(json != null)
            musics = MapParser.parse(json);
        musicCollection = new MusicCollection(musics);
        List<Music> list = new ArrayList<>();
        for(Map.Entry<String,Music> item : musics.entrySet()) {
            String uuid = item.getKey();
            Music music = item.getValue();
            list.add(music);
        }
        // The hint is hidden first and shown again only when no entries were read, so it switches
        // both ways across reloads.
        am_fab_alert.setVisibility(View.GONE);
        if(list.size() <= 0)
            am_fab_alert.setVisibility(View.VISIBLE);

        adapter.setItems(list);
        setActionBarTitle(category.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_musics);
        ButterKnife.bind(this);
        setTopBarButtons(false,false);
        // KEY1 wins over the saved id; with neither, the screen shows a failure message and closes
        // before the DAO and adapter are set up.
        Category category = (Category) PrefsUtils.getObject("KEY1");
        if(category != null)
            categoryId = category.getId();
        else if (savedInstanceState != null)
            categoryId = savedInstanceState.getLong(categoryIdKey);
        else {
            Toast.makeText(this, getString(R.string.com_init_fail), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        categoryDao =  ((MyApplication)getApplication()).getDaoSession().getCategoryDao();
        adapter = new MusicsAdapter(this, new MusicsAdapter.MusicActionListener() {
            @Override
            public void onItemClick(Music music) {
                // Hands the current category under KEY2 and the tapped entry's uuid under KEY3 to
                // MusicImgActivity; the Intent itself carries no extras.
                PrefsUtils.put("KEY2",MusicsActivity.this.category);
                PrefsUtils.put("KEY3",music.getUuid());
                Intent intent = new Intent(MusicsActivity.this, MusicImgActivity.class);
                MusicsActivity.this.startActivity(intent);
            }
            @Override
            public void onItemLongClick(Music music) {
                MusicsActivity.this.showItemMenu(music);
            }
        });
        am_recycler_view.setAdapter(adapter);
        am_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        am_fab_add.setImageResource(R.drawable.act_main_add);
    }

    @Override
    public void onResume(){
        super.onResume();
        reloadMusics();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the id so that a rebuilt activity can still find its category when KEY1 holds
        // none.
        outState.putLong(categoryIdKey, categoryId);
    }


    public void showDeleteDialog(final Music music) {
        new MaterialDialog.Builder(this)
                .title(R.string.ma_delete_music)
                .content(getString(R.string.com_delete) + ":" + music.getAuthorName())
                .positiveText(R.string.com_confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Removal goes by uuid, so it drops whatever entry currently holds that
                        // key.
                        musicCollection.remove(music);
                        category.setMusicsJson(musicCollection.toString());
                        categoryDao.update(category);
                        reloadMusics();
                    }
                })
                .show();
    }

    public void showRenameDialog(final Music music) {
        new MaterialDialog.Builder(this)
                .title(getString(R.string.com_rename) + ":" + music.getAuthorName())
                .content(R.string.com_pls_input_new_name)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .inputRange(2, 16)
                .positiveText(R.string.com_confirm)
                .input(null, null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Builds a fresh entry with the same uuid and picture paths so that update
                        // replaces the old one under its key; names must be 2 to 16 characters
                        // here, while new entries accept 1 to 16.
                        Music newMusic = new Music();
                        newMusic.setAuthorName(input.toString());
                        newMusic.setUuid(music.getUuid());
                        newMusic.addPicPaths(music.getPicPaths());
                        musicCollection.update(newMusic);
                        category.setMusicsJson(musicCollection.toString());
                        categoryDao.update(category);
                        reloadMusics();
                    }
                }).show();
    }

    public void showItemMenu(final Music music) {
        // Opens a small menu with rename and delete; each choice opens its own dialog and closes
        // this menu.
        View parent = getLayoutInflater().inflate(R.layout.rename_del_layout , null);
        TextView rename = (TextView)parent.findViewById(R.id.rdl_rename);
        TextView delete = (TextView)parent.findViewById(R.id.rdl_delete);
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(parent, false).show();
        dialog.dismiss();
        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRenameDialog(music);
                dialog.dismiss();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(music);
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    @OnClick(R.id.am_fab_add)
    public void showInputDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.am_add_music)
                .content(R.string.am_dlg_input_author)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .inputRange(1, 16)
                .positiveText(R.string.com_confirm)
                .input(null, null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        addMusic(input.toString());
                    }
                })
                .show();
    }
}
