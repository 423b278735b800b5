/*
 * Shows a bottom sheet for picking a cart quantity from a horizontal list and reports the choice
 * through two listeners. First, onCreateView inflates and keeps the content view. Then
 * onActivityCreated sizes the sheet, fills the list with 1 to N from the arguments, and wires the
 * toolbar close item and the done button. Tapping a quantity marks it selected in the adapter and
 * stores it as a tag on the done button, and the done listener receives that tag. The listeners
 * and the single fragment instance live in the companion object, so every showing shares them
 * until onDestroy clears them.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import app.adapters.QuantityAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.cartscreen2.CartActivityV2
import com.app.sugarcosmetics.constants.Constants
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import decoration.MenuItemDecoration

class CartQuantityBottomSheetDialogFragment : BottomSheetDialogFragment(), View.OnClickListener,
    Toolbar.OnMenuItemClickListener {

    var quantityAdapter: QuantityAdapter? = null
    var quantities: ArrayList<Int>? = null
    private var contentView: View? = null

    /**
     * Callers subclass this and override only the callback they need, because both default to
     * doing nothing.
     */
    abstract class QuantityClickListener {
        open fun onClose() {}
        open fun onDone(string: String?) {}
    }

    /**
     * Both listeners are kept in the companion object until the sheet is destroyed, so each
     * showing sets them again.
     */
    fun setCloseListener(clickListener: QuantityClickListener) {
        closeListener = clickListener
    }

    fun setDoneListener(clickListener: QuantityClickListener) {
        doneListener = clickListener
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar).title = "Cart Quantity"
        requireView().findViewById<Toolbar>(R.id.toolbar).inflateMenu(
            R.menu.menu_close
        )
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener(this)
        // The inflated view's parent is the sheet container that the dialog supplies, and
        // BottomSheetBehavior.from reads the behavior from that container, so this needs
        // contentView to be set in onCreateView first.
        val behavior = BottomSheetBehavior.from(contentView?.parent as View)
        // The sheet takes two thirds of the screen height, or a fixed height if unknown
        val height = context?.resources?.displayMetrics?.heightPixels
        if (height != null) {
            // Integer division rounds down: 1920 pixels gives 1920 - 640 = 1280, and 1000 gives
            // 1000 - 333 = 667. The same value sets both the layout height and the peek height, so
            // the collapsed sheet shows the whole content.
            val sheetHeight: Int = height - height / 3
            contentView?.findViewById<ConstraintLayout>(R.id.layout_content)?.layoutParams?.height =
                sheetHeight
            behavior.peekHeight = sheetHeight
        } else {
            contentView?.findViewById<ConstraintLayout>(R.id.layout_content)?.layoutParams?.height =
                resources.getDimensionPixelSize(R.dimen.three_sixty_dp)
            behavior.peekHeight = resources.getDimensionPixelSize(R.dimen.three_sixty_dp)
        }
        // Layout params that are changed in place only take effect after a new layout pass.
        contentView?.requestLayout()
        requireView().findViewById<RecyclerView>(R.id.recycler_view_quantity)?.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // Offer every quantity from 1 up to the one passed in the arguments
        quantities = arrayListOf()
        // A quantity argument of 3 gives [1, 2, 3], while a missing argument or 0 leaves the list
        // empty.
        for (i in 0 until (arguments?.getInt(Constants.Bundle.quantity, 0) ?: 0)) {
            quantities?.add(i + 1)
        }
        quantityAdapter = QuantityAdapter(activity as AppCompatActivity, quantities)
        // Gives the adapter a reference to this fragment.
        quantityAdapter?.quantityDialog = this
        requireView().findViewById<RecyclerView>(R.id.recycler_view_quantity)?.adapter =
            quantityAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view_quantity)
            ?.addItemDecoration(MenuItemDecoration(requireContext()))
        requireView().findViewById<AppCompatButton>(R.id.button_done).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.textview_qunatity -> {
                // The cast throws if the clicked view's tag is missing or is not a String.
                val quantity = view.getTag(R.string.tag_quantity) as String
                quantityAdapter?.selectedQuantity = quantity
                // Every item is rebound against the new selection, not only the tapped one.
                quantityAdapter?.notifyDataSetChanged()
                // This tag is the only place the chosen quantity is kept for the done branch
                // below.
                requireView().findViewById<AppCompatButton>(R.id.button_done)
                    .setTag(R.string.tag_quantity, quantity)
            }

            // Until a quantity has been tapped the tag is unset, so onDone receives null.
            R.id.button_done -> doneListener?.onDone((view.getTag(R.string.tag_quantity) as String?))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        contentView = inflater.inflate(
            R.layout.bottom_sheet_dialog_fragment_cart_quantity, container, false
        )
        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is dropped along with the views, and onActivityCreated builds a new one for
        // the next view.
        contentView = null
        quantityAdapter = null
    }

    override fun onDestroy() {
        super.onDestroy()
        cartActivity = null
        cartFragment = null
        closeListener = null
        doneListener = null
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.navigation_close -> closeListener?.onClose()
        }
        // Returns true for every item, which marks the click handled even when it is not the close
        // item.
        return true
    }

    companion object {
        private var closeListener: QuantityClickListener? = null
        private var doneListener: QuantityClickListener? = null
        private var cartFragment: CartFragment? = null
        private var cartActivity: CartActivityV2? = null
        /**
         * Created once when the companion loads, and both with* functions return this same object,
         * so every caller configures and shows one shared fragment.
         */
        private val instance = CartQuantityBottomSheetDialogFragment()

        fun withCartActivity(cartActivityV2: CartActivityV2): CartQuantityBottomSheetDialogFragment {
            cartActivity = cartActivityV2
            return instance
        }

        fun withCartFragment(cartFragment: CartFragment): CartQuantityBottomSheetDialogFragment {
            this.cartFragment = cartFragment
            return instance
        }
    }

}
