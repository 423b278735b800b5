/*
 * Shows referral rewards. Once the activity is created, it wires up click listeners, reads a
 * referral-code body from the fragment arguments, and fetches referral data through the view
 * model. When the server reports success, it shows the total amount and the referred customers
 * from the response, plus the referral code and UPI id from the arguments body. Share buttons read
 * that body back from view tags set when the code is shown. The UPI field either shows an
 * underlined UPI id or acts as a button that opens UPI entry, whose result arrives in
 * onActivityResult.
 */
package com.app.sugarcosmetics.referral

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import app.navigation.Navigator
import decoration.ReferralDividerDecoration
import app.referral.ReferralRewardAdapter
import app.referral.ReferralViewModel
import app.session.SugarPreferences

import analytics.AnalyticsTracker
import analytics.EventLogger

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.referral.FetchReferralRequest
import com.app.sugarcosmetics.entity.referral.FetchReferralResponse
import com.app.sugarcosmetics.entity.referral.FetchReferralResponseResbody
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponseBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.freshchat.FreshChatApi
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

import styling.ButtonStyler
import session.UserSession
import toast.ToastHelper

class RewardsFragment : Fragment(), View.OnClickListener {

    /**
     * Created lazily on first access, which happens inside the handler's execute, and scoped to
     * this fragment through ViewModelProviders.of(this).
     */
    val viewModel: ReferralViewModel by lazy {
        ViewModelProviders.of(this).get(ReferralViewModel::class.java)
    }

    /**
     * Stays null until the UPI entry screen returns RESULT_OK for the UPI request code; other
     * classes can read it through getResultCode.
     */
    private var resultCode: Int? = null
    /**
     * Null when there are no arguments or the key is absent. The success handler, the UPI display
     * and the copy-to-clipboard click all read it later.
     */
    private var referralCodeBody: ReferralCodeResponseBody? = null

    fun getResultCode(): Int? {
        return resultCode
    }

    fun loadReferralCodeFromArguments() {
        referralCodeBody = arguments?.getParcelable(Constants.Bundle.referralCodeResponseBody)
    }

    fun getReferralCodeBody(): ReferralCodeResponseBody? {
        return referralCodeBody
    }

    /**
     * Resets the credit text to the INR title plus a space, so showRewardsContent can append the
     * amount. It also hides the rewards, list and code sections until a successful response
     * arrives.
     */
    fun initApiCall() {
        requireView().findViewById<TextView>(R.id.text_view_credit_rewards).text =
            getResources().getString(R.string.title_inr) + " "
        requireView().findViewById<View>(R.id.content_rewards).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recycler_view_credits_reward).visibility =
            View.GONE
        requireView().findViewById<View>(R.id.content_referral_code).visibility = View.GONE
        val request = FetchReferralRequest()
        val sugarHttpHandler = object : SugarHttpHandler(activity) {
            override fun execute() {
                // If fetchReferrals returns null, nothing is observed and all three sections stay
                // hidden. The observer is bound to viewLifecycleOwner, so it follows the view's
                // lifecycle rather than the fragment's.
                viewModel.fetchReferrals(request)?.observe(
                    viewLifecycleOwner, object : SugarNonBlockingUiNetworkObserver<FetchReferralResponse, RefreshTokenMainRespone>(
                        requireView().findViewById<ProgressBar>(R.id.progressBar),
                        activity as AppCompatActivity, this
                    ) {
                        // Calls super first, then renders in a fixed order: rewards (which also
                        // sets the UPI field), then referred customers, then the referral code.
                        // The code comes from the arguments body, not from this response.
                        override fun responseIsOkWithSuccessFromSugarServer(response: FetchReferralResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            showRewardsContent(response?.resbody)
                            showReferredCustomers(response?.resbody)
                            showReferralCode(getReferralCodeBody())
                        }
                    }
                )
            }
        }
        sugarHttpHandler.start()
    }

    /**
     * Appending depends on the reset in initApiCall. If it ran twice without that reset, the
     * amount would appear twice. A missing totalAmount appends an empty string, leaving only the
     * title prefix. For example, an amount of 500 shows as the title, a space, then 500.
     */
    fun showRewardsContent(resbody: FetchReferralResponseResbody?) {
        requireView().findViewById<View>(R.id.content_rewards).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.text_view_credit_rewards)
            .append(resbody?.totalAmount ?: "")
        // The UPI id comes from the arguments body, not the fetched response.
        showUpiId(referralCodeBody?.upi)
    }

    /**
     * All four views send their clicks to onClick in this fragment. The UPI field's listener is
     * set separately by showUpiId, because it depends on whether a UPI id exists.
     */
    fun setClickListeners() {
        requireView().findViewById<TextView>(R.id.text_view_need_help)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.image_view_share)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.image_view_share_whatsapp)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.text_view_referral_code)
            .setOnClickListener(this)
    }

    /**
     * The section is always made visible. When both code and URL are null, the share buttons are
     * hidden and the code pill turns grayscale and empty. Otherwise the whole body is stored as a
     * tag on both share buttons, and onClick reads it from there. If only the URL exists, the
     * pill's text is set to the null code, so it shows blank.
     */
    fun showReferralCode(body: ReferralCodeResponseBody?) {
        requireView().findViewById<View>(R.id.content_referral_code).visibility = View.VISIBLE

        val referralCode = body?.referralCode
        val referralUrl = body?.referralUrl
        if (referralCode == null && referralUrl == null) {
            requireView().findViewById<LinearLayout>(R.id.image_view_share).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.image_view_share_whatsapp).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.text_view_referral_code).background =
                resources.getDrawable(R.drawable.drawable_referral_code_grayscale)
            requireView().findViewById<TextView>(R.id.text_view_referral_code).text = ""
        } else {
            requireView().findViewById<LinearLayout>(R.id.image_view_share).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.image_view_share_whatsapp).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.image_view_share)
                .setTag(R.string.tag_share_referral_code, body)
            requireView().findViewById<LinearLayout>(R.id.image_view_share_whatsapp).setTag(
                R.string.tag_share_referral_code,
                body
            )
            requireView().findViewById<TextView>(R.id.text_view_referral_code).background =
                resources.getDrawable(R.drawable.drawable_referral_unlocked)
            requireView().findViewById<TextView>(R.id.text_view_referral_code).text =
                referralCode
        }
    }

    /**
     * The list is shown only when the response, its referredTo list and at least one entry all
     * exist. In any other case the recycler stays hidden, as initApiCall left it.
     */
    fun showReferredCustomers(resbody: FetchReferralResponseResbody?) {
        resbody?.let {
            it.referredTo?.let { referredCustomersList ->
                if (referredCustomersList.size > 0) {
                    requireView().findViewById<RecyclerView>(R.id.recycler_view_credits_reward).visibility =
                        View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.recycler_view_credits_reward).adapter =
                        ReferralRewardAdapter(
                            referredCustomersList
                        )
                    // Each call adds another decoration to the same recycler, so dividers stack if
                    // this runs more than once on one view.
                    requireView().findViewById<RecyclerView>(R.id.recycler_view_credits_reward)
                        .addItemDecoration(
                            ReferralDividerDecoration(
                                requireContext()
                            )
                        )
                }
            }
        }
    }

    /**
     * Treats a package as installed unless getApplicationInfo throws NameNotFoundException. The
     * name must be non-null because of the non-null assertion.
     */
    fun isPackageInstalled(context: Context, packageName: String?): Boolean {
        var found = true

        try {
            context.packageManager.getApplicationInfo(
                packageName!!,
                0
            )
        } catch (e: PackageManager.NameNotFoundException) {
            found = false
        }
        return found
    }

    /**
     * A UPI id that is non-blank after trimming is shown underlined, in primary-dark text on
     * white, and its click listener is removed so UPI entry cannot reopen. A null or blank value
     * such as "  " shows the gray placeholder on the app background, and the field becomes
     * clickable to open UPI entry.
     */
    fun showUpiId(upi: String?) {
        if (upi != null && upi.trim().isNotEmpty()) {
            ButtonStyler.setTextColor(
                requireView().findViewById<TextView>(R.id.textview_customer_deatil_two),
                resources.getColor(R.color.colorPrimaryDark)
            )
            ButtonStyler.setBackgroundColor(
                requireView().findViewById<TextView>(R.id.textview_customer_deatil_two),
                resources.getColor(R.color.colorWhite)
            )
            val upiString = SpannableString(upi)
            // The underline spans the whole string, from index 0 to its length, with no span
            // flags.
            upiString.setSpan(UnderlineSpan(), 0, upiString.length, 0)
            requireView().findViewById<TextView>(R.id.textview_customer_deatil_two).text =
                upiString
            requireView().findViewById<TextView>(R.id.textview_customer_deatil_two).setOnClickListener(null)
        } else {
            ButtonStyler.setTextColor(requireView().findViewById<TextView>(R.id.textview_customer_deatil_two), resources.getColor(R.color.colorGrayScale))
            requireView().findViewById<TextView>(R.id.textview_customer_deatil_two).text = resources.getString(R.string.title_upi_or_vpa)
            ButtonStyler.setBackgroundColor(requireView().findViewById<TextView>(R.id.textview_customer_deatil_two), resources.getColor(R.color.colorAppBackGround))
            requireView().findViewById<TextView>(R.id.textview_customer_deatil_two).setOnClickListener(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_rewards, container, false)
    }

    /**
     * Listeners are wired first. Arguments are loaded before the fetch starts, because the success
     * handler reads referralCodeBody for both the UPI field and the code section.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setClickListeners()
        loadReferralCodeFromArguments()
        initApiCall()
    }

    /**
     * Reacts only when RESULT_OK and the UPI request code both match. It then records the result
     * and redraws the UPI field with the returned value. Any other result leaves the screen
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.UPIRequestCode) {
            this.resultCode = Activity.RESULT_OK
            showUpiId(data?.getStringExtra(Constants.Intent.UPI))
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.text_view_referral_code -> {
                // Uses the same both-null test as showReferralCode, so tapping the grayed, empty
                // pill copies nothing.
                if (referralCodeBody?.referralCode == null && referralCodeBody?.referralUrl == null) return
                // The clip holds the share message and the referral URL on separate lines, not the
                // bare referral code. A toast then confirms the copy.
                val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // A missing message is left out rather than copied as the text "null".
                var clip = ClipData.newPlainText("Refer Code", (referralCodeBody?.config?.message ?: "") + "\n" + referralCodeBody?.referralUrl)
                clipboard.setPrimaryClip(clip)
                ToastHelper(activity as AppCompatActivity).show("Code Copied")
            }

            R.id.image_view_share -> {
                // Both analytics calls fire before the URL is checked, so a tap is tracked even
                // when nothing is shared.
                AnalyticsTracker.trackShareClick(activity as Context)
                // The body is read from the tag set in showReferralCode. If that tag was never
                // set, body is null and the share is skipped.
                val body = (requireView().findViewById<LinearLayout>(R.id.image_view_share).getTag(R.string.tag_share_referral_code)) as ReferralCodeResponseBody?
                EventLogger.trackShare(activity as AppCompatActivity, "Social Media", body?.referralCode.toString())
                AnalyticsTracker.trackShareSource(activity as AppCompatActivity, "Social Media", body?.referralCode.toString())
                Navigator.let {
                    // Sharing happens only when the URL is non-blank after trimming. A missing
                    // message defaults to an empty string, so the text starts with a newline.
                    if (body?.referralUrl != null && body.referralUrl!!.trim().isNotEmpty()) {
                        it.shareInviteChooser(
                            (body?.config?.message ?: "") + "\n" + body?.referralUrl,
                            activity as AppCompatActivity,
                            activity?.resources?.getString(R.string.title_subject_referral_flow)
                        )
                        // After a share, the current customer's flag is saved in preferences, but
                        // only when a customer id exists.
                        UserSession.getCustomerId()?.let { customer ->
                            SugarPreferences.setCustomerFlag(
                                activity as AppCompatActivity,
                                customer
                            )
                        }
                    }
                }
            }

            R.id.image_view_share_whatsapp -> {
                // Unlike the general share button, this path runs its analytics only after the URL
                // check passes.
                val body = (requireView().findViewById<LinearLayout>(R.id.image_view_share_whatsapp).getTag(R.string.tag_share_referral_code)) as ReferralCodeResponseBody?
                Navigator.let {
                    if (body?.referralUrl != null && body.referralUrl!!.trim().isNotEmpty()) {
                        AnalyticsTracker.trackWhatsappClick(activity as Context)
                        AnalyticsTracker.trackShareSource(activity as AppCompatActivity, "Whatsapp", body.referralCode.toString())
                        EventLogger.trackShare(activity as AppCompatActivity, "Whatsapp", body.referralCode.toString())
                        // Opens WhatsApp directly when its package is present. Otherwise it falls
                        // back to the same invite chooser used by the general share button.
                        if (isPackageInstalled(
                                requireContext(),
                                "com.whatsapp"
                            )
                        ) {
                            it.shareToWhatsApp(
                                body.config?.message + "\n" + body.referralUrl,
                                activity as AppCompatActivity
                            )
                        } else {
                            it.shareInviteChooser(
                                body.config?.message + "\n" + body.referralUrl,
                                activity as AppCompatActivity,
                                activity?.resources?.getString(R.string.title_subject_referral_flow)
                            )
                        }
                        // Saves the customer flag after either share route, provided a customer id
                        // exists.
                        UserSession.getCustomerId()?.let { customer ->
                            SugarPreferences.setCustomerFlag(
                                activity as AppCompatActivity,
                                customer
                            )
                        }
                    }
                }
            }

            // Tracks the help tap, then starts a chat tagged with the rewards screen name.
            R.id.text_view_need_help -> {
                AnalyticsTracker.trackChatClick(requireContext())
                FreshChatApi.startChat(activity as AppCompatActivity, Constants.ScreenName.rewards)
            }

            // This field has a listener only in its placeholder state. The request code passed
            // here is the one onActivityResult checks for.
            R.id.textview_customer_deatil_two -> {
                AnalyticsTracker.trackUpiReferral(requireContext())
                Navigator.openUpiReferralFromFragment(this, Constants.RequestCode.UPIRequestCode)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
