// Stand-in for the tooltip library's manager (com.tomergoldst.tooltips, not served), under the name the order screen
// imports: shows a ToolTip as a TextView laid over its root next to the anchor, one per anchor, and tells the
// listener when one is dismissed (by a tap on it, or by the app).
package tooltip

import android.view.View
import android.widget.TextView
import com.tomergoldst.tooltips.ToolTip

class TooltipController(private val listener: TooltipListener? = null) {

    interface TooltipListener {
        fun onTooltipDismissed(view: View?, anchorViewId: Int, byUser: Boolean)
    }

    private val shown = HashMap<Int, Pair<ToolTip, TextView>>()

    fun show(tip: ToolTip): View {
        findAndDismiss(tip.anchorView)
        val tv = TextView(tip.context)
        tv.text = tip.message
        if (tip.textAppearance != 0) tv.setTextAppearance(tip.textAppearance)
        tv.setBackgroundColor(tip.backgroundColor)
        val pad = (8 * tip.context.resources.displayMetrics.density).toInt()
        tv.setPadding(pad, pad, pad, pad)
        tv.setOnClickListener { dismiss(tip.anchorView.id, true) }
        tip.rootView.addView(tv)
        val anchorAt = IntArray(2).also { tip.anchorView.getLocationInWindow(it) }
        val rootAt = IntArray(2).also { tip.rootView.getLocationInWindow(it) }
        tv.post {
            tv.x = (anchorAt[0] - rootAt[0]).toFloat()
            tv.y = if (tip.position == 0) (anchorAt[1] - rootAt[1] - tv.height).toFloat()
            else (anchorAt[1] - rootAt[1] + tip.anchorView.height).toFloat()
        }
        shown[tip.anchorView.id] = tip to tv
        return tv
    }

    /** Dismisses the tooltip on this anchor, if any; true when one was shown. */
    fun findAndDismiss(anchor: View): Boolean = dismiss(anchor.id, false)

    fun dismissAll() {
        for (id in shown.keys.toList()) dismiss(id, false)
    }

    private fun dismiss(anchorId: Int, byUser: Boolean): Boolean {
        val (tip, tv) = shown.remove(anchorId) ?: return false
        tip.rootView.removeView(tv)
        listener?.onTooltipDismissed(tv, anchorId, byUser)
        return true
    }
}
