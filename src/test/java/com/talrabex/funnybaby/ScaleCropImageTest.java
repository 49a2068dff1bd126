/*
 * Checks the output sizes of ScaleCropImage's crop, scale and combined operations on a 100x200
 * source, with one marked pixel to show where a crop starts.
 */
package com.talrabex.funnybaby;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScaleCropImageTest {

    private static void assertSize(int width, int height, Bitmap bitmap) {
        assertEquals(width, bitmap.getWidth());
        assertEquals(height, bitmap.getHeight());
    }

    @Test
    public void scaleAndCropGiveTheSizesTheyState() {
        ScaleCropImage image = ScaleCropImage.getInstance();
        Bitmap source = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        source.setPixel(10, 20, Color.RED);

        // Margins of 10 left, 20 top, 30 right and 40 bottom leave 100-10-30 = 60 by 200-20-40 =
        // 140.
        Bitmap cropped = image.crop(source, 10, 20, 30, 40);
        assertSize(60, 140, cropped);
        // The marked pixel at (10, 20) becomes the crop's top-left corner.
        assertEquals(Color.RED, cropped.getPixel(0, 0));
        assertSize(50, 80, image.scale(source, 50, 80));
        // Scales to 800x1280, then crops 40 from each side: 800-40-40 = 720 wide and 1280 high.
        assertSize(720, 1280, image.scaleAndCrop(source, 800, 1280, 40, 0, 40, 0));
        // The 480x800 entry of resizeConsts yields exactly 480x800.
        assertSize(480, 800, image.scaleAndCrop(source, Consts.resizeConsts.get(new Point(480, 800))));
        // Crops first and then scales, so the result has the requested 320x480 whatever the crop
        // was.
        assertSize(320, 480, image.cropAndScale(source, 10, 20, 30, 40, 320, 480));
    }
}
