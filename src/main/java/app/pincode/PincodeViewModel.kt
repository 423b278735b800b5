package app.pincode

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse

/**
 * Whether the shop delivers to a pincode. A missing pincode is not asked about: the result is null
 * and nothing is observed.
 */
class PincodeViewModel : ViewModel() {

    fun verifyPincode(pincode: Long?): LiveData<PincodeVerifyResponse>? =
        pincode?.let { PincodeVerifyLiveRequest().checkPincode(it) }
}
