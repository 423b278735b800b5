package app.payment.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A divider line between the rows of a vertical list (the bank list, the sign-in account list).
 */
public final class NetBankingDecoration extends DividerItemDecoration {

    public NetBankingDecoration(AppCompatActivity activity) {
        super(activity, VERTICAL);
    }
}
