package decoration

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/** A thin divider between the rows of a vertical menu list. */
class MenuItemDecoration(context: Context) : DividerItemDecoration(context, RecyclerView.VERTICAL)
