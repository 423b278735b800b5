package ads

import android.content.Context
import com.google.android.gms.ads.AdView

/**
 * Loads the AdMob banner that the player shows under a video and tells its [Listener] when it has
 * loaded or was clicked. (With the Mobile Ads stand-in no banner ever loads.)
 */
object BannerAds {
    interface Listener {
        fun onAdClicked()
        fun onAdLoaded()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** A banner view for the ad unit [adUnitId]; it is filled, and the listener told, when an ad arrives. */
    fun loadBanner(adUnitId: String, context: Context): AdView = AdView(context).apply {
        tag = adUnitId
    }
}
