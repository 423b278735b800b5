/*
 * Each singleton object below passes its own log tag to EventLog and forwards every one of its
 * methods to the shared protected track, giving the method's own name as the event name. A call
 * goes from the caller to the object's method, then to track, which turns any Context argument
 * into its class's simple name, stores the result as that object's lastEvent and writes one info
 * line to the Android log. Each object keeps its own lastEvent, so events of one tracker never
 * overwrite another's. EventLogger also holds the userId and logEvents fields that BraceletSession
 * reads before logging its session events. No method needs to be called before another.
 */
package analytics

import android.util.Log

/**
 * The shop's smaller event trackers, each named as its callers import it. Like AnalyticsTracker2,
 * every event is named after the method called and carries the call's arguments in order; the
 * analytics services that would receive them are not part of this build, so each event is written
 * to the log under the tracker's name, and the last one is kept for inspection.
 */
abstract class EventLog(private val tag: String) {
    /** Name and arguments of the last event tracked. */
    var lastEvent: Pair<String, List<Any?>>? = null
        /**
         * Only track assigns lastEvent, so callers can read the latest event but cannot clear or
         * replace it.
         */
        private set

    /**
     * The vararg array of each forwarding method arrives here unchanged. A call with no arguments
     * gives an empty list, so the log line is the event name followed by one trailing space.
     */
    protected fun track(event: String, args: Array<out Any?>) {
        // The list holds the Context's class name, for example "MainActivity", and not the Context
        // itself. Null arguments stay null, and any other value is kept as it was passed.
        val values = args.map { if (it is android.content.Context) it.javaClass.simpleName else it }
        // Each call replaces the previous pair, so only the most recent event of this object is
        // kept.
        lastEvent = event to values
        // joinToString separates values with ", ". For example,
        // ActivityEventTracker.trackCart("bag", 2) logs "trackCart bag, 2" under the tag
        // "ActivityEventTracker".
        Log.i(tag, event + " " + values.joinToString())
    }
}

/**
 * The vararg signature accepts any number of arguments of any type, and no count or type is
 * checked.
 */
object ActivityAnalyticsTracker : EventLog("ActivityAnalyticsTracker") {
    fun trackEvent(vararg args: Any?) = track("trackEvent", args)
}

object ActivityEventTracker : EventLog("ActivityEventTracker") {
    /**
     * Each method's event name is the literal string passed to track, so renaming a method without
     * changing that string changes the name in the log and in lastEvent.
     */
    fun trackAddToWishlist(vararg args: Any?) = track("trackAddToWishlist", args)
    fun trackCart(vararg args: Any?) = track("trackCart", args)
    fun trackProductClick(vararg args: Any?) = track("trackProductClick", args)
}

object AddToCartTracker : EventLog("AddToCartTracker") {
    fun trackAddToCart(vararg args: Any?) = track("trackAddToCart", args)
}

object AiDataDispatcher : EventLog("AiDataDispatcher") {
    fun trackPaymentOption(vararg args: Any?) = track("trackPaymentOption", args)
}

/**
 * Several names here, such as trackLoginScreenViewed, also exist on EventAnalytics. Each object
 * records them under its own tag and in its own lastEvent.
 */
object AppAnalytics : EventLog("AppAnalytics") {
    fun trackContactUsClicked(vararg args: Any?) = track("trackContactUsClicked", args)
    fun trackExistingUserLogin(vararg args: Any?) = track("trackExistingUserLogin", args)
    fun trackLoginCompleted(vararg args: Any?) = track("trackLoginCompleted", args)
    fun trackLoginScreenViewed(vararg args: Any?) = track("trackLoginScreenViewed", args)
    fun trackLoginType(vararg args: Any?) = track("trackLoginType", args)
    fun trackLootExit(vararg args: Any?) = track("trackLootExit", args)
    fun trackMultipleUserLogin(vararg args: Any?) = track("trackMultipleUserLogin", args)
    fun trackNewUserLogin(vararg args: Any?) = track("trackNewUserLogin", args)
    fun trackScreen(vararg args: Any?) = track("trackScreen", args)
    fun trackScreenView(vararg args: Any?) = track("trackScreenView", args)
    fun trackSendOtpClicked(vararg args: Any?) = track("trackSendOtpClicked", args)
    fun trackShare(vararg args: Any?) = track("trackShare", args)
    fun trackWhatsappOptIn(vararg args: Any?) = track("trackWhatsappOptIn", args)
}

object BannerAnalytics : EventLog("BannerAnalytics") {
    fun trackBannerClicked(vararg args: Any?) = track("trackBannerClicked", args)
}

object CartEventLogger : EventLog("CartEventLogger") {
    fun logAddToCart(vararg args: Any?) = track("logAddToCart", args)
}

object CartEventTracker : EventLog("CartEventTracker") {
    fun logEvent3AddCartBrazeCheckout(vararg args: Any?) = track("logEvent3AddCartBrazeCheckout", args)
    fun trackBagDetails(vararg args: Any?) = track("trackBagDetails", args)
    fun trackCheckoutClick(vararg args: Any?) = track("trackCheckoutClick", args)
    fun trackProceedToCheckout(vararg args: Any?) = track("trackProceedToCheckout", args)
}

object CartEvents : EventLog("CartEvents") {
    fun onCartOpened(vararg args: Any?) = track("onCartOpened", args)
}

object CheckoutEventTracker : EventLog("CheckoutEventTracker") {
    fun trackPaymentInitiated(vararg args: Any?) = track("trackPaymentInitiated", args)
}

object DiscountTracker : EventLog("DiscountTracker") {
    fun trackDiscount(vararg args: Any?) = track("trackDiscount", args)
}

object EventAnalytics : EventLog("EventAnalytics") {
    /**
     * A call here is recorded only under the tag "EventAnalytics", even where AppAnalytics has a
     * method of the same name.
     */
    fun trackLoginScreenViewed(vararg args: Any?) = track("trackLoginScreenViewed", args)
    fun trackLoginType(vararg args: Any?) = track("trackLoginType", args)
    fun trackWhatsappOptIn(vararg args: Any?) = track("trackWhatsappOptIn", args)
}

object EventLogger : EventLog("EventLogger") {
    /** The makeup library's event logging: whose events they are, whether they are kept, and its start, stop and flush. */
    @JvmField var userId: String? = null
    /**
     * The flag starts true. Only BraceletSession checks it, and track does not, so every call on
     * EventLogger is logged whatever its value.
     */
    @JvmField var logEvents = true
    @JvmStatic fun initialize(context: android.content.Context) = track("initialize", arrayOf(context))
    /**
     * stop and flush pass an empty array, so their lastEvent holds an empty argument list.
     */
    @JvmStatic fun stop() = track("stop", emptyArray<Any?>())
    @JvmStatic fun flush() = track("flush", emptyArray<Any?>())
    fun logAddToCart(vararg args: Any?) = track("logAddToCart", args)
    fun logCancelOrderRequested(vararg args: Any?) = track("logCancelOrderRequested", args)
    fun logEvent(vararg args: Any?) = track("logEvent", args)
    fun logOrderCancelled(vararg args: Any?) = track("logOrderCancelled", args)
    fun logOrderStatusViewed(vararg args: Any?) = track("logOrderStatusViewed", args)
    fun trackCheckout(vararg args: Any?) = track("trackCheckout", args)
    fun trackCheckoutStart(vararg args: Any?) = track("trackCheckoutStart", args)
    fun trackLoyaltyLogin(vararg args: Any?) = track("trackLoyaltyLogin", args)
    fun trackShare(vararg args: Any?) = track("trackShare", args)
    fun trackSimilarProductAddToCart(vararg args: Any?) = track("trackSimilarProductAddToCart", args)
}

object EventTracker : EventLog("EventTracker") {
    /**
     * instance refers to the object itself, so EventTracker.instance.logEvent(...) and
     * EventTracker.logEvent(...) record into the same lastEvent.
     */
    val instance = this
    fun logAddToCart(vararg args: Any?) = track("logAddToCart", args)
    fun logAddToWishlist(vararg args: Any?) = track("logAddToWishlist", args)
    fun logEvent(vararg args: Any?) = track("logEvent", args)
    fun logSortApplied(vararg args: Any?) = track("logSortApplied", args)
    fun trackAddToWishlist(vararg args: Any?) = track("trackAddToWishlist", args)
    fun trackCart(vararg args: Any?) = track("trackCart", args)
    fun trackChatOpened(vararg args: Any?) = track("trackChatOpened", args)
    fun trackCouponRemovedEvent(vararg args: Any?) = track("trackCouponRemovedEvent", args)
    fun trackOrderTap(vararg args: Any?) = track("trackOrderTap", args)
    fun trackProductClick(vararg args: Any?) = track("trackProductClick", args)
    fun trackRemoveFromCart(vararg args: Any?) = track("trackRemoveFromCart", args)
}

object ManualEventTracker : EventLog("ManualEventTracker") {
    /**
     * The long method name is used verbatim as the event name, including its mixed casing.
     */
    fun logManualEventAddToCartProductCategorysubProduct(vararg args: Any?) = track("logManualEventAddToCartProductCategorysubProduct", args)
}

object MoengageAnalytics : EventLog("MoengageAnalytics") {
    fun trackCallMyOrdersDetailsScreen(vararg args: Any?) = track("trackCallMyOrdersDetailsScreen", args)
    fun trackDownloadInvoice(vararg args: Any?) = track("trackDownloadInvoice", args)
    fun trackOrdersCancelClick(vararg args: Any?) = track("trackOrdersCancelClick", args)
    fun trackOrdersStatusClick(vararg args: Any?) = track("trackOrdersStatusClick", args)
    fun trackSupportOrdersDetailPage(vararg args: Any?) = track("trackSupportOrdersDetailPage", args)
}

object PaymentEventTracker : EventLog("PaymentEventTracker") {
    fun trackPaymentInitiated(vararg args: Any?) = track("trackPaymentInitiated", args)
}

object ProductEventTracker : EventLog("ProductEventTracker") {
    fun logAddToCart(vararg args: Any?) = track("logAddToCart", args)
    fun logAddToWishlist(vararg args: Any?) = track("logAddToWishlist", args)
    fun logWishListAdd(vararg args: Any?) = track("logWishListAdd", args)
    fun trackAddToCart(vararg args: Any?) = track("trackAddToCart", args)
    fun trackAddToCartWithFeature(vararg args: Any?) = track("trackAddToCartWithFeature", args)
    fun trackProductEvent(vararg args: Any?) = track("trackProductEvent", args)
}

object ProductTracker : EventLog("ProductTracker") {
    fun logProductView(vararg args: Any?) = track("logProductView", args)
}

object PurchaseEventTracker : EventLog("PurchaseEventTracker") {
    fun logPurchaseEvent(vararg args: Any?) = track("logPurchaseEvent", args)
}

object PurchaseTracker : EventLog("PurchaseTracker") {
    fun logPurchase(vararg args: Any?) = track("logPurchase", args)
}

object ReferralAnalytics : EventLog("ReferralAnalytics") {
    fun trackReferralShare(vararg args: Any?) = track("trackReferralShare", args)
    fun trackShareTap(vararg args: Any?) = track("trackShareTap", args)
    fun trackWhatsAppTap(vararg args: Any?) = track("trackWhatsAppTap", args)
}

object ReviewAnalyticsTracker : EventLog("ReviewAnalyticsTracker") {
    fun trackReview(vararg args: Any?) = track("trackReview", args)
}

object ReviewEventTracker : EventLog("ReviewEventTracker") {
    fun trackReview(vararg args: Any?) = track("trackReview", args)
}

object ScreenEventTracker : EventLog("ScreenEventTracker") {
    fun trackScreenView(vararg args: Any?) = track("trackScreenView", args)
}

object ScreenTracker : EventLog("ScreenTracker") {
    /**
     * The event name is recorded exactly as the method name and carries no index calculation; any
     * arguments are only logged.
     */
    fun trackSugarOptionsIndex(vararg args: Any?) = track("trackSugarOptionsIndex", args)
}

object SearchAnalyticsTracker : EventLog("SearchAnalyticsTracker") {
    fun searchQuery(vararg args: Any?) = track("searchQuery", args)
}

object SnackBarTracker : EventLog("SnackBarTracker") {
    /**
     * These methods have no track or log prefix, and the event name is still exactly the method
     * name, for example "hotPickClicked".
     */
    fun hotPickClicked(vararg args: Any?) = track("hotPickClicked", args)
    fun searchPerformed(vararg args: Any?) = track("searchPerformed", args)
    fun trendingSearchClicked(vararg args: Any?) = track("trendingSearchClicked", args)
    fun wishlistItemClicked(vararg args: Any?) = track("wishlistItemClicked", args)
}

object WebengageAnalytics : EventLog("WebengageAnalytics") {
    fun calledOrderDetailsScreen(vararg args: Any?) = track("calledOrderDetailsScreen", args)
    fun dontCancelOrderClick(vararg args: Any?) = track("dontCancelOrderClick", args)
    fun orderCancelClick(vararg args: Any?) = track("orderCancelClick", args)
    fun orderCancelContactSupport(vararg args: Any?) = track("orderCancelContactSupport", args)
    fun orderStatusClick(vararg args: Any?) = track("orderStatusClick", args)
    fun supportOrderDetailPage(vararg args: Any?) = track("supportOrderDetailPage", args)
}

object WishListEventTracker : EventLog("WishListEventTracker") {
    fun logAddToWishList(vararg args: Any?) = track("logAddToWishList", args)
}
/** Tracks the discount code that the bag, checkout or product screen shows. */
object DiscountDisplayHelper : EventLog("DiscountDisplayHelper") {
    /**
     * None of these methods touch a view, including setDiscountText and showDiscount. Each one
     * only stores its arguments as lastEvent and writes the log line under the tag
     * "DiscountDisplayHelper".
     */
    fun logCouponCode(vararg args: Any?) = track("logCouponCode", args)
    fun logDiscountCode(vararg args: Any?) = track("logDiscountCode", args)
    fun logDiscountView(vararg args: Any?) = track("logDiscountView", args)
    fun setDiscountText(vararg args: Any?) = track("setDiscountText", args)
    fun showDiscount(vararg args: Any?) = track("showDiscount", args)
    fun showDiscountText(vararg args: Any?) = track("showDiscountText", args)
}
