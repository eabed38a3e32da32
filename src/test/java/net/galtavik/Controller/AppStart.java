package net.galtavik.Controller;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import net.galtavik.Controller.ui.activity.WelcomeActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a user would (README): the stand-in server, before the application is made,
 * then WelcomeActivity from the launcher. A first launch, as on a new install, goes through the
 * guide to the home screen; with -Dsecond=true the app is launched again after that and goes
 * straight home. Prints the texts of the final screen and writes it to target/app-start.png. Not
 * part of the test suite (its own JVM: native graphics makes its own sandbox).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Runs before Robolectric makes the application, so the app's start-up requests reach the server. */
    @BeforeClass
    public static void serverFirst() throws Exception {
        System.out.println("server " + AppRun.server().url());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getClass().getName() + ", launcher "
                + app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        Activity screen = WelcomeActivityTest.throughGuide(AppRun.launch());
        System.out.println("first launch: splash, guide, " + screen.getClass().getSimpleName());
        if (Boolean.getBoolean("second")) {
            screen = AppRun.startNext(AppRun.launch());
            System.out.println("second launch: splash, " + screen.getClass().getSimpleName());
        }
        View decor = screen.getWindow().getDecorView();
        System.out.println("texts: " + AppRun.texts(decor));
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + png.getAbsolutePath());
    }
}
