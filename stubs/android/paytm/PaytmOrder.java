// Stand-in for the Paytm payment SDK (a payment service, not served): the order a transaction is
// started with, the parameters the shop's checksum was made for.
package paytm;

import java.util.HashMap;
import java.util.Map;

public class PaytmOrder {
    private final Map<String, String> requestParamMap;

    public PaytmOrder(Map<String, String> params) {
        this.requestParamMap = new HashMap<>(params);
    }

    public Map<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
