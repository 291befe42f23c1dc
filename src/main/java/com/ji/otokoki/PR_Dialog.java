/*
 * Wraps a title-less dialog holding a WebView and a close image; show opens the dialog and then
 * loads PR_TOP_URL into the WebView, and tapping the close image dismisses it.
 */
package com.ji.otokoki;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

/**
 * PR広告表示用ダイアログ
 */
public class PR_Dialog implements OnClickListener
{
	// ダイアログ
	private Dialog dialog;
	// WebView
	private WebView webView;

	public PR_Dialog(Context context)
	{
		dialog = new Dialog(context);
		// タイトルバーなし
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.pr_dialog);

		// ボタン
		ImageView close_bt = (ImageView) dialog.findViewById(R.id.close_bt);
		close_bt.setOnClickListener(this);

		// WebView
		webView = (WebView) dialog.findViewById(R.id.webview);
		// The cast requires the constructor's context to be an Activity, otherwise a
		// ClassCastException is thrown.
		MyWebViewClient client = new MyWebViewClient((Activity) context);
		webView.setWebViewClient(client);
	}

	public void show()
	{
		dialog.show();
		webView.loadUrl(CommonUtilities.PR_TOP_URL);
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}

}
