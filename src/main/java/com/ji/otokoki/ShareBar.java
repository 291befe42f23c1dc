/*
 * Groups the actions behind the button bar shared by the title and result screens, each launching
 * an intent from the stored context. The share action reads the type saved by ResultActivity from
 * the "pref" preferences. The review action clears the same "review" flag that
 * ShowDialog.ReviewDialog checks, so accepting here also stops the automatic prompt.
 */
package com.ji.otokoki;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;

public class ShareBar {

	private Resources res;
	private Context context;

	public ShareBar(Context context,Resources res){

		this.res = res;
		this.context = context;
		 }

	public void onTopClick(){
		Intent intent = new Intent(context,TitleActivity.class);
		// With CLEAR_TOP, if a TitleActivity is already in the back stack, the activities above it
		// are finished and the user lands back on it instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public void onShareClick(){
		SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
		// Empty when no result has been saved yet, which leaves a blank second line in the
		// message.
		String type = pref.getString("type", "");
		String app_name = res.getString(R.string.app_name);//アプリ名を引っ張る
		String path = "http://share.example/otokogi";
		String description = res.getString(R.string.description);
		// The message has four lines: a hashtag of the app name, the result type, the description
		// and the link.
		String message = "#" + app_name + "\n" + type + "\n" +
				description + "\n" + path;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT,message);
		// The chooser lets the user pick the target app each time instead of any remembered
		// default.
		context.startActivity(Intent.createChooser(intent, "診断結果をシェア"));
	}

	public void onMoreClick(){//URLに飛ぶ
		Uri uri = Uri.parse("http://apps.example/android/inner.html");
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		context.startActivity(intent);
	}

	public void onReviewClick() {
		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		ad.setTitle(res.getString(R.string.ReviewDialog_title));
		ad.setMessage(res.getString(R.string.ReviewDialog_message));
		ad.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences pref = context.getSharedPreferences("pref",
								Activity.MODE_PRIVATE);
						SharedPreferences.Editor editor = pref.edit();
						// Only the OK path writes the flag; Cancel leaves it untouched, so
						// ShowDialog's prompt can still appear later.
						editor.putBoolean("review", false);
						editor.commit();

						Uri uri = Uri.parse(CommonUtilities.MARKET_URL);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						context.startActivity(intent);
					}
				});
		ad.setNegativeButton("Cancel", null);
		ad.show();
	}


	public void onMailClick() {
		Intent intent = new Intent();
		String app_name = res.getString(R.string.app_name);//アプリ名を引っ張る
		String strUri = "mailto:support@mail.example";
		Uri uri = Uri.parse(strUri);
		// ACTION_SENDTO with a mailto URI limits the targets to mail apps, and the subject is the
		// app name plus a fixed suffix.
		intent.setAction(Intent.ACTION_SENDTO);
		intent.setData(uri);
		intent.putExtra(Intent.EXTRA_SUBJECT, app_name+"について");
		context.startActivity(intent);
	}

	public void onCollectionRoomClick(){
		Intent intent = new Intent(context,CollectionRoomActivity.class);
		context.startActivity(intent);
	}
}
