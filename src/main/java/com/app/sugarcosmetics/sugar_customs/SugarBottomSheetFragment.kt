/*
 * Shows the terms text passed in the fragment arguments as formatted HTML in a bottom sheet.
 */
package com.app.sugarcosmetics.sugar_customs

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet with the terms and conditions (HTML) given under Constants.Bundle.terms_Conditions. */
class SugarBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_terms, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments give an empty text rather than a crash.
        val terms = arguments?.getString(Constants.Bundle.terms_Conditions).orEmpty()
        // The two-argument Html.fromHtml exists only from API level 24. Compact mode separates
        // block elements with single line breaks.
        view.findViewById<TextView>(R.id.textview_terms).text = Html.fromHtml(terms, Html.FROM_HTML_MODE_COMPACT)
    }
}
