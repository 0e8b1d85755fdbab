package com.letv.universal.iplay;

/**
 * Stand-in for the LeCloud player SDK's player interface: only the plain player controls a play
 * board calls.
 */
public interface ISplayer {

	void start();

	void pause();

	void stop();

	void release();

	boolean isPlaying();
}
