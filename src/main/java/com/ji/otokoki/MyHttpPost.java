/*
 * Sends a GCM registration id to CommonUtilities.SERVER_URL as a form-encoded POST with a single
 * field "json", whose value is a JSON object holding the package name and the id. post builds the
 * body with getJsonString, executes it synchronously and hands the response to checkResponse; only
 * a 200 reply leads to saveResponse, which sets the "response" flag to true in the shared "pref"
 * preferences. Any exception anywhere in post is caught and printed, so callers never see a
 * failure.
 */
package com.ji.otokoki;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import java.net.URI;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * POSTのクラス
 */
public class MyHttpPost
{
	/**
	 * Used only by saveResponse to reach the preferences; GCMIntentService passes the application
	 * context.
	 */
	Context context;

	public MyHttpPost(Context context)
	{
		this.context = context;
	}

	/**
	 * POST処理
	 *
	 * @param registration_id
	 *            サーバ側へ送るGCMの登録ID
	 */
	public void post(String registration_id)
	{
		try
		{
			// 登録IDを受け取るサーバAPIのURI
			URI uri = new URI(CommonUtilities.SERVER_URL);
			Log.d("", "URLはOK");

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(uri);

			// 送信するJSON形式のデータをjsonStringに代入
			String jsonString = getJsonString(registration_id);
			Log.d("", "JSON作成OK");

			// サーバに JSON形式でデータを送信する．
			BasicNameValuePair pair = new BasicNameValuePair("json", jsonString);
			ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(pair);
			// The JSON text is URL-encoded as UTF-8 into a body of the form json=... .
			UrlEncodedFormEntity urlEncode = new UrlEncodedFormEntity(nameValuePair, "UTF-8");
			httppost.setEntity(urlEncode);
			Log.d("", "POST開始");

			// The inner finally shuts the connection manager down whether execute or checkResponse
			// returns or throws; the outer catch then swallows any exception.
			try
			{
				// リクエストを送信して結果をHttpResponseオブジェクトで受け取る
				HttpResponse httpResponse = httpclient.execute(httppost);

				// レスポンス結果の確認
				checkResponse(httpResponse);
			}
			finally
			{
				// 接続を解放する
				httpclient.getConnectionManager().shutdown();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * サーバから新しく取得したレスポンスのステータスコードを確認して任意の処理を行うメソッド
	 *
	 * @param httpResponse
	 *            新しく取得したレスポンス
	 * @throws Exception
	 */
	public void checkResponse(HttpResponse httpResponse) throws Exception
	{
		int status = httpResponse.getStatusLine().getStatusCode();
		String response;
		switch (status)
		{
		case HttpStatus.SC_OK:
			Log.d("", "レスポンス取得に成功");
			// The body is only logged; the flag saved next does not depend on its content.
			response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			Log.d("", "レスポンス = " + response);

			// レスポンス保存メソッド
			saveResponse();

			break;

		// 404 and every other status only log, leaving the response flag unchanged.
		case HttpStatus.SC_NOT_FOUND:
			Log.d("", "データが存在しない");
			break;

		default:
			Log.d("", "通信エラー");
			break;
		}
	}

	/**
	 * レスポンスを保存
	 */
	public void saveResponse()
	{
		// SharedPreferencesにレスポンスを保存
		SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		// レスポンス取得済みを示すキーに対してtrueを代入
		editor.putBoolean("response", true);
		// commit writes the flag synchronously.
		editor.commit();
	}

	/**
	 * 送信するJSON形式のデータを生成する．
	 *
	 * @param registration_id
	 *            GCMの登録ID
	 * @return JSON形式の文字列
	 * @throws JSONException
	 *             JSONの生成中にエラーが発生した場合
	 */
	public String getJsonString(String registration_id) throws JSONException
	{
		// Produces text such as {"package_name":"com.ji.otokoki","registration_id":"abc"};
		// JSONObject does not guarantee the key order.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("package_name", CommonUtilities.PACKAGE_NAME);
		jsonObject.put("registration_id", registration_id);

		return jsonObject.toString();
	}
}
