/*
 * Manages the music categories stored through a greenDAO CategoryDao: it lists them in a
 * RecyclerView, adds, renames and deletes them through MaterialDialogs, and opens MusicsActivity
 * for a tapped category. Every change goes through the DAO and then refreshList, which re-runs one
 * shared query and hands the result to the adapter. A boolean kept in the KEY_USER_OPER_INFO
 * preferences records that the user has deleted a category. refreshList reads it to decide whether
 * an empty table is reseeded with a default category or left empty with a restore button and
 * notice shown.
 */
package cn.welnonex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welnonex.musics.MusicsActivity;
import cn.quarevex.CategoryAdapter;
import cn.beldelix.PrefsUtils;
import cn.zhiyin.MyApplication;
import cn.zhiyin.R;
import cn.zhiyin.greendao.CategoryDao;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import adformat.Category;

import java.util.List;

import org.greenrobot.greendao.query.Query;

public class ManageMusicActivity extends BaseActivity1 {
	/**
	 * Taken from the application's DAO session in onCreate; every method below needs it set first.
	 */
	private CategoryDao categoryDao;
	/**
	 * Built once in onCreate with no conditions, so it selects every category; each list() call
	 * runs it again against the current table.
	 */
	private Query<Category> categoryQuery;
	@BindView(R.id.amm_root_view)RelativeLayout amm_root_view;
	@BindView(R.id.amm_progress)ProgressBar amm_progress;
	@BindView(R.id.amm_recycler_view)RecyclerView amm_recycler_view;
	@BindView(R.id.amm_fab_add)FloatingActionButton amm_fab_add;
	@BindView(R.id.amm_fab_init)FloatingActionButton amm_fab_init;
	@BindView(R.id.amm_fab_alert)TextView amm_fab_alert;
    private CategoryAdapter categoryAdapter;
    /**
     * Musics payload for the seeded default category: one entry with a uuid, an author name and an
     * empty picPaths array.
     */
    private static final String DEFAULT_MUSIC_JSON = "{\"musics\":[{\"uuid\":\"54bfc03b-e3b7-4142-93d3-4f185ba7d548\",\"authorName\":\"费加罗的婚礼\",\"picPaths\":[]}]}";

    /**
	 *	增加曲目分类
	 */
    private void addCategory(String name){
    	Category category = new Category();
		category.setName(name);
		// The deleted flag is not reset here, so after any earlier deletion an emptied table still
		// shows the restore button instead of being reseeded.
		categoryDao.insert(category);
		refreshList();
    }

    private void storeDeletedFlag(boolean deleted) {
        // Same preference file and key that refreshList reads; apply() updates the in-memory value
        // at once, so the refresh that follows already sees it.
        SharedPreferences.Editor edit = getSharedPreferences("KEY_USER_OPER_INFO", MODE_PRIVATE).edit();
        edit.putBoolean("VALUE_USER_OPER_INFO_DEL", deleted);
        edit.apply();
    }

	/**
	 * 刷新list的内容
	 */
    private void refreshList() {
        List<Category> categoryList = categoryQuery.list();
        // Only an empty table needs handling; a non-empty list goes straight to the adapter and
        // leaves the restore button and notice as they were.
        if(categoryList.size()<=0){
            SharedPreferences sp = getSharedPreferences("KEY_USER_OPER_INFO", MODE_PRIVATE);
            boolean deleted = sp.getBoolean("VALUE_USER_OPER_INFO_DEL", false);
            // Both are hidden first so they stay hidden when the table is reseeded, and are shown
            // again only on the deleted path.
            amm_fab_init.setVisibility(View.GONE);
            amm_fab_alert.setVisibility(View.GONE);
            if(!deleted){
                Category category = new Category();
                category.setName(getString(R.string.com_piano_category));
                category.setMusicsJson(DEFAULT_MUSIC_JSON);
                categoryDao.insert(category);
                // Re-query so the adapter receives the inserted row rather than the still-empty
                // list.
                categoryList = categoryQuery.list();
            }else{
                amm_fab_alert.setVisibility(View.VISIBLE);
                amm_fab_init.setVisibility(View.VISIBLE);
            }
        }
        categoryAdapter.setItems(categoryList);
    }

    /**
     * Clearing the flag before refreshList is what makes an empty table reseed: after the last
     * category is deleted the restore button shows, confirming sets the flag false, and
     * refreshList inserts the default category and hides the button.
     */
    @OnClick(R.id.amm_fab_init)
    public void initDefaultList(){
        new MaterialDialog.Builder(this)
                .title(R.string.mm_dlg_init_default_lsit_title)
                .content(R.string.mm_dlg_init_default_lsit_content)
                .positiveText(R.string.com_confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        storeDeletedFlag(false);

                       refreshList();
                    }
                })
                .show();
    }

    /**
     * Any deletion, not only the last one, sets the flag to true, so once the table later becomes
     * empty it is not reseeded automatically.
     */
    public void deleteCategory(final Category category){
        new MaterialDialog.Builder(ManageMusicActivity.this)
                .title(R.string.mm_delete_category)
                .content(getString(R.string.com_delete) + ":" + category.getName())
                .positiveText(R.string.com_confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        categoryDao.delete(category);

                        storeDeletedFlag(true);

                        refreshList();
                    }
                })
                .show();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
  		setContentView(R.layout.activity_manage_music);
  		ButterKnife.bind(this);
  		setTopBarButtons(false, false);
  		setActionBarTitle(getString(R.string.frg2_manage_music));
   		amm_fab_add.setImageResource(R.drawable.act_main_add);
        amm_fab_init.setImageResource(R.drawable.amm_restore);

        MyApplication app = (MyApplication) getApplication();
		categoryDao = app.getDaoSession().getCategoryDao();
		categoryQuery = categoryDao.queryBuilder().build();

		amm_recycler_view.setLayoutManager(new LinearLayoutManager(this));
		// The adapter must exist before the refreshList call at the end of onCreate, because
		// refreshList calls setItems on it.
		categoryAdapter = new CategoryAdapter(this, new CategoryAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(Category category) {
                // The tapped category is stored under KEY1 before MusicsActivity is started.
                PrefsUtils.put("KEY1", category);
                startActivity(new Intent(ManageMusicActivity.this,MusicsActivity.class));
            }

            @Override
            public void onItemLongClick(final Category category) {
               showItemMenu(category);
            }
        });
		amm_recycler_view.setAdapter(categoryAdapter);
		refreshList();
	}

    /**
     * Changes the name on the same Category object the adapter holds, writes it with update and
     * reloads the list; inputRange keeps new names between 2 and 16 characters.
     */
    public void renameCategory(final Category category){
        new MaterialDialog.Builder(ManageMusicActivity.this)
                .title(getString(R.string.com_rename) + ":"+category.getName())
                .content(R.string.com_pls_input_new_name)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .inputRange(2, 16)
                .positiveText(R.string.com_confirm)
                .input(null, null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        Category category1 = category;
                        category1.setName(input.toString());
                        categoryDao.update(category1);
                        refreshList();
                    }
                }).show();
    }

    /**
     * Shows a rename/delete menu built from rename_del_layout; each option opens its own input or
     * confirmation dialog and then dismisses this menu.
     */
    public void showItemMenu(final Category category){
        View view = getLayoutInflater().inflate(R.layout.rename_del_layout, null);
        TextView rename = (TextView) view.findViewById(R.id.rdl_rename);
        TextView delete = (TextView) view.findViewById(R.id.rdl_delete);
        final MaterialDialog dialog = new MaterialDialog.Builder(ManageMusicActivity.this)
                .customView(view, false)
                .show();
        dialog.dismiss();

        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               renameCategory(category);
               dialog.dismiss();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCategory(category);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

	/**
	 * Redraws the rows from the items the adapter already holds; the database is not queried
	 * again.
	 */
	@OnClick(R.id.amm_root_view)
	public void rootViewClick(View view){
		categoryAdapter.notifyDataSetChanged();
	}

	/**
	 * Names are limited to 2–16 characters by inputRange but not checked for duplicates, so two
	 * categories can share a name.
	 */
	@OnClick(R.id.amm_fab_add)
    public void showInputDialog() {
    	new MaterialDialog.Builder(ManageMusicActivity.this)
                .title(R.string.mm_add_category)
                .content(R.string.mm_dlg_input_name)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .inputRange(2, 16)
                .positiveText(R.string.com_confirm)
                .input(null, null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        addCategory(input.toString());
                    }
                }).show();
    }
}
