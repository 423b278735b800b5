/*
 * Immutable value that ties an event name and an integer ref to a message callback. The
 * constructor rejects a null event or a null callback. equals, hashCode and toString cover all
 * three fields, so two bindings are equal only when their events and refs match and their
 * callbacks are equal by the callback's own equals.
 */
package socket;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelBinding {
	public final String event;
	public final int ref;
	public final Function1<Message, Unit> callback;

	public ChannelBinding(String event, int ref, Function1<? super Message, Unit> callback) {
		Intrinsics.checkNotNullParameter(event, "event");
		Intrinsics.checkNotNullParameter(callback, "callback");
		this.event = event;
		this.ref = ref;
		// The cast only narrows the wildcard parameter type. The same callback object is stored.
		this.callback = (Function1<Message, Unit>) callback;
	}

	public final Function1<Message, Unit> getCallback() {
		return this.callback;
	}

	public final String getEvent() {
		return this.event;
	}

	public final int getRef() {
		return this.ref;
	}

	@Override
	public boolean equals(Object object) {
		if (this != object) {
			if (object instanceof ChannelBinding) {
				ChannelBinding channelBinding = (ChannelBinding)object;
				if (Intrinsics.areEqual((Object)this.event, (Object)channelBinding.event) && this.ref == channelBinding.ref && Intrinsics.areEqual(this.callback, (Object)channelBinding.callback)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		String event = this.event;
		// The hash folds the three fields in order as ((eventHash*31)+refHash)*31+callbackHash.
		// The zero fallbacks for null are never reached, because the constructor rejects null for
		// both fields.
		int result = ((event != null ? event.hashCode() : 0) * 31 + Integer.hashCode(this.ref)) * 31;
		Function1<Message, Unit> callback = this.callback;
		return result + (callback != null ? callback.hashCode() : 0);
	}

	@Override
	public String toString() {
		return "Binding(event=" + this.event + ", ref=" + this.ref + ", callback=" + this.callback + ")";
	}
}
