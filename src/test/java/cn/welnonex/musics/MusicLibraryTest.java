/*
 * Drives the music library screens under Robolectric and checks each edit by reading the database
 * back. It covers three levels: the category list, the entries of one category, and the sheet
 * images of one entry. Each test opens the list screen and clicks through to the next screen,
 * which it builds from the intent the previous screen recorded. Dialogs are answered through
 * confirm and menu. Entries are stored as JSON inside their category's row, so checks parse that
 * JSON after detaching the DAO's cached objects. setUp clears three preference keys so that a
 * selection made in one test does not reach the next.
 */
package cn.welnonex.musics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import adformat.Category;
import cn.beldelix.MapParser;
import cn.beldelix.PrefsUtils;
import cn.cybevel.AppConfig;
import cn.welnonex.ManageMusicActivity;
import cn.welnonex.musicimgs.MusicImgActivity;
import cn.zhiyin.MyApplication;
import cn.zhiyin.R;
import cn.zhiyin.greendao.CategoryDao;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** T3: categories → entries → sheet images, each edit ending in the database. */
@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {

    /**
     * Category table access taken from the application's own DAO session, so it reads the same
     * database the screens write to.
     */
    private CategoryDao dao;

    @Before
    public void setUp() {
        dao = ((MyApplication) RuntimeEnvironment.getApplication()).getDaoSession().getCategoryDao();
        // Sets each key to null before every test; the last test sets KEY2 and KEY3 itself to fake
        // a selection.
        PrefsUtils.put("KEY1", null);
        PrefsUtils.put("KEY2", null);
        PrefsUtils.put("KEY3", null);
    }

    private static void idle() {
        // Runs the tasks due on the main looper, so dialog callbacks and list refreshes posted by
        // a click have finished before the test asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text into the latest input dialog, or just confirms it, and presses OK. */
    private static void confirm(String input) {
        // Acts on whichever dialog opened last, so the caller must open it first. A null input
        // leaves the field as it is, which suits dialogs that only ask for confirmation.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        if (input != null) {
            dialog.getInputEditText().setText(input);
        }
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    private static View row(Activity activity, int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        // Measuring and laying out at a fixed 480 by 800 makes the RecyclerView create its view
        // holders. Without this, findViewHolderForAdapterPosition returns null and reading
        // itemView throws.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-presses the row and picks rename or delete from its menu. */
    private static void menu(Activity activity, int recyclerId, int position, int choice) {
        // The long press opens a menu dialog. choice is the id of its rename or delete view, and
        // clicking it opens the follow-up dialog that confirm then answers.
        row(activity, recyclerId, position).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        idle();
    }

    private static Map<String, Music> entries(Category category) {
        // The parsed map is keyed by entry uuid, which is why the tests can look up an entry with
        // get(uuid).
        return MapParser.parse(category.getMusicsJson());
    }

    @Test
    public void categoriesAreAddedRenamedDeletedAndRestored() {
        ManageMusicActivity activity = Robolectric.setupActivity(ManageMusicActivity.class);
        assertEquals("钢琴", dao.loadAll().get(0).getName());   // seeded on first start

        activity.findViewById(R.id.amm_fab_add).performClick();
        confirm("Songs");
        // detachAll drops the DAO's identity cache, so the next load returns the row the screen
        // wrote rather than a stale cached object.
        dao.detachAll();
        // The new category is expected right after the seeded one, at index 1.
        assertEquals("Songs", dao.loadAll().get(1).getName());

        menu(activity, R.id.amm_recycler_view, 1, R.id.rdl_rename);
        confirm("Tunes");
        dao.detachAll();
        assertEquals("Tunes", dao.loadAll().get(1).getName());

        // Deleting position 1 and then position 0 empties the table. Each confirm(null) only
        // presses OK on the delete prompt.
        menu(activity, R.id.amm_recycler_view, 1, R.id.rdl_delete);
        confirm(null);
        menu(activity, R.id.amm_recycler_view, 0, R.id.rdl_delete);
        confirm(null);
        assertTrue(dao.loadAll().isEmpty());
        // With no categories left, the init button becomes visible. Pressing it and confirming
        // seeds the default category again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.amm_fab_init).getVisibility());

        activity.findViewById(R.id.amm_fab_init).performClick();
        confirm(null);
        assertEquals("钢琴", dao.loadAll().get(0).getName());
    }

    @Test
    public void anAuthorNameWithQuotesKeepsTheCategoryReadable() {
        ManageMusicActivity manage = Robolectric.setupActivity(ManageMusicActivity.class);
        // Clicking the first category only records the start of its entries screen. The click also
        // stores that category under KEY1, which is where its id comes from.
        row(manage, R.id.amm_recycler_view, 0).performClick();
        Intent started = shadowOf(manage).getNextStartedActivity();
        long id = ((Category) PrefsUtils.getObject("KEY1")).getId();
        MusicsActivity musics = Robolectric.buildActivity(MusicsActivity.class, started).setup().get();
        musics.findViewById(R.id.am_fab_add).performClick();
        // The embedded quotes test the stored JSON: the check parses it back and looks for the
        // exact name, quotes included.
        confirm("Bach \"JS\"");
        dao.detachAll();
        assertTrue(entries(dao.load(id)).values().stream().anyMatch(music -> "Bach \"JS\"".equals(music.getAuthorName())));
    }

    @Test
    public void entriesAndTheirImagesAreEditedInTheCategoryJson() throws Exception {
        ManageMusicActivity manage = Robolectric.setupActivity(ManageMusicActivity.class);
        row(manage, R.id.amm_recycler_view, 0).performClick();
        Intent started = shadowOf(manage).getNextStartedActivity();
        // Confirms that the click targeted the entries screen before the test builds that screen
        // from the recorded intent.
        assertEquals(MusicsActivity.class.getName(), started.getComponent().getClassName());
        long id = ((Category) PrefsUtils.getObject("KEY1")).getId();

        MusicsActivity musics = Robolectric.buildActivity(MusicsActivity.class, started).setup().get();
        musics.findViewById(R.id.am_fab_add).performClick();
        confirm("Bach");
        dao.detachAll();
        Map<String, Music> stored = entries(dao.load(id));
        assertEquals(2, stored.size());   // the seeded entry and Bach
        // Bach's uuid is kept so later steps can find both its row and its stored entry.
        String uuid = null;
        for (Music music : stored.values()) {
            if (music.getAuthorName().equals("Bach")) uuid = music.getUuid();
        }

        // position picks Bach's row, because the test does not fix which of the two rows comes
        // first.
        menu(musics, R.id.am_recycler_view, position(musics, uuid), R.id.rdl_rename);
        confirm("Handel");
        dao.detachAll();
        assertEquals("Handel", entries(dao.load(id)).get(uuid).getAuthorName());

        // Sheet images: two picture files in the app's folder, picked from the gallery.
        File dir = new File(AppConfig.COMPOS_PNG_DIR);
        // Empty files are enough here, because the checks compare stored paths, not image content.
        dir.mkdirs();
        File first = new File(dir, "sheet1.png"), second = new File(dir, "sheet2.png");
        new FileOutputStream(first).close();
        new FileOutputStream(second).close();

        row(musics, R.id.am_recycler_view, position(musics, uuid)).performClick();
        MusicImgActivity images = Robolectric.buildActivity(MusicImgActivity.class,
                shadowOf(musics).getNextStartedActivity()).setup().get();
        // Adding a picture stores its path in the entry, and the pager then shows one page.
        pick(images, R.id.avp_fab_add, first);
        dao.detachAll();
        assertEquals(List.of(first.getPath()), entries(dao.load(id)).get(uuid).getPicPaths());
        assertEquals(1, ((ViewPager) images.findViewById(R.id.avp_view_pager)).getAdapter().getCount());

        // Replace asks for confirmation first. After OK the gallery request is already pending, so
        // pick is given button 0 and only answers it.
        images.findViewById(R.id.avp_fab_replace).performClick();
        confirm(null);
        pick(images, 0, second);
        dao.detachAll();
        assertEquals(List.of(second.getPath()), entries(dao.load(id)).get(uuid).getPicPaths());

        // The replace leaves a newly started image screen behind. The test builds that screen from
        // its intent and deletes the picture from there.
        images = Robolectric.buildActivity(MusicImgActivity.class, shadowOf(images).getNextStartedActivity()).setup().get();
        images.findViewById(R.id.avp_fab_delete).performClick();
        confirm(null);
        dao.detachAll();
        assertTrue(entries(dao.load(id)).get(uuid).getPicPaths().isEmpty());

        menu(musics, R.id.am_recycler_view, position(musics, uuid), R.id.rdl_delete);
        confirm(null);
        dao.detachAll();
        // After Bach's entry is deleted, only the seeded entry is left in the category.
        assertEquals(1, entries(dao.load(id)).size());
    }

    /**
     * Returns 0 when the first row holds the uuid and 1 otherwise. This is right only while the
     * list has exactly two entries, as in the test that calls it.
     */
    private static int position(Activity musics, String uuid) {
        RecyclerView list = musics.findViewById(R.id.am_recycler_view);
        return ((MusicsAdapter) list.getAdapter()).getItem(0).getUuid().equals(uuid) ? 0 : 1;
    }

    /** Presses the button (if any) and answers the gallery request with the file. */
    private static void pick(Activity activity, int button, File file) {
        // A button of 0 means the gallery request is already pending, so nothing is clicked.
        if (button != 0) {
            activity.findViewById(button).performClick();
        }
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        // Answers the recorded startActivityForResult call with RESULT_OK and a file URI, the way
        // a gallery app would reply.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    @Test
    public void screensStartedWithoutTheirArgumentsCloseInsteadOfCrashing() {
        // Built without an intent, and with KEY1 cleared in setUp, the entries screen finishes
        // during create.
        Activity musics = Robolectric.buildActivity(MusicsActivity.class).create().get();
        assertTrue(musics.isFinishing());

        // The category exists, but KEY3 names a uuid it does not hold. The image screen therefore
        // cannot load its entry, finishes, and shows the init-failure toast.
        Category category = new Category(null, "Empty", null);
        dao.insert(category);
        PrefsUtils.put("KEY2", category);
        PrefsUtils.put("KEY3", "no-such-uuid");
        Activity images = Robolectric.buildActivity(MusicImgActivity.class).create().get();
        assertTrue(images.isFinishing());
        assertEquals(images.getString(R.string.com_init_fail), ShadowToast.getTextOfLatestToast());
    }
}
