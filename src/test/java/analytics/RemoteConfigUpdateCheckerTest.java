/*
 * Checks that a RemoteConfigUpdateChecker built through its Kotlin companion's with() hands the
 * activated Firebase Remote Config to onUpdateNeeded. The app's remote_config_defaults XML is set
 * first, so the values read back come from it. The onboarding value is a JSON array of three
 * pages, and the logo value contains "sugarLogo".
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.constants.Constants;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigUpdateCheckerTest {

    @Test
    public void checkHandsTheActivatedConfigToTheListener() throws Exception {
        // FirebaseRemoteConfig.getInstance() needs a default FirebaseApp, so initialization comes
        // first.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        // A one-element array lets the anonymous listener store the config, since a local it
        // captures must be effectively final.
        final FirebaseRemoteConfig[] received = new FirebaseRemoteConfig[1];

        RemoteConfigUpdateChecker.Companion.with(RuntimeEnvironment.getApplication())
                .onUpdateNeeded(new RemoteConfigUpdateChecker.OnUpdateNeededListener() {
                    @Override
                    public void onUpdateNeeded(FirebaseRemoteConfig remoteConfig) {
                        received[0] = remoteConfig;
                    }

                    @Override
                    public void onFailure() {
                    }
                }).check();
        // Runs the work queued on the main looper so the listener has been called before the
        // asserts. Without this, received[0] would still be null.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(received[0]);
        JSONArray pages = new JSONArray(received[0]
                .getValue(Constants.FirebaseRemoteConfig.INSTANCE.getON_BOARDING()).asString());
        assertEquals(3, pages.length());
        assertTrue(received[0].getValue(Constants.FirebaseRemoteConfig.INSTANCE.getSUGAR_LOGO()).asString()
                .contains("sugarLogo"));
    }
}
