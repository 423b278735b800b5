package com.app.sugarcosmetics.sugar_customs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.sugarcosmetics.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet holding a progress layout. The user cannot dismiss it.
 */
class SugarProgressBarBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        current = this
        isCancelable = false
        setStyle(STYLE_NORMAL, R.style.SugarBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sugar_progressbar_dialog, container, false)
        // The height is fixed at 500 px and the width fills the parent.
        view.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 500)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        super.onDestroy()
        if (current === this) current = null
        if (this === progressDialogFragment) shown = false
    }

    companion object {
        private val TAG = javaClass.name
        /**
         * One shared instance for the whole process. show() skips it while it is already visible,
         * and dismiss() hides that instance, or the one the system restored in its place.
         */
        private val progressDialogFragment = SugarProgressBarBottomSheetDialogFragment()
        /** From show() to dismiss(): the sheet is not visible until its transaction runs, and a second show() then added it twice. */
        private var shown = false
        /** The instance created most recently, including one the system restored. */
        private var current: SugarProgressBarBottomSheetDialogFragment? = null
        fun show(appCompatActivity: AppCompatActivity) {
            if (!progressDialogFragment.isVisible && !shown) {
                shown = true
                progressDialogFragment.show(appCompatActivity.supportFragmentManager, null)
            }
        }

        fun dismiss() {
            val target = if (shown) progressDialogFragment else current?.takeIf { it.isAdded }
            shown = false
            target?.dismiss()
        }

        fun dismissProgressBar() = dismiss()
    }
}
