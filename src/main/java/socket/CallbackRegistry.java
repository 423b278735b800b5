/*
 * Keeps four lists of callbacks, for open, close, error and message events, where each entry pairs
 * a string ref with its callback. The add methods never mutate a list in place. Each add swaps in
 * a new list built by CollectionsKt.plus, and removeCallbacks swaps in filtered copies. A list
 * taken from a getter therefore keeps its contents even after later adds or removals. The ref ties
 * callbacks together so that one removeCallbacks call can drop a caller's entries from all four
 * lists at once.
 */
package socket;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Response;

public final class CallbackRegistry {
	/**
	 * Each list field is reassigned rather than modified. Code that reads a field sees one
	 * consistent list even while another add replaces it.
	 */
	public List<? extends Pair<String, ? extends Function0<Unit>>> onOpenCallbacks = new ArrayList<>();
	public List<? extends Pair<String, ? extends Function0<Unit>>> onCloseCallbacks = new ArrayList<>();
	public List<? extends Pair<String, ? extends Function2<? super Throwable, ? super Response, Unit>>> onErrorCallbacks = new ArrayList<>();
	public List<? extends Pair<String, ? extends Function1<? super Message, Unit>>> onMessageCallbacks = new ArrayList<>();

	/**
	 * The cast through a raw List only drops the wildcard types. It returns the current list
	 * object itself, not a copy.
	 */
	public final List<Pair<String, Function0<Unit>>> getOnCloseCallbacks() {
		return (List<Pair<String, Function0<Unit>>>) (List) this.onCloseCallbacks;
	}

	public final List<Pair<String, Function2<Throwable, Response, Unit>>> getOnErrorCallbacks() {
		return (List<Pair<String, Function2<Throwable, Response, Unit>>>) (List) this.onErrorCallbacks;
	}

	public final List<Pair<String, Function1<Message, Unit>>> getOnMessageCallbacks() {
		return (List<Pair<String, Function1<Message, Unit>>>) (List) this.onMessageCallbacks;
	}

	public final List<Pair<String, Function0<Unit>>> getOnOpenCallbacks() {
		return (List<Pair<String, Function0<Unit>>>) (List) this.onOpenCallbacks;
	}

	public final void addOnCloseCallback(String ref, Function0<Unit> callback) {
		Intrinsics.checkNotNullParameter(ref, "ref");
		Intrinsics.checkNotNullParameter(callback, "callback");
		// Duplicates are allowed. Adding the same ref twice gives two entries, and removeCallbacks
		// drops both of them.
		this.onCloseCallbacks = CollectionsKt.plus(this.onCloseCallbacks, new Pair<>(ref, callback));
	}

	public final void addOnErrorCallback(String ref, Function2<? super Throwable, ? super Response, Unit> callback) {
		Intrinsics.checkNotNullParameter(ref, "ref");
		Intrinsics.checkNotNullParameter(callback, "callback");
		this.onErrorCallbacks = CollectionsKt.plus(this.onErrorCallbacks, new Pair<>(ref, callback));
	}

	public final void addOnOpenCallback(String ref, Function0<Unit> callback) {
		Intrinsics.checkNotNullParameter(ref, "ref");
		Intrinsics.checkNotNullParameter(callback, "callback");
		this.onOpenCallbacks = CollectionsKt.plus(this.onOpenCallbacks, new Pair<>(ref, callback));
	}

	/**
	 * Drops every callback registered under one of the given refs.
	 */
	public final void removeCallbacks(List<String> refs) {
		// Each list is rebuilt keeping only entries whose ref is not in refs. For example, with
		// refs ["1"] and open callbacks [("1",a),("2",b)], the open list becomes [("2",b)]. An
		// empty refs list keeps every entry, but each field still gets a fresh copy.
		Intrinsics.checkNotNullParameter(refs, "refs");
		ArrayList openCallbacks = new ArrayList();
		for (Object callback : this.onOpenCallbacks) {
			if (!refs.contains(((Pair) callback).getFirst())) {
				openCallbacks.add(callback);
			}
		}
		this.onOpenCallbacks = openCallbacks;
		ArrayList closeCallbacks = new ArrayList();
		for (Object callback : this.onCloseCallbacks) {
			if (!refs.contains(((Pair) callback).getFirst())) {
				closeCallbacks.add(callback);
			}
		}
		this.onCloseCallbacks = closeCallbacks;
		ArrayList errorCallbacks = new ArrayList();
		for (Object callback : this.onErrorCallbacks) {
			if (!refs.contains(((Pair) callback).getFirst())) {
				errorCallbacks.add(callback);
			}
		}
		this.onErrorCallbacks = errorCallbacks;
		ArrayList messageCallbacks = new ArrayList();
		for (Object callback : this.onMessageCallbacks) {
			if (!refs.contains(((Pair) callback).getFirst())) {
				messageCallbacks.add(callback);
			}
		}
		this.onMessageCallbacks = messageCallbacks;
	}

}
