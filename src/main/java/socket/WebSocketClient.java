/*
 * Implements Socket on an OkHttp WebSocket, with this object acting as its own listener. connect
 * sets CONNECTING and starts the request. OkHttp then calls onOpen, onMessage, onClosing, onClosed
 * or onFailure, and each one updates readyState and forwards to the matching handler if one is
 * set. Each handler is optional and is skipped when null. The state starts as CLOSED, and close
 * only asks the socket to close. readyState moves to CLOSING and then CLOSED only through the
 * listener callbacks.
 */
package socket;

import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public final class WebSocketClient extends WebSocketListener implements Socket {
	public final URL url;
	public final OkHttpClient httpClient;
	/**
	 * Null before connect and after close. While it is null, send and close do nothing.
	 */
	public WebSocket webSocket;
	public ReadyState readyState;
	public Function0<Unit> onOpenHandler;
	public Function2<? super Throwable, ? super Response, Unit> onFailureHandler;
	public Function1<? super String, Unit> onMessageHandler;
	public Function1<? super Integer, Unit> onCloseHandler;

	public WebSocketClient(URL url, OkHttpClient okHttpClient) {
		Intrinsics.checkNotNullParameter(url, "url");
		Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
		this.url = url;
		this.httpClient = okHttpClient;
		this.readyState = ReadyState.CLOSED;
	}

	@Override
	public void connect() {
		// The state is set before the socket is created, so the open or failure callback that
		// follows can overwrite it.
		this.setReadyState(ReadyState.CONNECTING);
		Request request = new Request.Builder().url(this.url).build();
		this.webSocket = this.httpClient.newWebSocket(request, (WebSocketListener)this);
	}

	@Override
	public void setOnCloseHandler(Function1<? super Integer, Unit> onCloseHandler) {
		this.onCloseHandler = onCloseHandler;
	}

	@Override
	public void setOnOpenHandler(Function0<Unit> onOpen) {
		this.onOpenHandler = onOpen;
	}

	@Override
	public ReadyState getReadyState() {
		return this.readyState;
	}

	@Override
	public void close(int code, String reason) {
		WebSocket webSocket;
		// Reads the field into a local so the close call acts on the same socket that was checked.
		if (this.webSocket != null && (webSocket = this.webSocket) != null) {
			webSocket.close(code, reason);
		}
		// Dropping the reference leaves readyState untouched. onClosing and onClosed still report
		// the actual closing handshake.
		this.webSocket = null;
	}

	@Override
	public void setOnFailureHandler(Function2<? super Throwable, ? super Response, Unit> onFailureHandler) {
		this.onFailureHandler = onFailureHandler;
	}

	@Override
	public void setOnMessageHandler(Function1<? super String, Unit> onMessageHandler) {
		this.onMessageHandler = onMessageHandler;
	}


	/**
	 * These getters only cast away the wildcard types of the stored handlers.
	 */
	public Function1<Integer, Unit> getOnCloseHandler() {
		return (Function1<Integer, Unit>) this.onCloseHandler;
	}

	public Function2<Throwable, Response, Unit> getOnFailureHandler() {
		return (Function2<Throwable, Response, Unit>) this.onFailureHandler;
	}

	public Function1<String, Unit> getOnMessageHandler() {
		return (Function1<String, Unit>) this.onMessageHandler;
	}

	public Function0<Unit> getOnOpenHandler() {
		return this.onOpenHandler;
	}

	public void setReadyState(ReadyState readyState) {
		Intrinsics.checkNotNullParameter((Object)readyState, "<set-?>");
		this.readyState = readyState;
	}

	@Override
	public void onClosed(WebSocket webSocket, int code, String reason) {
		Intrinsics.checkNotNullParameter(webSocket, "webSocket");
		Intrinsics.checkNotNullParameter(reason, "reason");
		// The state becomes CLOSED before the handler runs, so a handler that queries
		// getReadyState sees CLOSED.
		this.setReadyState(ReadyState.CLOSED);
		Function1<Integer, Unit> closeHandler = this.getOnCloseHandler();
		if (closeHandler != null) {
			closeHandler.invoke(code);
		}
	}

	@Override
	public void onClosing(WebSocket webSocket, int code, String reason) {
		Intrinsics.checkNotNullParameter(webSocket, "webSocket");
		Intrinsics.checkNotNullParameter(reason, "reason");
		this.setReadyState(ReadyState.CLOSING);
	}

	@Override
	public void onFailure(WebSocket webSocket, Throwable throwable, Response response) {
		Intrinsics.checkNotNullParameter(webSocket, "webSocket");
		Intrinsics.checkNotNullParameter(throwable, "t");
		// A failure is reported twice. The failure handler gets the throwable and the response,
		// which may be null. The close handler then gets 1006, the WebSocket abnormal-closure
		// code, so close handlers run for failed connections as well as clean closes.
		this.setReadyState(ReadyState.CLOSED);
		Function2<Throwable, Response, Unit> failureHandler = this.getOnFailureHandler();
		if (failureHandler != null) {
			failureHandler.invoke(throwable, response);
		}
		Function1<Integer, Unit> closeHandler = this.getOnCloseHandler();
		if (closeHandler != null) {
			closeHandler.invoke(1006);
		}
	}

	@Override
	public void onMessage(WebSocket webSocket, String text) {
		Intrinsics.checkNotNullParameter(webSocket, "webSocket");
		Intrinsics.checkNotNullParameter(text, "text");
		// Only text frames reach the message handler.
		Function1<String, Unit> messageHandler = this.getOnMessageHandler();
		if (messageHandler != null) {
			messageHandler.invoke(text);
		}
	}

	@Override
	public void onOpen(WebSocket webSocket, Response response) {
		Intrinsics.checkNotNullParameter(webSocket, "webSocket");
		Intrinsics.checkNotNullParameter(response, "response");
		this.setReadyState(ReadyState.OPEN);
		Function0<Unit> openHandler = this.getOnOpenHandler();
		if (openHandler != null) {
			openHandler.invoke();
		}
	}

	@Override
	public void send(String data) {
		Intrinsics.checkNotNullParameter(data, "data");
		// Before connect or after close, the data is silently dropped.
		WebSocket webSocket = this.webSocket;
		if (webSocket != null) {
			webSocket.send(data);
		}
	}

}
