package com.letv.universal.notice;

import java.util.Observable;

/**
 * Stand-in for the LeCloud player SDK's state observable. PlayerMonitor only tests an Observable
 * against this type.
 */
public class PlayObservable extends Observable {
}
