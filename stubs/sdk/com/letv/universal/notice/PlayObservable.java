package com.letv.universal.notice;

import java.util.Observable;

/**
 * Stand-in for the LeCloud player SDK's state observable. PlayerMonitor only tests an Observable
 * against this type; the player hands each state change to the observers through notifyState.
 */
public class PlayObservable extends Observable {

	public void notifyState(Object state) {
		setChanged();
		notifyObservers(state);
	}
}
