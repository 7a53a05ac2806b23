/*
 * Receives incoming-call broadcasts and, only while a chat account is logged in, writes log lines
 * that a call arrived.
 */
package com.i1515.ywchangeclient.chatIM.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.util.EMLog;
import com.i1515.ywchangeclient.chatIM.ChatAccountHelper;
import com.i1515.ywchangeclient.utils.LogUtils;

public class CallReceiver extends BroadcastReceiver{
	
    public static final String TAG = "CallReceiver";
	@Override
	public void onReceive(final Context context, Intent intent) {
		// Broadcasts arriving while logged out return here, before any logging.
		if(!ChatAccountHelper.isLoggedIn()){
            return;
        }
		
		intent.getStringExtra("from");
        intent.getStringExtra("type");
        LogUtils.logLongMessageWithTag(TAG,"广播接受到了吗");
		EMLog.d(TAG, "app received a incoming call");
	}

}
