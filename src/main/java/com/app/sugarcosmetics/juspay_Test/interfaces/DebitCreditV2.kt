package com.app.sugarcosmetics.juspay_Test.interfaces

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Card number field of the payment screen. It tells the card's network from the number's leading
 * digits (UNKNOWN until one matches) and gives the number without the spaces typed between groups.
 */
class DebitCreditV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    enum class Card(private val prefix: Regex) {
        AMEX(Regex("^3[47].*")),
        DINERS(Regex("^3(0[0-5]|[68]).*")),
        VISA(Regex("^4.*")),
        MASTERCARD(Regex("^(5[1-5]|2(2[2-9]|[3-6]|7[01]|720)).*")),
        RUPAY(Regex("^(60|65|81|82|508).*")),
        MAESTRO(Regex("^(50|5[6-9]|6[1-4]|6[6-9]).*")),
        UNKNOWN(Regex("^$"));

        companion object {
            fun of(number: String): Card = values().firstOrNull { it != UNKNOWN && it.prefix.matches(number) } ?: UNKNOWN
        }
    }

    val textWithoutSeparator: String
        get() = text.toString().replace(" ", "")

    val cardType: Card
        get() = Card.of(textWithoutSeparator)
}
