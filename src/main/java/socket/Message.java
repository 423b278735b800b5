/*
 * Immutable value for one socket message: optional join ref, ref, topic, event and a raw payload
 * map. Two derived accessors read well-known keys from the payload. getResponsePayload unwraps a
 * nested "response" map when one is present, and getStatus reads a String "status". equals and
 * hashCode compare all five fields, with the payload compared by Map equality.
 */
package socket;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class Message {
	public final String joinRef;
	public final String ref;
	public final String topic;
	public final String event;
	public final Map<String, Object> rawPayload;

	/**
	 * joinRef is the only field allowed to be null. The other four are checked and throw on null.
	 */
	public Message(String joinRef, String ref, String topic, String event, Map<String, ? extends Object> rawPayload) {
		Intrinsics.checkNotNullParameter(ref, "ref");
		Intrinsics.checkNotNullParameter(topic, "topic");
		Intrinsics.checkNotNullParameter(event, "event");
		Intrinsics.checkNotNullParameter(rawPayload, "rawPayload");
		this.joinRef = joinRef;
		this.ref = ref;
		this.topic = topic;
		this.event = event;
		this.rawPayload = (Map<String, Object>) rawPayload;
	}

	public final String getEvent() {
		return this.event;
	}

	public final String getJoinRef() {
		return this.joinRef;
	}

	/**
	 * With payload {"status":"ok","response":{"id":1}} this returns {"id":1}. If "response" is
	 * absent or is not a Map, for example a String, it returns the whole raw payload instead. The
	 * result is never null.
	 */
	public final Map<String, Object> getResponsePayload() {
		Object response = this.rawPayload.get("response");
		Map<String, Object> map = response instanceof Map ? (Map<String, Object>) response : null;
		return map == null ? this.rawPayload : map;
	}

	public final Map<String, Object> getRawPayload() {
		return this.rawPayload;
	}

	public final String getRef() {
		return this.ref;
	}

	/**
	 * The status comes back only when it is a String. A numeric or missing "status" yields null.
	 */
	public final String getStatus() {
		Object status = this.rawPayload.get("status");
		if (!(status instanceof String)) {
			status = null;
		}
		return (String)status;
	}

	public final String getTopic() {
		return this.topic;
	}

	@Override
	public boolean equals(Object object) {
		if (this != object) {
			if (object instanceof Message) {
				Message message = (Message)object;
				if (Intrinsics.areEqual((Object)this.joinRef, (Object)message.joinRef) && Intrinsics.areEqual((Object)this.ref, (Object)message.ref) && Intrinsics.areEqual((Object)this.topic, (Object)message.topic) && Intrinsics.areEqual((Object)this.event, (Object)message.event) && Intrinsics.areEqual(this.rawPayload, (Object)message.rawPayload)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}


	@Override
	public int hashCode() {
		String joinRef = this.joinRef;
		// joinRef may be null, so it contributes 0. The other null branches cannot trigger,
		// because the constructor rejects null for them.
		int result = (joinRef != null ? joinRef.hashCode() : 0) * 31;
		String ref = this.ref;
		result = (result + (ref != null ? ref.hashCode() : 0)) * 31;
		String topic = this.topic;
		result = (result + (topic != null ? topic.hashCode() : 0)) * 31;
		String event = this.event;
		result = (result + (event != null ? event.hashCode() : 0)) * 31;
		Map<String, Object> rawPayload = this.rawPayload;
		return result + (rawPayload != null ? rawPayload.hashCode() : 0);
	}


	@Override
	public String toString() {
		return "Message(joinRef=" + this.joinRef + ", ref=" + this.ref + ", topic=" + this.topic + ", event=" + this.event + ", rawPayload=" + this.rawPayload + ")";
	}
}
