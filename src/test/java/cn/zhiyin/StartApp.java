package cn.zhiyin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (mvn -B test -Pstart [-Dstart.activity=...]): starts the launcher
 * activity (or the one named), lets its delays pass, follows each activity it starts and saves a
 * PNG of every screen it reaches under target/screens/. Kept out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    static final File SCREENS = new File("target/screens");
    static final int MAX_SCREENS = 8;
    static final int MAX_WAIT_SECONDS = 10;
    int shots;

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "cn.welnonex.actsplash.ActivitySplash");
        Class<? extends Activity> first;
        try {
            first = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            fail(name + " is not in the build yet: nothing to start (pass -Dstart.activity=<an activity in the build>)");
            return;
        }
        SCREENS.mkdirs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), first);
        for (int screen = 0; screen < MAX_SCREENS && intent != null; screen++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            System.out.println("start: reached " + cls.getName());
            save(activity);
            intent = null;
            for (int s = 0; s < MAX_WAIT_SECONDS && intent == null; s++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                intent = nextStarted(activity);
            }
            if (intent == null) save(activity);
        }
    }

    static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next != null && next.getComponent() != null ? next : null;
    }

    void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: saved " + file);
    }
}
