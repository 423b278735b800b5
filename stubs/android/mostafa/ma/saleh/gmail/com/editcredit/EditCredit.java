// Stand-in for the EditCredit card-number field (an outside library that no registry serves): a plain
// text field that tells the card network from the number typed so far. The payment screens read it
// to cap the CVV (4 digits for AMEX) and to name the card network in the payment payload.
package mostafa.ma.saleh.gmail.com.editcredit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditCredit extends AppCompatEditText {

    /** The card networks, told apart by the number's first digits. */
    public enum Card { VISA, MASTERCARD, AMEX, RUPAY, UNKNOWN }

    public EditCredit(Context context) {
        super(context);
    }

    public EditCredit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Card getCardType() {
        String number = getText() == null ? "" : getText().toString().replaceAll("[^0-9]", "");
        if (number.startsWith("34") || number.startsWith("37")) return Card.AMEX;
        if (number.startsWith("4")) return Card.VISA;
        if (number.matches("^(5[1-5]|2[2-7]).*")) return Card.MASTERCARD;
        if (number.matches("^(60|65|81|82|508).*")) return Card.RUPAY;
        return Card.UNKNOWN;
    }
}
