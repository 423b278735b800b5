/*
 * Shows a bottom sheet with a vertical list of open-with options, reports the tapped choice to a
 * listener and then closes. The listener lives in the companion object, so every instance shares
 * it, and it must be set through setListener before a row is tapped. A null listener means a tap
 * only dismisses the sheet. Once the view exists, onActivityCreated sets the window animation and
 * builds the list. Each row's clicks come back to onClick, which picks the option by the row's
 * tag.
 */
package com.app.sugarcosmetics.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import app.photo.adapter.OpenWithAdapter

import com.app.sugarcosmetics.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlinx.android.synthetic.main.bottom_sheet_open_with.*

class OpenWithBottomSheetDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {


    companion object {
        /**
         * Static slot that outlives any one sheet; a later setListener call replaces the earlier
         * listener for all sheets.
         */
        private var listener: OpenWithListener? = null

        fun setListener(listener: OpenWithListener?) {
            this.listener = listener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(requireContext()).inflate(R.layout.bottom_sheet_open_with, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    fun setupRecyclerView() {
        // Called from onActivityCreated, after onCreateView, because the synthetic
        // recycler_view_open_With lookup needs the inflated view to exist.
        recycler_view_open_With.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recycler_view_open_With.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        // This fragment is passed to the adapter as the click handler. onClick acts only on views
        // with id textview_open_with tagged under tag_open_with.
        val adapter = OpenWithAdapter(this)
        recycler_view_open_With.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Set the animation of the BottomSheetDialog window
        val window: Window? = dialog?.window
        val windowAttributes = window?.attributes
        windowAttributes?.windowAnimations = R.style.DialogAnimation

        setupRecyclerView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // A row's option (OpenWithAdapter's textview_open_with, tagged with it).
            R.id.textview_open_with -> {
                // Only the tags "Gallery" and "Camera" act; any other tag, or a missing tag,
                // leaves the sheet open and fires no callback.
                when (v.getTag(R.string.tag_open_with) as String?) {
                    "Gallery" -> {
                        listener?.onGallerySelected()
                        dismiss()
                    }
                    "Camera" -> {
                        listener?.onCameraSelected()
                        dismiss()
                    }
                }
            }
        }
    }


    interface OpenWithListener {
        fun onGallerySelected()
        fun onCameraSelected()
    }
}
