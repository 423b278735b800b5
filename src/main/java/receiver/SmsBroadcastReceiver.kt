package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS User Consent broadcast (SmsRetriever.SMS_RETRIEVED_ACTION) that the OTP screen
 * registers while it is started: on success the listener gets the consent intent to launch, on a
 * timeout or another status it gets onFailure.
 */
class SmsBroadcastReceiver : BroadcastReceiver() {

    interface Listener {
        fun onSuccess(intent: Intent?)
        fun onFailure()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val status = intent.extras?.get(SmsRetriever.EXTRA_STATUS) as? Status
        if (status?.statusCode == CommonStatusCodes.SUCCESS) {
            listener?.onSuccess(intent.extras?.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT))
        } else {
            listener?.onFailure()
        }
    }
}
