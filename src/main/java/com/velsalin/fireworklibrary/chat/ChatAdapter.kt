/*
 * Shows chat messages in a RecyclerView, choosing one of three item layouts for each message from
 * its sender type and whether it carries a reply. getItemViewType returns the layout resource id
 * itself as the view type. onCreateViewHolder inflates the matching data-binding class from that
 * id, and onBindViewHolder pushes the message into whichever binding the holder wraps. List
 * diffing is delegated to ChatDiffUtil, so the list is updated through submitList.
 */
package com.velsalin.fireworklibrary.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.data.model.ChatMessage
import com.velsalin.fireworklibrary.databinding.FwHostMessageItemBinding
import com.velsalin.fireworklibrary.databinding.FwMessageItemBinding
import com.velsalin.fireworklibrary.databinding.FwModeratorReplyItemBinding

class ChatAdapter: ListAdapter<ChatMessage, ViewHolder>(ChatDiffUtil()) {

  override fun getItemViewType(position: Int): Int {
    val chatMessage: ChatMessage = getItem(position)
    // Sender type is compared case-insensitively, so "Host" and "HOST" both pick the host layout,
    // and any unrecognised type falls back to the viewer layout.
    return when (chatMessage.senderType.lowercase()) {
      "viewer" -> {
        R.layout.fw_message_item
      }
      "host" -> {
        R.layout.fw_host_message_item
      }
      "moderator" -> {
        // A moderator message without a reply is shown like a host message
        if (chatMessage.reply == null) {
          R.layout.fw_host_message_item
        } else {
          R.layout.fw_moderator_reply_item
        }
      }
      else -> {
        R.layout.fw_message_item
      }
    }
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val message = getItem(position)
    when (holder) {
      is MessageViewHolder -> {
        // executePendingBindings applies the new message at once rather than on the next frame, so
        // a recycled row never shows the previous message.
        holder.binding.setMessage(message)
        holder.binding.executePendingBindings()
      }
      is HostMessageViewHolder -> {
        holder.binding.setMessage(message)
        holder.binding.executePendingBindings()
      }
      is ModeratorMessageViewHolder -> {
        holder.binding.setMessage(message)
        holder.binding.executePendingBindings()
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // Only the viewer and moderator-reply ids are matched here; the host layout id reaches the
    // else branch, which therefore builds the host binding.
    return when (viewType) {
        R.layout.fw_message_item -> {
          val messageBinding = FwMessageItemBinding.inflate(inflater, parent, false)
          MessageViewHolder(messageBinding)
        }
      R.layout.fw_moderator_reply_item -> {
        val messageBinding = FwModeratorReplyItemBinding.inflate(inflater, parent, false)
        ModeratorMessageViewHolder(messageBinding)
      }
        else -> {
          val messageBinding = FwHostMessageItemBinding.inflate(inflater, parent, false)
          HostMessageViewHolder(messageBinding)
        }
    }
  }

  /**
   * Each holder keeps its typed binding so onBindViewHolder can set the message directly.
   */
  inner class MessageViewHolder(val binding: FwMessageItemBinding): ViewHolder(binding.root)

  inner class HostMessageViewHolder(val binding: FwHostMessageItemBinding): ViewHolder(binding.root)

  inner class ModeratorMessageViewHolder(val binding: FwModeratorReplyItemBinding): ViewHolder(binding.root)
}
