/*
 * Shows terms-and-conditions text in a bottom sheet dialog with a toolbar close button.
 * onCreateView inflates the layout and keeps it in contentView. onActivityCreated relies on that
 * view to set up the toolbar, size the scroll area and peek height, and fill the text from the
 * arguments bundle. Tapping the close menu item dismisses the sheet.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ProductBottomSheetFragment : BottomSheetDialogFragment(), Toolbar.OnMenuItemClickListener {
    private var contentView: View? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_close_rounded)
        requireView().findViewById<Toolbar>(R.id.toolbar).title = "Terms & Conditions"
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener(this)
        // The behavior comes from contentView's parent, the container the dialog wraps the
        // inflated layout in.
        val bottomSheetBehavior = BottomSheetBehavior.from(contentView?.parent as View)
        val height: Int? = context?.resources?.displayMetrics?.heightPixels

        if (height != null) {
            // Uses two thirds of the screen height, e.g. 1920 px gives 1920 - 640 = 1280 px for
            // both scroll area and peek height.
            val newHeight = height - (height / 3)
            contentView?.findViewById<NestedScrollView>(R.id.nv)?.layoutParams?.height = newHeight
            bottomSheetBehavior.setPeekHeight(newHeight)
        }else{
            contentView?.findViewById<NestedScrollView>(R.id.nv)?.layoutParams?.height = resources.getDimensionPixelSize(R.dimen.three_sixty_dp)
            bottomSheetBehavior.setPeekHeight(resources.getDimensionPixelSize(R.dimen.three_sixty_dp))
        }
        // With no such argument the text is null and the TextView shows nothing.
        val text = arguments?.getString(Constants.Bundle.terms_Conditions)
        requireView().findViewById<TextView>(R.id.txt_view).text = text
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        contentView = inflater.inflate(R.layout.bottom_sheet_dialog_fragment_product_tnc, container, false)
        return contentView!!

    }
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val id = item?.itemId
        if (id == R.id.navigation_close) {
            dismiss()
        }
        // Returns true for every item, so each click counts as handled even when it does not
        // dismiss.
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
