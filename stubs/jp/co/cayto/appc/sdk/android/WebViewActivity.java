package jp.co.cayto.appc.sdk.android;

import android.app.Activity;

/**
 * appC広告SDKのおすすめアプリ一覧画面の代わりのスタブ（本物のSDKはどのレジストリにもない）。
 * 何も表示しない空の画面。
 */
public class WebViewActivity extends Activity {
}
