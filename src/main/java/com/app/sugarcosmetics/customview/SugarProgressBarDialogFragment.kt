package com.app.sugarcosmetics.customview

import com.app.sugarcosmetics.sugar_customs.SugarProgressBarBottomSheetDialogFragment

/** The progress sheet under the name the cart's handlers use. */
typealias SugarProgressBarDialogFragment = SugarProgressBarBottomSheetDialogFragment
