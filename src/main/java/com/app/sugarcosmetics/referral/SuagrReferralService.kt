/*
 * Runs a referral mapping request as queued background work and stores the GUID it returns.
 * onHandleWork, on the worker thread, asks ReferralViewModel for a LiveData response and posts the
 * observer registration to the main thread. It then blocks on a CountDownLatch shared through
 * responseLatch. On a success status the observer saves the GUID; it always detaches itself and
 * releases the latch. onStopCurrentWork releases the latch as well, so the worker thread is freed
 * either way.
 */
package com.app.sugarcosmetics.referral

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.app.JobIntentService
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.referral.ReferralMappingRequest
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse
import kotlin.jvm.internal.Ref
import java.util.concurrent.CountDownLatch
import app.session.SugarPreferences
import app.referral.ReferralViewModel

class SuagrReferralService : JobIntentService() {

    // Keeps the current work item open until its response has been handled.
    @Volatile
    private var responseLatch: CountDownLatch? = null

    override fun onStopCurrentWork(): Boolean {
        // Releases a waiting onHandleWork so the worker thread does not stay blocked after the job
        // is stopped.
        responseLatch?.countDown()
        return super.onStopCurrentWork()
    }


    override fun onHandleWork(intent: Intent) {
        val mappingRequest = intent.getParcelableExtra<ReferralMappingRequest>(Constants.Intent.referralMappingRequest)
        val viewModel = ReferralViewModel()

        // A missing request extra ends the work at once and makes no call.
        if (mappingRequest != null)
            viewModel.fetchReferralMapping(mappingRequest).let {
                val observeResponseRunnable = ObserveResponseRunnable(Ref.ObjectRef<LiveData<ReferralMappingResponse>>().apply { element = it }, this)

                val looper = Looper.getMainLooper()
                val mainThreadHandler = MainThreadHandler(looper)

                val latch = CountDownLatch(1)
                // Published before the post so the observer, built later on the main thread,
                // captures this latch.
                responseLatch = latch
                mainThreadHandler.post(observeResponseRunnable)
                // The work stays open until the response is handled or the job is stopped.
                latch.await()
                responseLatch = null
            }

    }

    // LiveData observers must be registered on the main thread
    private class MainThreadHandler(looper: Looper) : Handler(looper)

    private class ObserveResponseRunnable(private val holder : Ref.ObjectRef<LiveData<ReferralMappingResponse>>, private val service : SuagrReferralService) : Runnable {

        override fun run() {
            holder.element?.observeForever(ReferralResponseObserver(service, holder))
        }

        class ReferralResponseObserver(private val service: SuagrReferralService,private val holder: Ref.ObjectRef<LiveData<ReferralMappingResponse>>) : Observer<ReferralMappingResponse> {

            /**
             * Captured at construction, so later changes to responseLatch do not change which
             * latch this observer releases.
             */
            private val latch = service.responseLatch

            override fun onChanged(it: ReferralMappingResponse?) {
                if(it?.statusId == Constants.ResponseStatus.SUCCESS){
                    it.resbody?.GUID?.let { guid ->
                        SugarPreferences.saveGuid(service, guid)
                        // The same GUID is written through both preference calls.
                        SugarPreferences.saveGuidCopy(service, guid)
                    }
                }
                // Any response, including null or a failure status, detaches the observer and
                // frees the worker, so the observer fires at most once.
                holder.element.removeObserver(this)
                latch?.countDown()
            }
        }
    }

    companion object {
        /**
         * Fixed id that JobIntentService uses for all work queued to this class.
         */
        private val JOB_ID = 2

        fun enqueueReferralWork(context: Context, intent: Intent) {
            enqueueWork(context, SuagrReferralService::class.java, JOB_ID, intent)
        }
    }
}
