/*
 * Pairs a server time with the local elapsed-realtime moment at which it was recorded, to estimate
 * the current server time.
 */
package com.lanbebex.imcore.channel.service;

import android.os.SystemClock;

public class IMContext{

	private long mServerTime;
	private long mClientLocalTime;
	
	public void setServerTime(long serTime){
		mServerTime = serTime;
	}
	public long getServerTime(){
		long result;
		// Takes mServerTime plus the time elapsed since mClientLocalTime, so setLocalTime needs a
		// SystemClock.elapsedRealtime value. For example, server 1,000,000 recorded at 5,000 and
		// read at 8,000 gives 1,003,000. A zero value, or a clock not yet past the recorded
		// moment, falls back to wall time.
		if(
		  ( SystemClock.elapsedRealtime() > mClientLocalTime ) &&
		  ( mServerTime != 0 && mClientLocalTime != 0 )
		)
		{
			result = mServerTime + SystemClock.elapsedRealtime() - mClientLocalTime;
		}else{
			result = System.currentTimeMillis();
		}
		return result;
	}
	
	public void setLocalTime(long localtime){
		mClientLocalTime = localtime;
	}
	public long getLocalTime(){
	    return mClientLocalTime;
	}
	
}
