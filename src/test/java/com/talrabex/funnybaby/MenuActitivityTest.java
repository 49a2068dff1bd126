/*
 * Checks MenuActitivity's background, its ad calls and the intent each button sends. The ad calls
 * are counted from the log lines the MobileCore stub writes, and a background only appears when
 * SplashActivityTest.firstRun has prepared _menu.jpg first.
 */
package com.talrabex.funnybaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuActitivityTest {

    /**
     * Counts the showOfferWall lines the MobileCore stub logs; Robolectric's log is cleared
     * between tests, so each test counts from zero.
     */
    private static long offerWalls() {
        return ShadowLog.getLogsForTag("MobileCore").stream().filter(l -> l.msg.equals("showOfferWall")).count();
    }

    @Test
    public void menuShowsThePreparedBackgroundAndTheOfferWall() throws Exception {
        // Writes _menu.jpg into filesDir; the next test does without it.
        SplashActivityTest.firstRun();
        Activity menu = Robolectric.buildActivity(MenuActitivity.class).setup().get();
        BitmapDrawable background = (BitmapDrawable) menu.findViewById(R.id.llMenuActivity).getBackground();
        String menuFile = new File(menu.getFilesDir(), "_menu.jpg").getPath();
        assertTrue(background.getBitmap().sameAs(BitmapFactory.decodeFile(menuFile)));
        // The first MobileCore line is the stub's init log: the hash from the mobilecore_id
        // string, the log type and the array of ad units.
        assertEquals("init " + menu.getString(R.string.mobilecore_id) + " PRODUCTION [OFFERWALL]",
                ShadowLog.getLogsForTag("MobileCore").get(0).msg);
        // Opening the menu shows the offer wall once.
        assertEquals(1, offerWalls());

        menu.findViewById(R.id.btnRastaPiggy).performClick();
        // Coming back from the animation with a result shows the offer wall again, which makes
        // two.
        shadowOf(menu).receiveResult(shadowOf(menu).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(2, offerWalls());
    }

    @Test
    public void menuWithoutThePreparedBackgroundStillOpens() {
        Activity menu = Robolectric.buildActivity(MenuActitivity.class).setup().get();
        // With no prepared file there is no background, yet the menu still opens.
        assertNull(menu.findViewById(R.id.llMenuActivity).getBackground());
        assertEquals(1, offerWalls());
    }

    @Test
    public void eachButtonStartsItsClip() {
        Activity menu = Robolectric.buildActivity(MenuActitivity.class).setup().get();
        // Each row holds a button id, the first and last frame, the sound file and the frame time;
        // the frame ranges run without gaps from 1 to 144.
        Object[][] clips = {
                {R.id.btnBaybyBongo, 1, 37, "dzwiek1.mp3", Consts.timeFrame12perSecond},
                {R.id.btnBabyKeyboard, 38, 63, "dzwiek2.mp3", Consts.timeFrame12perSecond},
                {R.id.btnRastaPiggy, 64, 70, "dzwiek3.mp3", Consts.timeFrame5perSecond},
                {R.id.btnPiggyCountry, 71, 77, "dzwiek4.mp3", Consts.timeFrame5perSecond},
                {R.id.btnMonkeyAccordion, 78, 114, "dzwiek5.mp3", Consts.timeFrame12perSecond},
                {R.id.btnMonkeySinger, 115, 144, "dzwiek6.mp3", Consts.timeFrame12perSecond},
        };
        for (Object[] clip : clips) {
            menu.findViewById((Integer) clip[0]).performClick();
            // Reading the next started intent takes it off the queue, so each pass sees only the
            // intent of its own tap.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(AnimationActivity.class.getName(), started.getComponent().getClassName());
            Bundle extras = started.getExtras();
            assertEquals(clip[1], extras.getInt("min_frame"));
            assertEquals(clip[2], extras.getInt("max_frame"));
            assertEquals(clip[3], extras.getString("sound_name"));
            // A delta of 0 asks for exactly the same double.
            assertEquals((Double) clip[4], extras.getDouble("frame_time"), 0);
        }
    }
}
