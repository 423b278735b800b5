/*
 * Runs a loyalty rewards screen for logged-in and logged-out users. Once the activity exists, it
 * asks UserSession whether the user is logged in, and the fragment itself receives the answer
 * through the ChatLoginListener callbacks. If the login is confirmed, the fragment fetches rewards
 * through the view model inside a started SugarHttpHandler. The observer's success callback fills
 * in the status block, current rewards, journey, order history and terms, then shows the scroll
 * view and Shop Now button and sends level, remaining amount and upcoming reward title to
 * analytics. If the login is denied, a logged-out layout with zero amounts appears, and tapping
 * its current-reward area asks the user to log in.
 */
package com.app.sugarcosmetics.loyalty.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.loyality.Current_rewards
import com.app.sugarcosmetics.entity.loyality.Level_dates
import com.app.sugarcosmetics.entity.loyality.Order_history
import com.app.sugarcosmetics.entity.loyality.RewardResponseBody
import com.app.sugarcosmetics.entity.loyality.Status
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import analytics.AnalyticsTracker3
import app.device.DimensionUtils
import app.navigation.Navigator
import session.UserSession
import decoration.CurrentRewardItemDecoration
import decoration.JourneyItemDecoration
import decoration.OrderItemDecoration
import loyalty.LoyaltyViewModel
import loyalty.adapter.CurrentRewardAdapter
import loyalty.adapter.LevelDatesAdapter
import loyalty.adapter.OrderHistoryAdapter
import androidx.core.view.ViewCompat

/**
 * Implements OnClickListener for the Shop Now button and the logged-out rewards area, and
 * ChatLoginListener so that UserSession.checkLogin reports its result back to this fragment.
 */
class LoyaltyRewardsFragment : Fragment(), View.OnClickListener,
    UserSession.ChatLoginListener {
    /**
     * Created on first access and scoped to this fragment through ViewModelProviders.of(this); the
     * first access happens in onConfirmed when rewards are fetched.
     */
    val viewModel: LoyaltyViewModel by lazy {
        ViewModelProviders.of(this).get(LoyaltyViewModel::class.java)
    }

    /**
     * Changed only in the success callback: a first upcoming reward with triggerVal 2000 and
     * total_amt 1500 gives 500.0. It starts at 0.0.
     */
    var remainingAmount: Double = 0.0
    /**
     * Set from resbody.level.toString(), so a missing level is stored as the text "null" and sent
     * to analytics that way.
     */
    var level: String = ""
    var upcomingRewardTitle: String = ""
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_loyalty_rewards, container, false)
    }

    /**
     * The login check runs here, after the view exists, because both callbacks look up views with
     * requireView() and cast the activity to AppCompatActivity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        UserSession.checkLogin(
            activity as AppCompatActivity,
            this
        )
        // The listener is set for both login outcomes, but the code makes the button visible only
        // after a successful fetch.
        requireView().findViewById<TextView>(R.id.textViewShopNow)
            .setOnClickListener(this)
    }

    /**
     * The fetch runs inside a SugarHttpHandler whose execute() registers the observer, and start()
     * triggers it. If fetchRewards() returns null, nothing is observed and the screen stays as
     * inflated.
     */
    override fun onConfirmed(uid: String?) {
        object :
            SugarHttpHandler() {
            override fun execute() {
                // The observer gets the progress bar, the activity, and the SugarHttpHandler as
                // its third argument; inside this anonymous object, this is the handler, not the
                // fragment.
                viewModel.fetchRewards()?.observe(
                    viewLifecycleOwner,
                    object :
                        SugarNonBlockingUiNetworkObserver<RewardResponseBody, RefreshTokenMainRespone>(
                            requireView().findViewById<View>(R.id.progressBar) as ProgressBar,
                            activity as AppCompatActivity,
                            this,
                        ) {

                        // Each show method accepts null and skips its section when the data is
                        // missing, so a partial response still shows the sections that are
                        // present. The scroll view and Shop Now button appear regardless of
                        // content.
                        override fun responseIsOkWithSuccessFromSugarServer(model: RewardResponseBody?) {
                            super.responseIsOkWithSuccessFromSugarServer(model)
                            showStatus(model?.resbody?.status,model?.resbody?.current_rewards)
                            showCurrentReward(model?.resbody?.current_rewards)
                            showLevelDates(model?.resbody?.status?.level_dates)
                            showOrderHistory(model?.resbody?.order_history)
                            showTerms(model?.resbody?.terms)
                            requireView().findViewById<NestedScrollView>(R.id.scroll_view_main)
                                .visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.textViewShopNow)
                                .visibility = View.VISIBLE
                            // level is assigned before the analytics call below, which reads it
                            // together with remainingAmount and upcomingRewardTitle.
                            level = model?.resbody?.level.toString()

                            // Reads only the first upcoming reward. Without an upcoming reward
                            // with a trigger value and a non-null total_amt, the remaining
                            // amount keeps its previous value.
                            val triggerValue = model?.resbody?.upcoming_rewards?.getOrNull(0)?.triggerVal
                            val totalSpend = model?.resbody?.total_amt
                            // Amount still to spend to reach the next reward
                            if (triggerValue != null && totalSpend != null) {
                                remainingAmount = triggerValue.toDouble() - totalSpend
                            }
                            // Like level, a missing first upcoming reward or title becomes the
                            // text "null".
                            upcomingRewardTitle =
                                model?.resbody?.upcoming_rewards?.getOrNull(0)?.title.toString()
                            // If this response had no trigger value or total_amt, remainingAmount
                            // still holds the earlier value, 0.0 on the first load.
                            AnalyticsTracker3.trackLoyaltyRewards(
                                activity as AppCompatActivity,
                                level, remainingAmount, upcomingRewardTitle
                            )
                        }
                    })
            }
        }.start()
    }

    /**
     * Null, empty or whitespace-only terms leave both the title and the WebView untouched.
     * Otherwise the terms are loaded as an HTML string with JavaScript enabled, so scripts in that
     * markup can run.
     */
    private fun showTerms(terms: String?) {
        if (terms != null && terms.trim().isNotEmpty()) {
            val terms_and_conditions =
                requireView().findViewById<WebView>(R.id.text_view_terms_and_conditions)
            terms_and_conditions?.settings?.javaScriptEnabled = true
            requireView().findViewById<WebView>(R.id.text_view_terms_and_conditions)
                ?.loadDataWithBaseURL(null, terms, null, "charset=UTF-8", null)
            requireView().findViewById<TextView>(R.id.text_view_title_terms_and_conditions)
                .visibility = View.VISIBLE
            requireView().findViewById<WebView>(R.id.text_view_terms_and_conditions).visibility =
                View.VISIBLE
        }
    }

    /**
     * A null or empty list leaves the points section hidden; otherwise the rows go into a vertical
     * list and both the list and its container become visible.
     */
    private fun showOrderHistory(order_history: ArrayList<Order_history>?) {
        if (order_history?.isNotEmpty() == true) {
            requireView().findViewById<RecyclerView>(R.id.recycler_view_points)
                .setAdapter(OrderHistoryAdapter(order_history))
            requireView().findViewById<RecyclerView>(R.id.recycler_view_points)
                .setLayoutManager(
                    LinearLayoutManager(
                        activity as AppCompatActivity,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                )
            // addItemDecoration appends, so every call of this method adds one more
            // OrderItemDecoration to the same RecyclerView.
            requireView().findViewById<RecyclerView>(R.id.recycler_view_points)
                .addItemDecoration(OrderItemDecoration())
            requireView().findViewById<RecyclerView>(R.id.recycler_view_points).visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.layout_points).visibility =
                View.VISIBLE
        }
    }

    /**
     * A null Current_rewards leaves the section hidden. The adapter receives the whole object plus
     * this fragment, and the list and its heading become visible.
     */
    private fun showCurrentReward(current_rewards: Current_rewards?) {
        if (current_rewards != null) {
            requireView().findViewById<RecyclerView>(R.id.recyclerview_current_reward)
                .setAdapter(CurrentRewardAdapter(current_rewards, this))
            requireView().findViewById<RecyclerView>(R.id.recyclerview_current_reward)
                .setLayoutManager(
                    LinearLayoutManager(
                        activity as AppCompatActivity,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                )
            requireView().findViewById<RecyclerView>(R.id.recyclerview_current_reward)
                .addItemDecoration(CurrentRewardItemDecoration())
            requireView().findViewById<RecyclerView>(R.id.recyclerview_current_reward).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.textViewCurrentReward).visibility =
                View.VISIBLE
        }
    }

    /**
     * A non-empty list fills the journey RecyclerView. A null or empty list instead shows
     * placeholder texts and the same no-login journey layout that onDenied uses.
     */
    private fun showLevelDates(level_dates: ArrayList<Level_dates>?) {
            if (level_dates != null && level_dates.size > 0) {
                requireView().findViewById<RecyclerView>(R.id.recyclerview_journey)
                    .setLayoutManager(
                        LinearLayoutManager(
                            activity as AppCompatActivity,
                            LinearLayoutManager.VERTICAL,
                            false
                        )
                    )
                // The !! cannot fail here because the enclosing check has already excluded null.
                val levelDatesAdapter = LevelDatesAdapter(level_dates!!)
                requireView().findViewById<RecyclerView>(R.id.recyclerview_journey).adapter =
                    levelDatesAdapter
                requireView().findViewById<RecyclerView>(R.id.recyclerview_journey)
                    .addItemDecoration(JourneyItemDecoration())
                requireView().findViewById<RecyclerView>(R.id.recyclerview_journey).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.textViewJourneySofar).visibility =
                    View.VISIBLE
                requireView().findViewById<AppCompatImageView>(R.id.imageviewJourneySoFar).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.layoutJourneySofar)
                    .visibility = View.VISIBLE
                // Nested scrolling is turned off so the journey list scrolls with the outer
                // NestedScrollView instead of handling scroll gestures itself.
                ViewCompat.setNestedScrollingEnabled(requireView().findViewById<RecyclerView>(R.id.recyclerview_journey), false)
            }
                else {
                // The empty-journey branch titles the section "Road so far", while onDenied uses
                // "Reward Journey" for the same view.
                requireView().findViewById<TextView>(R.id.textViewJourneySofar).setText("Road so far")
                requireView().findViewById<TextView>(R.id.textview_level_date).setText("Order Now!!")
                requireView().findViewById<TextView>(R.id.textViewJourneySofar).visibility =
                View.VISIBLE
                    requireView().findViewById<AppCompatImageView>(R.id.imageviewJourneySoFar).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.layoutJourneySofar)
                .visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.layout_journey_NoLogin).visibility =
                    View.VISIBLE}
    }

    /**
     * A null status leaves the loyalty block hidden. The bar's maximum comes from
     * status.target_amt and its progress from the current reward's triggerVal: target 5000 with
     * trigger 2000 fills 40% of the bar.
     */
    private fun showStatus(status: Status?, currentRewards: Current_rewards?) {
        var total_amt = 0
        if (status != null) {
            requireView().findViewById<ConstraintLayout>(R.id.layout_loyalty).visibility =
                View.VISIBLE
            // total_shopping is converted to a string, formatted by DimensionUtils.formatAmount
            // and prefixed with "Rs. ".
            requireView().findViewById<TextView>(R.id.textViewPoints)
                .setText(
                    "Rs. " + DimensionUtils.formatAmount(
                        status.total_shopping.toString()
                    )
                )
            requireView().findViewById<TextView>(R.id.textViewLevelMessage)
                .setText(status.message)

            // If target_amt is null, the bar keeps its layout maximum and the target label stays
            // in its inflated state.
            status.target_amt?.let {
                requireView().findViewById<ProgressBar>(R.id.progressbar).setMax(it.toInt())
                requireView().findViewById<TextView>(R.id.textViewTargetAmount)
                    .setText(it.toInt().toString())
                requireView().findViewById<TextView>(R.id.textViewTargetAmount).visibility =
                    View.VISIBLE
            }

            currentRewards?.triggerVal?.let {
                // The progress bar gets the integer form of triggerVal, while
                // textViewTotalShopping shows its unconverted string form.
                total_amt = it.toInt()
                requireView().findViewById<ProgressBar>(R.id.progressbar).setProgress(total_amt)
                requireView().findViewById<TextView>(R.id.textViewTotalShopping)
                    .setText(it.toString())
                requireView().findViewById<TextView>(R.id.textViewTargetAmount).visibility =
                    View.VISIBLE
            }

        }
    }

    /**
     * The logged-out state shows the loyalty block with "Rs. 0.00" and an empty bar, a tappable
     * current-reward placeholder and the no-login journey layout. Nothing is fetched.
     */
    override fun onDenied(alreadyLogged: String?) {
        requireView().findViewById<ConstraintLayout>(R.id.layout_loyalty).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.textViewPoints)
            .setText("Rs. 0.00")

        requireView().findViewById<ProgressBar>(R.id.progressbar).progress = 0
        requireView().findViewById<TextView>(R.id.textViewCurrentRewardNoLogin).visibility =
            View.VISIBLE
        requireView().findViewById<View>(R.id.layout_current_rewardNoLogin).visibility =
            View.VISIBLE
        // The placeholder uses this fragment as its click listener, and onClick tells it apart
        // from Shop Now by view id.
        requireView().findViewById<View>(R.id.layout_current_rewardNoLogin)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.textViewJourneySofar).setText("Reward Journey")
        requireView().findViewById<TextView>(R.id.textViewJourneySofar).visibility =
            View.VISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.imageviewJourneySoFar).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.layoutJourneySofar)
            .visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.layout_journey_NoLogin).visibility =
            View.VISIBLE

    }

    /**
     * Dispatches on the clicked view's id; a null view or any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens the home screen and passes the loyalty rewards activity constant to the
            // navigator.
            R.id.textViewShopNow -> Navigator.openHomeScreenWithAddToCart(
                activity as AppCompatActivity,
                Constants.Activity.loyaltyRewardsActivity
            )
            // Login is checked again at tap time, not from the state shown on screen. A user who
            // is now logged in gets the empty onConfirmed, so the tap does nothing.
            R.id.layout_current_rewardNoLogin -> {
                UserSession.checkLogin(activity as AppCompatActivity,
                    object : UserSession.ChatLoginListener {
                        override fun onDenied(alreadyLogged: String?) {
                            // The dialog is shown first and its button listeners are registered
                            // afterwards through static SugarDialogFragment calls.
                            SugarDialogFragment.showDialog(
                                (activity as AppCompatActivity),
                                resources.getString(R.string.title_login_for_rewards)
                            )
                            SugarDialogFragment.setPositiveButtonListener(
                                object :
                                    SugarDialogFragment.DialogClickListener {
                                    override fun onClick(v: View) {
                                        // The OTP screen is opened with the loyalty request code,
                                        // so the result can come back to the hosting activity; the
                                        // dialog is closed after navigating.
                                        Navigator.openOtpScreenOptionalResult(
                                            (activity as AppCompatActivity), Constants.RequestCode.loyalty, null
                                        )
                                        SugarDialogFragment.dismissDialog()
                                    }
                                }
                            )
                            SugarDialogFragment.setNegativeButtonListener(
                                object :
                                    SugarDialogFragment.DialogClickListener {
                                    override fun onClick(v: View) {
                                        SugarDialogFragment.dismissDialog()
                                    }
                                }
                            )
                        }

                        override fun onConfirmed(uid: String?) {
                        }
                    })
            }
        }
    }

    /**
     * Only calls the superclass. The fragment keeps no view references in fields, because every
     * method looks views up again through requireView().
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


}
