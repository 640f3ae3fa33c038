/*
 * Drives a cold start under Robolectric with native graphics, so real pixels are drawn. The launch
 * intent comes from the package manager, and the main looper is advanced past the splash delay.
 * The intent the splash started is then built the same way through the start helper, and its decor
 * view is rendered to a bitmap and written out.
 */
package com.evtaza.tvremotecontroller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part, not a test: launches the launcher activity, lets the splash run, starts the
 * screen it opens, saves that screen as target/start.png and prints its name.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Uses the manifest's launcher entry, so this follows whatever activity is declared there.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(launch);
        // 3250 ms of main-looper time lets the splash start its next screen; StartTest shows
        // nothing is started at 3000 ms and the next screen is started by 3250 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3250));
        // getNextStartedActivity only records the intent, so the screen has to be built explicitly
        // here.
        Activity screen = start(shadowOf(splash).getNextStartedActivity());
        View decor = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's current width and height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target must already exist;
        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing " + screen.getClass().getSimpleName() + " (target/start.png)");
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Class.forName returns Class<?>, hence the unchecked cast to an Activity type.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
