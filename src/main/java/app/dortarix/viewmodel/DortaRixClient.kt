/*
 * Builds the JSON requests for a payment SDK, with one builder method for each payment flow, and
 * holds a small amount of shared state beside them. Each builder method fills an inner payload
 * from the draft order response (receipt, client auth token, invoice total) and the chosen
 * instrument. It then hands that payload to wrapPayload, which puts a fresh request id and a fixed
 * service name around it. When a guard fails, the inner payload stays empty but is still wrapped,
 * so callers get an envelope back in every case. An untyped cached slot lets statusPollingPayload
 * rebuild a card payload later, and FailureCounter counts failures against a limit that can be
 * changed at runtime.
 */
package app.dortarix.viewmodel

import app.network.ApiServiceProvider
import com.app.sugarcosmetics.entity.dortarix.JusNetBank
import com.app.sugarcosmetics.entity.dortarix.DortaRixCard
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.dortarix.DortaRixLater
import com.app.sugarcosmetics.entity.dortarix.JusUPI
import com.app.sugarcosmetics.entity.dortarix.JusVPA
import com.app.sugarcosmetics.entity.dortarix.JusWallet
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import java.util.UUID

object DortaRixClient {


    /**
     * Constants are put into payloads as the enum values themselves, and their names appear when a
     * payload is printed or turned into text, so renaming a constant changes the action text in
     * the payload.
     */
    enum class DortaRixAction {
        getPaymentMethods,
        upiTxn,
        cardTxn,
        nbTxn,
        consumerFinanceTxn,
        walletTxn,
        createWallet,
        refreshWalletBalances,
        eligibility
    }

    /** A payload as the text the payment web view takes (Constants.Bundle.payload). */
    @JvmStatic
    fun serialize(payload: JSONObject): String = payload.toString()

    /**
     * The builder's getCachedValue and setCachedValue forward here, so both paths read and write
     * the same single slot, and each set replaces the earlier value.
     */
    @JvmStatic
    fun getCachedValue(): Any? {
        return cachedValue
    }

    @JvmStatic
    fun setCachedValue(value: Any?) {
        cachedValue = value
    }
      /**
       * Keeps no fields of its own; the only state it touches is cachedValue in the enclosing
       * object, and each payload method ends in wrapPayload.
       */
      class DortaRixPayloadBuilder {
        //Initialie the SDK
        fun initiatePayload(customerId: String): JSONObject {
            val payload = JSONObject()
            payload.put("action", "initiate")
            payload.put("merchantId", "YOUR_MERCHANT_ID")
            payload.put("clientId", "YOUR_CLIENT_ID")
            payload.put("customerId", customerId)

            // Only the exact value "qa" selects sandbox; every other value selects prod.
            if (ApiServiceProvider.getEnv() == "qa") {
                payload.put("environment", "sandbox")
            } else {
                payload.put("environment", "prod")
            }

            return wrapPayload(payload)
        }


        fun getCachedValue(): Any? {
            return DortaRixClient.getCachedValue()

        }

        fun setCachedValue(value: Any?) {
            DortaRixClient.setCachedValue(value)
        }

        //Card Eligibility
        fun cardEligibilityPayload(
            cartPayRes: DortaRixDraftOrderData?,
            jusCard: DortaRixCard
        ): JSONObject {
            val payload = JSONObject()
            // If the card number, invoice or dortarix block is missing, nothing is put, and the
            // caller gets an envelope whose payload is empty.
            if (jusCard.cardNumber != null &&
                cartPayRes?.resbody != null &&
                cartPayRes.resbody.invoice != null &&
                cartPayRes.resbody.dortarix != null
            ) {
                val checkTypeA = JSONArray()
                checkTypeA.put("otp")
                val cardsObj = JSONObject()
                // The first six characters of the card number are sent as the bin, so
                // "1234567890123456" gives "123456"; a shorter number is sent whole.
                cardsObj.put("cardBin", jusCard.cardNumber!!.take(6))
                cardsObj.put("checkType", checkTypeA)
                val cardsA = JSONArray()
                cardsA.put(cardsObj)

                val dataObj = JSONObject()
                dataObj.put("cards", cardsA)


                payload.put("action", DortaRixAction.eligibility)
                // The invoice total becomes the amount, and it is only read after the guard above
                // has checked that the invoice is present.
                payload.put("amount", cartPayRes.resbody.invoice!!.total)
                payload.put("clientAuthToken", cartPayRes.resbody.dortarix.client_auth_token)
                payload.put("data", dataObj)
                payload.put("showLoader", true)
            }
            return wrapPayload(payload)
        }

        fun wrapPayload(requestPayload: JSONObject): JSONObject {
            // Construct the HyperPayment Request
            val hyperSDKPayload = JSONObject()
            // Each call makes a new random UUID, so every envelope gets a distinct requestId, even
            // one rebuilt for the same order.
            hyperSDKPayload.put("requestId", UUID.randomUUID().toString())
            hyperSDKPayload.put("service", "in.dortarix.hyperapi")
            hyperSDKPayload.put("payload", requestPayload)

            // Only the action is logged; the payload carries card data and auth tokens
            val payloadAction = (if (requestPayload.has("action")) requestPayload["action"] else "")
            // An enum action prints as its name, such as cardTxn; a payload left empty by a failed
            // guard has no action and prints an empty value.
            println("Payload $payloadAction")
            return hyperSDKPayload
        }

        fun normalizeCode(code: String?): String {
            // A null code throws NullPointerException at the !!; Locale.ROOT keeps the result
            // independent of the device language, and only plain spaces are removed, so " ab c "
            // becomes "ABC" but tabs remain.
            val cleaned = code!!.uppercase(Locale.ROOT)
            return cleaned.replace(" ", "")
        }

        /**
         * Needs no order data, so it can be built before any draft order exists.
         */
        fun paymentMethodsPayload(): JSONObject {
            val payload = JSONObject()
            payload.put("action", DortaRixAction.getPaymentMethods)
            payload.put("merchant_id", "YOUR_MERCHANT_ID")
            return wrapPayload(payload)
        }

        fun cardPayload(
            cartPayRes: DortaRixDraftOrderData?,
            jusCard: DortaRixCard,
            offerID: String = ""
        ): JSONObject {
            val payload = JSONObject()

            val endUrlA = JSONArray()
            endUrlA.put("https:\\/\\/pay\\.example/payments")

            // The offer array always holds offerID, but it is attached only when offerID is
            // non-empty, so the default "" sends no offers key.
            val arrayOffer = JSONArray()
            arrayOffer.put(offerID)

            // The order response and its dortarix block must both be present, because the receipt
            // and the client auth token come from them.
            if (cartPayRes != null && cartPayRes.resbody != null && cartPayRes.resbody.dortarix != null) {
                // All four card fields must be non-empty; one blank field leaves the payload empty
                // even when the order data is valid.
                if (jusCard.cardNumber.length > 0 &&
                    jusCard.cardCVV.length > 0 &&
                    jusCard.cardExpiryMonth.length > 0 &&
                    jusCard.cardExpiryYear.length > 0
                ) {

                    payload.put("action", DortaRixAction.cardTxn)
                    payload.put("orderId", cartPayRes.resbody.receipt)
                    payload.put("paymentMethod", jusCard.cardCompany.uppercase())
                    payload.put("cardNumber", jusCard.cardNumber)
                    payload.put("cardExpMonth", jusCard.cardExpiryMonth)
                    payload.put("cardExpYear", jusCard.cardExpiryYear)
                    payload.put("cardSecurityCode", jusCard.cardCVV)
                    payload.put("clientAuthToken", cartPayRes.resbody.dortarix.client_auth_token)
                    payload.put("cardNickName", jusCard.cardName)
                    payload.put("tokenize", false)
                    payload.put("saveToLocker", false)
                    payload.put("endUrls", endUrlA)
                    if (offerID.isNotEmpty()) {
                        payload.put("offers", arrayOffer)
                    }


                }

            }
            return wrapPayload(payload)
        }

        /** The payment payload of the card kept by saveCardLiveData, which the status screen runs. */
        fun statusPollingPayload(cartPayRes: DortaRixDraftOrderData): JSONObject =
            cardPayload(cartPayRes, getCachedValue() as DortaRixCard)

        /**
         * Unlike the other transaction builders, it takes a bare order id, has no guard and sends
         * no client auth token.
         */
        fun upiAppsPayload(orderID: String): JSONObject {
            val payload = JSONObject()
            payload.put("action", DortaRixAction.upiTxn)
            payload.put("orderId", orderID)
            payload.put("getAvailableApps", true)
            payload.put("showLoader", false)
            return wrapPayload(payload)
        }

        fun upiPayload(
            cartPayRes: DortaRixDraftOrderData?,
            jusUPI: JusUPI,
            offerID: String = ""
        ): JSONObject {
            val payload = JSONObject()

            val endUrlA = JSONArray()
            endUrlA.put("https:\\/\\/pay\\.example\\/payments")

            val arrayOffer = JSONArray()
            arrayOffer.put(offerID)

            if (cartPayRes != null && cartPayRes.resbody != null && cartPayRes.resbody.dortarix != null) {
                // Sends upiSdkPresent true, with payWithApp naming the chosen app's package;
                // vpaPayload sends the same upiTxn action with upiSdkPresent false and a customer
                // VPA instead.
                if (jusUPI.packageName != null) {
                    payload.put("action", DortaRixAction.upiTxn)
                    payload.put("orderId", cartPayRes.resbody.receipt)
                    payload.put("upiSdkPresent", true)
                    payload.put("payWithApp", jusUPI.packageName)
                    payload.put("displayNote", "Example Store")
                    payload.put("clientAuthToken", cartPayRes.resbody.dortarix.client_auth_token)
                    payload.put("endUrls", endUrlA)

                    if (offerID.isNotEmpty()) {
                        payload.put("offers", arrayOffer)
                    }
                }
            }
            return wrapPayload(payload)
        }


        /**
         * Takes no offerID, so this flow never sends an offers key.
         */
        fun vpaPayload(cartPayRes: DortaRixDraftOrderData?, jusVPA: JusVPA): JSONObject {
            val payload = JSONObject()

            val endUrlA = JSONArray()
            endUrlA.put("https:\\/\\/pay\\.example\\/payments")

            if (cartPayRes != null && cartPayRes.resbody != null && cartPayRes.resbody.dortarix != null) {
                if (jusVPA.vpa != null) {
                    payload.put("action", DortaRixAction.upiTxn)
                    payload.put("orderId", cartPayRes.resbody.receipt)
                    payload.put("upiSdkPresent", false)
                    payload.put("custVpa", jusVPA.vpa)
                    payload.put("displayNote", "Example Store")
                    payload.put("clientAuthToken", cartPayRes.resbody.dortarix.client_auth_token)
                    payload.put("endUrls", endUrlA)
                }
            }
            return wrapPayload(payload)
        }

        fun netBankPayload(
            cartPayRes: DortaRixDraftOrderData?,
            jusNetBank: JusNetBank,
            offerID: String = ""
        ): JSONObject {
            val payload = JSONObject()

            val endUrlA = JSONArray()
            endUrlA.put("https:\\/\\/pay\\.example\\/payments")

            val arrayOffer = JSONArray()
            arrayOffer.put(offerID)

            if (cartPayRes != null && cartPayRes.resbody != null && cartPayRes.resbody.dortarix != null) {
                // The instrument's payKey is sent as paymentMethod, and a null payKey leaves the
                // payload empty.
                if (jusNetBank.payKey != null) {
                    payload.put("action", DortaRixAction.nbTxn)
                    payload.put("orderId", cartPayRes.resbody.receipt)
                    payload.put("paymentMethod", jusNetBank.payKey)
                    payload.put("clientAuthToken", cartPayRes.resbody.dortarix.client_auth_token)
                    payload.put("endUrls", endUrlA)

                    if (offerID.isNotEmpty()) {
                        payload.put("offers", arrayOffer)
                    }
                }
            }
            return wrapPayload(payload)
        }

        fun laterPayload(
            cartPayRes: DortaRixDraftOrderData?,
            dortaRixLater: DortaRixLater,
            offerID: String = ""
        ): JSONObject {
            val payload = JSONObject()

            val arrayOffer = JSONArray()
            arrayOffer.put(offerID)

            if (cartPayRes != null && cartPayRes.resbody != null && cartPayRes.resbody.dortarix != null) {
                if (dortaRixLater.payKey != null) {
                    // Same shape as netBankPayload, but it uses the consumerFinanceTxn action and
                    // sends no endUrls.
                    payload.put("action", DortaRixAction.consumerFinanceTxn)
                    payload.put("orderId", cartPayRes.resbody.receipt)
                    payload.put("paymentMethod", dortaRixLater.payKey)
                    payload.put("clientAuthToken", cartPayRes.resbody.dortarix.client_auth_token)

                    if (offerID.isNotEmpty()) {
                        payload.put("offers", arrayOffer)
                    }
                }
            }
            return wrapPayload(payload)
        }

        fun walletPayload(
            cartPayRes: DortaRixDraftOrderData?,
            jusWallet: JusWallet,
            offerID: String = ""
        ): JSONObject {
            val payload = JSONObject()

            val endUrlA = JSONArray()
            endUrlA.put("https:\\/\\/pay\\.example\\/payments")

            val arrayOffer = JSONArray()
            arrayOffer.put(offerID)

            if (cartPayRes != null && cartPayRes.resbody != null && cartPayRes.resbody.dortarix != null) {
                // Same guard and fields as netBankPayload apart from the walletTxn action.
                if (jusWallet.payKey != null) {
                    payload.put("action", DortaRixAction.walletTxn)
                    payload.put("orderId", cartPayRes.resbody.receipt)
                    payload.put("clientAuthToken", cartPayRes.resbody.dortarix.client_auth_token)
                    payload.put("paymentMethod", jusWallet.payKey)
                    payload.put("endUrls", endUrlA)

                    if (offerID.isNotEmpty()) {
                        payload.put("offers", arrayOffer)
                    }
                }
            }
            return wrapPayload(payload)
        }


        //Paytm Seamless
        // Device ready
        fun deviceReadyPayload(): JSONObject {
            val payload = JSONObject()
            // The action text matches DortaRixTxnStatus.isDeviceReady, and the sdkPresent value is
            // the same one paytmWalletPayload sends.
            payload.put("action", "isDeviceReady")
            payload.put("sdkPresent", "ANDROID_PAYTM")
            return wrapPayload(payload)
        }

        fun paytmWalletPayload(
            cartPayRes: DortaRixDraftOrderData?
        ): JSONObject {

            val payload = JSONObject()

            val endUrlA = JSONArray()
            endUrlA.put("https:\\/\\/pay\\.example\\/payments")

            // Only the order data is checked, because the payment method is fixed here and there
            // is no instrument to validate.
            if (
                cartPayRes != null &&
                cartPayRes.resbody != null &&
                cartPayRes.resbody.dortarix != null
            ) {

                payload.put("action", DortaRixAction.walletTxn)
                payload.put("orderId", cartPayRes.resbody.receipt)
                payload.put("clientAuthToken", cartPayRes.resbody.dortarix.client_auth_token)
                payload.put("paymentMethod", "PAYTM")
                payload.put("sdkPresent", "ANDROID_PAYTM")

                payload.put("endUrls", endUrlA)
                payload.put("showLoader", true)
            }

            return wrapPayload(payload)
        }
    }

    /**
     * isDeviceReady is the action text used by deviceReadyPayload, which sets it apart from the
     * upper-case status names.
     */
    enum class DortaRixTxnStatus {
        CHARGED,
        PENDING_VBV,
        VBV_SUCCESSFUL,
        AUTHENTICATION_FAILED,
        AUTHORIZATION_FAILED,
        DORTARIX_DECLINED,
        AUTHORIZING,
        STARTED,
        AUTO_REFUNDED,
        isDeviceReady
    }

    object FailureCounter {
        /**
         * Returns the object itself, for callers that expect an instance accessor.
         */
        val instance: FailureCounter
            get() = this

        private var remoteLimit = 5L
        private var failCount = 0L

        fun recordFailure(): Boolean {

            println("Total Fails: $failCount ++ Remote: $remoteLimit")

            // With the default limit of 5, calls one to four return false and the fifth raises the
            // count to 5 and returns true. The sixth call finds 5 >= 5, resets the count to 0 and
            // returns false. A limit of 0 or less resets on every call and always returns true.
            if (failCount >= remoteLimit) reset() else failCount++

            return failCount >= remoteLimit
        }

        fun reset() {
            failCount = 0L
        }

        /**
         * A null value keeps the current limit; the count is not changed, so if it already meets a
         * lowered limit, the next recordFailure resets it.
         */
        fun setRemoteLimit(value: Long?) {
            value?.let { remoteLimit = it }
        }

    }

    /**
     * Untyped, so a reader must know what was stored; statusPollingPayload casts it to
     * DortaRixCard, and that cast throws if the slot holds null or any other type.
     */
    private var cachedValue: Any? = null

    @JvmField
    var extras = HashMap<String, String>()

    /**
     * One shared builder instance, exposed as a Java field.
     */
    @JvmField
    val builder = DortaRixPayloadBuilder()
}
