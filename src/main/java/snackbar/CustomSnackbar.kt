package snackbar

import android.content.Intent
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.cartscreen2.CartActivityV2
import com.app.sugarcosmetics.constants.Constants
import com.google.android.material.snackbar.Snackbar

/**
 * The bar shown after an add to bag: a message, and an action (e.g. "View Bag") that opens the bag, telling it which
 * screen the user came from.
 */
class CustomSnackbar private constructor(private val snackbar: Snackbar) {

    fun setMessage(message: String) {
        snackbar.setText(message)
    }

    fun setAction(label: String, activity: AppCompatActivity, sourceActivity: String) {
        snackbar.setAction(label) {
            val intent = Intent(activity, CartActivityV2::class.java)
            intent.putExtra(Constants.Activity.activityName, sourceActivity)
            activity.startActivity(intent)
        }
    }

    fun show() = snackbar.show()

    companion object {
        @JvmStatic
        fun make(parent: ViewGroup, duration: Int) = CustomSnackbar(Snackbar.make(parent, "", duration))
    }
}
