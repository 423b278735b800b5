/*
 * Declares callbacks for starting each payment kind (pay-later, UPI, VPA and wallet), for checking
 * a VPA, and for a dismissed payment. JusPaymentDefaults holds static helpers that fill in default
 * argument values and then call the interface method. Bits in mask mark which arguments the caller
 * left out, and a non-null handler is refused with UnsupportedOperationException.
 */
package app.payment;

import com.app.sugarcosmetics.entity.dortarix.DortaRixLater;
import com.app.sugarcosmetics.entity.dortarix.JusUPI;
import com.app.sugarcosmetics.entity.dortarix.JusVPA;
import com.app.sugarcosmetics.entity.dortarix.JusWallet;

public interface JusPaymentActions {
    void makeDortaRixLaterPay(DortaRixLater payLater, String details);

    void makeJusUPIPay(JusUPI upi, String details);

    void makeJusVPAPay(JusVPA vpa, String details);

    void makeJusWalletPay(JusWallet wallet, String details, boolean enabled);

    void onPaymentDismissed();

    void verifyJusVPA(JusVPA vpa);

    abstract class JusPaymentDefaults {
        /**
         * If mask includes the value 2, details was left out and becomes the empty string. For
         * example, mask 2 with details "x" ends in makeDortaRixLaterPay(payLater, "").
         */
        public static void makeDortaRixLaterPay(JusPaymentActions jusPaymentActions, DortaRixLater payLater, String details, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    details = "";
                }
                jusPaymentActions.makeDortaRixLaterPay(payLater, details);
                return;
            }
            // Reached only when handler is non-null; on the other path handler is not used.
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: makeDortaRixLaterPay");
        }

        public static void makeJusUPIPay(JusPaymentActions jusPaymentActions, JusUPI upi, String details, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    details = "";
                }
                jusPaymentActions.makeJusUPIPay(upi, details);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: makeJusUPIPay");
        }

        public static void makeJusVPAPay(JusPaymentActions jusPaymentActions, JusVPA vpa, String details, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    details = "";
                }
                jusPaymentActions.makeJusVPAPay(vpa, details);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: makeJusVPAPay");
        }

        /**
         * Two flags apply here: 2 resets details to the empty string and 4 resets enabled to
         * false. Mask 6 applies both, giving makeJusWalletPay(wallet, "", false), while mask 4
         * keeps the given details.
         */
        public static void makeJusWalletPay(JusPaymentActions jusPaymentActions, JusWallet wallet, String details, boolean enabled, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    details = "";
                }
                if ((mask & 4) != 0) {
                    enabled = false;
                }
                jusPaymentActions.makeJusWalletPay(wallet, details, enabled);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: makeJusWalletPay");
        }
    }
}
