/*
 * Checks how Consts turns the current screen configuration into a resource folder name and a
 * target picture size. Each case sets qualifiers and reads both values, and the cases cover
 * portrait, landscape, a height missing the bar, and unknown screens. It also checks the lookup of
 * drawables by name.
 */
package com.talrabex.funnybaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The qualifiers double as the assertion message, so a failure names the screen that broke.
     */
    private void assertScreen(String qualifiers, String folder, Point sizePoint) {
        // Changes the configuration that context reports, which is what Consts reads.
        RuntimeEnvironment.setQualifiers(qualifiers);
        assertEquals(qualifiers, folder, Consts.getResFolder(context));
        assertEquals(qualifiers, sizePoint, Consts.getResSizePoint(context));
    }

    @Test
    public void portraitScreensAreFoundAsTheyAreOrWithTheBar() {
        // 360x640 dp at xhdpi (2 px per dp) is 720x1280 px, which matches a folder directly.
        assertScreen("w360dp-h640dp-port-xhdpi", "720x1280", new Point(720, 1280));
        // 1232 px plus the 48 dp bar (48 px at mdpi) makes 800x1280.
        assertScreen("w800dp-h1232dp-port-mdpi", "800x1280", new Point(800, 1280));
    }

    @Test
    public void landscapeScreensAreTurnedToPortrait() {
        // 640x360 dp at xhdpi is 1280x720 px; turned to portrait it gives 720x1280.
        assertScreen("w640dp-h360dp-land-xhdpi", "720x1280", new Point(720, 1280));
        // The bar takes 48 px of the landscape height: 752 + 48 = 800.
        assertScreen("w1280dp-h752dp-land-mdpi", "800x1280", new Point(800, 1280));
    }

    @Test
    public void unknownScreensFallBackTo480x800() {
        // 411x731 dp at xxhdpi is 1233x2193 px, which has no folder, so the 480x800 default is
        // used.
        assertScreen("w411dp-h731dp-port-xxhdpi", "480x800", new Point(480, 800));
        // 480x700 has a folder but no resize entry.
        assertScreen("w480dp-h700dp-port-mdpi", "480x700", new Point(480, 800));
    }

    @Test
    public void drawablesAreFoundByNameOrNull() {
        assertNotNull(Consts.getAndroidDrawable("ic_launcher", context));
        // An unknown name gives null rather than an exception.
        assertNull(Consts.getAndroidDrawable("no_such_drawable", context));
    }
}
