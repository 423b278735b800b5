/*
 * Shows the loyalty rewards screen in one of two modes, chosen by the UserSession chat-login
 * callbacks. onConfirmed starts LoginRewardsHandler for members. onDenied first resets the header
 * to default texts, then starts NotLoginRewardsHandler for guests. The observers those handlers
 * attach call the companion show functions, which forward to the bind and load methods that fill
 * the progress bar, level header, upcoming-reward list and terms WebView. The level,
 * amountToNextLevel and upcomingTitle fields are written by LoginRewardsObserver and read back for
 * analytics. Every view access goes through requireView(), so these methods must only run while
 * the fragment's view exists.
 */
package com.app.sugarcosmetics.loyalty.view

import loyalty.adapter.UpcomingRewardAdapter
import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.loyality.Current_rewards
import com.app.sugarcosmetics.entity.loyality.Status
import com.app.sugarcosmetics.entity.loyality.Upcoming_rewards
import com.webengage.sdk.android.WebEngage
import decoration.SpacingDecoration
import app.navigation.Navigator
import session.UserSession
import loyalty.LoyaltyViewModel

class FamRewardsFragment : Fragment(), UserSession.ChatLoginListener, View.OnClickListener {
    /**
     * Created on first access through ViewModelProvider(this), so it is scoped to this fragment;
     * both handlers read it to start their requests.
     */
    val viewModel by lazy {
        ViewModelProvider(this).get(LoyaltyViewModel::class.java)
    }
    /**
     * These three keep their defaults, or the values from an earlier response, whenever a member
     * response has no upcoming rewards or no total amount.
     */
    var level: String =  ""
    var amountToNextLevel:Double = 0.0
    var upcomingTitle: String =  ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_fam_rewards, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so coming back to the screen sends the navigation event again.
        WebEngage.get().analytics().screenNavigated("Loyalty Rewards Screen")
        // The cast throws if the host activity is null or is not an AppCompatActivity; the
        // listener is registered again on each onStart.
        UserSession.registerChatLoginListener(activity as AppCompatActivity, this)
        // Both layouts share this fragment as their listener, and onClick tells them apart by view
        // id.
        requireView().findViewById<LinearLayout>(R.id.layoutNoLoginUser).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layoutShopNow).setOnClickListener(this)
    }

    /**
     * Tags the OTP screen with the source screen name and opens it with the login request code, so
     * its result can be matched by that code.
     */
    fun openLoginScreen() {
        val bundle = Bundle().apply {
            putString(Constants.source_Screen_Name, "Rewards Screen")
        }
        Navigator.openOtpScreenOptionalResult(
            activity as AppCompatActivity,
            Constants.RequestCode.loginScreenRequestCode, bundle
        )
    }

    override fun onClick(view: View?) {
        // A null view or any other id matches no branch and does nothing.
        when (view?.id) {
            R.id.layoutNoLoginUser -> {
                AnalyticsTracker.trackRewardsClick(activity as AppCompatActivity, "Rewards Screen")
                openLoginScreen()
            }
            R.id.layoutShopNow -> {
                Navigator.openHomeScreenNewTask(activity as AppCompatActivity)
            }
        }
    }

    /**
     * Starts the member request; its observer later fills the spend, progress, level, list and
     * terms views.
     */
    override fun onConfirmed(phoneNumber: String?) {
        LoginRewardsHandler(this, activity).start()
    }

    /**
     * The guest observer never touches the spend, level or offer views, so they are reset here
     * before the guest request starts.
     */
    override fun onDenied(phoneNumber: String?) {
        requireView().findViewById<ConstraintLayout>(R.id.layout_total_spend).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.imgRewardsLevel).setImageResource(R.drawable.rewards_level_default)
        requireView().findViewById<TextView>(R.id.textViewOffer).text = "Unlock levels by shopping"
        requireView().findViewById<TextView>(R.id.textViewLevel).text = "Exciting Rewards Ahead!"
        requireView().findViewById<ConstraintLayout>(R.id.layout_loyalty_body).visibility = View.VISIBLE
        NotLoginRewardsHandler(this, activity).start()
    }


    /**
     * Entry points the observers call with the fragment; each one only forwards to the matching
     * instance method.
     */
    companion object {
        fun showProgress(
            fragment: FamRewardsFragment,
            value: Double?,
            status: Status?,
            currentRewards: Current_rewards?,
        ) {
            fragment.bindProgress(value, status, currentRewards)
        }

        fun showCurrentRewards(
            fragment: FamRewardsFragment,
            currentRewards: Current_rewards?,
        ) {
            fragment.bindCurrentRewards(currentRewards)
        }

        fun showTerms(
            fragment: FamRewardsFragment,
            terms: String?,
        ) {
            fragment.loadTermsHtml(terms)
        }

        fun showUpcomingRewards(
            fragment: FamRewardsFragment,
            upcomingRewards: ArrayList<Upcoming_rewards>?,
        ) {
            fragment.loadUpcomingRewards(upcomingRewards)
        }
    }

    /**
     * Skips everything when status is null, leaving the bar as it was. Otherwise max comes from
     * target_amt and progress comes from value, both truncated to Int, and a null value gives 0.
     * For example, a target of 2000.0 and a value of 1499.9 give max 2000 and progress 1499. A
     * null target_amt keeps the previous max.
     */
    fun bindProgress(
        value: Double?,
        status: Status?,
        currentRewards: Current_rewards?,
    ) {
        status?.apply {
            status.target_amt?.let {
                requireView().findViewById<ProgressBar>(R.id.progressBarRewards).max = it.toInt()
            }

            value?.let {
                requireView().findViewById<ProgressBar>(R.id.progressBarRewards).progress = it.toInt()
            } ?: run {
                requireView().findViewById<ProgressBar>(R.id.progressBarRewards).progress = 0
            }

            requireView().findViewById<ProgressBar>(R.id.progressBarRewards).visibility = View.VISIBLE
        }

    }

    /**
     * Shows "Level n" and the offer text with the gained image. The upcoming image is hidden only
     * when level equals 1, so a null level still shows it. A null currentRewards falls to the
     * default texts and image, which are the same ones onDenied sets.
     */
    fun bindCurrentRewards(currentRewards: Current_rewards?) {
        currentRewards?.let { currentRewards ->
            requireView().findViewById<TextView>(R.id.textViewLevel).text =
                "Level ${currentRewards.level}"

            if (currentRewards.level != 1L) {
                requireView().findViewById<ImageView>(R.id.imgUpcomingRewards).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(R.id.imgUpcomingRewards).visibility =
                    View.GONE
            }

            requireView().findViewById<TextView>(R.id.textViewOffer).text = currentRewards.offerText
            requireView().findViewById<ImageView>(R.id.imgRewardsLevel).setImageResource(R.drawable.rewards_level_gained)
        } ?: let {
            requireView().findViewById<ImageView>(R.id.imgRewardsLevel).setImageResource(R.drawable.rewards_level_default)
            requireView().findViewById<TextView>(R.id.textViewOffer).text = "Unlock levels by shopping"
            requireView().findViewById<TextView>(R.id.textViewLevel).text = "Exciting Rewards Ahead!"
        }
    }

    /**
     * A null or blank terms string leaves the title and WebView unchanged. Otherwise the HTML is
     * loaded with a null base URL and null MIME type, and then both views are shown.
     */
    fun loadTermsHtml(terms: String?) {
        if (!terms.isNullOrBlank()) {
            try {
                requireView().findViewById<WebView>(R.id.textview_terms_and_conditions)?.settings?.javaScriptEnabled =
                    true
                requireView().findViewById<WebView>(R.id.textview_terms_and_conditions).isVerticalScrollBarEnabled =
                    true
                requireView().findViewById<WebView>(R.id.textview_terms_and_conditions).isHorizontalScrollBarEnabled =
                    true
                requireView().findViewById<WebView>(R.id.textview_terms_and_conditions)?.loadDataWithBaseURL(
                    null, terms, null, "charset=UTF-8", null
                )

                requireView().findViewById<TextView>(R.id.text_view_title_terms_and_conditions).visibility =
                    View.VISIBLE
                requireView().findViewById<WebView>(R.id.textview_terms_and_conditions).visibility =
                    View.VISIBLE
            } catch (ex: Exception) {
                // An exception skips the remaining steps, so the title and WebView may stay
                // hidden.
                ex.printStackTrace()
            }
        }
    }

    /**
     * A null or empty list leaves the list untouched. The SpacingDecoration is added only once to
     * the same RecyclerView.
     */
    fun loadUpcomingRewards(upcomingRewards: ArrayList<Upcoming_rewards>?) {
        upcomingRewards?.let {
            if (it.isNotEmpty()) {
                // Each non-empty call builds a new adapter and layout manager, replacing any list
                // shown before.
                requireView().findViewById<RecyclerView>(R.id.recyclerviewUpcomingReward).adapter =
                    UpcomingRewardAdapter(it, this)
                requireView().findViewById<RecyclerView>(R.id.recyclerviewUpcomingReward).layoutManager =
                    LinearLayoutManager(
                        activity as AppCompatActivity, LinearLayoutManager.VERTICAL, false
                    )
                if (requireView().findViewById<RecyclerView>(R.id.recyclerviewUpcomingReward).itemDecorationCount == 0)
                    requireView().findViewById<RecyclerView>(R.id.recyclerviewUpcomingReward)
                        .addItemDecoration(SpacingDecoration())

                // This method only ever makes the list visible; an empty or null list later does
                // not hide an earlier one.
                requireView().findViewById<RecyclerView>(R.id.recyclerviewUpcomingReward).visibility =
                    View.VISIBLE
            }
        }
    }

}
