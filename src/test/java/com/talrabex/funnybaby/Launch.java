/*
 * Plays the app end to end as a device and its user would, printing each screen, toast and
 * progress step and saving every screen as a PNG. launch reads the screen qualifiers, the clip
 * length and the taps from system properties, follows the chain of activities from the launcher,
 * taps each named menu button, then starts from the launcher again. Both starts share one
 * application, so the second sees the preferences and files the first left behind. The fields
 * count the saved screens, which number the PNG names, and the toasts already printed.
 */
package com.talrabex.funnybaby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: does what the device and its user do, with Robolectric as the host. Run it with
 * mvn -q test -Dtest=Launch [-Dscreen=qualifiers] [-Dtaps=btnRastaPiggy,...] [-Dclip_ms=3000].
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    private final Application app = RuntimeEnvironment.getApplication();
    private int toastsShown;
    private int screens;

    @Test
    public void launch() throws Exception {
        // Sends Robolectric's log output, including the MobileCore stub's lines, to the console.
        ShadowLog.stream = System.out;
        String screen = System.getProperty("screen", "");
        if (!screen.isEmpty()) {
            RuntimeEnvironment.setQualifiers(screen);
        }
        // Every clip is given clip_ms of duration, 3000 by default, so an animation ends after
        // that much looper time.
        int clipMs = Integer.getInteger("clip_ms", 3000);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(clipMs, 0));
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));

        System.out.println("== first run");
        Activity menu = startFromLauncher();
        // An empty taps property splits to one empty name, which the check below skips.
        for (String name : System.getProperty("taps", "").split(",")) {
            if (!name.isEmpty()) {
                tap(menu, name.trim());
            }
        }
        System.out.println("== later run");
        startFromLauncher();
    }

    /** Starts the launcher activity and each activity that it starts in turn; returns the last. */
    private Activity startFromLauncher() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        // Makes the intent explicit, as show needs a component to find the activity class.
        intent.setClassName(app, launcher.activityInfo.name);
        Activity activity = null;
        // Follows started activities until one starts nothing, for example splash then menu; the
        // last one is returned.
        while (intent != null) {
            activity = show(intent);
            waitForBackgroundWork(activity);
            // One second lets the splash post its delayed start of the menu.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            printToasts();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    private Activity show(Intent intent) throws Exception {
        // Loads the activity class named by the intent's component.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("screen: " + type.getSimpleName() + " at " + SystemClock.uptimeMillis() + " ms");
        printToasts();
        saveScreen(activity, type.getSimpleName());
        return activity;
    }

    private void waitForBackgroundWork(Activity activity) throws Exception {
        // Only a splash whose preparation task exists does work on another thread; every other
        // screen returns at once.
        if (!(activity instanceof SplashActivity) || ((SplashActivity) activity).scaleAndCropTask == null) {
            return;
        }
        SplashActivity splash = (SplashActivity) activity;
        int shown = -1;
        // The task runs on a real background thread, so this polls every 20 ms and idles the main
        // looper to deliver its progress and its result.
        while (splash.scaleAndCropTask.getStatus() != AsyncTask.Status.FINISHED) {
            shadowOf(Looper.getMainLooper()).idle();
            ProgressDialog dialog = splash.mProgressDialog;
            // Prints only when the value changed and the dialog is determinate.
            if (dialog.getProgress() != shown && !dialog.isIndeterminate()) {
                shown = dialog.getProgress();
                System.out.println("progress: " + shown + " of " + dialog.getMax());
            }
            Thread.sleep(20);
        }
        System.out.println("progress dialog showing: " + splash.mProgressDialog.isShowing());
    }

    private void tap(Activity menu, String name) throws Exception {
        // The tap name is the button's id resource name, such as btnRastaPiggy.
        View button = menu.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
        System.out.println("tap: " + name);
        button.performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, started).setup();
        Activity animation = controller.get();
        System.out.println("screen: " + type.getSimpleName() + " at " + SystemClock.uptimeMillis() + " ms");
        saveScreen(animation, name + "-start");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        saveScreen(animation, name + "-later");
        // Polls in 100 ms steps: a 3000 ms clip ends after about 25 polls following the first 500
        // ms.
        while (!animation.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("finished: " + type.getSimpleName() + " at " + SystemClock.uptimeMillis() + " ms");
        controller.pause().stop().destroy();
        // Returning the result runs the menu's onActivityResult, as coming back from the animation
        // does.
        shadowOf(menu).receiveResult(started, Activity.RESULT_CANCELED, null);
        saveScreen(menu, name + "-back");
    }

    private void printToasts() {
        // The toast count only grows, so comparing it with toastsShown prints each new toast once;
        // if several came between calls, only the latest text is printed.
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void saveScreen(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // A name such as "01-SplashActivity.png" keeps the files sorted in the order the screens
        // were shown.
        File file = new File(dir, String.format("%02d-%s.png", ++screens, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: " + file);
    }
}
