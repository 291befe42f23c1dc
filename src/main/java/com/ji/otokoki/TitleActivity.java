/*
 * Start screen: on a launcher start it shows an ad dialog, loads a news page into a WebView and
 * makes sure the device holds a push registration. Button handlers start the quiz, collection and
 * recommendation screens or delegate to ShareBar. ShareBar is created last in onCreate, so the
 * delegating handlers depend on onCreate having run to the end.
 */
package com.ji.otokoki;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.ad_stir.AdstirTerminate;
import com.google.android.gcm.GCMRegistrar;

import jp.co.cayto.appc.sdk.android.WebViewActivity;

public class TitleActivity extends Activity {
    ShareBar shareBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.title);

    /*
     * 広告ダイアログを表示させる
     */
        try {
            // If the intent carries no action, equals throws a NullPointerException, which the
            // catch logs; the dialog is then skipped and startup continues.
            String action = getIntent().getAction();
            // Only an ACTION_MAIN start shows the dialog, and the explicit intent from
            // ShareBar.onTopClick sets no action.
            if (action.equals(Intent.ACTION_MAIN)) {
                PR_Dialog prDialog = new PR_Dialog(this);
                prDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    /*
    *
    * 新着情報を表示させる
    *
    */
        WebView webView = (WebView) this.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        MyWebViewClient client = new MyWebViewClient(this);
        // The client is attached before loadUrl, so it is already in place for the first page
        // load.
        webView.setWebViewClient(client);
        webView.loadUrl("https://share.example/header/header.php?ca=shindan");

    /*
     *プッシュ通知のためにRegistrationIDの取得
     * 分岐あり
     */
        getRegistrationID();

        shareBar = new ShareBar(this, getResources());
    }

    public void getRegistrationID() {
        final String regId = GCMRegistrar.getRegistrationId(this);
        // An empty ID means no registration is stored. register returns at once, and the resulting
        // ID arrives later through the GCM callbacks rather than here.
        if (regId.equals("")) {
            //GCM登録してregIdを取得
            Log.d("", "登録開始");
            GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
        } else {
            // すでに登録してあったときはresponseを確認する
            Log.d("", "登録済み");
            checkResponse();
        }
    }

    public void checkResponse() {
        Log.d("", "checkResponseが呼ばれた");
        //responseがfalseならGCMRegistrar.register()を呼んで再登録する
        SharedPreferences pref = getSharedPreferences("pref",
                Activity.MODE_PRIVATE);
        // Defaults to false, so the device registers again on every start until something stores
        // true under "response" in "pref".
        boolean response = pref.getBoolean("response", false);
        if (response == false) {
            // Registers even though an ID exists, which renews the registration while no confirmed
            // response has been saved.
            GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
        }
    }

    //=============================================================================
    // onClickXXXX
//=============================================================================

    public void onStartClick(View v) {
        Intent intent = new Intent(this, PlayActivity.class);
        startActivity(intent);
    }

    public void onCollectionRoomClick(View v) {
        Intent intent = new Intent(this, CollectionRoomActivity.class);
        startActivity(intent);
    }

    public void onShareClick(View v) {
        shareBar.onShareClick();
    }

    public void onReviewClick(View v) {
        shareBar.onReviewClick();
    }

    public void onMailClick(View v) {
        shareBar.onMailClick();
    }

    public void onMoreClick(View v) {
        shareBar.onMoreClick();
    }

    public void onRecommendClick(View v) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("type", "pr_list");
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdstirTerminate.init(TitleActivity.this);
    }

}
