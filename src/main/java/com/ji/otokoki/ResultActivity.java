/*
 * Shows the quiz result screen: it reads the saved score from the private "pref" preferences and
 * picks one of five award images, texts and type labels by score band. It saves the chosen type
 * back so that ShareBar.onShareClick can put it into the share message. On first display it also
 * unlocks the next locked advice item and shows a notice, marking all advice complete once none
 * remain locked. Button handlers either start activities directly or hand off to a ShareBar, and
 * each return to this screen offers ShowDialog's review prompt.
 */
package com.ji.otokoki;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ad_stir.AdstirTerminate;

public class ResultActivity extends Activity{
	
	TextView fin_quiz1Text;
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	ShareBar shareBar;
	int score;
	String type;
	
	@SuppressLint("SetJavaScriptEnabled")
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.result);
		shareBar = new ShareBar(this, this.getResources());

		pref = getSharedPreferences("pref", Activity.MODE_PRIVATE);
        editor = pref.edit();
		// Defaults to 0 when no score was saved, which falls into the lowest band.
		score = pref.getInt("score", 0);

		// Once advice_complete is stored as true, this step is skipped on every later result.
		if (pref.getBoolean("advice_complete", false)==false){
			showAdviceDialog();
		}
		
		// setResultImage must run before saveType, because type is only assigned there; in the
		// reverse order saveType would store null.
		setResultImage();
		saveType();
	}
	
	public void setResultImage(){
		ImageView result_image = (ImageView)findViewById(R.id.award);
		TextView result_text = (TextView)findViewById(R.id.result_text);
		fin_quiz1Text = (TextView)findViewById(R.id.fin_quiz1Text);
		fin_quiz1Text.setText(String.valueOf(score));

		// Bands are tested from the highest down, so the first match wins: 20 fails 25 and passes
		// 19, giving B; 7 gives D and 6 gives E.
		if(score >= 25){
			result_image.setImageResource(R.drawable.awards_a);
			result_text.setText(R.string.result_A);
			type = getString(R.string.type_A);
		}else if(score >= 19){
			result_image.setImageResource(R.drawable.awards_b);
			result_text.setText(R.string.result_B);
			type = getString(R.string.type_B);
		}else if(score >= 13){
			result_image.setImageResource(R.drawable.awards_c);
			result_text.setText(R.string.result_C);
			type = getString(R.string.type_C);
		}else if(score >= 7){
			result_image.setImageResource(R.drawable.awards_d);
			result_text.setText(R.string.result_D);
			type = getString(R.string.type_D);
		}else if(score < 7){
			result_image.setImageResource(R.drawable.awards_e);
			result_text.setText(R.string.result_E);
			type = getString(R.string.type_E);
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();

		// Runs each time the user comes back to this screen from another activity.
		// createReviewDialog must come before ReviewDialog, since it builds the dialog that
		// ReviewDialog shows.
		ShowDialog showDialog = new ShowDialog( ResultActivity.this,getResources());
		showDialog.createReviewDialog();
		showDialog.ReviewDialog();

	}

	public void saveType(){//診断結果を記録
		editor.putString("type", type);
		editor.commit();	
	}
	
	public void showAdviceDialog(){
		ShowDialog showDialog = new ShowDialog(ResultActivity.this,getResources());

		String[] adviceTitle_array = getResources().getStringArray(R.array.adviceTitle_array);
			// A missing advice_lockN key counts as locked (default true), so the first call
			// unlocks index 0. Only one item is unlocked per call, and the return skips the
			// completion step below.
			for(int i=0;i<adviceTitle_array.length;i++){
				boolean advice_lock = pref.getBoolean("advice_lock"+i,true);
				if (advice_lock) {
					Log.d("", "ロック解除 アドバイス" + i);
					unlockAdvice(i);
					showDialog.showAdviceDialog();
					return;//for文を抜ける
				}
			}
		// Reached only when every advice_lockN is already false, for example on the fourth result
		// when there are three titles.
		if (pref.getBoolean("advice_complete",false)==false){
			Log.d("", "コンプリートをセーブ");
			editor.putBoolean("advice_complete", true);
			editor.commit();
		}
	}

	public void unlockAdvice(int number){
		editor.putBoolean("advice_lock"+number, false);
		// commit writes synchronously, so the unlock is stored before the notice dialog appears.
		editor.commit();
	}


	public void toDetailClick(View v){
		Intent intent = new Intent(this,DetailActivity.class);
		startActivity(intent);		
	}
	public void onTopClick(View v){
		shareBar.onTopClick();
	}
	public void onCollectionRoomClick(View v){
		Intent intent = new Intent(this,CollectionRoomActivity.class);
		startActivity(intent);
	}
	public void onShareClick(View v){
		shareBar.onShareClick();
	}
	public void onReviewClick(View v){
		shareBar.onReviewClick();
	}
	public void onMailClick(View v){
		shareBar.onMailClick();
	}
	public void onMoreClick(View v){
		shareBar.onMoreClick();
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdstirTerminate.init(ResultActivity.this);
	}

}
