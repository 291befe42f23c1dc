/*
 * Shows, without a title bar, the advice string at the index given by the intent's position extra,
 * and calls AdstirTerminate.init when the screen is destroyed.
 */
package com.ji.otokoki;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.ad_stir.AdstirTerminate;

/**
 * コレクションルームで押されたアドバイスを表示するアクティビティ
 */
public class AdviceActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window features requested
		// after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.advice);

		// 押されたアドバイスのポジション
		int position = getIntent().getIntExtra("position", 0);
		String[] advice_array = getResources().getStringArray(R.array.advice_array);
		TextView advice = (TextView) findViewById(R.id.advice);
		advice.setText(advice_array[position]);
	}

	/**
	 * アドスターのクローズ
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		AdstirTerminate.init(this);
	}
}
