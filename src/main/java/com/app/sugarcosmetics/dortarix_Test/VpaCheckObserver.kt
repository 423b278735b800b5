/*
 * Reacts to the VPA check that VpaCheckHandler starts by updating payment-screen views that it
 * finds by id on the activity. A server failure marks the UPI field with an error. A success
 * clears that error and the typed text and folds the VPA section closed. If the published draft
 * order has a customer id, it then may save the VPA and starts a VPA payment through the activity.
 */
package com.app.sugarcosmetics.dortarix_Test

import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.dortarix.JusVPA
import com.app.sugarcosmetics.entity.placedorder.JustPayVpa
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.google.android.material.textfield.TextInputLayout
import session.UserSession
import net.cachapa.expandablelayout.ExpandableLayout

class VpaCheckObserver(
    private val context: DortaRixPaymentActivity,
    handler: VpaCheckHandler,
    private val vpaId: String
) : SugarBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(context, handler) {

    override fun responseIsOkWithFailFromSugarServer(sugarResponse: SugarResponse?) {
        super.responseIsOkWithFailFromSugarServer(sugarResponse)
        context.findViewById<TextInputLayout>(R.id.juspayments_vpa_material_et).error = "Please enter a valid UPI ID"
    }

    override fun responseIsOkWithSuccessFromSugarServer(sugarResponse: SugarResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(sugarResponse)
        println("checkVPAID in Success: $sugarResponse")
        context.findViewById<TextInputLayout>(R.id.juspayments_vpa_material_et).error = null
        // The id used below was captured when the handler was built, so clearing the field here
        // does not change it.
        context.findViewById<EditText>(R.id.juspayments_vpa_et).text.clear()
        if (context.findViewById<ExpandableLayout>(R.id.juspayments_expandable_vpa).isExpanded) {
            context.findViewById<ExpandableLayout>(R.id.juspayments_expandable_vpa).collapse()
            context.findViewById<ImageView>(R.id.juspayments_codArrowIV).setImageDrawable(context.getDrawable(R.drawable.ic_right_arrow_black))
        }
        val mDraftOrder = context.getDortarixViewModel().draftOrderLiveData.value
        // If no draft order holding a customer id has been published, a success stops after
        // resetting the views, with no save and no payment.
        if (mDraftOrder != null && mDraftOrder.resbody != null && mDraftOrder.resbody!!.dortarix_customer_id != null) {
            // The VPA is saved only when the save checkbox is ticked, and the payment below goes
            // ahead either way.
            if (context.findViewById<CheckBox>(R.id.juspayments_checkbox_save_vpa).isChecked) {
                context.saveVpaId(
                    JustPayVpa(
                        null,
                        UserSession.getUserId(),
                        mDraftOrder.resbody!!.dortarix_customer_id!!,
                        "VPA",
                        vpaId
                    )
                )
            }
            val jusVPA = JusVPA(null, vpaId, "VPA")
            context.makeJusVPAPay(jusVPA, "")
        }
    }
}
