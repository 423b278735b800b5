/*
 * Turns app actions into analytics events for the App Events SDK, keeping no mutable state: each
 * call builds its own AppEventsLogger from the context it is given, so calls need no particular
 * order and share only the string constants. There are three shapes of method. Fixed helpers
 * choose the event name and parameter keys themselves. Pass-through helpers take the event name
 * from the caller and differ only in whether a null context is dropped or handed to newLogger. The
 * Object... helpers at the end give their raw arguments to logArgs, which looks for the context
 * among them.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

/**
 * Event helpers that build an optional Bundle and pass it to the logger obtained from
 * AppEventsLogger.newLogger(context). Most methods pass the context on without a null check.
 */
public final class AnalyticsTracker {
    public static final String appSource = " App-android";

    /**
     * Currency code put under fb_currency by logRegistrationComplete, logContentView,
     * logInitiatedCheckout and logAddToCartValue; logInitiatedCheckoutWithPayment writes the same
     * text as a literal, so changing this constant does not reach that event.
     */
    public static final String currency = "INR";

    public static final AnalyticsTracker instance = new AnalyticsTracker();

    public static final String platform = "platform";

    public static final void doNothing() {
        // Intentionally empty
    }

    public static final void logRegistrationComplete(Context context, String method) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        // A null method leaves the registration key out rather than storing a null value, while
        // fb_currency is always set, so this bundle always has at least one entry.
        if (method != null) {
            bundle.putString("fb_registration_method", method);
        }
        bundle.putString("fb_currency", currency);
        logger.logEvent("fb_mobile_complete_registration", bundle);
    }

    public static final void logSignupSuccess(Context context, String method) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        if (method != null) {
            // The method goes under registrationMethod, not the fb_registration_method key that
            // logRegistrationComplete uses, so a report must read whichever key belongs to the
            // event it queries.
            bundle.putString("registrationMethod", method);
        }
        logger.logEvent("signup_success", bundle);
    }

    public static final void logCreateAccount(Context context) {
        AppEventsLogger.newLogger(context).logEvent("create_account");
    }

    public static final void logSignupView(Context context) {
        AppEventsLogger.newLogger(context).logEvent("signup_view");
    }

    public static final void logDeleteAddress(Context context) {
        AppEventsLogger.newLogger(context).logEvent("delete_address");
    }

    /**
     * Several methods below make exactly this call with the caller's event name and no bundle:
     * trackEventNamed, trackEventByName, trackEventOnly, trackEventByKey, trackEventAlt,
     * trackEventSimple, dispatchEvent, dispatchEventAlt, dispatchEventK, trackEventL and
     * trackEventM through trackEventY. Unlike the optional variants, they pass the context to
     * AppEventsLogger.newLogger even when it is null.
     */
    public static final void trackEvent(Context context, String eventName) {
        AppEventsLogger.newLogger(context).logEvent(eventName);
    }

    /**
     * Status and payment are each optional, so the bundle can arrive empty; the payment argument
     * is stored under shipping_status, and these are the same two keys logOrderDetails writes
     * first.
     */
    public static final void logOrderStatusEvent(Context context, String eventName, String status, String payment) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        if (status != null) {
            bundle.putString("order_status", status);
        }
        if (payment != null) {
            bundle.putString("shipping_status", payment);
        }
        logger.logEvent(eventName, bundle);
    }

    // Skips logging when no context is available
    public static final void trackOptionalEvent(Context context, String eventName) {
        AppEventsLogger logger;
        if (context != null) {
            logger = AppEventsLogger.newLogger(context);
        } else {
            logger = null;
        }
        if (logger != null) {
            logger.logEvent(eventName);
        }
    }

    public static final void logEditAddress(Context context) {
        AppEventsLogger.newLogger(context).logEvent("edit_address");
    }

    public static final void logSubmitEmail(Context context) {
        AppEventsLogger.newLogger(context).logEvent("submit_email");
    }

    public static final void trackEventNamed(Context context, String eventName) {
        AppEventsLogger.newLogger(context).logEvent(eventName);
    }

    /**
     * Same guard as trackOptionalEvent: with a null context no logger is created and eventName is
     * dropped, with nothing thrown and nothing written to Logcat.
     */
    public static final void trackOptionalEventNamed(Context context, String eventName) {
        AppEventsLogger logger;
        if (context != null) {
            logger = AppEventsLogger.newLogger(context);
        } else {
            logger = null;
        }
        if (logger != null) {
            logger.logEvent(eventName);
        }
    }

    public static final void logEditAddressSuccess(Context context) {
        AppEventsLogger.newLogger(context).logEvent("edit_address_success");
    }

    /**
     * Another copy of the null-context guard; only the context is checked, and eventName is handed
     * to logEvent as given.
     */
    public static final void trackOptionalEventWithName(Context context, String eventName) {
        AppEventsLogger logger;
        if (context != null) {
            logger = AppEventsLogger.newLogger(context);
        } else {
            logger = null;
        }
        if (logger != null) {
            logger.logEvent(eventName);
        }
    }

    /**
     * Behaves exactly like trackOptionalEvent; callers choosing between these guarded variants and
     * the trackEvent-style ones decide whether a null context is dropped or passed to newLogger.
     */
    public static final void trackOptionalEventByName(Context context, String eventName) {

        AppEventsLogger logger;
        if (context != null) {
            logger = AppEventsLogger.newLogger(context);
        } else {
            logger = null;
        }
        if (logger != null) {
            logger.logEvent(eventName);
        }
    }


    public static final void trackEventByName(Context context, String eventName) {
        AppEventsLogger.newLogger(context).logEvent(eventName);
    }

    public static final void logForceUpdate(Context context, Boolean isForceUpdate, String clickButton) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        // The Boolean is unboxed only after its null check, so a null isForceUpdate leaves the key
        // out instead of throwing on unboxing.
        if (isForceUpdate != null) {
            bundle.putBoolean("is_force_update", isForceUpdate.booleanValue());
        }
        if (clickButton != null) {
            bundle.putString("click_button", clickButton);
        }
        logger.logEvent("force_update", bundle);
    }

    public static final void logGwpPopup(Context context) {
        AppEventsLogger.newLogger(context).logEvent("gwp_popup");
    }

    public static final void logContentView(Context context, String contentData, String contentId, double price, String contentType, String varaintTitle) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", contentType);
        bundle.putString("fb_content", contentData);
        bundle.putString("fb_content_id", contentId);
        bundle.putString("fb_currency", currency);
        // The price is sent as the event's value to sum, not as a bundle entry; contentType,
        // contentData and contentId are written without null checks, so a null one is stored as a
        // null value under its key.
        logger.logEvent("fb_mobile_content_view", price, bundle);
    }

    public static final void logGwpSelected(Context context) {
        AppEventsLogger.newLogger(context).logEvent("gwp_selected");
    }

    public static final void logViewItem(Context context, String itemId, String productTitle, String varaintTitle) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        // All three values are written unconditionally, unlike logShareEvent, which builds a
        // similar bundle but skips null values.
        bundle.putString("item_id", itemId);
        bundle.putString("product_title", productTitle);
        bundle.putString("varaint_title", varaintTitle);
        logger.logEvent("view_item", bundle);
    }

    public static final void logSearchHotpicks(Context context) {
        AppEventsLogger.newLogger(context).logEvent("search_hotpicks");
    }

    public static final void logWishlist(Context context, String source) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        logger.logEvent("wishlist", bundle);
    }

    public static final void logImageSwiped(Context context) {
        AppEventsLogger.newLogger(context).logEvent("image_swiped");
    }

    public static final void logSearchWishlisted(Context context) {
        AppEventsLogger.newLogger(context).logEvent("search_wishlisted");
    }

    public static final void logInitiatedCheckout(Context context, int noItems, double price) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        bundle.putInt("fb_num_items", noItems);
        bundle.putString("fb_currency", currency);
        // Same event name as logInitiatedCheckoutWithPayment, but here the value arrives as a
        // double and the item count is always present, so no parsing step can stop the event.
        logger.logEvent("fb_mobile_initiated_checkout", price, bundle);
    }

    public static final void trackEventOnly(Context context, String eventName) {
        AppEventsLogger.newLogger(context).logEvent(eventName);
    }

    // Logged only when a price is given; the price string is parsed as the event value
    public static final void logInitiatedCheckoutWithPayment(Context context, String eventName, Double noItems, Integer isPayment, String price) {

        // A null price skips everything, including the call to newLogger, so the context is not
        // used at all in that case.
        if (price != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            Bundle bundle = new Bundle();
            if (noItems != null) {
                // The cast truncates toward zero, so 2.9 items are sent as 2 and -1.5 as -1;
                // values beyond the int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE, and
                // NaN becomes 0.
                bundle.putInt("fb_num_items", (int) noItems.doubleValue());
            }
            if (isPayment != null) {
                bundle.putInt("fb_payment_info_available", isPayment.intValue());
            }
            bundle.putString("fb_currency", "INR");
            // Double.parseDouble accepts surrounding whitespace, so " 499.50 " becomes 499.5. An
            // empty or non-numeric string throws NumberFormatException, which is caught here after
            // the bundle is built, and the event is not sent.
            double value;
            try {
                value = Double.parseDouble(price);
            } catch (NumberFormatException e) {
                return;
            }
            // Besides plain decimals, Double.parseDouble accepts forms such as "1e3", sent as
            // 1000.0, and "NaN", which is passed on as is.
            logger.logEvent("fb_mobile_initiated_checkout", value, bundle);
        }
    }

    public static final void logLoginInitiated(Context context, String loginType) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        // loginType is written even when null, unlike logSignupInitiated, which leaves the key out
        // for a null value.
        bundle.putString("login_type", loginType);
        logger.logEvent("login_initiated", bundle);
    }

    public static final void logLoginPageView(Context context) {
        AppEventsLogger.newLogger(context).logEvent("login_page_view");
    }

    public static final void logLoginSuccess(Context context) {
        AppEventsLogger.newLogger(context).logEvent("login_success");
    }

    public static final void trackEventByKey(Context context, String eventName) {
        AppEventsLogger.newLogger(context).logEvent(eventName);
    }

    public static final void logNavMoreOption(Context context) {
        AppEventsLogger.newLogger(context).logEvent("nav_more_option");
    }

    public static final void logNavUserProfile(Context context) {
        AppEventsLogger.newLogger(context).logEvent("nav_user_profile");
    }

    public static final void logNavCart(Context context, String source) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        // The source key is added only when source is non-null, so nav_cart can be sent with an
        // empty bundle.
        if (source != null) {
            bundle.putString("source", source);
        }
        logger.logEvent("nav_cart", bundle);
    }

    public static final void logNavCategories(Context context, String source) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        if (source != null) {
            bundle.putString("source", source);
        }
        logger.logEvent("nav_categories", bundle);
    }

    public static final void logNavHome(Context context, String source) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        if (source != null) {
            bundle.putString("source", source);
        }
        logger.logEvent("nav_home", bundle);
    }

    public static final void logNavMore(Context context, String source) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        // Unlike logNavCart, logNavCategories and logNavHome, source has no null check here, so a
        // null source is stored as a null value under the key.
        bundle.putString("source", source);
        logger.logEvent("nav_more", bundle);
    }

    /**
     * Sends the same nav_home event as logNavHome and adds login_state when it is given; either
     * key may be missing, so nav_home events from both methods can look alike.
     */
    public static final void logNavHomeWithLoginState(Context context, String source, String loginState) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        if (source != null) {
            bundle.putString("source", source);
        }
        if (loginState != null) {
            bundle.putString("login_state", loginState);
        }
        logger.logEvent("nav_home", bundle);
    }

    /**
     * The logger is built only for a non-null context; eventName is not checked and reaches
     * logEvent as given whenever the context is present.
     */
    public static final void trackOptionalEventAlt(Context context, String eventName) {
        AppEventsLogger logger;
        if (context != null) {
            logger = AppEventsLogger.newLogger(context);
        } else {
            logger = null;
        }
        if (logger != null) {
            logger.logEvent(eventName);
        }
    }

    public static final void trackEventAlt(Context context, String eventName) {
        AppEventsLogger.newLogger(context).logEvent(eventName);
    }

    public static final void logAddAddressInitiate(Context context) {
        AppEventsLogger.newLogger(context).logEvent("add_address_initiate");
    }

    /**
     * Mirrors logLoginInitiated under the opt_login_initiated event name, again writing loginType
     * without a null check.
     */
    public static final void logOptLoginInitiated(Context context, String loginType) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        bundle.putString("login_type", loginType);
        logger.logEvent("opt_login_initiated", bundle);
    }

    public static final void trackEventSimple(Context context, String eventName) {
        AppEventsLogger.newLogger(context).logEvent(eventName);
    }

    public static final void logOptLoginSuccess(Context context) {
        AppEventsLogger.newLogger(context).logEvent("opt_login_success");
    }

    public static final void logAddToCart(Context context) {
        AppEventsLogger.newLogger(context).logEvent("add_to_cart");
    }

    public static final void logSignupInitiated(Context context, String loginType) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        // login_type is added only when non-null; logSignupInitiatedAlt builds this identical
        // event.
        if (loginType != null) {
            bundle.putString("login_type", loginType);
        }
        logger.logEvent("signup_initiated", bundle);
    }

    public static final void logAddToCartValue(Context context, String contentData, String contentId, double price, String contentType) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        bundle.putString("fb_content", contentData);
        bundle.putString("fb_content_id", contentId);
        bundle.putString("fb_content_type", contentType);
        bundle.putString("fb_currency", currency);
        // The price is the value to sum, and the bundle uses the same four keys as logContentView;
        // none of the content values is null-checked.
        logger.logEvent("fb_mobile_add_to_cart", price, bundle);
    }

    public static final void logOptSubmitEmail(Context context) {
        AppEventsLogger.newLogger(context).logEvent("opt_submit_email");
    }

    public static final void logAddressSelected(Context context) {
        AppEventsLogger logger;
        if (context != null) {
            logger = AppEventsLogger.newLogger(context);
        } else {
            logger = null;
        }
        // The bundle is built whether or not a logger exists, and its fixed value is the key's own
        // name; logAddressSelectedSign sends the same event name with the caller's value and
        // without the null-context guard.
        Bundle bundle = new Bundle();
        bundle.putString("address_selected", "address_selected");
        if (logger != null) {
            logger.logEvent("sign_singup_", bundle);
        }
    }

    public static final void logViewOrderDetail(Context context) {
        AppEventsLogger.newLogger(context).logEvent("view_order_detail");
    }

    public static final void dispatchEvent(Context context, String eventName) {
        AppEventsLogger.newLogger(context).logEvent(eventName);
    }

    public static final void dispatchEventAlt(Context context, String eventName) {
        AppEventsLogger.newLogger(context).logEvent(eventName);
    }

    public static final void logBackPressed(Context context) {
        AppEventsLogger.newLogger(context).logEvent("back_pressed");
    }

    public static final void logPurchaseCompleted(Context context) {
        AppEventsLogger.newLogger(context).logEvent("purchase_completed");
    }

    public static final void logBannerClick(Context context, String index, String imageName) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        bundle.putString("index", index);
        // This key contains a space, unlike the underscore keys used elsewhere, so a report must
        // match it exactly.
        bundle.putString("image name", imageName);
        logger.logEvent("banner", bundle);
    }

    public static final void logPushOpened(Context context) {
        AppEventsLogger.newLogger(context).logEvent("pn_opened");
    }

    public static final void logBeginCheckout(Context context) {
        AppEventsLogger.newLogger(context).logEvent("begin_checkout");
    }

    /**
     * The caller picks the event name; only referral_state is attached, whether or not it is null.
     */
    public static final void logReferralState(Context context, String eventName, String referralState) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        bundle.putString("referral_state", referralState);
        logger.logEvent(eventName, bundle);
    }

    public static final void logBeginPayment(Context context, String paymentGateway) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        // paymentGateway is stored without a null check, so a null gateway still sends
        // begin_payment with a null value.
        bundle.putString("payment_gateway", paymentGateway);
        logger.logEvent("begin_payment", bundle);
    }

    public static final void dispatchEventK(Context context, String eventName) {
        AppEventsLogger.newLogger(context).logEvent(eventName);
    }

    public static final void trackOptionalEventL(Context context, String eventName) {
        AppEventsLogger logger;
        if (context != null) {
            logger = AppEventsLogger.newLogger(context);
        } else {
            logger = null;
        }
        if (logger != null) {
            logger.logEvent(eventName);
        }
    }

    public static final void trackEventL(Context context, String eventName) {
        AppEventsLogger.newLogger(context).logEvent(eventName);
    }

    public static final void logOrderDetails(Context context, String eventName, String status, String payment, String prepaidOnly, Boolean giftCard) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        // Each of the four values is optional, so with all of them null the event carries an empty
        // bundle; giftCard is unboxed only after its null check.
        Bundle bundle = new Bundle();
        if (status != null) {
            bundle.putString("order_status", status);
        }
        if (payment != null) {
            bundle.putString("shipping_status", payment);
        }
        if (prepaidOnly != null) {
            bundle.putString("payment_type", prepaidOnly);
        }
        if (giftCard != null) {
            bundle.putBoolean("contains_gift_card", giftCard.booleanValue());
        }
        logger.logEvent(eventName, bundle);
    }

    public static final void trackEventM(Context context, String eventName) {
        AppEventsLogger.newLogger(context).logEvent(eventName);
    }

    public static final void logHomeCartCheckout(Context context) {
        AppEventsLogger.newLogger(context).logEvent("home_cart_checkout");
    }

    public static final void trackEventN(Context context, String eventName) {
        AppEventsLogger.newLogger(context).logEvent(eventName);
    }

    public static final void logCart(Context context) {
        AppEventsLogger.newLogger(context).logEvent("cart");
    }

    public static final void trackEventO(Context context, String eventName) {
        AppEventsLogger.newLogger(context).logEvent(eventName);
    }

    public static final void trackEventP(Context context, String eventName) {
        AppEventsLogger.newLogger(context).logEvent(eventName);
    }

    public static final void trackEventQ(Context context, String eventName) {
        AppEventsLogger.newLogger(context).logEvent(eventName);
    }

    public static final void logCartLoginPrompt(Context context) {
        AppEventsLogger.newLogger(context).logEvent("cart_login_promt");
    }

    public static final void trackEventR(Context context, String eventName) {
        AppEventsLogger.newLogger(context).logEvent(eventName);
    }

    public static final void logCartRemoveProduct(Context context, String loginStatus) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        bundle.putString("login_status", loginStatus);
        logger.logEvent("cart_remove_product", bundle);
    }

    /**
     * Null-context guard as in trackOptionalEvent: nothing is sent and nothing is thrown when
     * context is null.
     */
    public static final void trackOptionalEventR(Context context, String eventName) {
        AppEventsLogger logger;
        if (context != null) {
            logger = AppEventsLogger.newLogger(context);
        } else {
            logger = null;
        }
        if (logger != null) {
            logger.logEvent(eventName);
        }
    }

    public static final void logSelectItem(Context context, String categoryText) {
        AppEventsLogger logger;
        if (context != null) {
            logger = AppEventsLogger.newLogger(context);
        } else {
            logger = null;
        }
        // Only the context is guarded; categoryText is written even when null, and the bundle is
        // built before the guard decides whether anything is sent.
        Bundle bundle = new Bundle();
        bundle.putString("category_name", categoryText);
        if (logger != null) {
            logger.logEvent("select_item", bundle);
        }
    }

    public static final void logSearch(Context context, String searchString, boolean isSearchSuccessful) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        bundle.putString("fb_search_string", searchString);
        // The boolean is stored as an int, 1 for a successful search and 0 otherwise, rather than
        // through putBoolean.
        bundle.putInt("fb_success", isSearchSuccessful ? 1 : 0);
        logger.logEvent("fb_mobile_search", bundle);
    }

    /**
     * General form of the source-only events such as logWishlist: the caller names the event, and
     * source is stored without a null check.
     */
    public static final void trackEventWithSource(Context context, String eventName, String source) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        logger.logEvent(eventName, bundle);
    }

    public static final void logSearchHistory(Context context) {
        AppEventsLogger.newLogger(context).logEvent("search_history");
    }

    /**
     * Sends the same home_cart_checkout event as logHomeCartCheckout with no parameters, so
     * reports cannot tell which of the two was called.
     */
    public static final void logHomeCartCheckoutAlt(Context context) {
        AppEventsLogger.newLogger(context).logEvent("home_cart_checkout");
    }

    public static final void logViewAllShades(Context context, String position) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        // The single position value is stored twice, once under index and once under select_shade.
        bundle.putString("index", position);
        bundle.putString("select_shade", position);
        logger.logEvent("view_all_shades", bundle);
    }

    public static final void logChooseProduct(Context context) {
        AppEventsLogger logger;
        if (context != null) {
            logger = AppEventsLogger.newLogger(context);
        } else {
            logger = null;
        }
        if (logger != null) {
            // This event name contains a space, unlike the underscore names used by the other
            // fixed helpers.
            logger.logEvent("choose product");
        }
    }

    public static final void trackEventV(Context context, String eventName) {
        AppEventsLogger.newLogger(context).logEvent(eventName);
    }

    /**
     * The caller names the event in the last parameter; action and source are written even when
     * null.
     */
    public static final void logActionEvent(Context context, String action, String source, String eventName) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("source", source);
        logger.logEvent(eventName, bundle);
    }

    /**
     * Shares the view_all_shades event name with logViewAllShades; the two can only be told apart
     * by whether the bundle holds select_shade or shade_changed.
     */
    public static final void logShadeChanged(Context context, String position, String shadeName) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        bundle.putString("index", position);
        bundle.putString("shade_changed", shadeName);
        logger.logEvent("view_all_shades", bundle);
    }

    /**
     * Same as logActionEvent plus product_title; eventName is still the fourth argument, so
     * callers must keep the string arguments in this order.
     */
    public static final void logProductActionEvent(Context context, String action, String source, String eventName, String productTitle) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        bundle.putString("product_title", productTitle);
        bundle.putString("source", source);
        bundle.putString("action", action);
        logger.logEvent(eventName, bundle);
    }

    public static final void logShareEvent(Context context, String id, String name, String label) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        // Each of the three values is optional, so share can be sent with an empty bundle; the
        // label goes under variant_title.
        if (id != null) {
            bundle.putString("item_id", id);
        }
        if (name != null) {
            bundle.putString("product_title", name);
        }
        if (label != null) {
            bundle.putString("variant_title", label);
        }
        logger.logEvent("share", bundle);
    }

    public static final void trackEventY(Context context, String eventName) {
        AppEventsLogger.newLogger(context).logEvent(eventName);
    }

    public static final void logAddressSelectedSign(Context context, String addedAddressSelected) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        bundle.putString("address_selected", addedAddressSelected);
        logger.logEvent("sign_singup_", bundle);
    }

    /**
     * Same null-context guard again: a missing context means the event is silently dropped.
     */
    public static final void trackOptionalEventZ(Context context, String eventName) {
        AppEventsLogger logger;
        if (context != null) {
            logger = AppEventsLogger.newLogger(context);
        } else {
            logger = null;
        }
        if (logger != null) {
            logger.logEvent(eventName);
        }
    }

    /**
     * Identical to logSignupInitiated, with the same event name and keys.
     */
    public static final void logSignupInitiatedAlt(Context context, String loginType) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        if (loginType != null) {
            bundle.putString("login_type", loginType);
        }
        logger.logEvent("signup_initiated", bundle);
    }

    /**
     * A story bar event (StoryUtils), named by its label, with the section type, story, call-to-action
     * link and the group's position and id.
     */
    public static void trackStoryEvent(Context context, String sectionType, String storyId, String ctaUrl, Integer position, int groupId, String label) {
        // The bundle is filled before the logger is created, and the context is not checked here;
        // label is used as the event name.
        Bundle bundle = new Bundle();
        bundle.putString("section_type", sectionType);
        bundle.putString("story_id", storyId);
        if (ctaUrl != null) {
            bundle.putString("cta_url", ctaUrl);
        }
        if (position != null) {
            // position is unboxed only after its null check, while groupId is a primitive and so
            // is always present.
            bundle.putInt("position", position);
        }
        bundle.putInt("group_id", groupId);
        AppEventsLogger.newLogger(context).logEvent(label, bundle);
    }
    /**
     * The events below carry their call's arguments as they come: the first Context among them
     * picks the logger, every other argument goes into the bundle as arg0, arg1, ... (as text).
     */
    private static void logArgs(String event, Object[] args) {
        // Only the first Context is kept; a later Context fails the context == null test, falls
        // into the else branch and is stored as text like any other value.
        Context context = null;
        Bundle bundle = new Bundle();
        int i = 0;
        // Calling a wrapper with no arguments gives an empty array and an empty bundle; passing a
        // null array explicitly throws NullPointerException at this loop.
        for (Object arg : args) {
            if (context == null && arg instanceof Context) {
                context = (Context) arg;
            } else {
                // i advances only for arguments that are stored, so (ctx, "a", 5) gives arg0 = "a"
                // and arg1 = "5" with no gap where the context was; a null argument is stored as
                // the text "null".
                bundle.putString("arg" + i++, String.valueOf(arg));
            }
        }
        // Without any Context the event is not sent at all; it only goes to Logcat at info level
        // under the AnalyticsTracker tag, followed by the bundle's text form.
        if (context != null) {
            AppEventsLogger.newLogger(context).logEvent(event, bundle);
        } else {
            android.util.Log.i("AnalyticsTracker", event + " " + bundle);
        }
    }

    public static void historyItemClicked(Object... args) {
        // Each wrapper passes its own method name, spelled exactly, as the event name, so renaming
        // a wrapper changes nothing in reports unless its string is changed too.
        logArgs("historyItemClicked", args);
    }

    public static void hotPickClicked(Object... args) {
        logArgs("hotPickClicked", args);
    }

    public static void initialize(Object... args) {
        // Goes through logArgs like the rest, so it only sends or prints an event named initialize
        // with its arguments and does no other setup.
        logArgs("initialize", args);
    }

    public static void logAddressSaved(Object... args) {
        logArgs("logAddressSaved", args);
    }

    public static void logCouponCopied(Object... args) {
        logArgs("logCouponCopied", args);
    }

    public static void logLootBannerClicked(Object... args) {
        logArgs("logLootBannerClicked", args);
    }

    public static void logLootBannerViewed(Object... args) {
        logArgs("logLootBannerViewed", args);
    }

    public static void logOfferClicked(Object... args) {
        logArgs("logOfferClicked", args);
    }

    public static void searchResult(Object... args) {
        logArgs("searchResult", args);
    }

    public static void trackAddToCart(Object... args) {
        // Sends an event named trackAddToCart with positional arguments, separate from the
        // add_to_cart event that logAddToCart sends.
        logArgs("trackAddToCart", args);
    }

    public static void trackAddedToBag(Object... args) {
        logArgs("trackAddedToBag", args);
    }

    public static void trackCancelOrderRequested(Object... args) {
        logArgs("trackCancelOrderRequested", args);
    }

    public static void trackCartClick(Object... args) {
        logArgs("trackCartClick", args);
    }

    public static void trackChatClick(Object... args) {
        logArgs("trackChatClick", args);
    }

    public static void trackChatOpened(Object... args) {
        logArgs("trackChatOpened", args);
    }

    public static void trackCouponRemoved(Object... args) {
        logArgs("trackCouponRemoved", args);
    }

    public static void trackLoyaltyProgress(Object... args) {
        logArgs("trackLoyaltyProgress", args);
    }

    public static void trackNavigation(Object... args) {
        logArgs("trackNavigation", args);
    }

    public static void trackOfferClick(Object... args) {
        // The event name differs from logOfferClicked's, so the two wrappers produce separate
        // events even for the same offer.
        logArgs("trackOfferClick", args);
    }

    public static void trackOrderCancelled(Object... args) {
        logArgs("trackOrderCancelled", args);
    }

    public static void trackOrderTap(Object... args) {
        logArgs("trackOrderTap", args);
    }

    public static void trackCheckout(Object... args) {
        // For example, trackCheckout(ctx, 3, 499.0) sends trackCheckout with arg0 = "3" and arg1 =
        // "499.0", since every value is stored through String.valueOf.
        logArgs("trackCheckout", args);
    }

    public static void trackOtpResend(Object... args) {
        logArgs("trackOtpResend", args);
    }

    public static void trackProductClick(Object... args) {
        logArgs("trackProductClick", args);
    }

    public static void trackRemovedFromCartWithDispatch(Object... args) {
        logArgs("trackRemovedFromCartWithDispatch", args);
    }

    public static void trackRewardsClick(Object... args) {
        logArgs("trackRewardsClick", args);
    }

    public static void trackShareClick(Object... args) {
        logArgs("trackShareClick", args);
    }

    public static void trackShareSource(Object... args) {
        logArgs("trackShareSource", args);
    }

    public static void trackStreamingCategoriesSelected(Object... args) {
        logArgs("trackStreamingCategoriesSelected", args);
    }

    public static void trackStreamingCategoriesSkipped(Object... args) {
        logArgs("trackStreamingCategoriesSkipped", args);
    }

    public static void trackStreamingCategoriesUpdated(Object... args) {
        logArgs("trackStreamingCategoriesUpdated", args);
    }

    public static void trackUpiReferral(Object... args) {
        logArgs("trackUpiReferral", args);
    }

    public static void trackVirtualTryOn(Object... args) {
        logArgs("trackVirtualTryOn", args);
    }

    public static void trackVtoScreenView(Object... args) {
        logArgs("trackVtoScreenView", args);
    }

    public static void trackVtoTap(Object... args) {
        logArgs("trackVtoTap", args);
    }

    public static void trackWhatsappClick(Object... args) {
        logArgs("trackWhatsappClick", args);
    }

    public static void wishlistItemClicked(Object... args) {
        // Arguments keep their call order in the bundle, so wishlistItemClicked("x", ctx) sends
        // arg0 = "x" and still finds the context in second place.
        logArgs("wishlistItemClicked", args);
    }
}
