/*
 * A single callback that receives the chosen JusNetBank net-banking option.
 */
package app.payment;

import com.app.sugarcosmetics.entity.dortarix.JusNetBank;

public interface NetBankPaymentListener {
    void onNetBankSelected(JusNetBank jusNetBank);
}
