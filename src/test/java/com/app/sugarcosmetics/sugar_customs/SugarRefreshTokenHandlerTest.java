/*
 * Checks that SugarRefreshTokenHandler, run on a freshly set-up activity with no stored session,
 * calls its listener with a null response before handle returns, since the flag is read right
 * after the call.
 */
package com.app.sugarcosmetics.sugar_customs;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SugarRefreshTokenHandlerTest {

    @Test
    public void withoutAStoredSessionItCompletesAtOnceWithNoResponse() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A one-element array lets the anonymous listener set a flag that the test can read
        // afterwards.
        final boolean[] completed = new boolean[1];
        new SugarRefreshTokenHandler(activity).handle(new SugarRefreshTokenHandler.OnCompleteListener() {
            @Override
            public void onComplete(RefreshTokenMainRespone respone) {
                completed[0] = respone == null;
            }
        });
        assertTrue(completed[0]);
    }
}
