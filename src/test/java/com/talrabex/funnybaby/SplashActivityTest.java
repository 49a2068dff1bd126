/*
 * Checks SplashActivity: on a first run it prepares every picture behind a progress dialog and
 * then opens the menu; on a later run, when FIRSTRUN is false, it opens the menu directly; and
 * after a failed preparation it stays. firstRun is shared with the other tests as the way to get
 * the prepared files; setFirstRun seeds the preference before the activity is built.
 */
package com.talrabex.funnybaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {

    /** Starts the app with FIRSTRUN unset and lets its preparation run to the end. */
    static SplashActivity firstRun() throws Exception {
        // With FIRSTRUN unset, setup starts the preparation task.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Blocks until the background work ends; its result still waits on the main looper, which
        // the idle below delivers.
        splash.scaleAndCropTask.get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static void setFirstRun(boolean firstRun) {
        // commit writes synchronously, so the activity built next reads the new value.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("FIRSTRUN", firstRun).commit();
    }

    private static void assertMenuOpensAfterOneSecond(SplashActivity splash) {
        // Immediate posts run first and must not start the menu; the start comes one second later.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuActitivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void launchShowsTheStartPictureForTheScreen() {
        // FIRSTRUN false skips the preparation, so only the start picture is checked.
        setFirstRun(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 360x640 dp at xhdpi selects the 720x1280 picture.
        Bitmap background = ((BitmapDrawable) splash.findViewById(R.id.rlSplashActivity).getBackground()).getBitmap();
        assertEquals(720, background.getWidth());
        assertEquals(1280, background.getHeight());
    }

    @Test
    public void firstRunPreparesEveryPictureThenOpensTheMenu() throws Exception {
        // A stray file in filesDir must be gone afterwards, since the final file count equals the
        // prepared list.
        File stray = new File(RuntimeEnvironment.getApplication().getFilesDir(), "stray.txt");
        assertTrue(stray.createNewFile());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.mProgressDialog.isShowing());
        assertEquals(splash.getString(R.string.app_files_scaleandcrop_pending),
                shadowOf(splash.mProgressDialog).getMessage().toString());

        // Progress reaches the dialog on the main thread, not from the task's own thread.
        int shown = splash.mProgressDialog.getProgress();
        splash.scaleAndCropTask.get();
        // Until the main looper runs, the dialog still shows the value it had before the work
        // ended.
        assertEquals(shown, splash.mProgressDialog.getProgress());
        shadowOf(Looper.getMainLooper()).idle();

        // Progress ends at 100 out of 100.
        assertEquals(100, splash.mProgressDialog.getProgress());
        assertEquals(100, splash.mProgressDialog.getMax());
        assertFalse(splash.mProgressDialog.isShowing());
        String[] files = splash.fileList();
        Arrays.sort(files);
        assertEquals(Consts.filesToScaleAndCrop.size(), files.length);
        for (String name : Consts.filesToScaleAndCrop) {
            assertTrue(name, Arrays.binarySearch(files, "_" + name) >= 0);
        }
        // The default screen falls back to 480x800: 520x832 less 20+20 and 27+5 margins.
        Bitmap frame = BitmapFactory.decodeFile(new File(splash.getFilesDir(), "_1.jpg").getPath());
        assertEquals(480, frame.getWidth());
        assertEquals(800, frame.getHeight());
        // A successful preparation records that the first run is done.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("FIRSTRUN", true));
        assertEquals(splash.getString(R.string.app_files_scaleandcrop_finished), ShadowToast.getTextOfLatestToast());
        assertMenuOpensAfterOneSecond(splash);
    }

    @Test
    public void failedPreparationShowsTheProblemAndKeepsTheFirstRun() throws Exception {
        // A folder where the first picture must be written makes the preparation fail.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "_1.jpg").mkdir());
        // get() still returns after the failure, so this helper works for the failing case too.
        SplashActivity splash = firstRun();
        assertFalse(splash.mProgressDialog.isShowing());
        assertEquals(splash.getString(R.string.app_files_scaleandcrop_problem), ShadowToast.getTextOfLatestToast());
        // Unset or true both read as true here, so a later launch prepares again.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("FIRSTRUN", true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No menu opens, even after the second the success path waits.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterRunSkipsThePreparationAndOpensTheMenu() {
        setFirstRun(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No task, no dialog and no files are created on a later run.
        assertNull(splash.scaleAndCropTask);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, splash.fileList().length);
        assertMenuOpensAfterOneSecond(splash);
    }
}
