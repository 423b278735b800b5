/*
 * One entry under a payment method, with slots for app, bank, wallet, card and UPI details plus
 * icon, description and method names. All 23 fields are nullable strings, and any subset may be
 * set. The class is parcelled by hand, so the Parcel constructor and writeToParcel must list the
 * fields in the same order. Because every field is a String, an order mismatch never throws; it
 * silently moves values between fields.
 */
package com.app.sugarcosmetics.entity.razorpay

import android.os.Parcel
import android.os.Parcelable

/**
 * Several slots overlap, such as appName, upiAppName and app; packageName and upiAppPackageName;
 * and vpaID and vpa. Nothing here keeps them in step, so code reading an entry must pick the slot
 * its producer filled.
 */
data class ChildrensForMethods(
    var appName: String? = null,
    var packageName: String? = null,
    var iconBase64: String? = null,
    var token: String? = null,
    var last4: String? = null,
    var bankKey: String? = null,
    var bankTitle: String? = null,
    var walletKey: String? = null,
    var network: String? = null,
    var vpaID: String? = null,
    var description: String? = null,
    var iconUrl: String? = null,
    var secret: String? = null,
    var upiAppName: String? = null,
    var upiAppPackageName: String? = null,
    var cardName: String? = null,
    var cardTitle: String? = null,
    var logo: String? = null,
    var payKey: String? = null,
    var app: String? = null,
    var displayName: String? = null,
    var method: String? = null,
    var vpa: String? = null
) : Parcelable {
    /**
     * Example of the silent shift: dropping the read of token would put last4's value into token
     * and bankKey's into last4, and so on down to the end.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?
    )

    /**
     * Each writeValue stores a type tag and then the string, or only the null tag. Every field,
     * including iconBase64, is copied in full, so the parcel grows with the text it carries.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(appName)
        parcel.writeValue(packageName)
        parcel.writeValue(iconBase64)
        parcel.writeValue(token)
        parcel.writeValue(last4)
        parcel.writeValue(bankKey)
        parcel.writeValue(bankTitle)
        parcel.writeValue(walletKey)
        parcel.writeValue(network)
        parcel.writeValue(vpaID)
        parcel.writeValue(description)
        parcel.writeValue(iconUrl)
        parcel.writeValue(secret)
        parcel.writeValue(upiAppName)
        parcel.writeValue(upiAppPackageName)
        parcel.writeValue(cardName)
        parcel.writeValue(cardTitle)
        parcel.writeValue(logo)
        parcel.writeValue(payKey)
        parcel.writeValue(app)
        parcel.writeValue(displayName)
        parcel.writeValue(method)
        parcel.writeValue(vpa)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so that Android finds it as the class's static CREATOR field. createFromParcel
     * rebuilds through the Parcel constructor, and newArray returns a null-filled array.
     */
    companion object CREATOR : Parcelable.Creator<ChildrensForMethods> {
        override fun createFromParcel(parcel: Parcel): ChildrensForMethods = ChildrensForMethods(parcel)

        override fun newArray(size: Int): Array<ChildrensForMethods?> = arrayOfNulls(size)
    }
}
