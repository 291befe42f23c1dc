/*
 * Receives push messages and registration callbacks from GCM for the configured sender id.
 * onMessage pulls the package_name, title and message extras from the incoming intent and hands
 * them to sendMessage, which posts a status bar notification that opens the store page of the
 * named package. onRegistered forwards the new registration id to MyHttpPost, which posts it to
 * the server; the error and unregistration callbacks only log.
 */
package com.ji.otokoki;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * GCMからの通知を受け取るサービス
 */
public class GCMIntentService extends GCMBaseIntentService
{
	/**
	 * コンストラクタ
	 */
	public GCMIntentService()
	{
		super(CommonUtilities.SENDER_ID);// Googleから発行されたプロジェクト番号を保持
	}

	/**
	 * サーバ側からのメッセージを受け取る
	 */
	@Override
	protected void onMessage(Context context, Intent intent)
	{
		Log.d("", "onMessageが呼ばれた");
		// サーバ側からメッセージを受け取る
		String package_name = intent.getStringExtra("package_name");
		String title = intent.getStringExtra("title");
		// Any extra absent from the intent comes through as null.
		String message = intent.getStringExtra("message");

		// メッセージをクライアントに送る
		sendMessage(context, package_name, title, message);
	}

	/**
	 * ステータスバー通知を行う
	 *
	 * @param context
	 *            実行されるコンテキスト
	 * @param package_name
	 *            パッケージ名
	 * @param title
	 *            通知タイトル
	 * @param message
	 *            通知本文
	 */
	@SuppressWarnings("deprecation")
	public void sendMessage(Context context, String package_name, String title, String message)
	{
		Log.d("", "sendMessageが呼ばれた");
		// ステータスバーの通知を管理する
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// 通知を設定する
		Notification notification = new Notification(R.drawable.new_logo, message, System.currentTimeMillis());
		// タップされたら通知を消す
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// 遷移時の処理
		String url = "https://play.google.com/store/apps/details?id=" + package_name;
		// The tap target is built from package_name, so a message naming another package sends the
		// user to that app's store page.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Request code 0 here and the fixed notification id 0 below mean each new message replaces
		// the previous notification rather than adding another.
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
		//通知したい時の詳細設定
		notification.setLatestEventInfo(context, title, message, pIntent);
		// 通知を取り消す
		nm.cancel(0);
		// 通知を表示する
		nm.notify(0, notification);
	}

	/**
	 * GCMに登録された時
	 * ここで登録IDをサーバ側に送信
	 */
	@Override
	protected void onRegistered(Context context, String registration_id)
	{
		Log.d("", "onRegisteredが呼ばれた");
		// 登録IDをサーバ側に送信する処理
		MyHttpPost myHttpPost = new MyHttpPost(this.getApplicationContext());
		// post runs synchronously, so this callback returns only after the request finishes or its
		// exception has been caught inside post.
		myHttpPost.post(registration_id);
	}

	/**
	 * 回復可能なエラーが発生した時に呼び出される
	 */
	@Override
	protected boolean onRecoverableError(Context context, String errorId)
	{
		Log.d("", "onRecoverableErrorが呼ばれた");
		// Returning the base class's result leaves the retry decision to the library.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * エラーが発生した時に呼び出される
	 */
	@Override
	protected void onError(Context context, String errorId)
	{
		Log.d("", "onErrorが呼ばれた");
	}

	@Override
	protected void onUnregistered(Context context, String registrationId)
	{
		Log.d("", "onUnregisteredが呼ばれた");
	}

}
