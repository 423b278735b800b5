/*
 * Binding adapter for cursorPosition that moves the EditText cursor to the bound index.
 */
@file:JvmName("ChatViewModelKt")

package com.velsalin.fireworklibrary.chat

import android.widget.EditText
import androidx.databinding.BindingAdapter

@BindingAdapter("cursorPosition")
fun setCursorPosition(v: EditText, i: Int) {
  v.setSelection(i)
}
