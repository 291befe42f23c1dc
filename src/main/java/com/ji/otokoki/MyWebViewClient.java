/*
 * Hands every link followed in a WebView to an ACTION_VIEW intent started from the activity given
 * to the constructor.
 */
package com.ji.otokoki;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView内で押されたリンクをブラウザで開くクライアント
 */
public class MyWebViewClient extends WebViewClient
{
	// リンク先を開くアクティビティ
	private Activity activity;

	public MyWebViewClient(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// 小さなWebViewではなくブラウザで開く
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		activity.startActivity(intent);
		// Returning true stops the WebView from loading the URL itself.
		return true;
	}
}
