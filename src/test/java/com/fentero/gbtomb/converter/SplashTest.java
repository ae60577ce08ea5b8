/*
 * Checks Splash's timed hand-off. Right after setup, the rotating indicator is visible and the
 * page is still open. After the delay, HomePage has been started and Splash is finishing.
 */
package com.fentero.gbtomb.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void spinnerShowsThenHomePageOpensAndSplashFinishes() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rotateloading).getVisibility());
        assertFalse(splash.isFinishing());

        // Sleeps past the delay in real time, then idles the main looper to deliver what Splash
        // scheduled.
        Thread.sleep(2300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(HomePage.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
