/*
 * Builds the "More" tab: a fixed list of menu entries shown in a RecyclerView, plus a version
 * label that also names the QA or dev environment. Every row click comes back to onClick. Entries
 * with special titles open app screens or the store listing, or start the customer care request.
 * Other entries are logged to analytics by title and then opened in the store locator or a web
 * view, if they carry a URL. The help flow runs from initWebCallForHelp, through the observed
 * CustomerCare response, to showHelpList, which opens a bottom sheet holding the help options.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MenuAdapter
import app.cart3.CustomerCareViewModel
import app.navigation.Navigator
import analytics.AnalyticsTracker
import analytics.AnalyticsTracker3
import analytics.AnalyticsTracker2
import com.app.sugarcosmetics.sugar_customs.SugarProgressBarBottomSheetDialogFragment
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.CustomerCare
import com.app.sugarcosmetics.entity.Help
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import app.network.ApiServiceProvider
import decoration.MenuItemDecoration
import kotlinx.android.synthetic.main.fragment_more.*

class MoreFragment : Fragment(), View.OnClickListener {

    // Created on first access and scoped to this fragment, so help requests reuse the same view
    // model while the fragment lives.
    private val viewModel: CustomerCareViewModel by lazy { ViewModelProviders.of(this).get(CustomerCareViewModel::class.java) }

    // Rows with an empty URL are those handled by title in onClick before the URL check, so they
    // never reach the web view path.
    private val menus = arrayListOf(
            Menu(R.drawable.ic_offers, "Offers", ""),
            Menu(R.drawable.ic_help, "Help & support", ""),
            Menu(R.drawable.ic_store_locator, "Store Locator", "https://in.shop.example/stores"),
            Menu(R.drawable.ic_terms_conditions, "Virtual Try On", ""),
            Menu(R.drawable.ic_rate_on_app_store, "Rate on App Store", ""),
            Menu(R.drawable.ic_blog, "Blog", "http://blog.shop.example/"),
            Menu(R.drawable.ic_question_sign, "FAQs", "https://in.shop.example/pages/faqs"),
            Menu(R.drawable.ic_icon, "Refund & Return policy", "https://in.shop.example/pages/returns-refunds"),
            Menu(R.drawable.ic_terms_conditions, "Terms & Conditions", "https://in.shop.example/pages/terms-conditions"),
            Menu(R.drawable.ic_about_us, "About us", "https://in.shop.example/pages/about-us"))

    // showNow commits the transaction at once on the child fragment manager, so the sheet is
    // attached before this method returns.
    private fun showHelpList(helpList: ArrayList<Help>) {

        val helpBottomSheetDialogFragment = HelpBottomSheetDialogFragment.getInstance()
        val bundle = Bundle()
        bundle.putParcelableArrayList(Constants.Bundle.help, helpList)
        helpBottomSheetDialogFragment.arguments = bundle
        helpBottomSheetDialogFragment.showsDialog = true
        helpBottomSheetDialogFragment.showNow(childFragmentManager, HelpBottomSheetDialogFragment::class.java.name)
    }

    // Uses the synthetic view reference, so it can run only after onCreateView has inflated
    // fragment_more. The fragment itself handles every row click.
    private fun setupMenuList() {

        val menuAdapter = MenuAdapter(activity, menus)
        recycler_view_more.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recycler_view_more.adapter = menuAdapter
        recycler_view_more.addItemDecoration(MenuItemDecoration(activity as Context))
        menuAdapter.setOnClickListener(this)
    }

    // The handler's execute issues the customer care request and observes its LiveData with this
    // fragment as lifecycle owner. Results are therefore delivered only while the fragment is
    // active.
    private fun initWebCallForHelp() {

        object : SugarHttpHandler(context) {

            override fun execute() {
                viewModel.loadCustomerCare()?.let { customerCare ->
                    customerCare.observe(this@MoreFragment, object : SugarBlockingUiNetworkObserver<CustomerCare, RefreshTokenMainRespone>(activity as AppCompatActivity, this) {

                        // A missing body or field is passed through Kotlin's toString on a null
                        // value, so that row shows the text "null" rather than crashing.
                        override fun responseIsOkWithSuccessFromSugarServer(t: CustomerCare?) {
                            super.responseIsOkWithSuccessFromSugarServer(t)
                            val helpList = arrayListOf<Help>()
                            helpList.add(Help(t?.resbody?.call.toString(), Constants.Help.CALL_US, R.drawable.ic_call_us))
                            helpList.add(Help(t?.resbody?.mail.toString(), Constants.Help.WRITE_TO_US, R.drawable.ic_write_to_us))
                            helpList.add(Help("Chat with us", Constants.Help.CHAT_WITH_US, R.drawable.ic_chat_with_us))
                            // The progress sheet is closed before the help sheet opens, so the two
                            // never stack.
                            SugarProgressBarBottomSheetDialogFragment.dismiss()
                            showHelpList(helpList)
                        }

                    })
                }
            }
        }.start()

    }

    // Hides the notification action, which the host menu is expected to contain. This is only
    // called because setHasOptionsMenu(true) is set in onActivityCreated.
    override fun onCreateOptionsMenu(menu: android.view.Menu, inflater: MenuInflater) {

        menu.findItem(R.id.navigation_notification).isVisible=false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this flag, onCreateOptionsMenu is never invoked and the notification icon stays
        // visible on this tab.
        setHasOptionsMenu(true)
        AnalyticsTracker.logNavMoreOption(activity as  AppCompatActivity)
        setupMenuList()
        textview_version.text = "Version 3.0.98"
        // Append the environment name for QA and dev builds
        val ENVIRONMENT = ApiServiceProvider.getEnv()
        // The QA and dev branches append the same suffix. For example, if getEnv returns "qa", the
        // label ends with " - QA". Any other environment leaves the label unchanged.
        if (ENVIRONMENT == ApiServiceProvider.Environment.qa.toString()) {
            textview_version.append(" - ${ApiServiceProvider.getEnv().toUpperCase()}")
        } else if(ENVIRONMENT == ApiServiceProvider.Environment.dev.toString()) {
            textview_version.append(" - ${ApiServiceProvider.getEnv().toUpperCase()}")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_more, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Only clicks on a menu row's root layout are handled. The title tag is checked first for
    // entries that need custom navigation, and each of those returns early.
    override fun onClick(view: View?) {
        if (view?.id == R.id.constraint_layout_menu) {

            val menuTitle = view.getTag(R.string.tag_menu_title)
            if (menuTitle == "Loyalty Rewards") {
                Navigator.openLoyaltyRewards(activity as AppCompatActivity)
                return
            }else if(menuTitle == "Virtual Try On"){
                Navigator.openVtoMain(activity as AppCompatActivity)
                return
            }
			else if(menuTitle == "Offers"){
				Navigator.openOffers(activity as AppCompatActivity, null)
				return
			}
            else if (menuTitle == "Help & support") {

                initWebCallForHelp()
                return
            }
            else if (menuTitle == "Rate on App Store") {
                val appPackageName = activity?.packageName // getPackageName() from Context or Activity object
                // The market scheme fails with ActivityNotFoundException when no store app can
                // handle it. The fallback then opens the same listing over HTTPS in any browser.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")));
                } catch (anfe: android.content.ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")));
                }
                return
            }
            // Reaching here means the title matched none of the special cases above, so the row's
            // full Menu object is read from its tag.
            val menu = view.getTag(R.string.tag_menu) as Menu
            when (menu.title) {

                "Refund & Return policy" -> {
                    AnalyticsTracker2.trackRefundPolicy(activity)
                }
                "Blog" -> {
                    AnalyticsTracker2.trackBlog(activity)
                    AnalyticsTracker3.trackBlog(activity)
                }
                "FAQs" -> {
                    AnalyticsTracker2.trackFaq(activity)
                }
                "Store Locator" -> {
                    AnalyticsTracker2.trackStoreLocator(activity)
                }
                "Terms & Conditions" -> {
                    AnalyticsTracker2.trackTermsConditions(activity)
                }
                "About us" -> {
                    AnalyticsTracker2.trackAboutUs(activity)
                }
            }
            // Analytics are logged even for entries without a URL, but navigation needs a URL. The
            // Menu is passed on as a Parcelable for the target screen to read.
            if (menu.url.isNullOrEmpty()) return
            val bundle = Bundle()
            bundle.putParcelable(Constants.Intent.menu, menu)

            if (menu.title == "Store Locator") {
                Navigator.openStoreLocator(activity as AppCompatActivity, bundle)
            } else {
                Navigator.openWebView(activity as AppCompatActivity, bundle)
            }


        }
    }


}
