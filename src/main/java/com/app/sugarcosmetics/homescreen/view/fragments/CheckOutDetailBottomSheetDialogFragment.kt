/*
 * Keeps an invoice and a bag quantity for a view inflated from content_view_details. Callers can
 * set the values with setInvoiceAndQuantity before the fragment attaches. In onActivityCreated, an
 * arguments Bundle replaces them with its INVOICE and Bag_Quantity entries.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Invoice

class CheckOutDetailBottomSheetDialogFragment : Fragment() {
    private var invoice: Invoice? = null
    private var bagQuantity: Double? = null
    fun setInvoiceAndQuantity(invoice: Invoice?, bag_quantity: Double?) {
        this.bagQuantity = bag_quantity
        this.invoice = invoice
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initViews runs before the fields are read from the arguments.
        initViews()
        // When arguments exist, both fields are replaced. A missing Bag_Quantity key reads as 0.0
        // from getDouble, and a missing INVOICE reads as null, which clears any values set
        // earlier.
        if (arguments!=null) {
            invoice=arguments?.getParcelable(Constants.Bundle.INVOICE)
            bagQuantity=arguments?.getDouble(Constants.Bundle.Bag_Quantity)
        }
        // Stores the values just read back into the same fields.
        setInvoiceAndQuantity(invoice,bagQuantity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.content_view_details,container,false)
    }

    fun initViews(){

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

    }
}
