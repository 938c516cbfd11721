package com.bririlio.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (`mvn -B test -Dtest=AppStart`), not a test: the host's part under Robolectric.
 * It starts the replacement servers, launches SplashActivity as Android would, opens each screen
 * the app starts until none follows, prints the screen on top and writes a PNG of it to
 * target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppHarness {

    /** The device's phone number given on the command line (-Dauth.phone=...), read before the harness clears it. */
    private static final String DEVICE_PHONE = System.getProperty("auth.phone");

    @Test
    public void start() throws IOException {
        if (DEVICE_PHONE != null) {
            System.setProperty("auth.phone", DEVICE_PHONE);
        }
        Activity top = launch();
        System.out.println("[start] " + top.getClass().getSimpleName());
        idleFor(2000);
        Intent intent;
        while ((intent = nextStarted()) != null) {
            top = open(intent);
            System.out.println("[start] -> " + top.getClass().getSimpleName());
        }
        System.out.println("[start] on top: " + top.getClass().getName());
        View root = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + top.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screen written to " + file.getPath());
    }

    /** The next screen the app starts within a few seconds, or null. */
    private Intent nextStarted() {
        for (int i = 0; i < 150; i++) {
            idleFor(20);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }
}
