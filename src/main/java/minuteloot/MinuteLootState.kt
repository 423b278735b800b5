package minuteloot

import androidx.lifecycle.MutableLiveData
import app.base.FeatureFlags

/**
 * What the screens observe of a running 1-Minute Raid: the time left, published every tick, and
 * its end. The raid's plain values (time left, clock position) stay in FeatureFlags.
 */
object MinuteLootState {

    private val millisUntilFinished = MutableLiveData<Long>()
    private val lootFinished = MutableLiveData<Boolean>()
    private var timerRunning: Boolean? = null
    private var lootScreenShown = false
    private var lootBannerFetched = false

    @JvmStatic fun getMillisUntilFinished(): MutableLiveData<Long> = millisUntilFinished

    @JvmStatic fun getLootFinished(): MutableLiveData<Boolean> = lootFinished

    /** True while a raid's countdown runs. */
    @JvmStatic fun isMinuteLootLive(): Boolean? = timerRunning

    @JvmStatic fun setTimerRunning(running: Boolean?) { timerRunning = running }

    @JvmStatic fun isLootScreenShown(): Boolean = lootScreenShown

    @JvmStatic fun setLootScreenShown(shown: Boolean) { lootScreenShown = shown }

    @JvmStatic fun setLootBannerFetched(fetched: Boolean) { lootBannerFetched = fetched }

    @JvmStatic fun getTranslationX(): Float? = FeatureFlags.getLootTranslationX()

    @JvmStatic fun getTranslationY(): Float? = FeatureFlags.getLootTranslationY()

    @JvmStatic fun setTimeLeft(millis: Long?) = FeatureFlags.setTimeLeft(millis)
}
