/*
 * Checks the splash screen Activity_IntroSpl in two ways: the config answer it receives sets the
 * iscomp flag, and with nothing served it still opens the saved-remotes list after its delay.
 * startWith writes a one-element JSON array holding the given value to a temporary file and starts
 * ConfigServer on it. It then builds the splash and polls the preferences while idling the main
 * looper.
 */
package com.evtaza.tvremotecontroller.appactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the splash against the config stand-in serving value, and waits for iscomp to turn expected. */
    private boolean startWith(String value, boolean expected) throws Exception {
        Path answer = folder.newFile().toPath();
        // The answer body is [{"value":"<value>"}].
        Files.write(answer, ("[{\"value\":\"" + value + "\"}]").getBytes("UTF-8"));
        HttpServer server = ConfigServer.start(answer);
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        try {
            Robolectric.buildActivity(Activity_IntroSpl.class).setup();
            // Polls for up to 100 rounds of 50 ms, about five seconds, and each round idles the
            // main looper so results posted by the splash are handled. Reading with the default
            // !expected counts an unset flag as not done yet.
            for (int i = 0; i < 100 && prefs.getBoolean("iscomp", !expected) != expected; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // The server is stopped even when the wait throws.
            server.stop(0);
        }
        // The same default makes a flag that was never written report failure.
        return prefs.getBoolean("iscomp", !expected);
    }

    @Test
    public void configAnswerSetsIsComp() throws Exception {
        assertTrue(startWith("1", true));
        // This runs second in the same test, after "1" left iscomp true, so it passes only if the
        // "0" answer really clears the flag.
        assertEquals(false, startWith("0", false));
    }

    @Test
    public void splashOpensSavedRemotesAfterItsDelayWithTheServerDown() {
        // No server is started here, so the config request gets no answer.
        Activity_IntroSpl splash = Robolectric.buildActivity(Activity_IntroSpl.class).setup().get();
        // Nothing is started at 3000 ms; by 3250 ms the saved-remotes list is started and the
        // splash is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Activity_SaveList.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
