/*
 * A FrameLayout holding one single-line EditText, kept GONE until showSearch runs, for example
 * from the menu item wired up by setMenuItem. Each text change goes to the query listener:
 * onQueryTextCleared for empty text and onQueryTextChange otherwise. The IME search action goes to
 * onQueryTextSubmit. isSearchOpen makes showSearch and closeSearch act only on a real state
 * change. closeSearch empties the text before hiding, which also fires the cleared callback.
 */
package com.app.sugarcosmetics.customview.searchview

import android.content.Context
import android.graphics.Point
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import com.app.sugarcosmetics.R

/**
 * Search bar over the toolbar. It stays hidden until its menu item is tapped; each change of the
 * query goes to the query listener, and back (or clearing the text) closes or resets it.
 */
class SimpleSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnQueryTextListener {
        fun onQueryTextSubmit(query: String?): Boolean
        fun onQueryTextChange(newText: String?): Boolean
        fun onQueryTextCleared(): Boolean
    }

    interface OnSearchViewListener {
        fun onSearchViewShown()
        fun onSearchViewClosed()
        fun onSearchViewShownAnimation()
        fun onSearchViewClosedAnimation()
    }

    /** Where the reveal of the bar starts; the search item's position by default. */
    var revealAnimationCenter = Point()

    private val input = EditText(context)
    private var queryListener: OnQueryTextListener? = null
    private var searchViewListener: OnSearchViewListener? = null

    var isSearchOpen = false
        private set

    init {
        input.setSingleLine()
        input.hint = context.getString(R.string.net_banking_search_hint)
        input.imeOptions = EditorInfo.IME_ACTION_SEARCH
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Starts hidden; within this class, only showSearch makes it visible.
        visibility = View.GONE
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Null or empty text is reported as a clear rather than as a change to "", so
                // setQuery("") and closeSearch also trigger onQueryTextCleared.
                if (s.isNullOrEmpty()) queryListener?.onQueryTextCleared()
                else queryListener?.onQueryTextChange(s.toString())
            }
        })
        // Consumes the key only when it is the search action and onQueryTextSubmit returns true;
        // otherwise the default IME handling runs.
        input.setOnEditorActionListener { _, actionId, _ ->
            actionId == EditorInfo.IME_ACTION_SEARCH && queryListener?.onQueryTextSubmit(input.text.toString()) == true
        }
    }

    fun setOnQueryTextListener(listener: OnQueryTextListener) {
        queryListener = listener
    }

    fun setOnSearchViewListener(listener: OnSearchViewListener) {
        searchViewListener = listener
    }

    fun setMenuItem(item: MenuItem) {
        item.setOnMenuItemClickListener {
            showSearch()
            true
        }
    }

    fun setQuery(query: CharSequence?) {
        input.setText(query)
    }

    fun showSearch() {
        // If the bar is already open, this returns without refocusing or repeating the listener
        // callbacks.
        if (isSearchOpen) return
        visibility = View.VISIBLE
        isSearchOpen = true
        input.requestFocus()
        searchViewListener?.onSearchViewShown()
        searchViewListener?.onSearchViewShownAnimation()
    }

    fun closeSearch() {
        if (!isSearchOpen) return
        // The text is cleared before hiding, so the listener gets onQueryTextCleared while
        // isSearchOpen is still true.
        input.setText("")
        visibility = View.GONE
        isSearchOpen = false
        searchViewListener?.onSearchViewClosed()
        searchViewListener?.onSearchViewClosedAnimation()
    }

    /** Closes an open search and reports that back was handled; false when it was closed. */
    fun onBackPressed(): Boolean {
        if (!isSearchOpen) return false
        closeSearch()
        return true
    }
}
