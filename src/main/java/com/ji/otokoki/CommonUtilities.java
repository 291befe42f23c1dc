package com.ji.otokoki;

/**
 * GCM関連用のクラス
 */
public final class CommonUtilities {

	/**
	 * GCMに必要な変数
	 */
	// アプリのパッケージ名
	final static String PACKAGE_NAME = "com.ji.otokoki";
	// Google API プロジェクト番号
	final static String SENDER_ID = "YOUR_SENDER_ID";
	// GCMサーバと通信するためのWebAPI
	final static String SERVER_URL = "http://server.example/gcm/recive_gcm.php";
	// 自己アドレス作成用
	final static String SHORT_URL = "http://server.example/otokogi";
	// マーケットアドレス
	final static String MARKET_URL = "https://play.google.com/store/apps/details?id=" + PACKAGE_NAME;
	// 他のアプリへとぶアドレス
	final static String MORE_URL = "http://apps.example/android/developer/inner.html";
	// 送信先のメールアドレス
	final static String ADRESS = "info@mail.example";
	// ヘッダー広告のアドレス
	final static String HEADER_URL = "http://server.example/header/header.php?ca=shindan";
	// PRダイアログで表示する広告のアドレス
	final static String PR_TOP_URL = "http://server.example/header/top.php?ca=shindan";
	// 終了時の広告のアドレス
	final static String PR_END_URL = "http://server.example/header/end.php?ca=shindan";

}
