/*
 * Shows a bottom sheet listing the help options passed in the fragment arguments, and turns a tap
 * on a row into a phone dial, an email draft or an in-app chat. onCreateView inflates the layout,
 * then onActivityCreated sets the window animation and fills the RecyclerView through
 * showHelpList. The fragment is the click listener handed to HelpAdapter, so onClick acts only on
 * rows whose view id is root and whose Help is stored under the tag_help key. Each handled option
 * logs to both analytics trackers before it acts and then closes the sheet.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Help
import com.app.sugarcosmetics.freshchat.FreshChatApi
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import app.adapters.HelpAdapter
import holders.HelpHolder

class HelpBottomSheetDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {

    companion object {
        /**
         * Every call returns a new object.
         */
        fun getInstance(): HelpBottomSheetDialogFragment {
            // No arguments bundle is set here, so showHelpList receives null unless the caller
            // adds a list under Constants.Bundle.help.
            return HelpBottomSheetDialogFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.bottom_sheet_dialog_fragment_help, container, false)

    /**
     * Needs the fragment's view to exist, because requireView throws before onCreateView has
     * returned or after the view is destroyed.
     */
    fun showHelpList(helpArrayList: ArrayList<Help>?) {
        val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_help).layoutManager = linearLayoutManager
        val adapter: ListAdapter<Help, HelpHolder> = HelpAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_help).addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL))
        requireView().findViewById<RecyclerView>(R.id.recycler_view_help).adapter = adapter
        // A null list is accepted by ListAdapter and shows an empty sheet.
        adapter.submitList(helpArrayList)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The safe calls make this a no-op when there is no dialog or window.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        showHelpList(arguments?.getParcelableArrayList(Constants.Bundle.help))
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Only clicks on a help row (its root view, id root) are handled; any other view id is
            // ignored.
            R.id.root -> {
                // If the tag is missing or null, nothing happens and the sheet stays open.
                val help = view.getTag(R.string.tag_help) as Help?
                if (help != null) {
                    // A Help whose type matches none of the three constants is ignored, and the
                    // sheet is not dismissed.
                    when {
                        help.type == Constants.Help.CALL_US -> {
                            // The casts throw if the host is not an AppCompatActivity or the
                            // fragment is detached.
                            AnalyticsTracker3.trackHelpOptionClicked(activity as AppCompatActivity, "call")
                            AnalyticsTracker2.trackHelpOptionClicked(activity as AppCompatActivity, "call")
                            try {
                                val intent = Intent(Intent.ACTION_DIAL)
                                // ACTION_DIAL only opens the dialer with the number filled in and
                                // does not place the call. If no app can handle it, the exception
                                // is logged and the sheet still closes.
                                intent.data = Uri.parse("tel:${help.value}")
                                activity?.startActivity(intent)
                            } catch (exception: ActivityNotFoundException) {
                                exception.printStackTrace()
                            }
                            dismiss()
                        }
                        help.type == Constants.Help.WRITE_TO_US -> {
                            AnalyticsTracker3.trackHelpOptionClicked(activity as AppCompatActivity, "email")
                            AnalyticsTracker2.trackHelpOptionClicked(activity as AppCompatActivity, "email")
                            try {
                                // With a mailto: URI and ACTION_SENDTO, only email apps can
                                // resolve the intent. EXTRA_EMAIL expects a String array, so the
                                // single address is wrapped.
                                val intent = Intent(Intent.ACTION_SENDTO)
                                intent.data = Uri.parse("mailto:")
                                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(help.value))
                                intent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.title_subject_support))
                                startActivity(intent)
                            } catch (exception: ActivityNotFoundException) {
                                exception.printStackTrace()
                            }
                            dismiss()
                        }
                        // This branch has no try/catch, so any failure in the chat call reaches
                        // the caller before dismiss runs.
                        help.type == Constants.Help.CHAT_WITH_US -> {
                            AnalyticsTracker2.trackHelpOptionClicked(activity as AppCompatActivity, "chat")
                            AnalyticsTracker3.trackHelpOptionClicked(activity as AppCompatActivity, "chat")
                            AnalyticsTracker3.trackChatOpened(activity as AppCompatActivity, Constants.ScreenName.more)
                            AnalyticsTracker2.trackChatOpened(activity as AppCompatActivity, Constants.ScreenName.more)
                            FreshChatApi.startChat(activity as AppCompatActivity, Constants.ScreenName.more)
                            dismiss()
                        }
                    }
                }
            }
        }
    }
}
