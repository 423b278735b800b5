/*
 * Restyles the VPA pay button from what is currently typed in the VPA field. The field is read
 * from the activity on each call, so the text argument, the scope and the start, before and count
 * values do not affect the outcome. Of the four outcomes only one gives the ready style: the field
 * exists, holds 3 or more characters and contains "@". A missing field, a short entry or an entry
 * without "@" all give the same grey style. Only the button's text colour and background drawable
 * change here.
 */
package com.app.sugarcosmetics.dortarix_Test

import android.graphics.Color
import android.widget.EditText

import androidx.appcompat.widget.AppCompatButton

import kotlinx.coroutines.CoroutineScope

import com.app.sugarcosmetics.R

class VpaInputValidator(private val activity: DortaRixPaymentActivity) {

    // Enables the pay button only when the entered VPA has at least 3 characters and contains "@"
    suspend fun validateVpaInput(
        viewModelScope: CoroutineScope,
        text: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // When the layout has no field with this id, the button is still looked up and greyed, so
        // the button must be present even if the field is not.
        if (activity.findViewById<EditText>(R.id.juspayments_vpa_et) != null) {
            // length() counts characters: "a@b" has 3 and goes on to the "@" check, while "a@" has
            // 2 and is greyed.
            if (activity.findViewById<EditText>(R.id.juspayments_vpa_et).length() >= 3) {
                // The "@" may sit anywhere, so "@ab" passes just as "ab@c" does. Ignoring case
                // makes no difference for this character.
                if (activity.findViewById<EditText>(R.id.juspayments_vpa_et).text.contains(
                        "@",
                        true
                    )
                ) {
                    // White text on the black rounded background is the ready style, used only in
                    // this branch.
                    activity.findViewById<AppCompatButton>(R.id.juspayments_vpa_payBtn)
                        .setTextColor(Color.parseColor("#FFFFFF"))
                    activity.findViewById<AppCompatButton>(R.id.juspayments_vpa_payBtn)
                        .setBackgroundDrawable(
                            activity.getDrawable(
                                R.drawable.drawable_rounded_corner_black_background_add_to_cart
                            )
                        )
                } else {
                    // Grey text on the grey rounded background, the same style set by the two
                    // branches below.
                    activity.findViewById<AppCompatButton>(R.id.juspayments_vpa_payBtn)
                        .setTextColor(Color.parseColor("#9F9F9F"))
                    activity.findViewById<AppCompatButton>(R.id.juspayments_vpa_payBtn)
                        .setBackgroundDrawable(
                            activity.getDrawable(
                                R.drawable.drawable_rounded_corner_grey
                            )
                        )
                }
            } else {
                // Fewer than 3 characters gives the grey style whether or not "@" is present.
                activity.findViewById<AppCompatButton>(R.id.juspayments_vpa_payBtn)
                    .setTextColor(Color.parseColor("#9F9F9F"))
                activity.findViewById<AppCompatButton>(R.id.juspayments_vpa_payBtn)
                    .setBackgroundDrawable(
                        activity.getDrawable(
                            R.drawable.drawable_rounded_corner_grey
                        )
                    )
            }
        } else {
            // This branch runs only when the field lookup returned null.
            activity.findViewById<AppCompatButton>(R.id.juspayments_vpa_payBtn)
                .setTextColor(Color.parseColor("#9F9F9F"))
            activity.findViewById<AppCompatButton>(R.id.juspayments_vpa_payBtn)
                .setBackgroundDrawable(
                    activity.getDrawable(
                        R.drawable.drawable_rounded_corner_grey
                    )
                )
        }
    }
}
