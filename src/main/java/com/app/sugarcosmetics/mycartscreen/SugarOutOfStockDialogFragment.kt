/*
 * Shows a non-cancelable dialog that lists out-of-stock cart products, using one shared fragment
 * instance. Its companion object holds the products, the host activity and three click callbacks.
 * Callers set the callbacks, then call show with the activity and products. onCreateDialog
 * inflates the layout, wires each button whose callback is set, and fills the RecyclerView from
 * the stored products. Button clicks are routed by view id to the matching companion callback, and
 * the stored activity is cleared when the view is destroyed.
 */
package com.app.sugarcosmetics.mycartscreen

import app.cart.adapter.OutOfStockAdapter
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.product.Product

class SugarOutOfStockDialogFragment() : DialogFragment() , View.OnClickListener {
    var rootView: View? = null
    /**
     * Created in setupRecyclerView, so reading it before onCreateDialog runs throws.
     */
    lateinit var adapter: OutOfStockAdapter

    companion object {
        /**
         * Every show and dismissDialog call works on this one object, so through the companion
         * only one of these dialogs is shown at a time.
         */
        private val instance: SugarOutOfStockDialogFragment =
            SugarOutOfStockDialogFragment()
        val tag: String = SugarOutOfStockDialogFragment.javaClass.name
        private lateinit var products: ArrayList<Product>
        private var activity: AppCompatActivity? = null
        private var backButtonListener: ViewClickCallback? = null
        private var wishlistListener: ViewClickCallback? = null

        private var removeListener: ViewClickCallback? = null

        /**
         * The callbacks are read only in onCreateDialog, so one set after the dialog is created
         * has no button wired until the dialog is created again.
         */
        fun setBackButtonListener(clickBackButton: ViewClickCallback) {
            backButtonListener = clickBackButton
        }

        fun setWishlistListener(clickWishlistButton: ViewClickCallback) {
            wishlistListener = clickWishlistButton
        }

        fun setRemoveListener(clickRemoveButton: ViewClickCallback) {
            removeListener = clickRemoveButton
        }

        /**
         * Prefers the fragment found under tag in the stored activity's fragment manager. If the
         * activity is null or nothing is found, it dismisses the shared instance instead.
         */
        fun dismissDialog(){
            (activity?.supportFragmentManager?.findFragmentByTag(tag) as? DialogFragment ?: instance).dismiss()
        }
        fun getProducts(): ArrayList<Product> {
            return products
        }

        fun setProducts(products: ArrayList<Product>){
            this.products = products
        }

        fun show(appCompatActivity: AppCompatActivity, products: ArrayList<Product>){
            setProducts(products)
            this.activity = appCompatActivity
            // Skips showing again while the instance is already attached, so a repeat call only
            // replaces the stored products and activity.
            if (!instance.isVisible && !instance.isAdded) {
                instance.show(appCompatActivity.supportFragmentManager,  tag)
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_cross -> backButtonListener?.onClick3(view)
            R.id.btn_Remove -> removeListener?.onClick3(view)
            R.id.btn_wishlist -> wishlistListener?.onClick3(view)
        }
    }

    /**
     * The listener argument only decides whether the button is wired. The click itself goes
     * through onClick to the callback stored in the companion.
     */
    fun bindCrossButton(listener: ViewClickCallback?) {
        if (listener != null) {
            val btnSave = rootView?.findViewById<ImageView>(R.id.btn_cross)
            btnSave?.setOnClickListener(this)
        }
    }

    fun bindRemoveButton(listener: ViewClickCallback?) {
        if (listener != null) {
            val btnSave = rootView?.findViewById<Button>(R.id.btn_Remove)
            btnSave?.setOnClickListener(this)
        }
    }

    fun bindWishlistButton(listener: ViewClickCallback?) {
        if (listener != null) {
            val btnSave = rootView?.findViewById<Button>(R.id.btn_wishlist)
            btnSave?.setOnClickListener(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stored again on every creation, so dismissDialog searches the fragment manager of the
        // current activity.
        SugarOutOfStockDialogFragment.activity = requireActivity() as? AppCompatActivity
        // Back presses and outside touches cannot close the dialog. It closes only through dismiss
        // calls such as dismissDialog.
        isCancelable = false
    }

    /**
    Callback for clicks on the dialog's buttons
     */
    interface ViewClickCallback{
        fun onClick3(view: View?)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val inflater = requireActivity().layoutInflater
        // Inflated with no parent because the AlertDialog becomes its container through setView.
        rootView = inflater.inflate(R.layout.dialog_out_of_stock_remove, null)
        // Uses the activity this fragment is currently attached to.
        val builder = AlertDialog.Builder(requireActivity() as Context, R.style.CustomAlertDialog)

        // Binding must follow inflation, since each bind method looks up its button in rootView.
        removeListener?.let { bindRemoveButton(it) }
        backButtonListener?.let { bindCrossButton(it) }
        wishlistListener?.let { bindWishlistButton(it) }

        builder.setView(rootView)
        setupRecyclerView()
        return builder.create()
    }

    fun setupRecyclerView() {
        rootView?.findViewById<RecyclerView>(R.id.recyclerView_outOfStock_Remove)?.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // getProducts throws if setProducts was never called, since products is lateinit.
        adapter = OutOfStockAdapter(this,getProducts())
        rootView?.findViewById<RecyclerView>(R.id.recyclerView_outOfStock_Remove)?.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping both references lets the view and the activity be collected after the dialog
        // goes away. A later show stores a new activity.
        rootView = null
        SugarOutOfStockDialogFragment.activity = null
    }
}
