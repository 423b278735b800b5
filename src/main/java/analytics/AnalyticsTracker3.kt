/*
 * Each public method passes its own name and arguments to the private track, which replaces
 * Context values with class names, keeps the pair in lastEvent and writes one logcat line. Its
 * state is separate from AnalyticsTracker2's, so every call affects only this object. Unlike that
 * tracker, it has no public track method, so outside code can only log through the named wrappers.
 */
package analytics

import android.util.Log

/**
 * Tracker of the marketing analytics events (second tracker each screen calls). Each event is named after the method that is called and carries the call's
 * arguments in order; the analytics services that would receive them are not part of this build,
 * so every event is written to the log under the tag "AnalyticsTracker3", and the last one is kept for
 * inspection.
 */
object AnalyticsTracker3 {

    /**
     * A static field for Java; AnalyticsTracker3.instance.trackHome(...) and
     * AnalyticsTracker3.trackHome(...) end in the same call and update the same lastEvent.
     */
    @JvmField
    val instance: AnalyticsTracker3 = this

    /** Name and arguments of the last event tracked. */
    @JvmStatic
    var lastEvent: Pair<String, List<Any?>>? = null
        /**
         * Assigned only in track; it is null until the first event and afterwards always holds the
         * newest one, so a test reading it after two calls sees only the second.
         */
        private set

    /**
     * The only function named track in this object, so the wrappers resolve to it directly;
     * because it is private, no event can be logged except through one of the methods below.
     */
    private fun track(event: String, args: Array<out Any?>) {
        // Any subclass of Context is caught, so an Application or Service passed in is stored as
        // its class's simple name; an anonymous subclass has an empty simple name and shows as "".
        // Other values, null included, stay as given.
        val values = args.map { if (it is android.content.Context) it.javaClass.simpleName else it }
        // A new list is built on each call, so later changes to the caller's array do not alter
        // the stored event.
        lastEvent = event to values
        // Each value prints through its toString: trackPayment("UPI", 499.0) writes "trackPayment
        // UPI, 499.0", and an object prints as whatever its toString returns.
        Log.i("AnalyticsTracker3", event + " " + values.joinToString())
    }

    /**
     * Each wrapper's literal is the event name that is stored and logged; only hand care keeps it
     * equal to the method name, so a typo in the literal changes the event with no compile error.
     */
    @JvmStatic fun addToCartDetailScreenViewEvent(vararg args: Any?) = track("addToCartDetailScreenViewEvent", args)

    @JvmStatic fun logAddToCart(vararg args: Any?) = track("logAddToCart", args)

    @JvmStatic fun logAddToCartEvent(vararg args: Any?) = track("logAddToCartEvent", args)

    /**
     * logCommentEvent and logDeleteCommentEvent, like the loot and try-on methods below, exist
     * only on this tracker; AnalyticsTracker2 has no counterpart.
     */
    @JvmStatic fun logCommentEvent(vararg args: Any?) = track("logCommentEvent", args)

    @JvmStatic fun logCouponApplied(vararg args: Any?) = track("logCouponApplied", args)

    @JvmStatic fun logDeleteCommentEvent(vararg args: Any?) = track("logDeleteCommentEvent", args)

    /**
     * A generic entry: the event is always "logEvent", and any name the caller gives is just the
     * first argument; an array passed without * is logged as a single value.
     */
    @JvmStatic fun logEvent(vararg args: Any?) = track("logEvent", args)

    @JvmStatic fun logVideoEvent(vararg args: Any?) = track("logVideoEvent", args)

    @JvmStatic fun logNotifyMe(vararg args: Any?) = track("logNotifyMe", args)

    @JvmStatic fun logNotifyMeProduct(vararg args: Any?) = track("logNotifyMeProduct", args)

    @JvmStatic fun logOffersScreen(vararg args: Any?) = track("logOffersScreen", args)

    @JvmStatic fun logPaymentEvent(vararg args: Any?) = track("logPaymentEvent", args)

    /**
     * logScreenView, trackScreen and trackScreenView are three distinct events; a screen logged
     * through one will not appear under the others' names.
     */
    @JvmStatic fun logScreenView(vararg args: Any?) = track("logScreenView", args)

    @JvmStatic fun logShareProduct(vararg args: Any?) = track("logShareProduct", args)

    @JvmStatic fun logSimilarProductsCount(vararg args: Any?) = track("logSimilarProductsCount", args)

    @JvmStatic fun logViewItem(vararg args: Any?) = track("logViewItem", args)

    @JvmStatic fun notifyMeClicked(vararg args: Any?) = track("notifyMeClicked", args)

    @JvmStatic fun notifyMeProductDetails(vararg args: Any?) = track("notifyMeProductDetails", args)

    @JvmStatic fun trackAccountTabClick(vararg args: Any?) = track("trackAccountTabClick", args)

    @JvmStatic fun trackAddMoreItems(vararg args: Any?) = track("trackAddMoreItems", args)

    @JvmStatic fun trackAddToCart(vararg args: Any?) = track("trackAddToCart", args)

    @JvmStatic fun trackAddToCartDispatch(vararg args: Any?) = track("trackAddToCartDispatch", args)

    @JvmStatic fun trackAddToCartSheetDismissed(vararg args: Any?) = track("trackAddToCartSheetDismissed", args)

    /**
     * trackAddToWishList, trackAddToWishlist, trackAddToWishlistWithDispatch and
     * trackAddedToWishlist are four event names; the first two differ only in case, and the method
     * a caller uses is what the log shows.
     */
    @JvmStatic fun trackAddToWishList(vararg args: Any?) = track("trackAddToWishList", args)

    @JvmStatic fun trackAddToWishlist(vararg args: Any?) = track("trackAddToWishlist", args)

    @JvmStatic fun trackAddToWishlistWithDispatch(vararg args: Any?) = track("trackAddToWishlistWithDispatch", args)

    @JvmStatic fun trackAddedToWishlist(vararg args: Any?) = track("trackAddedToWishlist", args)

    @JvmStatic fun trackAddress(vararg args: Any?) = track("trackAddress", args)

    @JvmStatic fun trackAutoApplyAddToCart(vararg args: Any?) = track("trackAutoApplyAddToCart", args)

    @JvmStatic fun trackAutoApplyPopupShown(vararg args: Any?) = track("trackAutoApplyPopupShown", args)

    @JvmStatic fun trackBagOpen(vararg args: Any?) = track("trackBagOpen", args)

    @JvmStatic fun trackBannerClick(vararg args: Any?) = track("trackBannerClick", args)

    @JvmStatic fun trackBannerView(vararg args: Any?) = track("trackBannerView", args)

    @JvmStatic fun trackBeginCheckout(vararg args: Any?) = track("trackBeginCheckout", args)

    @JvmStatic fun trackBlog(vararg args: Any?) = track("trackBlog", args)

    @JvmStatic fun trackBlogOpen(vararg args: Any?) = track("trackBlogOpen", args)

    @JvmStatic fun trackCartCheckout(vararg args: Any?) = track("trackCartCheckout", args)

    @JvmStatic fun trackCartClicked(vararg args: Any?) = track("trackCartClicked", args)

    @JvmStatic fun trackCartTabClick(vararg args: Any?) = track("trackCartTabClick", args)

    @JvmStatic fun trackCartView(vararg args: Any?) = track("trackCartView", args)

    @JvmStatic fun trackCategoriesTabClick(vararg args: Any?) = track("trackCategoriesTabClick", args)

    @JvmStatic fun trackCategoryClicked(vararg args: Any?) = track("trackCategoryClicked", args)

    @JvmStatic fun trackCategorySelected(vararg args: Any?) = track("trackCategorySelected", args)

    @JvmStatic fun trackChatOpened(vararg args: Any?) = track("trackChatOpened", args)

    @JvmStatic fun trackCollapseDescription(vararg args: Any?) = track("trackCollapseDescription", args)

    @JvmStatic fun trackCollectionNotifyMe(vararg args: Any?) = track("trackCollectionNotifyMe", args)

    @JvmStatic fun trackCollectionNotifyMeWithPrice(vararg args: Any?) = track("trackCollectionNotifyMeWithPrice", args)

    @JvmStatic fun trackCollectionView(vararg args: Any?) = track("trackCollectionView", args)

    @JvmStatic fun trackCollectionViewed(vararg args: Any?) = track("trackCollectionViewed", args)

    @JvmStatic fun trackCommentLike(vararg args: Any?) = track("trackCommentLike", args)

    @JvmStatic fun trackCouponRemoved(vararg args: Any?) = track("trackCouponRemoved", args)

    @JvmStatic fun trackCtaClicked(vararg args: Any?) = track("trackCtaClicked", args)

    @JvmStatic fun trackDefault(vararg args: Any?) = track("trackDefault", args)

    @JvmStatic fun trackEditCategoriesClicked(vararg args: Any?) = track("trackEditCategoriesClicked", args)

    @JvmStatic fun trackEvent(vararg args: Any?) = track("trackEvent", args)

    @JvmStatic fun trackExpandDescription(vararg args: Any?) = track("trackExpandDescription", args)

    @JvmStatic fun trackGoToBag(vararg args: Any?) = track("trackGoToBag", args)

    @JvmStatic fun trackHelpOptionClicked(vararg args: Any?) = track("trackHelpOptionClicked", args)

    @JvmStatic fun trackHome(vararg args: Any?) = track("trackHome", args)

    @JvmStatic fun trackHomeTabClick(vararg args: Any?) = track("trackHomeTabClick", args)

    @JvmStatic fun trackLevel2Click(vararg args: Any?) = track("trackLevel2Click", args)

    @JvmStatic fun trackLevel3Click(vararg args: Any?) = track("trackLevel3Click", args)

    @JvmStatic fun trackLikeVideo(vararg args: Any?) = track("trackLikeVideo", args)

    @JvmStatic fun trackLogout(vararg args: Any?) = track("trackLogout", args)

    @JvmStatic fun trackLootBannerClicked(vararg args: Any?) = track("trackLootBannerClicked", args)

    @JvmStatic fun trackLootBannerViewed(vararg args: Any?) = track("trackLootBannerViewed", args)

    @JvmStatic fun trackLootStart(vararg args: Any?) = track("trackLootStart", args)

    @JvmStatic fun trackLoyaltyRewards(vararg args: Any?) = track("trackLoyaltyRewards", args)

    @JvmStatic fun trackMinuteLootCollectionViewed(vararg args: Any?) = track("trackMinuteLootCollectionViewed", args)

    @JvmStatic fun trackNotifyMe(vararg args: Any?) = track("trackNotifyMe", args)

    @JvmStatic fun trackNotifyMeProduct(vararg args: Any?) = track("trackNotifyMeProduct", args)

    @JvmStatic fun trackOffersTabClick(vararg args: Any?) = track("trackOffersTabClick", args)

    @JvmStatic fun trackOffersViewed(vararg args: Any?) = track("trackOffersViewed", args)

    @JvmStatic fun trackOnBoardingPage(vararg args: Any?) = track("trackOnBoardingPage", args)

    @JvmStatic fun trackOtpSent(vararg args: Any?) = track("trackOtpSent", args)

    /**
     * trackPayment, trackPaymentEvent, trackPaymentFailure and trackPaymentMethod each log under
     * their own name; only the method chosen marks a failure, since no argument is checked.
     */
    @JvmStatic fun trackPayment(vararg args: Any?) = track("trackPayment", args)

    @JvmStatic fun trackPaymentEvent(vararg args: Any?) = track("trackPaymentEvent", args)

    @JvmStatic fun trackPaymentFailure(vararg args: Any?) = track("trackPaymentFailure", args)

    @JvmStatic fun trackPaymentMethod(vararg args: Any?) = track("trackPaymentMethod", args)

    @JvmStatic fun trackPreferredCategories(vararg args: Any?) = track("trackPreferredCategories", args)

    @JvmStatic fun trackProductScreenEvent(vararg args: Any?) = track("trackProductScreenEvent", args)

    @JvmStatic fun trackProductShare(vararg args: Any?) = track("trackProductShare", args)

    @JvmStatic fun trackProductTap(vararg args: Any?) = track("trackProductTap", args)

    /**
     * trackProductView and trackProductViewed, like trackProductTap and trackProductsOpened, are
     * separate event names with no shared handling.
     */
    @JvmStatic fun trackProductView(vararg args: Any?) = track("trackProductView", args)

    @JvmStatic fun trackProductViewed(vararg args: Any?) = track("trackProductViewed", args)

    @JvmStatic fun trackProductsOpened(vararg args: Any?) = track("trackProductsOpened", args)

    @JvmStatic fun trackRaidStart(vararg args: Any?) = track("trackRaidStart", args)

    @JvmStatic fun trackRecentlyViewed(vararg args: Any?) = track("trackRecentlyViewed", args)

    @JvmStatic fun trackRecentlyViewedCount(vararg args: Any?) = track("trackRecentlyViewedCount", args)

    @JvmStatic fun trackReferralShared(vararg args: Any?) = track("trackReferralShared", args)

    @JvmStatic fun trackReferralStatus(vararg args: Any?) = track("trackReferralStatus", args)

    @JvmStatic fun trackRemoveFromCart(vararg args: Any?) = track("trackRemoveFromCart", args)

    @JvmStatic fun trackRemovedFromCart(vararg args: Any?) = track("trackRemovedFromCart", args)

    @JvmStatic fun trackRemovedProducts(vararg args: Any?) = track("trackRemovedProducts", args)

    @JvmStatic fun trackResendClicked(vararg args: Any?) = track("trackResendClicked", args)

    @JvmStatic fun trackSaveVideo(vararg args: Any?) = track("trackSaveVideo", args)

    @JvmStatic fun trackScreen(vararg args: Any?) = track("trackScreen", args)

    @JvmStatic fun trackScreenView(vararg args: Any?) = track("trackScreenView", args)

    @JvmStatic fun trackSectionItem(vararg args: Any?) = track("trackSectionItem", args)

    @JvmStatic fun trackShareFeed(vararg args: Any?) = track("trackShareFeed", args)

    @JvmStatic fun trackSimilarProductClick(vararg args: Any?) = track("trackSimilarProductClick", args)

    @JvmStatic fun trackSimilarProducts(vararg args: Any?) = track("trackSimilarProducts", args)

    @JvmStatic fun trackSimilarProductAddToCart(vararg args: Any?) = track("trackSimilarProductAddToCart", args)

    @JvmStatic fun trackViewBag(vararg args: Any?) = track("trackViewBag", args)

    @JvmStatic fun trackUserType(vararg args: Any?) = track("trackUserType", args)

    /**
     * The video methods log one line per call, so a caller reporting progress on every tick
     * produces that many lines and keeps overwriting lastEvent; nothing here throttles or merges
     * them.
     */
    @JvmStatic fun trackVideoDuration(vararg args: Any?) = track("trackVideoDuration", args)

    @JvmStatic fun trackVideoProgress(vararg args: Any?) = track("trackVideoProgress", args)

    @JvmStatic fun trackVideoStart(vararg args: Any?) = track("trackVideoStart", args)

    /**
     * trackVirtualTryOnClicked and virtualTryOnClicked further down log under two different event
     * names.
     */
    @JvmStatic fun trackVirtualTryOnClicked(vararg args: Any?) = track("trackVirtualTryOnClicked", args)

    @JvmStatic fun trackWishList(vararg args: Any?) = track("trackWishList", args)

    @JvmStatic fun trackWishListAddition(vararg args: Any?) = track("trackWishListAddition", args)

    /**
     * trackWishListRemove, trackWishlistRemoved and wishlistItemRemoved are three separate events.
     */
    @JvmStatic fun trackWishListRemove(vararg args: Any?) = track("trackWishListRemove", args)

    @JvmStatic fun trackWishlistRemoved(vararg args: Any?) = track("trackWishlistRemoved", args)

    @JvmStatic fun trackWishlistViewed(vararg args: Any?) = track("trackWishlistViewed", args)

    @JvmStatic fun virtualTryOnClicked(vararg args: Any?) = track("virtualTryOnClicked", args)

    @JvmStatic fun wishlistItemRemoved(vararg args: Any?) = track("wishlistItemRemoved", args)

    /**
     * trackRegistration and trackSignUp are separate events here too; logging a sign-up in both
     * trackers takes one call on each object.
     */
    @JvmStatic fun trackRegistration(vararg args: Any?) = track("trackRegistration", args)

    @JvmStatic fun trackSignUp(vararg args: Any?) = track("trackSignUp", args)
}
