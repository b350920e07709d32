/*
 * Runs the app's start-up as a device would and leaves a text dump and a picture of where it
 * ended. Each 100 ms step of the main looper is followed by draining the intents the app started
 * and building each named activity through its full setup, so chains of screens proceed. The last
 * activity still alive is taken as the screen. draw prints its texts, lays it out on the one 1080
 * by 1920 canvas and paints it, and a showing dialog is drawn over it.
 */
package com.valnolin.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android's launcher does, under Robolectric: the application from the manifest,
 * then the activity that answers MAIN/LAUNCHER, and each activity it starts in turn. Runs the main
 * looper for -Dlaunch.seconds (default 5), prints the resumed activity, its visible texts and those of
 * a showing dialog, and writes target/launch.png. Not part of the test suite: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("No activity answers MAIN/LAUNCHER in the manifest");
            return;
        }
        String name = launch.getComponent().getClassName();
        Class<? extends Activity> launcher;
        try {
            launcher = Class.forName(name).asSubclass(Activity.class);
        } catch (Throwable e) {
            System.out.println("The launcher activity " + name + " can't be loaded: " + e);
            return;
        }
        // A value of 0 skips the loop, leaving only the launcher activity.
        long seconds = Long.getLong("launch.seconds", 5);
        List<ActivityController<? extends Activity>> started = new ArrayList<>();
        started.add(Robolectric.buildActivity(launcher, launch).setup());
        // Ten 100 ms steps per second, for example 50 steps at the default, so posts delayed up to
        // that time fire.
        for (long step = 0; step < seconds * 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                // An intent with no component can't be built into an activity here and is only
                // printed.
                if (next.getComponent() == null) {
                    System.out.println("Started outside the app: " + next);
                    continue;
                }
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                started.add(Robolectric.buildActivity(cls, next).setup());
            }
        }
        Activity resumed = null;
        // The list is in start order, so the last activity that is neither finishing nor destroyed
        // wins.
        for (ActivityController<? extends Activity> c : started) {
            Activity a = c.get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                resumed = a;
            }
        }
        if (resumed == null) {
            System.out.println("No activity is left resumed");
            return;
        }
        System.out.println("Resumed activity: " + resumed.getClass().getName());
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(resumed.getWindow().getDecorView(), canvas, View.MeasureSpec.EXACTLY);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Showing dialog: " + dialog.getClass().getName());
            // AT_MOST lets the dialog take only the height it needs, up to the screen, and draw
            // then centres it over the activity.
            draw(dialog.getWindow().getDecorView(), canvas, View.MeasureSpec.AT_MOST);
        }
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    private static void draw(View root, Canvas canvas, int mode) {
        printTexts(root);
        // Width is always exactly 1080; the height mode decides whether the view fills 1920 or
        // wraps its content.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, mode));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        canvas.save();
        // Centres vertically: a 600 px tall dialog moves down (1920 - 600) / 2 = 660 px, and a
        // full 1920 px view stays at 0.
        canvas.translate(0, (1920 - root.getMeasuredHeight()) / 2f);
        root.draw(canvas);
        canvas.restore();
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE hides its whole subtree, so the walk stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
