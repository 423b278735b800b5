/*
 * Walks the onboarding pager under Robolectric by tapping the next arrow once per page. It checks
 * that the final tap sets "Finished" in the "onBoarding" preferences, starts the home screen and
 * finishes the activity.
 */
package com.app.sugarcosmetics.onBoarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {

    @Test
    public void nextWalksThePagesAndTheLastOneFinishesToHome() {
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        // Draining the main looper runs work posted during setup, so the pager and its adapter are
        // ready before the taps.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = activity.findViewById(R.id.onBoardingViewPager);
        assertEquals(3, activity.getAdapter().getItemCount());

        activity.findViewById(R.id.imageNext).performClick();
        activity.findViewById(R.id.imageNext).performClick();
        // Two taps from page 0 reach index 2, the last of three pages, so the third tap leaves
        // onboarding instead of paging.
        assertEquals(2, pager.getCurrentItem());
        activity.findViewById(R.id.imageNext).performClick();

        assertTrue(activity.getSharedPreferences("onBoarding", Context.MODE_PRIVATE).getBoolean("Finished", false));
        assertEquals(HomeScreenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
