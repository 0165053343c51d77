package com.talleto.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README: mvn -B test -Dtest=Start): runs the app from the launcher activity
 * that the manifest names, with the API stand-in on 127.0.0.1, follows the screens it opens on its
 * own, prints the texts on the screen and writes target/screens/start.png. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends Harness {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest must name a launcher activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launch);
        // Each activity opened here may start another, as a splash screen does; the loop ends when
        // one starts none.
        for (Activity next = openNext(); next != null; next = openNext()) {
            screen = next;
        }
        // A condition that always holds runs the main looper exactly once.
        idleUntil(() -> true);
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : texts(screen)) {
            System.out.println(text);
        }
        System.out.println("== written: " + screenshot(screen.getWindow().getDecorView(), "start"));
    }
}
