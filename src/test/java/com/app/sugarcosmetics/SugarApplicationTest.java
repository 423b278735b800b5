/*
 * Checks that Robolectric's application object is the app's own singleton and has its remote
 * config value. It then starts the backend by hand and checks that a Hilt screen's view model gets
 * a likes reply from it.
 */
package com.app.sugarcosmetics;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingLikeActivity;
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingLikeViewModel;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SugarApplicationTest {

    /**
     * Runs after each test even when an assertion fails, so the server and the base URL properties
     * never carry over into another test.
     */
    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void theAppStartsAndAHiltScreenGetsItsInjectedService() throws Exception {
        SugarApplication app = (SugarApplication) RuntimeEnvironment.getApplication();
        assertSame(app, SugarApplication.getInstance());
        assertTrue(FirebaseRemoteConfig.getInstance().getString("on_boarding").startsWith("["));

        // The backend is started only after the application checks, but before the screen is
        // built, so the screen's calls go to its address.
        TestBackend.start();
        Intent intent = new Intent(app, SugarStreamingLikeActivity.class).putExtra("videoId", "v1");
        SugarStreamingLikeActivity screen = Robolectric.buildActivity(SugarStreamingLikeActivity.class, intent)
                .setup().get();
        // The view model comes from the app component with the service it provides; its call reaches the server.
        SugarStreamingLikeViewModel likes = new ViewModelProvider(screen).get(SugarStreamingLikeViewModel.class);
        // waitFor gives up silently after five seconds, so a missing reply is reported by the
        // assertion on the next line.
        TestBackend.waitFor(() -> likes.getLikesLiveData().getValue() != null);
        assertNotNull(likes.getLikesLiveData().getValue());
    }
}
