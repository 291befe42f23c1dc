/*
 * Reads the saved quiz score from the "pref" preferences and shows a type title and description
 * chosen by fixed score bands. The score is written by PlayActivity.saveScore; if it was never
 * saved it reads as 0 and lands in the lowest band.
 */
package com.ji.otokoki;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ad_stir.AdstirTerminate;

/**
 * リザルトアクティビティで問題結果を簡単に説明しているが、
 * そこからさらに各結果を分けて表示するアクティビティ
 */
public class DetailActivity extends Activity
{
	// リザルトテキスト・本体
	TextView result_text, result_tv;
	// リザルトポイントを保存しておく変数
	int score;
	// 共有バー
	ShareBar shareBar;
	// ハンドラー
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detail);

		// 結果を出力するテキストビュー
		result_text = (TextView) findViewById(R.id.result_text);
		// Both views must be found before setResult runs, since it writes into them.
		result_tv = (TextView) findViewById(R.id.result_tv);
		// デフォルト設定を取得
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		// スコア
		score = pref.getInt("score", 0);

		// 共有バーの設定
		shareBar = new ShareBar(this, this.getResources());

		// Bands are tested from the top down: 25 and above is A, 19 to 24 B, 13 to 18 C, 7 to 12 D
		// and below 7 E; a score of 19 fails the first test and stops at B.
		setResult();
	}

	/**
	 * 一問一問正解を重ねて最終的に集計したSCOREから問題結果を説明するテキストを設定
	 */
	public void setResult()
	{
		// スコアの点
		if (score >= 25)
		{
			result_text.setText(R.string.type_A);
			result_tv.setText(getString(R.string.result_A));
		}
		else if (score >= 19)
		{
			result_text.setText(R.string.type_B);
			result_tv.setText(getString(R.string.result_B));
		}
		else if (score >= 13)
		{
			result_text.setText(R.string.type_C);
			result_tv.setText(getString(R.string.result_C));
		}
		else if (score >= 7)
		{
			result_text.setText(R.string.type_D);
			result_tv.setText(getString(R.string.result_D));
		}
		else if (score < 7)
		{
			result_text.setText(R.string.type_E);
			result_tv.setText(getString(R.string.result_E));
		}

	}

	/**
	 * 戻るボタンが押下されたときの処理
	 *
	 * @param v
	 */
	public void onBackClick(View v)
	{
		finish();// 戻るボタンなのでこのアクティビティを終了
	}

	/**
	 * アドスターのクローズ
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Ad SDK terminate call after teardown.
		AdstirTerminate.init(this);
	}
}
