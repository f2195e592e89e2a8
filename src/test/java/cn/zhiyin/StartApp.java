/*
 * Walks the app screen by screen and writes a PNG of each screen under target/screens/, drawing
 * with native graphics so the files hold real pixels. start grants every permission the package
 * requests, then repeatedly sets up an activity, saves it and tours the first ViewPager in its
 * view tree. It then advances fake time one second at a time until the screen starts another
 * activity, which becomes the next screen. tour and save share the shots counter that numbers the
 * files, and the failed list that start turns into a single failure at the end.
 */
package cn.zhiyin;

import cn.welnonex.simpletuner.PhoneMicrophone;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (mvn -B test -Pstart [-Dstart.activity=...]): starts the launcher
 * activity (or the one named), lets its delays pass, follows each activity it starts and saves a
 * PNG of every screen it reaches under target/screens/. On a screen with tabs (a ViewPager) it
 * selects each tab, saves it, taps each button shown on it and saves the screen that tap opens.
 * Kept out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhoneMicrophone.class)
public class StartApp {
    static final File SCREENS = new File("target/screens");
    /**
     * Caps the chain of activities followed, so screens that keep starting each other still end
     * the run.
     */
    static final int MAX_SCREENS = 8;
    static final int MAX_WAIT_SECONDS = 10;
    /**
     * Counter behind the two-digit file prefix; save increments it before use, so the first file
     * is numbered 01.
     */
    int shots;
    final List<String> failed = new ArrayList<>();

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
        // The permissions the tools ask for, as a user would grant them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication()
                .getPackageManager().getPackageInfo("cn.zhiyin", android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), first);
        for (int screen = 0; screen < MAX_SCREENS && intent != null; screen++) {
            // nextStarted hands back only intents with a component, so a class name is always
            // present here.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            System.out.println("start: reached " + cls.getName());
            save(activity);
            ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
            // Screens without a ViewPager, or whose pager has no adapter, skip the tab tour.
            if (pager != null && pager.getAdapter() != null) tour(activity, pager);
            intent = null;
            for (int s = 0; s < MAX_WAIT_SECONDS && intent == null; s++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                intent = nextStarted(activity);
            }
            // If nothing was started within the wait, the screen is saved again as it stands after
            // its delays, and the loop ends because intent stays null.
            if (intent == null) save(activity);
        }
        if (!failed.isEmpty()) fail("screens that failed: " + failed);
    }

    /** Each tab of the pager: select it, save it, then tap what it shows and save what that opens. */
    void tour(Activity activity, ViewPager pager) throws Exception {
        for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
            // Passing false jumps to the tab without a scroll animation, and the idle lets work
            // posted for the new tab run before it is drawn.
            pager.setCurrentItem(tab, false);
            shadowOf(Looper.getMainLooper()).idle();
            save(activity);
            View page = null;
            for (int i = 0; i < pager.getChildCount(); i++) {
                // The shown page is the child whose left edge sits at the pager's scroll offset;
                // if none matches, page stays null and the tab yields no buttons.
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page = pager.getChildAt(i);
            }
            List<View> buttons = new ArrayList<>();
            collect(page, buttons);
            for (View button : buttons) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // Closes a dialog the tap opened before the next button is tapped.
                if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
                Intent next = nextStarted(activity);
                if (next == null) continue;
                String name = next.getComponent().getClassName();
                try {
                    ActivityController<? extends Activity> opened = Robolectric.buildActivity(
                            Class.forName(name).asSubclass(Activity.class), next).setup();
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    System.out.println("start: tab " + tab + " opened " + name);
                    save(opened.get());
                    // Each opened screen is torn down before the next tap, so only one extra
                    // activity is alive at a time.
                    opened.pause().stop().destroy();
                } catch (Throwable e) {
                    System.out.println("start: " + name + " failed: " + e);
                    // Any Throwable is recorded rather than thrown, so one broken screen doesn't
                    // end the tour; start fails with the whole list at the end.
                    failed.add(name);
                }
            }
        }
    }

    static void collect(View view, List<View> buttons) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (view == null || !view.isShown()) return;
        // A clickable group is kept and its children are still searched, so nested click targets
        // are tapped as well.
        if (view.hasOnClickListeners()) buttons.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), buttons);
        }
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search with the parent before its children: returns the first match, or null
        // when the tree has none.
        if (type.isInstance(view)) return type.cast(view);
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Falls back to intents started through the application context, which are recorded on the
        // application's shadow.
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent without an explicit component names no class to build, so it counts as nothing
        // started.
        return next != null && next.getComponent() != null ? next : null;
    }

    void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A decor view that is not yet laid out has zero size, so 480 by 800 is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, the third shot of ActivitySplash is written as 03-ActivitySplash.png.
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: saved " + file);
    }
}
