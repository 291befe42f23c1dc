/*
 * Lists every advice entry as a row, showing the real title and image only for entries whose
 * preference flag "advice_lock" plus index is false, and opens AdviceActivity with the tapped
 * row's position when that entry is unlocked. onCreate loads the shared "pref" preferences before
 * setAdvice builds the list, because both setAdvice and onItemClick read the lock flags from it. A
 * row's position and its preference index are the same number, so the list order must follow the
 * order of the title and image arrays.
 */
package com.ji.otokoki;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ad_stir.AdstirTerminate;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * コレクションルームの機能
 * 解放済みのアドバイスを一覧表示し、押されたアドバイスの画面へ遷移する
 */
public class CollectionRoomActivity extends Activity implements OnItemClickListener
{
	// アドバイスを表示するリストビュー
	ListView listview;
	// デフォルト設定を保持する変数
	SharedPreferences pref;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.collection_room);

		// コレクションルームのListView
		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(this);

		// デフォルト設定を取得
		pref = getSharedPreferences("pref", MODE_PRIVATE);

		setAdvice();

	}

	/**
	 * アドバイス
	 * 解放するとアドバイスが聞けるようになるリストビュー
	 */
	public void setAdvice()
	{
		// アドバイスのタイトル
		String[] adviceTitleArray = getResources().getStringArray(R.array.adviceTitle_array);
		// アドバイスのイメージ
		String[] advice_images = getResources().getStringArray(R.array.advice_images);

		// リストビュー用
		ArrayList<HashMap<String, Object>> outputArray
		= new ArrayList<HashMap<String, Object>>();

		// Loops over the title array's length while indexing advice_images by the same i, so both
		// string arrays are expected to have the same length and order; a missing flag defaults to
		// true, meaning locked.
		for (int i = 0; i < adviceTitleArray.length; i++)
		{
			// 各アドバイスのロックの有無を取得
			boolean advice_lock = pref.getBoolean("advice_lock" + i, true);
			// ログ
			Log.d("", "アドバイス" + i + advice_lock);

			// ロックの有無でリストビューを設定する
			HashMap<String, Object> item = new HashMap<String, Object>();
			if (advice_lock == true)
			{
				// Locked rows use the shared advice_lock drawable and "???" but still show their
				// place, e.g. the third of 10 entries reads "3/10".
				int resId = getResources().getIdentifier("advice_lock", "drawable", getPackageName());
				item.put("number", (i + 1) + "/" + advice_images.length);// 全体の何番目か
				item.put("text", "???");// タイトル
				item.put("icon", resId);// イメージ
			}
			else
			{
				// The drawable is looked up by the name stored in advice_images; getIdentifier
				// returns 0 when no drawable has that name.
				int resId = getResources().getIdentifier(advice_images[i], "drawable", getPackageName());
				item.put("number", (i + 1) + "/" + advice_images.length);
				item.put("text", adviceTitleArray[i]);
				item.put("icon", resId);
			}
			// 設定したアイテムを代入
			outputArray.add(item);
		}
		// Keys and view ids pair up by position: number goes to R.id.number, text to R.id.text and
		// icon to R.id.icon inside R.layout.cell.
		String[] key_array = new String[]
		{
			"number", "text", "icon"
		};
		int[] id_array = new int[]
		{
			R.id.number, R.id.text, R.id.icon
		};
		SimpleAdapter adapter = new SimpleAdapter(this, outputArray, R.layout.cell, key_array, id_array);
		// リストビューに設定
		listview.setAdapter(adapter);
	}

	/**
	 * Rereads the flag for the tapped position with the same default of true, so a tap on a locked
	 * row does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// 各アドバイスのロックの有無を取得
		boolean advice_lock = pref.getBoolean("advice_lock" + position, true);

		// 解放されているものからアドバイスを聞くことができる
		if (advice_lock == false)
		{
			// 解放済みのアドバイスが押されたら、遷移する
			Intent intent = new Intent(this, AdviceActivity.class);
			// 押されたアドバイスのポジションをAdviceActivityに渡す
			intent.putExtra("position", position);
			startActivity(intent);
		}
	}

	/**
	 * 戻るボタン
	 *
	 * @param v
	 */
	public void onBackClick(View v)
	{
		finish();// このアクティビティを終了
	}

	/**
	 * アドスターのクローズ
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Runs the ad SDK's terminate call once the activity is torn down, as the other activities
		// do.
		AdstirTerminate.init(this);
	}
}
