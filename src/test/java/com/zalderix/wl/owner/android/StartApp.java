package com.zalderix.wl.owner.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * The start command (scripts/start.sh runs it by name; it is not one of the tests): taps the
 * launcher icon, lets the launch screen's 2 s pass, follows the screen it opens and prints it,
 * with a picture where Robolectric's native graphics draw (-Drobolectric.graphicsMode=NATIVE).
 */
@RunWith(AppTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity launch = AppHost.launch();
        AppHost.waitFor("the launch screen to move on", () -> {
            AppHost.idleFor(2000);
            return launch.isFinishing();
        });
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity shown = AppHost.start(next);
        AppHost.idleFor(500);
        View decor = shown.getWindow().getDecorView();
        System.out.println("== screen: " + shown.getClass().getSimpleName());
        for (String text : AppHost.texts(decor)) {
            System.out.println("   " + text);
        }
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            return;
        }
        Bitmap picture = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: target/start-screen.png");
    }
}
