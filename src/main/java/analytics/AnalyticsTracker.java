package analytics;

import android.content.Context;
import android.os.Bundle;

import qc.o_2;

/**
 * Event helpers that build an optional Bundle and pass it to the logger obtained from
 * o_2.b.g(context). Most methods pass the context on without a null check.
 */
public final class AnalyticsTracker {
    public static final String appSource = " App-android";

    /**
     * This value is written as fb_currency by the registration, content-view, checkout and
     * add-to-cart events.
     */
    public static final String currency = "INR";

    /**
     * Shared instance; the class keeps no state of its own, so every call depends only on its
     * arguments.
     */
    public static final AnalyticsTracker instance = new AnalyticsTracker();

    public static final String platform = "platform";

    public final void doNothing() {
        // Intentionally empty
    }

    public final void logRegistrationComplete(Context context, String method) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        // A null method leaves the key out instead of storing a null value.
        if (method != null) {
            bundle.putString("fb_registration_method", method);
        }
        // fb_currency is always set, even when method is null.
        bundle.putString("fb_currency", currency);
        logger.d("fb_mobile_complete_registration", bundle);
    }

    public final void logSignupSuccess(Context context, String method) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        // A null method leaves registrationMethod out of the bundle.
        if (method != null) {
            bundle.putString("registrationMethod", method);
        }
        logger.d("signup_success", bundle);
    }

    public final void logCreateAccount(Context context) {
        o_2.b.g(context).b("create_account");
    }

    public final void logSignupView(Context context) {
        o_2.b.g(context).b("signup_view");
    }

    public final void logDeleteAddress(Context context) {
        o_2.b.g(context).b("delete_address");
    }

    /**
     * Several methods below make exactly this call with the caller's event name and no bundle:
     * trackEventNamed, trackEventByName, trackEventOnly, trackEventByKey, trackEventAlt,
     * trackEventSimple, dispatchEvent, dispatchEventAlt, dispatchEventK, trackEventL and
     * trackEventM through trackEventY. Unlike the optional variants, they pass the context to
     * o_2.b.g even when it is null.
     */
    public final void trackEvent(Context context, String eventName) {
        o_2.b.g(context).b(eventName);
    }

    public final void logOrderStatusEvent(Context context, String eventName, String status, String payment) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        if (status != null) {
            bundle.putString("order_status", status);
        }
        if (payment != null) {
            // The payment argument is stored under the shipping_status key.
            bundle.putString("shipping_status", payment);
        }
        logger.d(eventName, bundle);
    }

    // Skips logging when no context is available
    public final void trackOptionalEvent(Context context, String eventName) {
        o_2 logger;
        if (context != null) {
            logger = o_2.b.g(context);
        } else {
            logger = null;
        }
        if (logger != null) {
            logger.b(eventName);
        }
    }

    public final void logEditAddress(Context context) {
        o_2.b.g(context).b("edit_address");
    }

    public final void logSubmitEmail(Context context) {
        o_2.b.g(context).b("submit_email");
    }

    public final void trackEventNamed(Context context, String eventName) {
        o_2.b.g(context).b(eventName);
    }

    public final void trackOptionalEventNamed(Context context, String eventName) {
        o_2 logger;
        if (context != null) {
            logger = o_2.b.g(context);
        } else {
            logger = null;
        }
        if (logger != null) {
            logger.b(eventName);
        }
    }

    public final void logEditAddressSuccess(Context context) {
        o_2.b.g(context).b("edit_address_success");
    }

    public final void trackOptionalEventWithName(Context context, String eventName) {
        o_2 logger;
        if (context != null) {
            logger = o_2.b.g(context);
        } else {
            logger = null;
        }
        if (logger != null) {
            logger.b(eventName);
        }
    }

    public final void trackOptionalEventByName(Context context, String eventName) {

        o_2 logger;
        if (context != null) {
            logger = o_2.b.g(context);
        } else {
            logger = null;
        }
        if (logger != null) {
            logger.b(eventName);
        }
    }


    public final void trackEventByName(Context context, String eventName) {
        o_2.b.g(context).b(eventName);
    }

    public final void logForceUpdate(Context context, Boolean isForceUpdate, String clickButton) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        // Unboxing happens only when isForceUpdate is non-null, so a null Boolean omits the key
        // rather than throwing.
        if (isForceUpdate != null) {
            bundle.putBoolean("is_force_update", isForceUpdate.booleanValue());
        }
        if (clickButton != null) {
            bundle.putString("click_button", clickButton);
        }
        logger.d("force_update", bundle);
    }

    public final void logGwpPopup(Context context) {
        o_2.b.g(context).b("gwp_popup");
    }

    public final void logContentView(Context context, String contentData, String contentId, double price, String contentType, String varaintTitle) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        // Bundle.putString accepts null, so a null argument still adds the key with a null value.
        // This differs from the methods that check for null first.
        bundle.putString("fb_content_type", contentType);
        bundle.putString("fb_content", contentData);
        bundle.putString("fb_content_id", contentId);
        bundle.putString("fb_currency", currency);
        // The price goes to the logger as its own numeric argument and is not put in the bundle.
        logger.c("fb_mobile_content_view", price, bundle);
    }

    public final void logGwpSelected(Context context) {
        o_2.b.g(context).b("gwp_selected");
    }

    public final void logViewItem(Context context, String itemId, String productTitle, String varaintTitle) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        bundle.putString("product_title", productTitle);
        // The key is spelled varaint_title. logShareEvent uses variant_title, so the two keys
        // differ.
        bundle.putString("varaint_title", varaintTitle);
        logger.d("view_item", bundle);
    }

    public final void logSearchHotpicks(Context context) {
        o_2.b.g(context).b("search_hotpicks");
    }

    public final void logWishlist(Context context, String source) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        logger.d("wishlist", bundle);
    }

    public final void logImageSwiped(Context context) {
        o_2.b.g(context).b("image_swiped");
    }

    public final void logSearchWishlisted(Context context) {
        o_2.b.g(context).b("search_wishlisted");
    }

    /**
     * This method shares its event name with logInitiatedCheckoutWithPayment. This one always sets
     * fb_num_items, while the other sets it only when noItems is non-null.
     */
    public final void logInitiatedCheckout(Context context, int noItems, double price) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        // noItems is stored as given; zero and negative counts are not filtered.
        bundle.putInt("fb_num_items", noItems);
        bundle.putString("fb_currency", currency);
        logger.c("fb_mobile_initiated_checkout", price, bundle);
    }

    public final void trackEventOnly(Context context, String eventName) {
        o_2.b.g(context).b(eventName);
    }

    // Logged only when a price is given; the price string is parsed as the event value
    public final void logInitiatedCheckoutWithPayment(Context context, String eventName, Double noItems, Integer isPayment, String price) {

        if (price != null) {
            o_2 logger = o_2.b.g(context);
            Bundle bundle = new Bundle();
            if (noItems != null) {
                // The cast truncates toward zero, so 2.9 items becomes 2 and -1.5 becomes -1. NaN
                // becomes 0, and values above Integer.MAX_VALUE clamp to it.
                bundle.putInt("fb_num_items", (int) noItems.doubleValue());
            }
            if (isPayment != null) {
                bundle.putInt("fb_payment_info_available", isPayment.intValue());
            }
            // This is the literal "INR", not the currency constant, so changing currency does not
            // change this event.
            bundle.putString("fb_currency", "INR");
            // Double.parseDouble accepts surrounding whitespace, so " 499.50 " becomes 499.5. An
            // empty or non-numeric string throws NumberFormatException here, after the bundle is
            // built, and the event is not sent.
            logger.c("fb_mobile_initiated_checkout", Double.parseDouble(price), bundle);
        }
    }

    public final void logLoginInitiated(Context context, String loginType) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        bundle.putString("login_type", loginType);
        logger.d("login_initiated", bundle);
    }

    public final void logLoginPageView(Context context) {
        o_2.b.g(context).b("login_page_view");
    }

    public final void logLoginSuccess(Context context) {
        o_2.b.g(context).b("login_success");
    }

    public final void trackEventByKey(Context context, String eventName) {
        o_2.b.g(context).b(eventName);
    }

    public final void logNavMoreOption(Context context) {
        o_2.b.g(context).b("nav_more_option");
    }

    public final void logNavUserProfile(Context context) {
        o_2.b.g(context).b("nav_user_profile");
    }

    public final void logNavCart(Context context, String source) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        if (source != null) {
            bundle.putString("source", source);
        }
        logger.d("nav_cart", bundle);
    }

    public final void logNavCategories(Context context, String source) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        if (source != null) {
            bundle.putString("source", source);
        }
        logger.d("nav_categories", bundle);
    }

    public final void logNavHome(Context context, String source) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        if (source != null) {
            bundle.putString("source", source);
        }
        logger.d("nav_home", bundle);
    }

    public final void logNavMore(Context context, String source) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        // Unlike the other nav methods, source is not null-checked, so a null source is stored as
        // a null value.
        bundle.putString("source", source);
        logger.d("nav_more", bundle);
    }

    /**
     * This sends the same nav_home event as logNavHome, plus login_state when it is non-null.
     */
    public final void logNavHomeWithLoginState(Context context, String source, String loginState) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        if (source != null) {
            bundle.putString("source", source);
        }
        if (loginState != null) {
            bundle.putString("login_state", loginState);
        }
        logger.d("nav_home", bundle);
    }

    public final void trackOptionalEventAlt(Context context, String eventName) {
        o_2 logger;
        if (context != null) {
            logger = o_2.b.g(context);
        } else {
            logger = null;
        }
        if (logger != null) {
            logger.b(eventName);
        }
    }

    public final void trackEventAlt(Context context, String eventName) {
        o_2.b.g(context).b(eventName);
    }

    public final void logAddAddressInitiate(Context context) {
        o_2.b.g(context).b("add_address_initiate");
    }

    public final void logOptLoginInitiated(Context context, String loginType) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        bundle.putString("login_type", loginType);
        logger.d("opt_login_initiated", bundle);
    }

    public final void trackEventSimple(Context context, String eventName) {
        o_2.b.g(context).b(eventName);
    }

    public final void logOptLoginSuccess(Context context) {
        o_2.b.g(context).b("opt_login_success");
    }

    public final void logAddToCart(Context context) {
        o_2.b.g(context).b("add_to_cart");
    }

    public final void logSignupInitiated(Context context, String loginType) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        if (loginType != null) {
            bundle.putString("login_type", loginType);
        }
        logger.d("signup_initiated", bundle);
    }

    public final void logAddToCartValue(Context context, String contentData, String contentId, double price, String contentType) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        bundle.putString("fb_content", contentData);
        bundle.putString("fb_content_id", contentId);
        bundle.putString("fb_content_type", contentType);
        bundle.putString("fb_currency", currency);
        logger.c("fb_mobile_add_to_cart", price, bundle);
    }

    public final void logOptSubmitEmail(Context context) {
        o_2.b.g(context).b("opt_submit_email");
    }

    public final void logAddressSelected(Context context) {
        o_2 logger;
        if (context != null) {
            logger = o_2.b.g(context);
        } else {
            logger = null;
        }
        // The bundle is built even when the context is null. It is then discarded unless there is
        // a logger.
        Bundle bundle = new Bundle();
        // The value is fixed, unlike logAddressSelectedSign, which sends the caller's value under
        // the same key and event name.
        bundle.putString("address_selected", "address_selected");
        if (logger != null) {
            logger.d("sign_singup_", bundle);
        }
    }

    public final void logViewOrderDetail(Context context) {
        o_2.b.g(context).b("view_order_detail");
    }

    public final void dispatchEvent(Context context, String eventName) {
        o_2.b.g(context).b(eventName);
    }

    public final void dispatchEventAlt(Context context, String eventName) {
        o_2.b.g(context).b(eventName);
    }

    public final void logBackPressed(Context context) {
        o_2.b.g(context).b("back_pressed");
    }

    public final void logPurchaseCompleted(Context context) {
        o_2.b.g(context).b("purchase_completed");
    }

    public final void logBannerClick(Context context, String index, String imageName) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        bundle.putString("index", index);
        // The key contains a space as written.
        bundle.putString("image name", imageName);
        logger.d("banner", bundle);
    }

    public final void logPushOpened(Context context) {
        o_2.b.g(context).b("pn_opened");
    }

    public final void logBeginCheckout(Context context) {
        o_2.b.g(context).b("begin_checkout");
    }

    /**
     * eventName comes from the caller, so one method serves several referral events. The state is
     * stored even when null.
     */
    public final void logReferralState(Context context, String eventName, String referralState) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        bundle.putString("referral_state", referralState);
        logger.d(eventName, bundle);
    }

    public final void logBeginPayment(Context context, String paymentGateway) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        bundle.putString("payment_gateway", paymentGateway);
        logger.d("begin_payment", bundle);
    }

    public final void dispatchEventK(Context context, String eventName) {
        o_2.b.g(context).b(eventName);
    }

    public final void trackOptionalEventL(Context context, String eventName) {
        o_2 logger;
        if (context != null) {
            logger = o_2.b.g(context);
        } else {
            logger = null;
        }
        if (logger != null) {
            logger.b(eventName);
        }
    }

    public final void trackEventL(Context context, String eventName) {
        o_2.b.g(context).b(eventName);
    }

    public final void logOrderDetails(Context context, String eventName, String status, String payment, String prepaidOnly, Boolean giftCard) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        if (status != null) {
            bundle.putString("order_status", status);
        }
        if (payment != null) {
            // As in logOrderStatusEvent, payment is stored under shipping_status. prepaidOnly is
            // stored under payment_type.
            bundle.putString("shipping_status", payment);
        }
        if (prepaidOnly != null) {
            bundle.putString("payment_type", prepaidOnly);
        }
        if (giftCard != null) {
            bundle.putBoolean("contains_gift_card", giftCard.booleanValue());
        }
        logger.d(eventName, bundle);
    }

    public final void trackEventM(Context context, String eventName) {
        o_2.b.g(context).b(eventName);
    }

    public final void logHomeCartCheckout(Context context) {
        o_2.b.g(context).b("home_cart_checkout");
    }

    public final void trackEventN(Context context, String eventName) {
        o_2.b.g(context).b(eventName);
    }

    public final void logCart(Context context) {
        o_2.b.g(context).b("cart");
    }

    public final void trackEventO(Context context, String eventName) {
        o_2.b.g(context).b(eventName);
    }

    public final void trackEventP(Context context, String eventName) {
        o_2.b.g(context).b(eventName);
    }

    public final void trackEventQ(Context context, String eventName) {
        o_2.b.g(context).b(eventName);
    }

    public final void logCartLoginPrompt(Context context) {
        o_2.b.g(context).b("cart_login_promt");
    }

    public final void trackEventR(Context context, String eventName) {
        o_2.b.g(context).b(eventName);
    }

    public final void logCartRemoveProduct(Context context, String loginStatus) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        bundle.putString("login_status", loginStatus);
        logger.d("cart_remove_product", bundle);
    }

    public final void trackOptionalEventR(Context context, String eventName) {
        o_2 logger;
        if (context != null) {
            logger = o_2.b.g(context);
        } else {
            logger = null;
        }
        if (logger != null) {
            logger.b(eventName);
        }
    }

    public final void logSelectItem(Context context, String categoryText) {
        o_2 logger;
        if (context != null) {
            logger = o_2.b.g(context);
        } else {
            logger = null;
        }
        // The bundle is filled before the null check, so a null context only skips the final call.
        Bundle bundle = new Bundle();
        bundle.putString("category_name", categoryText);
        if (logger != null) {
            logger.d("select_item", bundle);
        }
    }

    public final void logSearch(Context context, String searchString, boolean isSearchSuccessful) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        bundle.putString("fb_search_string", searchString);
        // The boolean is sent as an int: 1 for a successful search, 0 otherwise.
        bundle.putInt("fb_success", isSearchSuccessful ? 1 : 0);
        logger.d("fb_mobile_search", bundle);
    }

    public final void trackEventWithSource(Context context, String eventName, String source) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        logger.d(eventName, bundle);
    }

    public final void logSearchHistory(Context context) {
        o_2.b.g(context).b("search_history");
    }

    public final void logHomeCartCheckoutAlt(Context context) {
        // This makes the same call as logHomeCartCheckout.
        o_2.b.g(context).b("home_cart_checkout");
    }

    public final void logViewAllShades(Context context, String position) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        // The same position string is stored under two keys, index and select_shade.
        bundle.putString("index", position);
        bundle.putString("select_shade", position);
        logger.d("view_all_shades", bundle);
    }

    public final void logChooseProduct(Context context) {
        o_2 logger;
        if (context != null) {
            logger = o_2.b.g(context);
        } else {
            logger = null;
        }
        if (logger != null) {
            // The event name contains a space, and it is sent exactly as written.
            logger.b("choose product");
        }
    }

    public final void trackEventV(Context context, String eventName) {
        o_2.b.g(context).b(eventName);
    }

    public final void logActionEvent(Context context, String action, String source, String eventName) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("source", source);
        logger.d(eventName, bundle);
    }

    public final void logShadeChanged(Context context, String position, String shadeName) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        bundle.putString("index", position);
        bundle.putString("shade_changed", shadeName);
        // This uses the same event name as logViewAllShades. The two are told apart only by the
        // shade_changed key versus select_shade.
        logger.d("view_all_shades", bundle);
    }

    public final void logProductActionEvent(Context context, String action, String source, String eventName, String productTitle) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        bundle.putString("product_title", productTitle);
        bundle.putString("source", source);
        bundle.putString("action", action);
        logger.d(eventName, bundle);
    }

    public final void logShareEvent(Context context, String id, String name, String label) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        // Each of the three fields is added only when non-null, so the share event may carry an
        // empty bundle.
        if (id != null) {
            bundle.putString("item_id", id);
        }
        if (name != null) {
            bundle.putString("product_title", name);
        }
        if (label != null) {
            // This key is variant_title, which is a different key from varaint_title in
            // logViewItem.
            bundle.putString("variant_title", label);
        }
        logger.d("share", bundle);
    }

    public final void trackEventY(Context context, String eventName) {
        o_2.b.g(context).b(eventName);
    }

    public final void logAddressSelectedSign(Context context, String addedAddressSelected) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        bundle.putString("address_selected", addedAddressSelected);
        // This is the same event name and key as logAddressSelected. Here the value comes from the
        // caller, and the context is not null-checked.
        logger.d("sign_singup_", bundle);
    }

    public final void trackOptionalEventZ(Context context, String eventName) {
        o_2 logger;
        if (context != null) {
            logger = o_2.b.g(context);
        } else {
            logger = null;
        }
        if (logger != null) {
            logger.b(eventName);
        }
    }

    /**
     * This makes the same call as logSignupInitiated.
     */
    public final void logSignupInitiatedAlt(Context context, String loginType) {
        o_2 logger = o_2.b.g(context);
        Bundle bundle = new Bundle();
        if (loginType != null) {
            bundle.putString("login_type", loginType);
        }
        logger.d("signup_initiated", bundle);
    }

    /**
     * A story bar event (StoryUtils), named by its label, with the section type, story, call-to-action
     * link and the group's position and id.
     */
    public static void trackStoryEvent(Context context, String sectionType, String storyId, String ctaUrl, Integer position, int groupId, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("section_type", sectionType);
        bundle.putString("story_id", storyId);
        if (ctaUrl != null) {
            bundle.putString("cta_url", ctaUrl);
        }
        if (position != null) {
            bundle.putInt("position", position);
        }
        bundle.putInt("group_id", groupId);
        o_2.b.g(context).d(label, bundle);
    }
}
