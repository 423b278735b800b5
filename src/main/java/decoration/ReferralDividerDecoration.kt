package decoration

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/** A thin divider between the referral reward rows. */
class ReferralDividerDecoration(context: Context) : DividerItemDecoration(context, RecyclerView.VERTICAL)
