/*
 * Builds and shows the app's alert dialogs, using the private "pref" preferences. The review
 * prompt takes two steps: createReviewDialog prepares the builder in the ad field, and
 * ReviewDialog shows it only while the "review" flag is true. createReviewDialog must therefore be
 * called first. The advice notice is independent and uses a local builder.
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
import android.util.Log;

public class ShowDialog {
	
	AlertDialog.Builder ad;
	Context context;
	Resources res;
	SharedPreferences pref;
    SharedPreferences.Editor editor;

    int start_count;

    public ShowDialog(Context context,Resources res) {
		this.context = context;
		this.res = res;
		pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        editor = pref.edit();
    }

    public void ReviewDialog(){
		// Defaults to true, so the prompt keeps appearing until the user picks either the
		// cooperate or the do-not-show button.
		boolean review = pref.getBoolean("review",true);
		Log.d("onCreate", "レビューの許可："+review);
		if (review) {
            ad.show();
		}
	}

	public void createReviewDialog () {
		ad = new AlertDialog.Builder(context);
		ad.setTitle(res.getString(R.string.ReviewDialog_title));
		ad.setMessage(res.getString(R.string.ReviewDialog_message));
		ad.setPositiveButton(res.getString(R.string.cooperate),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						editor.putBoolean("review", false);
						editor.commit();

						Uri uri = Uri.parse(CommonUtilities.MARKET_URL);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					    context.startActivity(intent);
					}
				});
		// Both this button and the positive one clear the flag. The neutral "later" button has no
		// listener, so it only closes the dialog and the prompt returns on the next restart.
		ad.setNegativeButton(res.getString(R.string.do_not_show),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						editor.putBoolean("review", false);
						editor.commit();
					}
				});
		ad.setNeutralButton(res.getString(R.string.later), null);
	}

	public  void showAdviceDialog(){
		// This local builder shadows the field, so a review dialog prepared earlier is left
		// untouched.
		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		ad.setMessage("コレクションにアイテム追加!!");
		ad.setPositiveButton("OK", null);
		ad.show();
	}
}
