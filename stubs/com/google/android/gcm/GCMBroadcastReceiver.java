package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * GCMクライアントライブラリの代わりのスタブ（本物はどのレジストリにもない）。
 * GCMのブロードキャストを、このアプリのGCMIntentServiceへそのまま渡す。
 */
public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Unlike the GCM library's receiver, this one holds no wake lock.
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		context.startService(intent);
	}
}
