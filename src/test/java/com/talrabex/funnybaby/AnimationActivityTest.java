/*
 * Drives AnimationActivity under Robolectric to check that it shows the prepared frames as the
 * background of llAnimationActivity, finishes once the sound completes, and freezes while it is
 * away from the screen. tapRastaPiggy must run first in each test: it prepares the frame files,
 * starts the activity from the menu's own intent and stores it in the shared animation field,
 * which shown and showsFrame read. Time moves only through advance, so every frame step and the
 * sound's completion come from the paused main looper.
 */
package com.talrabex.funnybaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationActivityTest {

    private static final int CLIP_MS = 3000;
    private Activity animation;

    @Before
    public void setUp() {
        // Every data source reports a CLIP_MS duration with no preparation delay, so completion is
        // posted 3000 ms of looper time after playback starts.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0));
    }

    /** Prepares the pictures, opens the menu and taps Rasta Piggy (frames 64..70, 200 ms each). */
    private ActivityController<AnimationActivity> tapRastaPiggy() throws Exception {
        // Writes the scaled "_<n>.jpg" files that showsFrame decodes; without it there is nothing
        // to compare against.
        SplashActivityTest.firstRun();
        Activity menu = Robolectric.buildActivity(MenuActitivity.class).setup().get();
        menu.findViewById(R.id.btnRastaPiggy).performClick();
        // Building from the menu's started intent makes the test use the extras the menu really
        // sets: frames 64 to 70 at 200 ms.
        ActivityController<AnimationActivity> controller =
                Robolectric.buildActivity(AnimationActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        animation = controller.get();
        return controller;
    }

    private Bitmap shown() {
        return ((BitmapDrawable) animation.findViewById(R.id.llAnimationActivity).getBackground()).getBitmap();
    }

    private boolean showsFrame(int frame) {
        // Compares pixels, so it holds only if the background is a decode of that very frame file.
        return shown().sameAs(BitmapFactory.decodeFile(new File(animation.getFilesDir(), "_" + frame + ".jpg").getPath()));
    }

    private static void advance(long millis) {
        // Runs every main-looper post that falls due within millis of clock time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void animationCyclesTheFramesUntilTheSoundCompletes() throws Exception {
        ActivityController<AnimationActivity> controller = tapRastaPiggy();
        assertTrue(showsFrame(64));
        advance(200);
        assertTrue(showsFrame(65));
        // Six more steps of 200 ms show 66, 67, 68, 69 and 70, then wrap back to 64: seven frames
        // make one cycle of 1400 ms.
        advance(6 * 200);
        assertTrue(showsFrame(64));
        assertFalse(animation.isFinishing());
        // With 1400 ms gone, another 3000 ms passes the end of the clip, and completion finishes
        // the activity.
        advance(CLIP_MS);
        assertTrue(animation.isFinishing());
        MediaPlayer player = ReflectionHelpers.getField(animation, "mp");
        controller.pause().stop().destroy();
        // END is the state a released MediaPlayer reaches, so destroying the activity must release
        // the player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void leavingStopsTheFramesAndTheSoundUntilComingBack() throws Exception {
        ActivityController<AnimationActivity> controller = tapRastaPiggy();
        controller.pause().stop();
        Bitmap left = shown();
        advance(CLIP_MS + 1000);
        // The very same Bitmap object still shows, so no frame step and no completion ran while
        // stopped, even past the clip length.
        assertSame(left, shown());
        assertFalse(animation.isFinishing());

        controller.restart().resume();
        // Frame 64 showed when the activity left, and on coming back the next frame shows at once.
        assertTrue(showsFrame(65));
        advance(200);
        assertTrue(showsFrame(66));
        // 3200 ms after resuming has passed the 3000 ms clip, so the resumed sound completes and
        // the activity finishes.
        advance(CLIP_MS);
        assertTrue(animation.isFinishing());
    }
}
