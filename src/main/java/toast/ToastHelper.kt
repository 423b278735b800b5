package toast

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * Shows a message as a toast. The target may be a Context, a Fragment, or an object that holds
 * an activity (getActivity()/getAppCompatActivity()); a target with no context shows nothing.
 */
class ToastHelper(target: Any?) {

    private val context: Context? = contextOf(target)

    fun show(message: String?) = toast(message, Toast.LENGTH_LONG)

    fun show(resId: Int) = show(context?.getString(resId))

    fun showToast(message: String?) = toast(message, Toast.LENGTH_LONG)

    fun showMessage(message: String?) = toast(message, Toast.LENGTH_LONG)

    fun showError(message: String?) = toast(message, Toast.LENGTH_LONG)

    fun shortToast(message: String?) = toast(message, Toast.LENGTH_SHORT)

    private fun toast(message: String?, length: Int) {
        val ctx = context ?: return
        if (message.isNullOrEmpty()) return
        Toast.makeText(ctx, message, length).show()
    }

    companion object {
        private fun contextOf(target: Any?): Context? = when (target) {
            null -> null
            is Context -> target
            is Fragment -> target.context
            else -> listOf("getAppCompatActivity", "getActivity", "getContext").firstNotNullOfOrNull { name ->
                try {
                    target.javaClass.getMethod(name).invoke(target) as? Context
                } catch (e: Exception) {
                    null
                }
            }
        }
    }
}
