/*
 * Runs AppUpdateService.startDownload against a local HTTP server that serves an empty temporary
 * folder, with RequestSender.SERVER_SETTING pointing at it. It records each progress percent and
 * the final result the listener reports. A file that cannot be found must end in failure with no
 * progress reported.
 */
package cn.appupdate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.network.RequestSender;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private final List<Integer> progress = new ArrayList<>();
    /**
     * Stays null until onFinished runs, and the wait loop in download checks for exactly that.
     */
    private Boolean finished;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(folder.newFolder("served").toPath(), 0);
        System.setProperty(RequestSender.SERVER_SETTING, "http://localhost:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        System.clearProperty(RequestSender.SERVER_SETTING);
        // The setting is cleared and the server stopped without delay after each test, so the next
        // test starts its own.
        server.stop(0);
    }

    private void download(String url, File target) throws InterruptedException {
        AppUpdateService.startDownload(RuntimeEnvironment.getApplication(), url, target.getPath(),
                new AppUpdateService.UpdateListener() {
                    @Override
                    public void onProgress(int percent) {
                        progress.add(percent);
                    }

                    @Override
                    public void onFinished(boolean success) {
                        finished = success;
                    }
                });
        // Waits at most 1000 rounds of 10 ms, about 10 seconds. Idling the main looper runs
        // whatever callbacks were posted to it in the meantime.
        for (int i = 0; i < 1000 && finished == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aMissingFileReportsFailure() throws Exception {
        download("https://www.app.example/public/update.apk", new File(folder.getRoot(), "update.apk"));

        assertFalse(finished);
        assertTrue(progress.isEmpty());
    }
}
