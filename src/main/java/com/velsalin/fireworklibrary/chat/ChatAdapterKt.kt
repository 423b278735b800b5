/*
 * Data-binding adapter for chatIcon: the string "host" gets the host icon, and any other value
 * gets the moderator icon.
 */
@file:JvmName("ChatAdapterKt")

package com.velsalin.fireworklibrary.chat

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.velsalin.fireworklibrary.R

@BindingAdapter("chatIcon")
fun setChatIcon(icon: ImageView, url: String) {

  if (url == "host") {
    icon.setImageResource(R.drawable.fw_host_chat_icon)
  } else {
    icon.setImageResource(R.drawable.fw_moderator_icon)
  }
}
