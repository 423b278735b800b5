/*
 * Holds chat screen state as LiveData for data binding and forwards chat actions to
 * ChatRepository. Live streams read messages straight from the repository. Completed or replayed
 * streams first prepare replay actions, which onPlaybackTimeChanged then applies up to the current
 * second. The username dialog opens and closes through setShowEditUsernameDialog, and a blank
 * update result from the repository closes it. Focus from the chat box and the username box is
 * merged into one focusEditText flag, and the repository is disconnected when the ViewModel is
 * cleared.
 */
package com.velsalin.fireworklibrary.chat

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velsalin.fireworklibrary.chat.data.ChatRepository
import com.velsalin.fireworklibrary.data.model.ChatMessage
import com.velsalin.fireworklibrary.livestream.data.model.Livestream
import com.velsalin.fireworklibrary.models.LiveStreamStatus

class ChatViewModel(private val chatRepository: ChatRepository): ViewModel() {

  companion object {
    /**
     * Sentinel meaning no second seen yet; positionMs / 1000 is never below Int.MIN_VALUE / 1000,
     * so the first playback call always applies actions.
     */
    private const val UNKN = Int.MIN_VALUE
  }

  private var currentTime = UNKN

  private val _chatFocus = MutableLiveData(false)

  private val _chatText = MutableLiveData<String?>()
  val chatText: MutableLiveData<String?> = _chatText

  private val _showEmoji = MutableLiveData(false)
  val showEmoji: LiveData<Boolean> = _showEmoji

  private val _messageSent = MutableLiveData(false)
  val messageSent: LiveData<Boolean> = _messageSent

  private val _showEditUsernameDialog = MutableLiveData(false)
  val showEditUsernameDialog: MutableLiveData<Boolean> = _showEditUsernameDialog

  val username: LiveData<String?> = chatRepository.getUsername()

  val updateUsernameResult = MediatorLiveData<String?>().apply {
    addSource(chatRepository.getUpdateUsernameResult()) {
      value = it

      // An empty result means the update succeeded, so the dialog is closed
      if (it.isNullOrBlank()) {
        setShowEditUsernameDialog(false)
      }
    }
  }

  private val _dialogUsernameText = MutableLiveData<String?>()
  val dialogUsernameText: MutableLiveData<String?> = _dialogUsernameText

  private val _editUsernameFocus = MutableLiveData(false)

  private val _focusEditText = MediatorLiveData<Boolean>()
  val focusEditText: LiveData<Boolean> = _focusEditText

  private fun combineFocus(target: MediatorLiveData<Boolean>, chatFocus: Boolean, editUsernameFocus: Boolean) {
    target.value = chatFocus || editUsernameFocus
  }

  fun sendMessage(map: Map<String, Any?>) {
    @Suppress("UNCHECKED_CAST")
    chatRepository.sendMessage(map.filterValues { it != null } as Map<String, Any>)
    _messageSent.value = true
  }

  init {
    // Either input having focus means an edit text is focused
    var chatFocus = false
    // These captured locals keep each source's latest value, so a change in one source is combined
    // with the other's current state.
    var editUsernameFocus = false

    _focusEditText.addSource(_chatFocus) {
      chatFocus = it
      combineFocus(_focusEditText, chatFocus, editUsernameFocus)
    }

    _focusEditText.addSource(_editUsernameFocus) {
      editUsernameFocus = it
      combineFocus(_focusEditText, chatFocus, editUsernameFocus)
    }
  }

  fun updateUsername(v: View) {
    chatRepository.sendUpdateUsername(mapOf(
      "username" to (_dialogUsernameText.value ?: "")
    ))
  }

  fun disconnectChat() {
    chatRepository.disconnect()
  }

  fun sendChatText(v: View) {
    sendMessage(mapOf("text" to _chatText.value))
    // Clearing the text empties the two-way bound chat box after sending.
    _chatText.value = null
  }

  /** A heart from this viewer; the server answers every viewer with heart_batch counts. */
  fun sendHeart() {
    chatRepository.sendHeartbeat()
  }

  fun setChatFocus(z: Boolean) {
    _chatFocus.value = z
  }

  fun setChatText(s: String?) {
    _chatText.value = s
  }

  fun getChatMessages(stream: Livestream): LiveData<List<ChatMessage>>? {
    return when (stream.status) {
      LiveStreamStatus.COMPLETED,
      LiveStreamStatus.REPLAY -> {
        // Replay actions are prepared before the replay messages are requested.
        chatRepository.prepareReplayActions(viewModelScope)
        chatRepository.getReplayMessage(viewModelScope)
      }
      LiveStreamStatus.IDLE,
      LiveStreamStatus.ACTIVE,
      LiveStreamStatus.PAUSED -> {
        chatRepository.getLiveMessages(viewModelScope)
      }
      else -> {
        null
      }
    }
  }

  fun onPlaybackTimeChanged(positionMs: Int) {
    // Milliseconds to whole seconds; only act when the second changes
    val seconds = positionMs / 1000
    // For example, 12000 ms and 12999 ms both give 12, so the repository is called once for that
    // second; seeking back to 5000 ms gives 5 and applies actions again.
    if (currentTime != seconds) {
      currentTime = seconds
      chatRepository.applyActionsUntil(currentTime)
      chatRepository.setCurrentPlayback(currentTime)
    }
  }

  fun setDialogUsernameText(s: String?) {
    _dialogUsernameText.value = s
  }

  fun setEditUsernameFocus(z: Boolean) {
    _editUsernameFocus.value = z
  }

  fun setShowEditUsernameDialog(z: Boolean) {
    _showEditUsernameDialog.value = z
    if (z) {
      // Opening seeds the dialog with the current username; closing clears it so the next opening
      // starts from the stored name.
      _dialogUsernameText.value = username.value
    } else {
      _dialogUsernameText.value = null
    }
  }

  fun setShowEmoji(z: Boolean) {
    _showEmoji.value = z
  }

  override fun onCleared() {
    // Disconnecting here keeps the repository connection from outliving this ViewModel.
    chatRepository.disconnect()
    super.onCleared()
  }
}
