/*
 * Runs the app as a launch would under Robolectric and prints what it reaches: the application
 * class, the activity in front after ten seconds, every text that activity shows, and a PNG of its
 * decor view. Each loop step advances the main looper one second and then follows any activity the
 * front one started, so the final front is the last screen reached. The image is drawn with native
 * graphics, and a drawing failure is printed rather than thrown, so the text report still stands.
 */
package com.fenralin.fast;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): the application from the manifest, then the launcher activity; the
 * main looper runs, and the activity in front, its texts and a PNG of its screen are reported.
 * Surefire leaves it out of the test run; it runs only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("Application: " + org.robolectric.RuntimeEnvironment.getApplication().getClass().getName());
        Activity front = AppLauncher.start();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // follow returns the activity that front started, or front itself when it started
            // none, so the loop can walk through several screens.
            front = AppLauncher.follow(front);
        }
        System.out.println("Activity in front: " + front.getClass().getName());
        for (String text : AppLauncher.texts(front)) {
            System.out.println("  text: " + text);
        }
        // The output path comes from the screen.png system property, or target/screen.png when it
        // is unset.
        File png = new File(System.getProperty("screen.png", "target/screen.png"));
        try {
            View root = front.getWindow().getDecorView();
            // A decor view that was never measured has zero size, so 1080 by 1920 is used instead
            // to give createBitmap positive dimensions.
            int width = root.getWidth() > 0 ? root.getWidth() : 1080;
            int height = root.getHeight() > 0 ? root.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to " + png.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("No screen image: native graphics could not draw here (" + e + ")");
        }
    }
}
