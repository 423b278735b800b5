/*
 * Every public method hands its own name and its raw arguments to the private track, which swaps
 * any Context for its class name, stores the pair in lastEvent and writes one info line to logcat.
 * Apart from lastEvent no state is kept, nothing is queued or sent, and the methods may be called
 * in any order. Java code reaches them as statics or through instance, and Kotlin code calls them
 * on the object itself.
 */
package analytics

import android.util.Log

/**
 * Tracker of the shop's own analytics events (first of the two trackers each screen calls). Each event is named after the method that is called and carries the call's
 * arguments in order; the analytics services that would receive them are not part of this build,
 * so every event is written to the log under the tag "AnalyticsTracker2", and the last one is kept for
 * inspection.
 */
object AnalyticsTracker2 {

    /**
     * Gives Java a static field for the object, so AnalyticsTracker2.instance.logEvent(...) and
     * the static AnalyticsTracker2.logEvent(...) reach the same method and the same lastEvent.
     */
    @JvmField
    val instance: AnalyticsTracker2 = this

    /** Name and arguments of the last event tracked. */
    @JvmStatic
    var lastEvent: Pair<String, List<Any?>>? = null
        /**
         * Only track assigns it, replacing the previous pair each time, so it stays null until the
         * first call and then holds just the latest event; Java reads it through the static getter
         * getLastEvent.
         */
        private set

    /**
     * Its Array<out Any?> parameter is what a vararg becomes inside a function, so each wrapper
     * passes args on without spreading; inside the object Kotlin picks this overload over the
     * public vararg track because the array matches it directly.
     */
    private fun track(event: String, args: Array<out Any?>) {
        // Only top-level arguments are checked: an Activity passed directly is stored as its
        // class's simple name, such as "MainActivity", but a Context inside a list or Bundle stays
        // as it is; nulls and all other values pass through unchanged.
        val values = args.map { if (it is android.content.Context) it.javaClass.simpleName else it }
        // map builds a new list on each call, so if the caller later edits its own array,
        // lastEvent does not change.
        lastEvent = event to values
        // Arguments join with ", " through each value's toString: logEvent("cart", 2, null) writes
        // "logEvent cart, 2, null", and a call with no arguments writes the name followed by a
        // single space.
        Log.i("AnalyticsTracker2", event + " " + values.joinToString())
    }

    /**
     * The string literal, not the Kotlin name, is what gets stored and logged, so a method renamed
     * without its literal keeps the old event name; any number and any types of arguments are
     * accepted, and nothing checks them.
     */
    @JvmStatic fun addToCartDetailScreenViewEvent(vararg args: Any?) = track("addToCartDetailScreenViewEvent", args)

    @JvmStatic fun bestsellerClicked(vararg args: Any?) = track("bestsellerClicked", args)

    @JvmStatic fun cartClicked(vararg args: Any?) = track("cartClicked", args)

    @JvmStatic fun hotPickClicked(vararg args: Any?) = track("hotPickClicked", args)


    /**
     * logAddToCart, logAddToCartEvent, trackAddToCart and addToCartDetailScreenViewEvent are
     * separate events: each wrapper logs under its own name, and nothing joins them.
     */
    @JvmStatic fun logAddToCart(vararg args: Any?) = track("logAddToCart", args)

    @JvmStatic fun logAddToCartEvent(vararg args: Any?) = track("logAddToCartEvent", args)

    @JvmStatic fun logCartAvailable(vararg args: Any?) = track("logCartAvailable", args)

    @JvmStatic fun logCartCheckoutStarted(vararg args: Any?) = track("logCartCheckoutStarted", args)

    @JvmStatic fun logCategoryClicked(vararg args: Any?) = track("logCategoryClicked", args)

    /**
     * The same method name exists on AnalyticsTracker3, but each object keeps its own lastEvent
     * and log tag, so a call here is not recorded there and a screen wanting both must call both.
     */
    @JvmStatic fun logCouponApplied(vararg args: Any?) = track("logCouponApplied", args)

    @JvmStatic fun logCouponCopied(vararg args: Any?) = track("logCouponCopied", args)

    /**
     * The first argument is not taken as the event name; the event is always "logEvent". A Kotlin
     * caller holding an array must spread it with *, or the whole array becomes one argument and
     * is logged through the array's default toString.
     */
    @JvmStatic fun logEvent(vararg args: Any?) = track("logEvent", args)

    @JvmStatic fun logVideoEvent(vararg args: Any?) = track("logVideoEvent", args)

    @JvmStatic fun logNotifyMe(vararg args: Any?) = track("logNotifyMe", args)

    @JvmStatic fun logNotifyMeProduct(vararg args: Any?) = track("logNotifyMeProduct", args)

    @JvmStatic fun logOfferClicked(vararg args: Any?) = track("logOfferClicked", args)

    @JvmStatic fun logOffersOpened(vararg args: Any?) = track("logOffersOpened", args)

    @JvmStatic fun logOffersScreen(vararg args: Any?) = track("logOffersScreen", args)

    @JvmStatic fun logPaymentEvent(vararg args: Any?) = track("logPaymentEvent", args)

    @JvmStatic fun logProductView(vararg args: Any?) = track("logProductView", args)

    @JvmStatic fun logRecentlyViewed(vararg args: Any?) = track("logRecentlyViewed", args)

    @JvmStatic fun logSearchOpened(vararg args: Any?) = track("logSearchOpened", args)

    @JvmStatic fun logShareContent(vararg args: Any?) = track("logShareContent", args)

    @JvmStatic fun logShareEvent(vararg args: Any?) = track("logShareEvent", args)

    @JvmStatic fun logSimilarProductClick(vararg args: Any?) = track("logSimilarProductClick", args)

    @JvmStatic fun logSimilarProducts(vararg args: Any?) = track("logSimilarProducts", args)

    @JvmStatic fun logSimilarProductsCount(vararg args: Any?) = track("logSimilarProductsCount", args)

    @JvmStatic fun logWishlistEvent(vararg args: Any?) = track("logWishlistEvent", args)

    @JvmStatic fun logWishlistViewed(vararg args: Any?) = track("logWishlistViewed", args)

    @JvmStatic fun notifyMeClicked(vararg args: Any?) = track("notifyMeClicked", args)

    @JvmStatic fun notifyMeProductDetails(vararg args: Any?) = track("notifyMeProductDetails", args)

    @JvmStatic fun searchPerformed(vararg args: Any?) = track("searchPerformed", args)

    /**
     * From outside the object this is the only track that can be called, so
     * AnalyticsTracker2.track("signup", id) stores the event "track" with both "signup" and id as
     * arguments; the private two-parameter track is not visible to callers, so they cannot name
     * their own event this way.
     */
    @JvmStatic fun track(vararg args: Any?) = track("track", args)

    @JvmStatic fun trackAboutUs(vararg args: Any?) = track("trackAboutUs", args)

    @JvmStatic fun trackAccountTabClick(vararg args: Any?) = track("trackAccountTabClick", args)

    @JvmStatic fun trackAddToCart(vararg args: Any?) = track("trackAddToCart", args)

    /**
     * trackAddToWishList and trackAddToWishlist differ only in letter case, and
     * trackAddedToWishlist is a third name; they are separate methods and separate events, so the
     * one a caller picks decides the name in the log.
     */
    @JvmStatic fun trackAddToWishList(vararg args: Any?) = track("trackAddToWishList", args)

    @JvmStatic fun trackAddToWishlist(vararg args: Any?) = track("trackAddToWishlist", args)

    @JvmStatic fun trackAddedToWishlist(vararg args: Any?) = track("trackAddedToWishlist", args)

    @JvmStatic fun trackAddress(vararg args: Any?) = track("trackAddress", args)

    @JvmStatic fun trackAddressCheck(vararg args: Any?) = track("trackAddressCheck", args)

    @JvmStatic fun trackBlog(vararg args: Any?) = track("trackBlog", args)

    @JvmStatic fun trackCartCheckout(vararg args: Any?) = track("trackCartCheckout", args)

    @JvmStatic fun trackCartCheckoutEvent(vararg args: Any?) = track("trackCartCheckoutEvent", args)

    @JvmStatic fun trackCartTabClick(vararg args: Any?) = track("trackCartTabClick", args)

    @JvmStatic fun trackCartView(vararg args: Any?) = track("trackCartView", args)

    @JvmStatic fun trackCategoriesTabClick(vararg args: Any?) = track("trackCategoriesTabClick", args)

    @JvmStatic fun trackCategoryClick(vararg args: Any?) = track("trackCategoryClick", args)

    @JvmStatic fun trackChatOpened(vararg args: Any?) = track("trackChatOpened", args)

    @JvmStatic fun trackCheckoutDetails(vararg args: Any?) = track("trackCheckoutDetails", args)

    @JvmStatic fun trackCheckoutStart(vararg args: Any?) = track("trackCheckoutStart", args)

    @JvmStatic fun trackClearAll(vararg args: Any?) = track("trackClearAll", args)

    @JvmStatic fun trackCollectionClick(vararg args: Any?) = track("trackCollectionClick", args)

    @JvmStatic fun trackCollectionViewed(vararg args: Any?) = track("trackCollectionViewed", args)

    @JvmStatic fun trackConsent(vararg args: Any?) = track("trackConsent", args)

    @JvmStatic fun trackContactUsClicked(vararg args: Any?) = track("trackContactUsClicked", args)

    @JvmStatic fun trackCouponRemoved(vararg args: Any?) = track("trackCouponRemoved", args)

    @JvmStatic fun trackCouponScreen(vararg args: Any?) = track("trackCouponScreen", args)

    @JvmStatic fun trackCtaTapped(vararg args: Any?) = track("trackCtaTapped", args)

    @JvmStatic fun trackDefault(vararg args: Any?) = track("trackDefault", args)

    /**
     * Like logEvent, a generic entry whose event name is fixed as "trackEvent"; any event name a
     * caller passes is logged only as the first argument.
     */
    @JvmStatic fun trackEvent(vararg args: Any?) = track("trackEvent", args)

    @JvmStatic fun trackFaq(vararg args: Any?) = track("trackFaq", args)

    @JvmStatic fun trackHelpOpen(vararg args: Any?) = track("trackHelpOpen", args)

    @JvmStatic fun trackHelpOptionClicked(vararg args: Any?) = track("trackHelpOptionClicked", args)

    @JvmStatic fun trackHomeTabClick(vararg args: Any?) = track("trackHomeTabClick", args)

    @JvmStatic fun trackLevel2Tap(vararg args: Any?) = track("trackLevel2Tap", args)

    @JvmStatic fun trackLevel3Tap(vararg args: Any?) = track("trackLevel3Tap", args)

    @JvmStatic fun trackLogin(vararg args: Any?) = track("trackLogin", args)

    @JvmStatic fun trackLoginMethodClicked(vararg args: Any?) = track("trackLoginMethodClicked", args)

    @JvmStatic fun trackLoginType(vararg args: Any?) = track("trackLoginType", args)

    @JvmStatic fun trackMultipleAccountsFound(vararg args: Any?) = track("trackMultipleAccountsFound", args)

    @JvmStatic fun trackNavigation(vararg args: Any?) = track("trackNavigation", args)

    @JvmStatic fun trackNewUserVerified(vararg args: Any?) = track("trackNewUserVerified", args)

    @JvmStatic fun trackNotifyMe(vararg args: Any?) = track("trackNotifyMe", args)

    @JvmStatic fun trackNotifyMeProduct(vararg args: Any?) = track("trackNotifyMeProduct", args)

    @JvmStatic fun trackNotifyMeWithPrice(vararg args: Any?) = track("trackNotifyMeWithPrice", args)

    @JvmStatic fun trackOffersListed(vararg args: Any?) = track("trackOffersListed", args)

    @JvmStatic fun trackOffersTabClick(vararg args: Any?) = track("trackOffersTabClick", args)

    @JvmStatic fun trackOtpVerifyClicked(vararg args: Any?) = track("trackOtpVerifyClicked", args)

    @JvmStatic fun trackPaymentStart(vararg args: Any?) = track("trackPaymentStart", args)

    @JvmStatic fun trackProductClick(vararg args: Any?) = track("trackProductClick", args)

    @JvmStatic fun trackRecentlyViewedCount(vararg args: Any?) = track("trackRecentlyViewedCount", args)

    @JvmStatic fun trackReferral(vararg args: Any?) = track("trackReferral", args)

    @JvmStatic fun trackReferralScreenViewed(vararg args: Any?) = track("trackReferralScreenViewed", args)

    @JvmStatic fun trackReferralShared(vararg args: Any?) = track("trackReferralShared", args)

    @JvmStatic fun trackReferralStatus(vararg args: Any?) = track("trackReferralStatus", args)

    @JvmStatic fun trackRefundPolicy(vararg args: Any?) = track("trackRefundPolicy", args)

    /**
     * trackRemoveFromCart and trackRemovedFromCart below are distinct events despite their
     * near-identical names.
     */
    @JvmStatic fun trackRemoveFromCart(vararg args: Any?) = track("trackRemoveFromCart", args)

    @JvmStatic fun trackRemoveFromWishlist(vararg args: Any?) = track("trackRemoveFromWishlist", args)

    @JvmStatic fun trackRemovedFromCart(vararg args: Any?) = track("trackRemovedFromCart", args)

    @JvmStatic fun trackRemovedProducts(vararg args: Any?) = track("trackRemovedProducts", args)

    @JvmStatic fun trackResendOtp(vararg args: Any?) = track("trackResendOtp", args)

    @JvmStatic fun trackScreen(vararg args: Any?) = track("trackScreen", args)

    @JvmStatic fun trackSectionProduct(vararg args: Any?) = track("trackSectionProduct", args)

    @JvmStatic fun trackSendOtp(vararg args: Any?) = track("trackSendOtp", args)

    @JvmStatic fun trackShareClicked(vararg args: Any?) = track("trackShareClicked", args)

    @JvmStatic fun trackShareStarted(vararg args: Any?) = track("trackShareStarted", args)

    @JvmStatic fun trackSignUpScreenViewed(vararg args: Any?) = track("trackSignUpScreenViewed", args)

    @JvmStatic fun trackSimilarProductClick(vararg args: Any?) = track("trackSimilarProductClick", args)

    @JvmStatic fun trackSimilarProducts(vararg args: Any?) = track("trackSimilarProducts", args)

    @JvmStatic fun trackSortSelection(vararg args: Any?) = track("trackSortSelection", args)

    @JvmStatic fun trackStoreLocator(vararg args: Any?) = track("trackStoreLocator", args)

    /**
     * The three streaming-category methods log separate events for selected, skipped and updated;
     * no state links them, so nothing stops a skip from being logged after a selection.
     */
    @JvmStatic fun trackStreamingCategoriesSelected(vararg args: Any?) = track("trackStreamingCategoriesSelected", args)

    @JvmStatic fun trackStreamingCategoriesSkipped(vararg args: Any?) = track("trackStreamingCategoriesSkipped", args)

    @JvmStatic fun trackStreamingCategoriesUpdated(vararg args: Any?) = track("trackStreamingCategoriesUpdated", args)

    @JvmStatic fun trackTermsClicked(vararg args: Any?) = track("trackTermsClicked", args)

    @JvmStatic fun trackTermsConditions(vararg args: Any?) = track("trackTermsConditions", args)

    @JvmStatic fun trackUpdateNowClick(vararg args: Any?) = track("trackUpdateNowClick", args)

    @JvmStatic fun trackUpiUpdated(vararg args: Any?) = track("trackUpiUpdated", args)

    @JvmStatic fun trackWhatsappShareClicked(vararg args: Any?) = track("trackWhatsappShareClicked", args)

    @JvmStatic fun trackWhatsappShareStarted(vararg args: Any?) = track("trackWhatsappShareStarted", args)

    @JvmStatic fun trackWishList(vararg args: Any?) = track("trackWishList", args)

    @JvmStatic fun trackWishListRemoveWithPrice(vararg args: Any?) = track("trackWishListRemoveWithPrice", args)

    @JvmStatic fun trackWishlistOpen(vararg args: Any?) = track("trackWishlistOpen", args)

    @JvmStatic fun trendingSearchClicked(vararg args: Any?) = track("trendingSearchClicked", args)

    @JvmStatic fun wishlistItemClicked(vararg args: Any?) = track("wishlistItemClicked", args)

    @JvmStatic fun wishlistItemRemoved(vararg args: Any?) = track("wishlistItemRemoved", args)

    /**
     * Position in the object has no effect on dispatch; trackLoginSuccess, trackRegistration and
     * trackSignUp are three separate events, so logging one does not imply the others.
     */
    @JvmStatic fun trackLoginSuccess(vararg args: Any?) = track("trackLoginSuccess", args)

    @JvmStatic fun trackRegistration(vararg args: Any?) = track("trackRegistration", args)

    @JvmStatic fun trackSignUp(vararg args: Any?) = track("trackSignUp", args)
}
