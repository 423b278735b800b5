/*
 * Contract for a text socket: connect, send strings, close with a code and reason, and report the
 * ready state. Callers register one handler each for open, message, failure and close events; each
 * setter replaces any earlier handler.
 */
package socket;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import okhttp3.Response;

public interface Socket {
	void connect();

	void setOnCloseHandler(Function1<? super Integer, Unit> onClose);

	void setOnFailureHandler(Function2<? super Throwable, ? super Response, Unit> onFailure);

	void setOnMessageHandler(Function1<? super String, Unit> onMessage);

	void setOnOpenHandler(Function0<Unit> onOpen);

	void send(String data);

	ReadyState getReadyState();

	void close(int code, String reason);

	/**
	 * Lifecycle states in their usual order, from connecting through open and closing to closed.
	 */
	enum ReadyState {
		CONNECTING,
		OPEN,
		CLOSING,
		CLOSED;

		private ReadyState() {
		}
	}

}
