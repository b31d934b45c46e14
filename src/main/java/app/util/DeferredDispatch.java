/*
 * Stores a dispatch target and eight event arguments when constructed, and run passes them all to
 * that target's dispatchEvent so the call can happen later.
 */
package app.util;

import android.os.Bundle;

/**
 * Runnable that forwards the arguments passed into the constructor to
 * {@link EventDispatcher} when run.
 */
public final class DeferredDispatch implements Runnable {
	@Override
	public final void run(){
		// Arguments go in the order name, key, start, end, extras, persistent, silent, immediate,
		// which differs from the constructor, where the target comes first.
		this.target.dispatchEvent(this.eventName, this.eventKey, this.startTime, this.endTime, this.extras, this.persistent, this.silent, this.immediate);
	}
	public final EventDispatcher target;
	public final boolean persistent, silent, immediate;
	public final Bundle extras;
	public final long startTime, endTime;
	public final String eventName, eventKey;
	public DeferredDispatch(final EventDispatcher theTarget, final String theEventName, final String theEventKey, final long theStartTime, final long theEndTime, final Bundle aBundle, final boolean isPersistent, final boolean isSilent, final boolean isImmediate) {
		this.eventName = theEventName;
		this.eventKey = theEventKey;
		this.startTime = theStartTime;
		this.endTime = theEndTime;
		// Keeps the Bundle reference itself, so changes made to it before run are seen by the
		// dispatch.
		this.extras = aBundle;
		this.persistent = isPersistent;
		this.silent = isSilent;
		this.immediate = isImmediate;
		this.target = theTarget;
	}
}
