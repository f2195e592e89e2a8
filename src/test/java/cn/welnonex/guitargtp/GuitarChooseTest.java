/*
 * Opens GuitarChooseActivity on one of its tabs and checks that a chosen tab is handed to
 * TuxGuitar's TGActivity as a VIEW intent with the file's Uri and a title. One test picks a .gp5
 * file in the file browser tab, walks back up to the storage root and finds the same file on
 * another tab of a new chooser. The other test hands a media store entry to the all-songs tab.
 */
package cn.welnonex.guitargtp;

import static cn.welnonex.midi.MidiSheetMusicTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import cn.welnonex.midi.SongEntry;
import cn.zhiyin.R;

import java.io.File;
import java.nio.file.Files;

import org.herac.tuxguitar.android.activity.TGActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuitarChooseTest {
    /**
     * The emulated external storage root, which the file browser starts from.
     */
    private final File root = Environment.getExternalStorageDirectory();

    /**
     * Switching the pager and idling the main looper lets the chosen tab's fragment create and
     * fill its list before rows are tapped.
     */
    private static GuitarChooseActivity chooser(int tab) {
        GuitarChooseActivity chooser = Robolectric.buildActivity(GuitarChooseActivity.class).setup().get();
        chooser.viewPager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return chooser;
    }

    private static void assertHandedToTuxGuitar(Intent intent, Uri uri, String title) {
        assertEquals(TGActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getData());
        assertEquals(title, intent.getStringExtra("title"));
    }

    @Test
    public void gp5PickedInTheBrowserReachesTuxGuitarAndIsRemembered() throws Exception {
        File tabs = new File(root, "tabs");
        tabs.mkdirs();
        File song = new File(tabs, "blues.gp5");
        // Any bytes do here: the chooser passes the file on without reading it, and only the .gp5
        // name matters.
        Files.write(song.toPath(), new byte[] {24, 'F', 'I', 'C', 'H', 'I', 'E', 'R'});
        GuitarChooseActivity chooser = chooser(1);
        TextView directory = chooser.findViewById(R.id.mfb_directory);
        // Folder rows are titled with their full path and a trailing slash.
        tapRow(chooser, tabs.getPath() + "/");
        tapRow(chooser, "blues.gp5");
        // The title handed on is the file name without its extension.
        assertHandedToTuxGuitar(shadowOf(chooser).getNextStartedActivity(), Uri.parse("file://" + song.getPath()), "blues");

        // Up from the folder, the root lists no way above it.
        tapRow(chooser, root.getPath() + "/");
        // The directory label shows the root path; both sides go through File so a trailing slash
        // does not matter.
        assertEquals(root.getPath(), new File(directory.getText().toString()).getPath());
        GuitarFrgFileBrowser browser = (GuitarFrgFileBrowser) ((GuitarPager) chooser.viewPager.getAdapter()).getItem(1);
        // At the root the list holds one row, the tabs folder, and no entry for going further up.
        assertEquals(1, browser.mfb_recyler.getAdapter().getItemCount());

        // A new chooser on tab 2 lists blues.gp5 from the earlier pick, and tapping it starts the
        // same intent.
        GuitarChooseActivity again = chooser(2);
        tapRow(again, "blues.gp5");
        assertHandedToTuxGuitar(shadowOf(again).getNextStartedActivity(), Uri.parse("file://" + song.getPath()), "blues");
    }

    @Test
    public void mediaStoreEntryIsHandedOnWithItsTitle() {
        GuitarChooseActivity chooser = chooser(0);
        // The chooser hands this Uri on as it is; nothing behind it needs to exist.
        Uri uri = Uri.parse("content://media/internal/audio/media/42");
        GuitarFrgAllSongs all = (GuitarFrgAllSongs) ((GuitarPager) chooser.viewPager.getAdapter()).getItem(0);
        // selectSong is called on the fragment directly instead of tapping a row.
        all.selectSong(new SongEntry(uri, "Blues in E"));
        assertHandedToTuxGuitar(shadowOf(chooser).getNextStartedActivity(), uri, "Blues in E");
    }
}
