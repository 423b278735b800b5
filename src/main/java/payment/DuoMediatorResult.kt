package payment

/**
 * Whether a failed online payment may fall back to a cash-on-delivery order: the remote-config
 * flag COD_ON_PAY_FAIL, shared by the payment screens. A charged payment or a closed payment
 * screen turns it off until the config is read again.
 */
object DuoMediatorResult {
    @JvmStatic
    var isCodOnPaymentFailEnabled: Boolean = false

    val isCodAllowed: Boolean
        get() = isCodOnPaymentFailEnabled

    fun updateFromRemoteConfig(value: Long) {
        isCodOnPaymentFailEnabled = value > 0
    }

    fun reset() {
        isCodOnPaymentFailEnabled = false
    }

    fun clear() = reset()
}
