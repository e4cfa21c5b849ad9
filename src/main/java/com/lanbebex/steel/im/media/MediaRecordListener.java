/*
 * Receives amplitude samples, last-seconds countdown and time-up events from recording.
 */
package com.lanbebex.steel.im.media;

public interface MediaRecordListener {
	void voiceMaxChange(int max);
	void TimeDown(int time);
	void TimeFinish();
}
