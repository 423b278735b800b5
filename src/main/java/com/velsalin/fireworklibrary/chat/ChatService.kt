/*
 * Opens a Phoenix socket to the chat host and creates channels for individual streams on it.
 * connectToSocket must run first, because emitToStream returns null until the socket reports that
 * it is connected. Each reconnect discards the old socket, and any socket error disconnects the
 * current one.
 */
package com.velsalin.fireworklibrary.chat

import com.velsalin.fireworklibrary.utils.Util
import okhttp3.Response
import org.phoenixframework.Channel
import org.phoenixframework.Socket

class ChatService(private val chatSocketUrl: String) {

  private var socket: Socket? = null

  fun emitToStream(streamId: String, userName: String): Channel? {
    if (socket?.isConnected == true) {
      // Topic is "live_stream:" plus the stream id, for example live_stream:42.
      return socket?.channel(
        "live_stream:$streamId",
        mapOf("username" to userName)
      )
    }
    return null
  }

  fun connectToSocket() {
    // Drop any previous connection before opening a new one
    if (socket != null) {
      socket!!.disconnect()
      socket = null
    }

    val url = "${Util.onApiHost(chatSocketUrl)}?guest_id=test_viewer"
    socket = Socket(url)
    val socketL = socket!!

    socketL.onOpen {

    }
    socketL.onError { _: Throwable, _: Response? ->
      socketL.disconnect()
    }
    socketL.onClose {

    }
    socketL.connect()
  }
}
