/*
 * Lets ListAdapter diff chat lists: rows match by id, and a matched row is redrawn only when the
 * messages are unequal.
 */
package com.velsalin.fireworklibrary.chat

import androidx.recyclerview.widget.DiffUtil
import com.velsalin.fireworklibrary.data.model.ChatMessage

class ChatDiffUtil: DiffUtil.ItemCallback<ChatMessage>() {
  override fun areItemsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
    return oldItem.id == newItem.id
  }

  override fun areContentsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
    return oldItem == newItem
  }
}
