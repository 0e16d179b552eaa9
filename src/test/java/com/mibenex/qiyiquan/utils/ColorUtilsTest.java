/*
 * Checks the gray level as 0.299 R + 0.587 G + 0.114 B and the light test built on it.
 */
package com.mibenex.qiyiquan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorUtilsTest {

    /** Rec. 601 gray level; light from 192 up. */
    @Test
    public void grayLevelAndLightness() {
        // Yellow: 0.299*255 + 0.587*255 = 225.93; blue: 0.114*255 = 29.07.
        assertEquals(225.93f, ColorUtils.getColorGrayLevel(Color.YELLOW), 0.01f);
        assertEquals(29.07f, ColorUtils.getColorGrayLevel(Color.BLUE), 0.01f);
        assertTrue(ColorUtils.isLightColor(Color.YELLOW));
        assertTrue(ColorUtils.isLightColor(Color.WHITE));
        assertFalse(ColorUtils.isLightColor(Color.BLUE));
        // Gray has every channel at 136, below 192, so it is not light.
        assertFalse(ColorUtils.isLightColor(Color.GRAY));
    }
}
