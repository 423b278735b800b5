package app.base

import com.app.sugarcosmetics.entity.collection.Filter
import com.app.sugarcosmetics.entity.collection.ScrollingFilter
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.review.ImageReviewsData
import session.UserSession

/**
 * State that the screens share while the app runs: the 1-Minute Raid (loot) timer, the clock's
 * dragged position, the collection's filters, the last verify-OTP reply, the review images of the
 * open product, and a few switches. Nothing here is persisted.
 */
object FeatureFlags {

    // ---- switches ---------------------------------------------------------------------------------

    private var enabled: Boolean? = null

    /** Turned on once the home data has loaded. */
    @JvmStatic fun enable(value: Boolean) { enabled = value }
    @JvmStatic fun isEnabled(): Boolean? = enabled
    @JvmStatic fun isFlagEnabled(): Boolean? = enabled
    @JvmStatic fun isViewItemEnabled(): Boolean? = enabled
    @JvmStatic fun isCompareAtPriceShownForProductHomePage(): Boolean? = true
    @JvmStatic fun isProductPriceStrike(): Boolean? = true
    @JvmStatic fun isPreOrderEnabled(): Boolean? = enabled
    @JvmStatic fun isWishListOneClickFlag(): Boolean? = false
    @JvmStatic fun isHyperServiceEnable(): Boolean? = false
    @JvmStatic fun isWishlistHidden(): Boolean? = false

    @JvmStatic var cartroot: Boolean? = null
    private var homeRefreshPending = false
    private var cartSyncNeeded = false
    private var addressLoading = false
    @JvmStatic fun setHomeRefreshPending(value: Boolean) { homeRefreshPending = value }
    @JvmStatic fun setCartSyncNeeded(value: Boolean) { cartSyncNeeded = value }
    @JvmStatic fun setAddressLoading(value: Boolean) { addressLoading = value }

    // ---- one error toast at a time ---------------------------------------------------------------

    private const val TOAST_GAP_MILLIS = 3500L
    private var lastShownAt = 0L

    /** True when no error toast was shown in the last few seconds. */
    @JvmStatic fun canShow(): Boolean = System.currentTimeMillis() - lastShownAt >= TOAST_GAP_MILLIS
    @JvmStatic fun markShown(shown: Boolean) { lastShownAt = if (shown) System.currentTimeMillis() else 0L }

    // ---- customer and device ----------------------------------------------------------------------

    private var deviceIdValue: String? = null
    @JvmStatic fun setDeviceId(id: String?) { deviceIdValue = id }
    @JvmStatic fun getDeviceId(): String? = deviceIdValue ?: UserSession.deviceId()
    @JvmStatic fun deviceId(): String? = getDeviceId()
    @JvmStatic fun getCustomerId(): String? = UserSession.getCustomerId()
    @JvmStatic fun getSessionId(): String = UserSession.getSessionId()
    @JvmStatic fun isGuestUser(): Boolean = UserSession.getCustomerId() == null

    /** The last verify-OTP reply (the checkout reads its platform). */
    @JvmStatic
    @get:JvmName("verifyOtpResponseValue")
    @set:JvmName("verifyOtpResponseValue")
    var verifyOtpResponse: VerifyOTPResponse? = null
    @JvmStatic fun getVerifyOtpResponse(): VerifyOTPResponse? = verifyOtpResponse
    @JvmStatic fun onVerifyOtpResponse(response: VerifyOTPResponse?) { verifyOtpResponse = response }

    // ---- address sheet ----------------------------------------------------------------------------

    /** Set when the cart asked for the address sheet; the sheet then opens for the cart given. */
    @JvmStatic var isAddressSheetRequested: Boolean? = null
    @JvmStatic var addressSheetCart: Any? = null
    @JvmStatic fun showAddressSheet(cart: Any?) {
        addressSheetCart = cart
        isAddressSheetRequested = false
    }

    // ---- 1-Minute Raid ----------------------------------------------------------------------------

    private var raidActive: Boolean? = null
    private var lootOrderInProgress = false
    private var lootOrderStatusShown = false
    private var remainingMillis: Long? = null
    private var raidCurrentTime: Long? = null
    private var raidStartTime: Long? = null
    private var raidEndTime: Long? = null
    @JvmStatic fun setCurrentTime(time: Long?) { raidCurrentTime = time }
    @JvmStatic fun setStartTime(time: Long?) { raidStartTime = time }
    @JvmStatic fun setEndTime(time: Long?) { raidEndTime = time }
    private var lootBannerShown = false
    private var lootBannerLoaded = false
    private var lootBannerVisible = false
    private var lootBannerPending = false

    @JvmStatic fun setRaidActive(value: Boolean) { raidActive = value }
    @JvmStatic fun setRaidStarted(value: Boolean) { raidActive = value }
    @JvmStatic fun isOneMinuteRaidActive(): Boolean? = raidActive
    @JvmStatic fun isMinuteLootActive(): Boolean? = raidActive
    @JvmStatic fun isMinuteLootEnabled(): Boolean? = raidActive
    @JvmStatic fun isLootOnBackEnabled(): Boolean? = raidActive
    @JvmStatic fun isLootBannerEnabled(): Boolean? = lootBannerVisible || lootBannerLoaded

    /** The raid's order, timer or loot was cleared: the raid is over. */
    @JvmStatic fun setLootOrder(order: Any?) { if (order == null) endRaid() }
    @JvmStatic fun setActiveLoot(loot: Any?) { if (loot == null) endRaid() }
    @JvmStatic fun setLootTimerValue(value: Any?) { if (value == null) endRaid() }
    private fun endRaid() {
        raidActive = false
        remainingMillis = null
        lootOrderInProgress = false
    }

    @JvmStatic fun setLootOrderInProgress(value: Boolean) { lootOrderInProgress = value }
    @JvmStatic fun isLootOrderStatusOpen(): Boolean = lootOrderInProgress
    @JvmStatic fun isOrderStatusOpen(): Boolean = lootOrderInProgress
    @JvmStatic fun isLootOrderStatusShown(): Boolean = lootOrderStatusShown || lootOrderInProgress

    @JvmStatic fun setRemainingMillis(millis: Long?) { remainingMillis = millis }
    @JvmStatic fun setRemainingTime(millis: Long?) { remainingMillis = millis }
    @JvmStatic fun setLootRemainingMillis(millis: Long?) { remainingMillis = millis }
    @JvmStatic fun setMillisUntilFinished(millis: Long?) { remainingMillis = millis }
    @JvmStatic fun setTimeLeft(millis: Long?) { remainingMillis = millis }
    @JvmStatic fun getRemainingMillis(): Long? = remainingMillis

    @JvmStatic fun setLootBannerShown(value: Boolean) { lootBannerShown = value }
    @JvmStatic fun setLootBannerLoaded(value: Boolean) { lootBannerLoaded = value }
    @JvmStatic fun setLootBannerVisible(value: Boolean) { lootBannerVisible = value }
    @JvmStatic fun setLootBannerPending(value: Boolean) { lootBannerPending = value }

    // ---- where the user dragged the raid clock -----------------------------------------------------

    private var clockX: Float? = null
    private var clockY: Float? = null
    @JvmStatic fun saveClockPositionX(x: Float) { clockX = x }
    @JvmStatic fun saveClockPositionY(y: Float) { clockY = y }
    @JvmStatic fun getClockX(): Float? = clockX
    @JvmStatic fun getClockY(): Float? = clockY
    @JvmStatic fun getLootTranslationX(): Float? = clockX
    @JvmStatic fun getLootTranslationY(): Float? = clockY

    // ---- collection filters -----------------------------------------------------------------------

    @JvmStatic var filters: ArrayList<Filter>? = null
    private var scrollingFilterValue: ScrollingFilter? = null
    @JvmStatic val scrollingFilter: ScrollingFilter? get() = scrollingFilterValue
    private var skipRows: Int? = null
    @JvmStatic fun setFilterList(list: ArrayList<Filter>?) { filters = list }
    @JvmStatic fun setScrollingFilter(filter: ScrollingFilter?) {
        if (filter != scrollingFilterValue) filterLabels.clear()
        scrollingFilterValue = filter
    }
    @JvmStatic fun setSkipRows(count: Int?) { skipRows = count }

    /** Labels of the scrolling filter's chips that the user picked; the chip list appends to it. */
    private val filterLabels = ArrayList<String>()
    @JvmStatic fun getFilterLabels(): ArrayList<String> = filterLabels
    @JvmStatic fun getScrollingFilterValues(): ArrayList<String>? = filterLabels

    /** The product of the listing that was opened, kept while its details load. */
    private var selectedProduct: Any? = null
    @JvmStatic fun setSelectedProduct(product: Any?) { selectedProduct = product }
    @JvmStatic fun update(product: Any?) { selectedProduct = product }
    @JvmStatic fun getSelectedProduct(): Product? = selectedProduct as? Product

    // ---- review photos of the open product -------------------------------------------------------

    private var reviewImages: List<ImageReviewsData>? = null
    @JvmStatic fun checkImages(images: List<ImageReviewsData>?) { reviewImages = images }
    @JvmStatic fun imageWithReviews(): List<ImageReviewsData>? = reviewImages
}
