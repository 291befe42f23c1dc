package com.ad_stir;

import android.app.Activity;

/**
 * AdStir広告SDKの代わりのスタブ（本物のSDKはどのレジストリにもない）。
 * 広告は出さないので、終了処理も何もしない。
 */
public class AdstirTerminate {

	public static void init(Activity activity) {
	}
}
