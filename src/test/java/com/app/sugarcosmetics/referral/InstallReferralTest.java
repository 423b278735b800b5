/*
 * Checks that opening the launcher with a link carrying a referral code enqueues background work,
 * and that this work maps the newly signed-in customer to the referrer on the test backend. A
 * shadow job scheduler records each enqueued work item in a static list, so the test can hand the
 * item's intent to the referral service itself. The work runs on a separate thread while the test
 * keeps waiting. The test then checks the stored guid and the referrer's list of referrals.
 */
package com.app.sugarcosmetics.referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.net.Uri;

import com.app.sugarcosmetics.LauncherActivity;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.TestCustomer;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import app.session.SugarPreferences;

/** Install referral: a link with a referral code maps the customer to the referrer in the background. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InstallReferralTest.WorkKeepingJobScheduler.class)
public class InstallReferralTest {

    /** The device's job scheduler keeps the work enqueued for a job (Robolectric's drops it). */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class WorkKeepingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static and shared across tests, so startBackend clears it before each one.
         */
        static final List<JobWorkItem> work = new ArrayList<>();

        /**
         * Records the work item before passing it on to Robolectric's own handling.
         */
        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            work.add(item);
            return super.enqueue(job, item);
        }
    }

    @Before
    public void startBackend() throws Exception {
        // Starts the backend by hand instead of through a rule; stopBackend stops it after each
        // test.
        TestBackend.start();
        WorkKeepingJobScheduler.work.clear();
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    @Test
    public void aReferralLinkMapsTheCustomerToTheReferrer() throws Exception {
        // The referrer signs up and asks the backend for a code using their own token.
        TestCustomer referrer = TestCustomer.signUp("9876500011", "Ravi", "Rao", "ravi@mail.example");
        String code = TestCustomer.post("referrals/getReferralCode", new JsonObject(), referrer.token())
                .getAsJsonObject("resbody").get("referralCode").getAsString();
        // The second customer signs in, and the link is opened in this session.
        TestCustomer.signIn("9876500012", "Meera", "Iyer", "meera@mail.example");

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://in.shop.example/?referral_code=" + code));
        // Opening the launcher with the link must enqueue exactly one work item.
        Robolectric.buildActivity(LauncherActivity.class, link).setup();
        assertEquals(1, WorkKeepingJobScheduler.work.size());

        // the scheduler runs the job: the service handles the work on its worker thread
        SuagrReferralService service = Robolectric.buildService(SuagrReferralService.class).create().get();
        // The recorded intent is what the scheduler would hand to the service.
        Intent work = WorkKeepingJobScheduler.work.get(0).getIntent();
        // The work stays open until its answer is handled on the main thread, which runs meanwhile.
        Future<?> job = Executors.newSingleThreadExecutor().submit(() -> service.onHandleWork(work));
        // Polls until the worker thread has finished handling the work.
        TestBackend.waitFor(job::isDone);
        assertTrue("the work ends once its answer is handled", job.isDone());
        // get() rethrows any exception from onHandleWork, wrapped in an ExecutionException.
        job.get();
        // The stored guid is filled in only after the answer is handled.
        TestBackend.waitFor(() -> !SugarPreferences.getGuid(RuntimeEnvironment.getApplication()).isEmpty());

        assertFalse(SugarPreferences.getGuid(RuntimeEnvironment.getApplication()).isEmpty());
        // The referrer's referrals must list the new customer by full name.
        JsonObject referrals = TestCustomer.post("referrals/fetchReferrals", new JsonObject(), referrer.token()).getAsJsonObject("resbody");
        assertEquals("Meera Iyer", referrals.getAsJsonArray("referredTo").get(0).getAsJsonObject().get("referredToName").getAsString());
    }
}
