package com.app.sugarcosmetics.customview.expiry_date

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Card expiry field, typed as MM/YY. The month is what stands before the slash and the year what
 * follows it; either is empty until typed.
 */
class ExpiryDateEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    val enteredExpiryMonth: String
        get() = text.toString().substringBefore("/").trim()

    val enteredExpiryYear: String
        get() = text.toString().substringAfter("/", "").trim()
}
