/*
 * Checks which screen the launcher starts across three launches. It opens onboarding while the
 * onBoarding preferences lack Finished set to true, home once they have it, and the collection
 * screen for a view intent with a collections link. The preference written in between carries over
 * to the later launches in the same test.
 */
package com.app.sugarcosmetics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.app.sugarcosmetics.collections.CollectionActivityV2;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.onBoarding.OnBoardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * Class name of the next activity the launcher started; throws a null pointer if it started
     * none.
     */
    private static String next(LauncherActivity launcher) {
        return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensOnboardingUntilFinishedThenHomeAndALinkOpensItsScreen() {
        assertEquals(OnBoardingActivity.class.getName(),
                next(Robolectric.buildActivity(LauncherActivity.class).setup().get()));

        // commit writes synchronously, so the next launcher already sees the flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("onBoarding", Context.MODE_PRIVATE)
                .edit().putBoolean("Finished", true).commit();
        assertEquals(HomeScreenActivity.class.getName(),
                next(Robolectric.buildActivity(LauncherActivity.class).setup().get()));

        // A view intent carrying a collections link; the launcher is expected to start the
        // collection screen for it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://in.shop.example/collections/lips"));
        assertEquals(CollectionActivityV2.class.getName(),
                next(Robolectric.buildActivity(LauncherActivity.class, link).setup().get()));
    }
}
