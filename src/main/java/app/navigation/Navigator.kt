/*
 * Builds an explicit Intent for one screen of the app, copies the caller's Bundle into its extras
 * and starts that screen from the given activity or fragment. The routes differ in a few ways: a
 * plain start or a start for a result, whether the calling activity finishes, which task flags
 * clear the back stack, whether a slide transition follows, and whether analytics events or a
 * session save run first. Most fragment routes use startActivityFromFragment, so the result comes
 * back to the fragment. No state is kept between calls; each route reads only its arguments and
 * the flag, session and analytics singletons. The block at the end gives existing routes more
 * names, so a change to one route reaches every name that calls it.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.StoreLocatorActivity
import com.app.sugarcosmetics.SugarWebViewActivity
import com.app.sugarcosmetics.VirtualTryOn.VirtualTryOnActivity
import com.app.sugarcosmetics.VirtualTryOn.VtoMainActivity
import com.app.sugarcosmetics.addresscreen.AddedAddreessActivity
import com.app.sugarcosmetics.addresscreen.AddressActivity
import com.app.sugarcosmetics.addresscreen.CurrentLocationActivity
import com.app.sugarcosmetics.addresscreen.UpdateAddrssActivity
import com.app.sugarcosmetics.cartscreen2.CartActivityV2
import com.app.sugarcosmetics.collections.CollectionActivityV2
import com.app.sugarcosmetics.collections.FiltersActivity
import com.app.sugarcosmetics.common.CommonWebViewActivity
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.guest_checkout.GuestCheckoutActivity
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.dortarix_Test.DortaRixPaymentActivity
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.login.RegistrationActivity
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity
import com.app.sugarcosmetics.loyalty.view.LoyaltyRewardsActivity
import com.app.sugarcosmetics.offers.OffersActivity
import com.app.sugarcosmetics.orderscreen.OrderDetailActivity
import com.app.sugarcosmetics.orderscreen.OrderScreenActivity
import com.app.sugarcosmetics.paymentscreen.OrderPlacedActivity
import com.app.sugarcosmetics.productscreen.activity.EditShareYourFeedBackActivity
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.productscreen.activity.ShareYourFeedBackActivity
import com.app.sugarcosmetics.promotion.PromotionActivity
import com.app.sugarcosmetics.razorpay.NetBankingActivity
import com.app.sugarcosmetics.razorpay.RazorPayWebViewActivity
import com.app.sugarcosmetics.razorpay.SavedPaymentModeActivity
import com.app.sugarcosmetics.referral.NewRewardsActivity
import com.app.sugarcosmetics.referral.ReferralActivity
import com.app.sugarcosmetics.referral.RewardsActivity
import com.app.sugarcosmetics.referral.UPIReferralActivity
import com.app.sugarcosmetics.review.activity.AllPhotosActivity
import com.app.sugarcosmetics.review.activity.AllReviewActivity
import com.app.sugarcosmetics.review.activity.PhotoSliderActivity
import com.app.sugarcosmetics.searchscreen.UpdateSearchScreenActivity
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingCategoryActivity
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPersonalisedHomeActivity
import com.app.sugarcosmetics.wishlist.WishListActivity

import app.base.FeatureFlags

import analytics.AnalyticsTracker
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import analytics.DeepLinkRouter

import session.UserSession
import toast.ToastHelper

/**
 * A singleton with no fields, only functions, so any screen can call a route without setup. Each
 * call starts at most one activity, or shows a toast or a dialog instead.
 */
object Navigator {

    /**
     * Brings an existing home screen forward instead of stacking a new one. CLEAR_TOP finishes
     * every activity above it, and SINGLE_TOP hands these extras to that instance through
     * onNewIntent. When no home instance is in the task, a new one starts with the same extras.
     * The controller extra carries Constants.Controller.addToCartMenu, and activityName is
     * whatever the caller passed.
     */
    fun openHomeScreenWithAddToCart(activity: AppCompatActivity, activityName: String) {
        val intent = Intent(activity, HomeScreenActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra(Constants.Activity.activityName, activityName)
        intent.putExtra(Constants.Controller.controllerName, Constants.Controller.addToCartMenu)
        activity.startActivity(intent)
    }

    /**
     * The offers event is logged before the intent is built, so it is recorded even if
     * startActivity then throws.
     */
    fun openOffers(context: AppCompatActivity, bundle: Bundle?) {
        AnalyticsTracker2.logOffersOpened(context)
        val i = Intent()
        if (bundle != null) {
            i.putExtras(bundle)
        }
        // setClass runs after the extras are copied; the order does not matter because the
        // component and the extras are independent parts of the Intent.
        i.setClass(context, OffersActivity::class.java)
        context.startActivity(i)
    }

    fun openHomeScreenWithUri(context: AppCompatActivity, uri: Uri?) {
        println("Uri : $uri")
        val intent = Intent(context, HomeScreenActivity::class.java)
        // A null uri starts the home screen with no data, rather than skipping the start.
        uri?.let {
            intent.data = uri
        }
        context.startActivity(intent)
        // The caller finishes right after the start, so Back from the home screen does not return
        // to it.
        context.finish()
    }

    fun openProductScreenWithVariant(
        appCompatActivity: AppCompatActivity,
        url: String?,
        variantid: Long?,
        bundle: Bundle?
    ) {
        // Any exception from building the intent, parsing the url or starting the activity is
        // printed and swallowed. The customer then simply stays on the current screen, and the
        // caller gets no signal.
        try {
            val intent = Intent(appCompatActivity, ProductScreenActivity::class.java)
            intent.putExtra(Constants.PRODUCT_SHARE_URL, url)
            intent.putExtra(Constants.variant_ID, variantid)
            // The bundle is copied after the url and variant extras. A bundle key equal to
            // Constants.PRODUCT_SHARE_URL or Constants.variant_ID therefore replaces the value set
            // just above.
            bundle?.let {
                intent.putExtras(it)
            }
            // The url travels twice, as the Constants.PRODUCT_SHARE_URL extra and as the intent's
            // data URI. The data is set after the bundle is copied, so the bundle cannot change
            // it.
            intent.data = Uri.parse(url)
            appCompatActivity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openWishListForResult(context: AppCompatActivity, requestCode: Int) {
        val intent = Intent(context, WishListActivity::class.java)
        // Only a result equal to true blocks the screen; any other value lets the wishlist open
        // for the given request code. On the blocked path the intent built above is dropped and a
        // toast with the fixed text is shown instead.
        if (FeatureFlags.isOneMinuteRaidActive() == true) {
            ToastHelper(context).showMessage("Not accessible during '1 Minute Raid'")
        } else {
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Ends FiltersActivity with the bundle as its result data. The requestCode argument is passed
     * to setResult as the result code, so the receiving onActivityResult finds it in resultCode.
     * For example, passing 12 delivers resultCode 12, while the requestCode there stays whatever
     * the caller used to open filters.
     */
    fun returnFiltersResult(filtersActivity: FiltersActivity, bundle: Bundle?, requestCode: Int) {
        val intent = Intent()
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        // setResult has to run before finish, because the result is taken when the activity
        // finishes.
        filtersActivity.setResult(requestCode, intent)
        filtersActivity.finish()
    }

    fun openRazorPayWebViewForResult(
        activity: AppCompatActivity,
        bundle: Bundle?,
        method: String?,
        requestCode: Int
    ) {
        val razorPayWebViewIntent = Intent(activity, RazorPayWebViewActivity::class.java)
        // The method string is written into the caller's own Bundle before its entries are copied,
        // so that Bundle keeps the "method" key after this call. With a null bundle, neither the
        // method nor any other extra is sent.
        bundle?.let {
            it.putString("method", method)
            razorPayWebViewIntent.putExtras(it)
        }
        activity.startActivityForResult(razorPayWebViewIntent, requestCode)
    }

    /**
     * Only persists the session through UserSession; no screen changes.
     */
    fun saveUserSession(activity: AppCompatActivity, userObject: UserObject, securityToken: SecurityToken) {
        UserSession.saveSession(activity, userObject, securityToken)
    }

    /**
     * Saves the session first, then reports RESULT_OK with no data and finishes. A screen that
     * started login for a result therefore sees success in onActivityResult, and the saved session
     * is already readable when that callback runs.
     */
    fun loginAndFinish(activity: AppCompatActivity, userObject: UserObject, securityToken: SecurityToken) {
        UserSession.saveSession(activity, userObject, securityToken)
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    fun openSavedPaymentModes(activity: AppCompatActivity, bundle: Bundle?) {
        val intent = Intent(activity, SavedPaymentModeActivity::class.java)
        bundle?.let {
            intent.putExtras(it)
        }
        activity.startActivity(intent)
    }

    /**
     * Unlike openGuestCheckoutKeepingActivity, this finishes the caller after starting checkout,
     * so Back from checkout skips it.
     */
    fun openGuestCheckout(activity: AppCompatActivity, bundle: Bundle?) {
        val intent = Intent(activity, GuestCheckoutActivity::class.java)
        bundle?.let {
            intent.putExtras(it)
        }
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * setPackage limits the share to that one app, with no chooser. If the app is not installed,
     * startActivity throws ActivityNotFoundException; the catch returns quietly, so nothing
     * visible happens.
     */
    fun shareToWhatsApp(text: String?, context: AppCompatActivity) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.setPackage("com.whatsapp")
            shareIntent.putExtra(Intent.EXTRA_TEXT, text)
            context.startActivity(shareIntent)
        } catch (e: Exception) {
            return
        }
    }

    fun openLoyaltyRewards(context: AppCompatActivity) {
        context.startActivity(Intent(context, LoyaltyRewardsActivity::class.java))
    }

    /**
     * Shares through shareText with the account-email subject taken from string resources.
     */
    fun shareToAccountEmail(text: String?, appCompatActivity: AppCompatActivity) {
        shareText(
            text,
            appCompatActivity,
            appCompatActivity.getString(R.string.title_subject_my_account_email)
        )
    }

    /**
     * Puts the proceed-to-previous-screen extra on the OTP screen, using the same constant as both
     * key and value. Bundle extras are copied afterwards and can overwrite it. The slide
     * transition is applied right after startActivityForResult, which is where
     * overridePendingTransition has to be called to affect this switch.
     */
    fun openOtpScreenForResult(activity: AppCompatActivity, requestCode: Int, bundle: Bundle?) {
        val intent = Intent(activity, OTPActivity::class.java)
        intent.putExtra(
            Constants.Activity.proceedToPreviousScreenAfterLogin,
            Constants.Activity.proceedToPreviousScreenAfterLogin
        )
        bundle?.let { intent.putExtras(it) }
        activity.startActivityForResult(intent, requestCode)
        activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_exist_up_activity)
    }

    fun openShareFeedback(appCompatActivity: AppCompatActivity, bundle: Bundle?) {
        val intent = Intent(appCompatActivity, ShareYourFeedBackActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        appCompatActivity.startActivity(intent)
    }

    /**
     * The filter screen's answer comes back through the caller's onActivityResult under the given
     * request code.
     */
    fun openFiltersForResult(context: AppCompatActivity, bundle: Bundle?, requestCode: Int) {
        val i = Intent()
        if (bundle != null) {
            i.putExtras(bundle)
        }
        i.setClass(context, FiltersActivity::class.java)
        context.startActivityForResult(i, requestCode)
    }

    fun openOrderDetailForResult(context: AppCompatActivity, bundle: Bundle?, requestCode: Int) {
        // The event is logged outside the try, so an exception from the tracker reaches the
        // caller. Only a failure in building or starting the order-detail screen is printed and
        // swallowed.
        AnalyticsTracker.logViewOrderDetail(context)
        try {
            val i = Intent(context, OrderDetailActivity::class.java)
            if (bundle != null) {
                i.putExtras(bundle)
            }
            context.startActivityForResult(i, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Goes through shareTextDirect, which builds the same plain-text ACTION_SEND as shareText.
     */
    fun shareShade(text: String?, context: AppCompatActivity) {
        shareTextDirect(text, context, context.resources.getString(R.string.title_subject_share_shade))
    }

    /**
     * Saves the session, then replaces the whole task with the home screen through
     * openHomeScreenClearTask, so Back cannot return to the login screens.
     */
    fun loginAndOpenHome(activity: AppCompatActivity, userObject: UserObject, securityToken: SecurityToken) {
        UserSession.saveSession(activity, userObject, securityToken)
        openHomeScreenClearTask(activity)
    }

    fun openWishList(context: AppCompatActivity, bundle: Bundle?) {
        val intent = Intent(context, WishListActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        // The same flag check as openWishListForResult, here for a plain start with no result
        // expected.
        if (FeatureFlags.isOneMinuteRaidActive() == true) {
            ToastHelper(context).showMessage("Not accessible during '1 Minute Raid'")
        } else {
            context.startActivity(intent)
        }
    }

    fun openDeepLink(context: AppCompatActivity, url: String?, bundle: Bundle?) {
        try {
            // The target intent comes from DeepLinkRouter, which receives the context and the
            // bundle as well. Any exception from resolving or starting it is printed and
            // swallowed.
            val intent = DeepLinkRouter.instance.resolveUrl(url.toString(), context, bundle)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * startActivityFromFragment tags the request with the fragment, so the result arrives in the
     * fragment's onActivityResult and not the activity's. requireActivity throws
     * IllegalStateException when the fragment is not attached, so this route must run while it is
     * attached.
     */
    fun openAllPhotos(fragment: Fragment, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(fragment.requireActivity(), AllPhotosActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        fragment.requireActivity()
            .startActivityFromFragment(fragment, intent, requestCode)
    }

    /**
     * bundleValue cannot be null here; openCheckout passes a fresh Bundle when it has none.
     */
    fun openDortaRixPayment(context: AppCompatActivity, bundleValue: Bundle, requestCode: Int) {
        val i = Intent()
        i.putExtras(bundleValue)
        i.setClass(context, DortaRixPaymentActivity::class.java)
        // Assigning flags replaces any set earlier. SINGLE_TOP reuses DortaRixPaymentActivity only
        // when it is already at the top of the stack.
        i.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        context.startActivityForResult(i, requestCode)
    }

    fun openVtoMain(context: AppCompatActivity) {
        context.startActivity(Intent(context, VtoMainActivity::class.java))
    }

    /**
     * Starts ACTION_SEND directly, with no chooser and no catch. If no app handles text/plain,
     * ActivityNotFoundException reaches the caller. The subject and the text may be null; they are
     * put as null extras.
     */
    fun shareText(text: String?, context: AppCompatActivity, subject: String?) {
        val i = Intent(Intent.ACTION_SEND)
        i.type = "text/plain"
        i.putExtra(Intent.EXTRA_SUBJECT, subject)
        i.putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(i)
    }

    fun openCurrentLocationForResult(
        activity: AppCompatActivity,
        requestCode: Int,
        bundle: Bundle?
    ) {
        // Logs the same add-address-initiate event as openAddressForResult and
        // openAddressForResultWithExtras; openCurrentLocation starts the same screen without
        // logging it.
        AnalyticsTracker.logAddAddressInitiate(activity)
        val intent = Intent(activity, CurrentLocationActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        activity.startActivityForResult(intent, requestCode)
    }

    fun openProductScreenWithShareUrl(appCompatActivity: AppCompatActivity, url: String?, bundle: Bundle?) {
        try {
            val intent = Intent(appCompatActivity, ProductScreenActivity::class.java)
            intent.putExtra(Constants.PRODUCT_SHARE_URL, url)
            // Here the data URI is set before the bundle is copied. The bundle can still overwrite
            // the share-url extra but cannot touch the data.
            intent.data = Uri.parse(url)
            bundle?.let { intent.putExtras(it) }
            appCompatActivity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openStoreLocator(activity: AppCompatActivity, bundle: Bundle?) {
        val intent = Intent(activity, StoreLocatorActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        activity.startActivity(intent)
    }

    fun openPhotoSlider(context: AppCompatActivity, bundle: Bundle?) {
        val intent = Intent(context, PhotoSliderActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        context.startActivity(intent)
    }

    /**
     * Builds exactly the same intent as shareText, with the same behaviour when no app can handle
     * it.
     */
    fun shareTextDirect(text: String?, context: AppCompatActivity, subject: String?) {
        val i = Intent(Intent.ACTION_SEND)
        i.type = "text/plain"
        i.putExtra(Intent.EXTRA_SUBJECT, subject)
        i.putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(i)
    }

    fun openSearchScreen(appCompatActivity: AppCompatActivity, bundle: Bundle?) {

        // set to "yes" or "no" by the login check; stays null if no callback has arrived yet
        var chatLoginOnceOrSkip: String? = null

        // Reads the source screen name from the bundle; the value is null when the bundle or that
        // key is absent.
        val bundle_source_Screen_Name =
            bundle?.getString(Constants.source_Screen_Name)

        // The listener writes into the local variable above. The analytics calls below see only a
        // callback that arrives before verifyChatLogin returns; a callback delivered later changes
        // the variable after both events have been logged.
        UserSession
            .verifyChatLogin(appCompatActivity, object : UserSession.ChatLoginListener {
                override fun onConfirmed(reason: String?) {
                    chatLoginOnceOrSkip = "yes"
                }

                override fun onDenied(reason: String?) {
                    chatLoginOnceOrSkip = "no"
                }
            })

        // Both trackers get the same two values: the login status as it stands at this moment and
        // the source screen name.
        AnalyticsTracker3.logScreenView(
            appCompatActivity,
            chatLoginOnceOrSkip,
            bundle_source_Screen_Name
        )
        AnalyticsTracker2.logSearchOpened(
            appCompatActivity,
            chatLoginOnceOrSkip,
            bundle_source_Screen_Name
        )

        // The whole bundle is forwarded, so the search screen also receives the source screen name
        // that was read above.
        val searchIntent = Intent(appCompatActivity, UpdateSearchScreenActivity::class.java)
        bundle?.let { searchIntent.putExtras(it) }
        appCompatActivity.startActivity(searchIntent)
    }

    /**
     * Unlike most routes, the bundle comes first in the arguments. The slide-up transition matches
     * the OTP routes.
     */
    fun openPromotionForResult(bundle: Bundle?, activity: AppCompatActivity, requestCode: Int) {
        val promotionIntent = Intent(activity, PromotionActivity::class.java)
        bundle?.let {
            promotionIntent.putExtras(it)
        }
        activity.startActivityForResult(promotionIntent, requestCode)
        activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_exist_up_activity)
    }

    /**
     * Starts the home screen with no intent flags and finishes the caller. Whether an existing
     * home instance is reused then depends only on its launch mode.
     */
    fun restartHomeScreen(context: AppCompatActivity) {
        context.startActivity(Intent(context, HomeScreenActivity::class.java))
        context.finish()
    }

    /**
     * Logs the add-address event and then opens the address screen with no extras.
     */
    fun openAddressForResult(context: AppCompatActivity, requestCode: Int) {
        AnalyticsTracker.logAddAddressInitiate(context)
        context.startActivityForResult(Intent(context, AddressActivity::class.java), requestCode)
    }

    /**
     * requireActivity throws if the fragment is detached, while the start itself goes through
     * activity?. and would be skipped if the activity were null. The result goes to the fragment.
     */
    fun openUpiReferralFromFragment(fragment: Fragment, requestCode: Int) {
        val i = Intent()
        i.setClass(fragment.requireActivity(), UPIReferralActivity::class.java)
        fragment.activity?.startActivityFromFragment(fragment, i, requestCode)
    }

    /**
     * A plain start without the proceed-to-previous-screen extra, unlike openOtpScreenForResult.
     * It has the same body as openOtpScreenAnimated.
     */
    fun openOtpScreenWithTransition(context: AppCompatActivity, bundle: Bundle?) {
        val intent = Intent(
            context,
            OTPActivity::class.java
        )
        bundle?.let {
            intent.putExtras(it) }

        context.startActivity(intent)
        context.overridePendingTransition(R.anim.slide_up, R.anim.slide_exist_up_activity)
    }

    /**
     * Wraps the send intent in a chooser titled "Invite Friends", so the system picker is shown
     * even when the customer has set a default app for text/plain.
     */
    fun shareInviteChooser(text: String?, context: AppCompatActivity, subject: String?) {
        val i: Intent = Intent(Intent.ACTION_SEND)
        i.type = "text/plain"
        i.putExtra(Intent.EXTRA_SUBJECT, subject)
        i.putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(i, "Invite Friends"))
    }

    fun openVirtualTryOn(context: AppCompatActivity, bundle: Bundle?) {
        val vtoIntent = Intent(
            context,
            VirtualTryOnActivity::class.java
        )
        bundle?.let { vtoIntent.putExtras(it) }
        context.startActivity(vtoIntent)
    }

    fun openHomeScreenForOrderPlaced(appCompatActivity: AppCompatActivity) {
        val intent = Intent(appCompatActivity, HomeScreenActivity::class.java)
        // CLEAR_TOP together with SINGLE_TOP returns to an existing home instance through
        // onNewIntent and finishes every activity above it. activityName is set to
        // Constants.Activity.orderPlacedActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra(Constants.Activity.activityName, Constants.Activity.orderPlacedActivity)
        appCompatActivity.startActivity(intent)
    }

    /**
     * Opens home on view pager index 4. RESULT_OK is set on the caller, but the caller is not
     * finished here; CLEAR_TASK removes it together with the rest of the task.
     */
    fun openRewardsTab(activity: AppCompatActivity) {
        val intent = Intent(activity, HomeScreenActivity::class.java)
        intent.putExtra(Constants.Activity.activityName, Constants.Activity.homeScreenActivity)
        intent.putExtra(Constants.Viewpager.currentItem, 4)
        activity.setResult(Activity.RESULT_OK)
        // Assigning flags replaces any set earlier, and addFlags then ORs CLEAR_TASK in.
        // CLEAR_TASK takes effect only together with NEW_TASK, so both are needed to leave home as
        // the only activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }

    fun openSugarStreamingCategory(context: AppCompatActivity) {
        context.startActivity(Intent(context, SugarStreamingCategoryActivity::class.java))
    }

    /**
     * Bundle extras are copied first, then the class is set; the result goes to the fragment, or
     * nothing starts if the fragment has no activity.
     */
    fun openRewardsFromFragment(fragment: Fragment, requestCode: Int, bundle: Bundle?) {
        val i = Intent()
        bundle?.let { i.putExtras(it) }
        i.setClass(fragment.requireActivity(), RewardsActivity::class.java)
        fragment.activity?.startActivityFromFragment(fragment, i, requestCode)
    }

    /**
     * A plain start that forwards the bundle; no result is expected back.
     */
    fun openReferral(context: AppCompatActivity, bundle: Bundle?) {
        val intent = Intent(context, ReferralActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        context.startActivity(intent)
    }

    fun openRazorPayWebViewWithPayment(
        activity: AppCompatActivity,
        bundle: Bundle?,
        method: String?,
        requestCode: Int,
        lastPaymentDetails: LastPaymentDetails
    ) {
        // The same as openRazorPayWebViewForResult, including the write into the caller's bundle.
        // The last payment details go in under "lastPayment" after the bundle, so they win over a
        // bundle key of the same name and are sent even when the bundle is null.
        val razorPayWebViewIntent = Intent(activity, RazorPayWebViewActivity::class.java)
        bundle?.let {
            it.putString("method", method)
            razorPayWebViewIntent.putExtras(it)
        }
        razorPayWebViewIntent.putExtra("lastPayment", lastPaymentDetails)
        activity.startActivityForResult(razorPayWebViewIntent, requestCode)
    }

    fun openWishListForResultWithExtras(
        context: AppCompatActivity,
        requestCode: Int,
        bundle: Bundle?
    ) {
        val intent = Intent(context, WishListActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        // The same flag check as the other wishlist routes; the bundle is copied before the check,
        // but the intent is dropped when the flag blocks.
        if (FeatureFlags.isOneMinuteRaidActive() == true) {
            ToastHelper(context).showMessage("Not accessible during '1 Minute Raid'")
        } else {
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Has the same body as openProductScreenForResult: extras, data from the url, a start for a
     * result, and exceptions printed and swallowed.
     */
    fun openProductScreenForResultWithShareUrl(
        appCompatActivity: AppCompatActivity,
        url: String?,
        requestCode: Int,
        bundle: Bundle?
    ) {
        try {
            val productIntent = Intent(appCompatActivity, ProductScreenActivity::class.java)
            productIntent.putExtra(Constants.PRODUCT_SHARE_URL, url)
            bundle?.let {
                productIntent.putExtras(it)
            }
            productIntent.data = Uri.parse(url)
            appCompatActivity.startActivityForResult(productIntent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Finishes the caller after starting OTP, so Back from OTP does not return to it. No
     * transition is set, unlike the other OTP routes.
     */
    fun openOtpScreenAndFinish(context: AppCompatActivity, bundle: Bundle?) {
        val intent = Intent(context, OTPActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        context.startActivity(intent)
        context.finish()
    }

    /**
     * Callers may leave out the bundle; it then defaults to null and the order screen opens with
     * no extras. Exceptions from starting are printed and swallowed.
     */
    fun openOrderScreen(context: AppCompatActivity, bundle: Bundle? = null) {
        try {
            val intent = Intent(context, OrderScreenActivity::class.java)
            bundle?.let {
                intent.putExtras(it)
            }
            context.startActivity(intent, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openNetBankingForResult(
        activity: AppCompatActivity,
        bundle: Bundle?,
        requestCode: Int,
        imageJson: String?
    ) {
        val netBankingIntent = Intent(activity, NetBankingActivity::class.java)
        // The image JSON is put only when it is non-null, and before the bundle. Bundle extras
        // copied after it replace it if they carry the key Constants.Bundle.IMAGE_JSON.
        imageJson?.let { netBankingIntent.putExtra(Constants.Bundle.IMAGE_JSON, it) }
        bundle?.let { netBankingIntent.putExtras(it) }
        activity.startActivityForResult(netBankingIntent, requestCode)
    }

    fun openNewRewards(appCompatActivity: AppCompatActivity, bundle: Bundle?) {
        val intent = Intent(appCompatActivity, NewRewardsActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        appCompatActivity.startActivity(intent)
    }

    /**
     * bundleValue cannot be null, so every call forwards some Bundle to the order-placed screen.
     */
    fun openOrderPlaced(context: AppCompatActivity, bundleValue: Bundle) {
        val i = Intent()
        i.putExtras(bundleValue)
        i.setClass(context, OrderPlacedActivity::class.java)
        context.startActivity(i)
    }

    fun openHomeScreenWithTransition(appCompatActivity: AppCompatActivity) {
        val intent = Intent(appCompatActivity, HomeScreenActivity::class.java)
        // CLEAR_TOP with NEW_TASK: if a home instance is in the task, every activity above it
        // finishes. Without SINGLE_TOP, a standard launch-mode home is then recreated instead of
        // receiving onNewIntent.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        appCompatActivity.startActivity(intent)
        // Slides down, the reverse of the slide-up used by the OTP and promotion routes.
        appCompatActivity.overridePendingTransition(R.anim.slide_exist_down_activity, R.anim.slide_down)
    }

    fun openRegistration(activity: AppCompatActivity, bundle: Bundle?) {
        // The create-account event is logged before the registration screen starts, even if the
        // start then fails.
        AnalyticsTracker.logCreateAccount(activity)
        val registrationIntent = Intent(activity, RegistrationActivity::class.java)
        bundle?.let { registrationIntent.putExtras(it) }
        activity.startActivity(registrationIntent)
    }

    fun openCurrentLocationFromFragment(fragment: Fragment, requestCode: Int, bundle: Bundle?) {
        // The cast to Context requires an attached fragment; for a detached one it throws before
        // anything starts.
        AnalyticsTracker.logAddAddressInitiate(fragment.activity as Context)
        val addressIntent = Intent(fragment.activity, CurrentLocationActivity::class.java)
        bundle?.let {
            addressIntent.putExtras(it)
        }
        // Unlike the other fragment routes, this starts for a result on the host activity, so the
        // answer reaches the activity's onActivityResult and not the fragment's.
        fragment.activity?.startActivityForResult(addressIntent, requestCode)
    }

    fun openProductScreenForResult(
        appCompatActivity: AppCompatActivity,
        url: String?,
        requestCode: Int,
        bundle: Bundle?
    ) {
        try {
            val productIntent = Intent(appCompatActivity, ProductScreenActivity::class.java)
            productIntent.putExtra(Constants.PRODUCT_SHARE_URL, url)
            bundle?.let {
                productIntent.putExtras(it)
            }
            productIntent.data = Uri.parse(url)
            appCompatActivity.startActivityForResult(productIntent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openOtpScreenOptionalResult(
        context: AppCompatActivity,
        requestCode: Int?,
        bundle: Bundle?
    ) {
        val intent = Intent(context, OTPActivity::class.java)
        intent.putExtra(
            Constants.Activity.proceedToPreviousScreenAfterLogin,
            Constants.Activity.proceedToPreviousScreenAfterLogin
        )
        bundle?.let { intent.putExtras(it) }

        // With requestCode 7, let runs startActivityForResult(intent, 7). With null, let is
        // skipped and the elvis branch runs a plain startActivity. Because let returns Unit, which
        // is never null, the elvis branch runs only for a null requestCode.
        requestCode?.let {
            context.startActivityForResult(intent, it)
        } ?: context.startActivity(intent)

        // The slide transition follows in both branches.
        context.overridePendingTransition(R.anim.slide_up, R.anim.slide_exist_up_activity)
    }

    fun openAddedAddress(context: AppCompatActivity) {
        context.startActivity(Intent(context, AddedAddreessActivity::class.java))
    }

    /**
     * Like openAllPhotos: the result returns to the fragment, and a detached fragment makes
     * requireActivity throw.
     */
    fun openAllReviews(fragment: Fragment, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(fragment.requireActivity(), AllReviewActivity::class.java)
        bundle?.let {
            intent.putExtras(it)
        }
        fragment.requireActivity()
            .startActivityFromFragment(fragment, intent, requestCode)
    }

    fun openProductScreenFromFragment(
        fragment: Fragment,
        url: String?,
        variantid: Long?,
        requestCode: Int,
        bundle: Bundle?
    ) {
        try {
            // The url is put both as an extra and as the data URI, and the bundle is copied last,
            // so it can replace the url and variant extras but not the data.
            val intent = Intent(fragment.activity, ProductScreenActivity::class.java)
            intent.putExtra(Constants.PRODUCT_SHARE_URL, url)
            intent.putExtra(Constants.variant_ID, variantid)
            intent.data = Uri.parse(url)
            bundle?.let { intent.putExtras(it) }
            // The safe call skips the start when the fragment has no activity; the try catches
            // failures from building or parsing.
            fragment.activity?.startActivityFromFragment(fragment, intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openSugarStreamingHome(context: AppCompatActivity) {
        context.startActivity(Intent(context, SugarStreamingPersonalisedHomeActivity::class.java))
    }

    /**
     * Forwards the bundle to the web view screen; openWebView and openBlog both come here.
     */
    fun openSugarWebView(activity: AppCompatActivity, bundle: Bundle?) {
        val intent = Intent(activity, SugarWebViewActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        activity.startActivity(intent)
    }

    /**
     * Starts the cart with no flags on top of the current stack.
     */
    fun openCart(context: AppCompatActivity) {
        context.startActivity(Intent(context, CartActivityV2::class.java))
    }

    /**
     * Replaces the whole task with the cart: NEW_TASK plus CLEAR_TASK, so Back from the cart has
     * nothing in this task to return to. RESULT_OK is set on the caller, which the task clear then
     * removes.
     */
    fun openCartClearTask(activity: AppCompatActivity) {
        val intent = Intent(activity, CartActivityV2::class.java)
        intent.putExtra(Constants.Activity.activityName, Constants.Activity.cartScreenActivity)
        activity.setResult(Activity.RESULT_OK)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }

    fun openAddressForResultWithExtras(
        context: AppCompatActivity,
        requestCode: Int,
        bundle: Bundle?
    ) {
        // Logs the same add-address event as openAddressForResult, then copies the bundle before
        // starting for a result.
        AnalyticsTracker.logAddAddressInitiate(context)
        val intent = Intent(context, AddressActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        context.startActivityForResult(intent, requestCode)
    }

    /**
     * Opens the current-location screen with no analytics event, unlike
     * openCurrentLocationForResult.
     */
    fun openCurrentLocation(appCompatActivity: AppCompatActivity, bundle: Bundle?) {
        val intent = Intent(appCompatActivity, CurrentLocationActivity::class.java)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        appCompatActivity.startActivity(intent)
    }

    fun shareProduct(
        text: String?,
        productId: String,
        context: AppCompatActivity,
        product_name: String?,
        product_variant_name: String?,
        content_type: String,
        product_price: Double?,
        category_name: String?
    ) {
        // Three analytics events are logged in order before the share sheet opens. None is inside
        // a try, so an exception from any tracker stops the share.
        AnalyticsTracker.logShareEvent(
            context,
            productId,
            product_name,
            product_variant_name
        )

        AnalyticsTracker3.logShareProduct(
            context,
            product_name,
            category_name
        )

        AnalyticsTracker2.logShareContent(
            context,
            product_name,
            category_name
        )

        // The share itself goes through shareText with the share-shade subject, so
        // ActivityNotFoundException can reach the caller here too.
        shareText(
            text,
            context,
            context.resources.getString(R.string.title_subject_share_shade)
        )
    }

    fun openEditShareFeedback(appCompatActivity: AppCompatActivity, bundle: Bundle?) {
        val intent = Intent(appCompatActivity, EditShareYourFeedBackActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        appCompatActivity.startActivity(intent)
    }

    fun openUpdateAddressForResult(
        context: AppCompatActivity,
        intent: Intent,
        requestCode: Int
    ) {
        // Reuses the caller's Intent. setClass overwrites whatever component it named but keeps
        // its extras, and the caller's Intent object is changed by this call.
        intent.setClass(context, UpdateAddrssActivity::class.java)
        context.startActivityForResult(intent, requestCode)
    }

    fun openUpdateAddressFromFragment(
        fragment: Fragment,
        intent: Intent,
        requestCode: Int
    ) {
        // The fragment version: the caller's Intent is retargeted the same way, and the result
        // goes to the fragment. requireActivity throws if the fragment is detached.
        intent.setClass(fragment.requireActivity(), UpdateAddrssActivity::class.java)
        fragment.activity?.startActivityFromFragment(fragment, intent, requestCode)
    }

    fun loginAndOpenHomeViewPagerTab(
        activity: AppCompatActivity,
        userObject: UserObject,
        securityToken: SecurityToken
    ) {
        // Like loginAndOpenHome, but home opens on view pager index 2, with activityName set to
        // homeScreenActivity instead of productScreenActivity.
        UserSession.saveSession(activity, userObject, securityToken)
        val intent = Intent(activity, HomeScreenActivity::class.java)
        intent.putExtra(Constants.Activity.activityName, Constants.Activity.homeScreenActivity)
        intent.putExtra(Constants.Viewpager.currentItem, 2)
        activity.setResult(Activity.RESULT_OK)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }

    /**
     * The fragment version of openOtpScreenForResult: the result goes to the fragment. Both the
     * start and the transition are skipped when the fragment has no activity.
     */
    fun openOtpScreenFromFragment(fragment: Fragment, requestCode: Int, bundle: Bundle?) {
        val i = Intent(fragment.activity, OTPActivity::class.java)
        i.putExtra(
            Constants.Activity.proceedToPreviousScreenAfterLogin,
            Constants.Activity.proceedToPreviousScreenAfterLogin
        )
        if (bundle != null) {
            i.putExtras(bundle)
        }
        fragment.activity?.startActivityFromFragment(fragment, i, requestCode)
        fragment.activity?.overridePendingTransition(
            R.anim.slide_up,
            R.anim.slide_exist_up_activity
        )
    }

    /**
     * Has the same body as openOtpScreenWithTransition.
     */
    fun openOtpScreenAnimated(context: AppCompatActivity, bundle: Bundle?) {
        val intent = Intent(context, OTPActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        context.startActivity(intent)
        context.overridePendingTransition(R.anim.slide_up, R.anim.slide_exist_up_activity)
    }

    /**
     * activityName is always productScreenActivity, whichever screen calls this; openHomeScreen
     * and loginAndOpenHome both come here.
     */
    fun openHomeScreenClearTask(activity: AppCompatActivity) {
        val intent = Intent(activity, HomeScreenActivity::class.java)
        intent.putExtra(
            Constants.Activity.activityName,
            Constants.Activity.productScreenActivity
        )
        activity.setResult(Activity.RESULT_OK)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }

    /**
     * Like openGuestCheckout, but the caller stays on the stack beneath checkout.
     */
    fun openGuestCheckoutKeepingActivity(activity: AppCompatActivity, bundle: Bundle?) {
        val intent = Intent(activity, GuestCheckoutActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        activity.startActivity(intent)
    }

    /**
     * The bundle comes first in the arguments. The result returns to the fragment, and both the
     * start and the transition are skipped when the fragment has no activity.
     */
    fun openPromotion(bundle: Bundle?, fragment: Fragment, requestCode: Int) {
        val promotionIntent = Intent(fragment.activity, PromotionActivity::class.java)
        bundle?.let {
            promotionIntent.putExtras(it)
        }
        fragment.activity?.startActivityFromFragment(fragment, promotionIntent, requestCode)
        fragment.activity?.overridePendingTransition(
            R.anim.slide_up,
            R.anim.slide_exist_up_activity
        )
    }

    /**
     * Opens by id rather than by url, so no data URI is set. The variant goes under
     * Constants.Bundle.variant_ID, a different constant from the Constants.variant_ID used by the
     * url routes. The id is sent as a String under the literal key "id", and the bundle is copied
     * last, so it can replace both.
     */
    fun openProductScreenById(
        appCompatActivity: AppCompatActivity,
        id: Long?,
        varientid: Long?,
        bundle: Bundle?
    ) {
        try {
            val intent = Intent(appCompatActivity, ProductScreenActivity::class.java)
            intent.putExtra(Constants.Bundle.variant_ID, varientid)
            intent.putExtra("id", id.toString())
            bundle?.let {
                intent.putExtras(it)
            }
            appCompatActivity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The same flags and transition as openHomeScreenWithTransition, with the caller's
     * activityName added as an extra.
     */
    fun openHomeScreenWithActivityName(
        appCompatActivity: AppCompatActivity,
        activityName: String
    ) {
        val intent = Intent(appCompatActivity, HomeScreenActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(
            Constants.Activity.activityName,
            activityName
        )
        appCompatActivity.startActivity(intent)
        appCompatActivity.overridePendingTransition(R.anim.slide_exist_down_activity, R.anim.slide_down)
    }

    /**
     * Clears the task and starts home with no extras at all.
     */
    fun openHomeScreenNewTask(appCompatActivity: AppCompatActivity) {
        val intent = Intent(appCompatActivity, HomeScreenActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        appCompatActivity.startActivity(intent)
    }

    // ---- the other names under which screens call the routes above ----------------------------

    fun openLogin(activity: AppCompatActivity, bundle: Bundle?) = openOtpScreenOptionalResult(activity, null, bundle)

    /**
     * The overload that takes a request code; passing null starts OTP without waiting for a
     * result.
     */
    fun openLogin(activity: AppCompatActivity, requestCode: Int?, bundle: Bundle?) =
        openOtpScreenOptionalResult(activity, requestCode, bundle)

    /**
     * Starts login from a fragment, so the result comes back to that fragment.
     */
    fun openLoginForResult(fragment: Fragment, requestCode: Int, bundle: Bundle?) =
        openOtpScreenFromFragment(fragment, requestCode, bundle)

    /**
     * Passes a null bundle, so only the proceed-to-previous-screen extra reaches OTP.
     */
    fun GoToLoginActivity(activity: AppCompatActivity, requestCode: Int) = openOtpScreenForResult(activity, requestCode, null)

    /** The signed-in customer's wishlist, from the account tab's wishlist icon. */
    fun openCollection(activity: AppCompatActivity, requestCode: Int) = openWishListForResult(activity, requestCode)

    /** Address entry for a checkout that goes on to payment. */
    fun openForResult(activity: AppCompatActivity, requestCode: Int, bundle: Bundle?) =
        openAddressForResultWithExtras(activity, requestCode, bundle)

    /**
     * openWebView and openBlog both open SugarWebViewActivity with the bundle.
     */
    fun openWebView(activity: AppCompatActivity, bundle: Bundle?) = openSugarWebView(activity, bundle)

    fun openBlog(activity: AppCompatActivity, bundle: Bundle?) = openSugarWebView(activity, bundle)

    /** The page named by the Constants.Intent.Menu in the bundle, in the plain web view. */
    fun openCommonWebViewActivity(activity: AppCompatActivity, bundle: Bundle?) {
        // Opens CommonWebViewActivity, a different class from the SugarWebViewActivity used by
        // openWebView and openBlog.
        val intent = Intent(activity, CommonWebViewActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        activity.startActivity(intent)
    }

    /**
     * goToURL and openRedirectUrl both resolve the url through openDeepLink, so failures are
     * swallowed there.
     */
    fun goToURL(activity: AppCompatActivity, url: String?, bundle: Bundle?) = openDeepLink(activity, url, bundle)

    fun openRedirectUrl(activity: AppCompatActivity, url: String?, bundle: Bundle?) = openDeepLink(activity, url, bundle)

    /** The collection whose handle (or URL, of which the last segment is the handle) is given. */
    fun openCollectionUrl(activity: AppCompatActivity, handle: String?, bundle: Bundle?) {
        val intent = Intent(activity, CollectionActivityV2::class.java)
        // The handle string becomes the intent's data URI; no extra carries it.
        intent.data = Uri.parse(handle ?: "")
        bundle?.let { intent.putExtras(it) }
        activity.startActivity(intent)
    }

    /**
     * The two openProductScreen overloads differ only in the variant; the three-argument one sends
     * a null variant.
     */
    fun openProductScreen(activity: AppCompatActivity, handle: String?, variantId: Long?, bundle: Bundle?) =
        openProductScreenWithVariant(activity, handle, variantId, bundle)

    fun openProductScreen(activity: AppCompatActivity, handle: String?, bundle: Bundle?) =
        openProductScreenWithVariant(activity, handle, null, bundle)

    /**
     * Opens home with the given activityName through openHomeScreenWithActivityName, which uses
     * its flags and slide-down transition.
     */
    fun openActivity(activity: AppCompatActivity, activityName: String) = openHomeScreenWithActivityName(activity, activityName)

    /**
     * Three-argument wishlist name, routed through the same flag check as the other wishlist
     * routes.
     */
    fun openWishList(activity: AppCompatActivity, requestCode: Int, bundle: Bundle?) =
        openWishListForResultWithExtras(activity, requestCode, bundle)

    /**
     * openProductVariant and openProductByHandle match the two openProductScreen overloads.
     */
    fun openProductVariant(activity: AppCompatActivity, handle: String?, variantId: Long?, bundle: Bundle?) =
        openProductScreenWithVariant(activity, handle, variantId, bundle)

    fun openProductByHandle(activity: AppCompatActivity, handle: String?, bundle: Bundle?) =
        openProductScreenWithVariant(activity, handle, null, bundle)

    /**
     * Routes by product id instead of by handle, so no data URI is set.
     */
    fun openProductDetailsActivity(activity: AppCompatActivity, productId: Long?, variantId: Long?, bundle: Bundle?) =
        openProductScreenById(activity, productId, variantId, bundle)

    /**
     * Product screen for a result, with the url as both extra and data.
     */
    fun openProduct(activity: AppCompatActivity, handle: String?, requestCode: Int, bundle: Bundle?) =
        openProductScreenForResult(activity, handle, requestCode, bundle)

    fun openCollection(activity: AppCompatActivity, handle: String?, requestCode: Int, bundle: Bundle?) =
        openProductScreenForResult(activity, handle, requestCode, bundle)

    /**
     * openSearch and goToSearch both run the search route, including its login check and two
     * analytics events.
     */
    fun openSearch(activity: AppCompatActivity, bundle: Bundle?) = openSearchScreen(activity, bundle)

    fun goToSearch(activity: AppCompatActivity, bundle: Bundle?) = openSearchScreen(activity, bundle)

    /**
     * openBag, goToCart and returnToCart all start the cart with no flags. Whether an existing
     * cart instance is reused therefore depends only on its launch mode.
     */
    fun openBag(activity: AppCompatActivity) = openCart(activity)

    fun goToCart(activity: AppCompatActivity) = openCart(activity)

    fun returnToCart(activity: AppCompatActivity) = openCart(activity)

    /** Checkout of the bag for a signed-in customer: the payment screen. */
    fun openCheckout(activity: AppCompatActivity, bundle: Bundle?) =
        openDortaRixPayment(activity, bundle ?: Bundle(), Constants.RequestCode.razorPayRequestCode)

    /**
     * Opens the saved payment modes screen with the bundle.
     */
    fun openPaymentMethods(activity: AppCompatActivity, bundle: Bundle?) = openSavedPaymentModes(activity, bundle)

    /** The full bank list of net banking (its callers hand it the banks); the icon map goes along as IMAGE_JSON. */
    fun openRazorPayForResult(activity: AppCompatActivity, bundle: Bundle?, requestCode: Int, apiKey: String?) =
        openNetBankingForResult(activity, bundle, requestCode, apiKey)

    /**
     * The fragment name for openPromotion, with the same argument order.
     */
    fun openPromotionFromFragment(bundle: Bundle?, fragment: Fragment, requestCode: Int) =
        openPromotion(bundle, fragment, requestCode)

    /**
     * openFilter and openFilterScreen both start filters for a result.
     */
    fun openFilter(activity: AppCompatActivity, bundle: Bundle?, requestCode: Int) =
        openFiltersForResult(activity, bundle, requestCode)

    fun openFilterScreen(activity: AppCompatActivity, bundle: Bundle?, requestCode: Int) =
        openFiltersForResult(activity, bundle, requestCode)

    /**
     * Clears the task through openHomeScreenClearTask, so home opens with activityName
     * productScreenActivity.
     */
    fun openHomeScreen(activity: AppCompatActivity) = openHomeScreenClearTask(activity)

    /** The home screen on its account tab (index 3). */
    fun openAccount(activity: AppCompatActivity) {
        val intent = Intent(activity, HomeScreenActivity::class.java)
        intent.putExtra(Constants.Activity.activityName, Constants.Activity.homeScreenActivity)
        intent.putExtra(Constants.Viewpager.currentItem, 3)
        // Both flags are set in one expression here. Unlike openRewardsTab, no RESULT_OK is set on
        // the caller before the task is cleared.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
    }

    /** Tells the customer that the notify-me request was taken. */
    fun showDialogForSimilarClickNotify(activity: AppCompatActivity) =
        SugarDialogFragment.show(activity, activity.getString(R.string.title_notify_me_success))

    /** Shows the server's answer to a notify-me request that was not taken. */
    fun showDialogForNotifyClick(activity: AppCompatActivity, message: String?) = SugarDialogFragment.show(activity, message)
}
