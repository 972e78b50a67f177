/*
 * Checks that the splash screen starts the menu exactly once and finishes when every ad load
 * fails.
 */
package com.valtalio.ludoking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void opensTheMenuOnceWhenEveryAdNetworkFails() {
        jenibucksplash splash = Robolectric.buildActivity(jenibucksplash.class).setup().get();
        // Delivers the no-fill answers that the ad classes post to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(jenibuckmain.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second lookup returning null proves only one start, even though several failures
        // arrived.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
