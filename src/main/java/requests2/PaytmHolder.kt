package requests2

import app.network.ApiServiceProvider
import paytm.PaytmTransactionManager

/**
 * The Paytm gateway the payment methods screen pays through: one transaction manager for the app,
 * and the merchant settings each transaction is sent with. The gateway posts its reply to
 * callbackUrl followed by the order id.
 */
object PaytmHolder {

    class Config(
        val merchantId: String?,
        val website: String?,
        val callbackUrl: String?,
        val industryTypeId: String?
    )

    val transactionManager: PaytmTransactionManager by lazy { PaytmTransactionManager() }

    val config: Config
        get() = Config(
            "YOUR_PAYTM_MERCHANT_ID",
            if (ApiServiceProvider.getEnv() == "prod") "DEFAULT" else "WEBSTAGING",
            ApiServiceProvider.getApiBaseUrl() + ApiServiceProvider.getEnv() + "/payments/paytmCallback?ORDER_ID=",
            "Retail"
        )
}
