/*
 * A shared signal handler instance whose handle method ignores every signal it receives.
 */
package signal;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class SignalHandlers implements SignalHandler {

	public static final SignalHandlers INSTANCE = new SignalHandlers();

	@Override
	public void handle(Signal signal) {
	}
}
