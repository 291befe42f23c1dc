/*
 * Runs a 30-question multiple-choice quiz, counting a point for each tapped button whose text
 * equals the correct answer, then saves the total as "score" in the "pref" preferences and moves
 * to ResultActivity. Each question is shown in stages: setText updates the counter, starts a
 * handler that appends the question one character every 50 ms, and shuffles the three choices onto
 * the buttons. When the text is complete the buttons fade in one after another through chained
 * animation callbacks, and only after the third fade ends do they become clickable. index and
 * question_number advance together, index always one less.
 */
package com.ji.otokoki;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.ad_stir.AdstirTerminate;

import java.util.ArrayList;
import java.util.Collections;

/**
 * クイズを出題しているアクティビティ
 */
@SuppressLint("HandlerLeak")
public class PlayActivity extends Activity implements OnClickListener, AnimationListener
{

	// 問題が何問目かの変数
	int question_number = 1;
	// 出題中の問題のインデックスを保存する変数
	int index = 0;
	// アニメーション
	Animation fadein1, fadein2, fadein3;
	// 問題を読み込むクラス
	QuizSet quiz_set;
	// 問題ボタン
	Button bt_1, bt_2, bt_3;
	// 問題文
	TextView questionTv;
	// 何問目かのナンバー
	TextView numberTv;
	// 正解の答えを保存するための変数
	String answer;
	// 獲得したスコア
	int score;
	// 問題.これが一文字ずつ表示されていく
	int question_counter = 0;
	/**
	 * put_text holds the visible prefix of the question; setQuestion resets it, put_word and
	 * question_counter before each question.
	 */
	String put_word = "";//一文字
	String put_text = "";//整形文

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.play);

		// 問題ボタン
		bt_1 = (Button) findViewById(R.id.bt_1);
		bt_2 = (Button) findViewById(R.id.bt_2);
		bt_3 = (Button) findViewById(R.id.bt_3);
		// リスナー設定
		bt_1.setOnClickListener(this);
		bt_2.setOnClickListener(this);
		bt_3.setOnClickListener(this);

		// テキストビュー
		questionTv = (TextView) findViewById(R.id.question);
		numberTv = (TextView) findViewById(R.id.number);

		// 問題設定用
		quiz_set = new QuizSet(this);

		// アニメーション
		fadein1 = AnimationUtils.loadAnimation(this, R.anim.fadein);
		// Three separate Animation objects let onAnimationEnd tell by identity which button has
		// finished fading.
		fadein2 = AnimationUtils.loadAnimation(this, R.anim.fadein);
		fadein3 = AnimationUtils.loadAnimation(this, R.anim.fadein);
		// リスナー設定
		fadein1.setAnimationListener(this);
		fadein2.setAnimationListener(this);
		fadein3.setAnimationListener(this);

		// ボタンを押せないようにする（選択肢をアニメーションにより順に出現させて、その後押せるようにするため）
		button_clickable(false);

		// テキストを設定
		setText();
	}

	// ボタンが押された場合
	@Override
	public void onClick(View v)
	{
		// ボタンを非表示にして次の問題が出たとした時に反映させる
		invisibleButton();
		// ボタンを押せないようにする（選択肢をアニメーションにより順に出現させて、その後押せるようにするため）
		button_clickable(false);
		// 押されたボタン
		Button clicked_bt = (Button) v;
		// 押されたボタンのテキスト
		String selected_text = clicked_bt.getText().toString();
		// 押されたボタンのテキストが正解の答えと一致すればスコアの加算
		if (selected_text.equals(answer))
		{
			// At most one point per question, so the saved total ranges from 0 to 30.
			score++;
		}
		// テキストをアップデート
		update();
	}

	/**
	 * ボタンを押せるかどうかの設定
	 *
	 * @param clickable
	 *            true=ボタンを押せる false=ボタンを押せない
	 */
	public void button_clickable(boolean clickable)
	{
		// Disabling all three blocks answers while the question is still being typed and the
		// choices are fading in.
		bt_1.setClickable(clickable);
		bt_2.setClickable(clickable);
		bt_3.setClickable(clickable);
	}

	/**
	 * 問題を設定する
	 */
	public void setText()
	{
		// 何問目かの設定
		setNumber();
		// 出題する問題文の設定
		setQuestion();
		// 出題する問題文に対しての答えの設定
		setAnswers();
	}

	/**
	 * ボタンを非表示にして次の問題に反映する
	 */
	public void invisibleButton()
	{
		// The hidden buttons come back one by one through button1Animation and onAnimationEnd.
		bt_1.setVisibility(View.INVISIBLE);
		bt_2.setVisibility(View.INVISIBLE);
		bt_3.setVisibility(View.INVISIBLE);

	}

	/**
	 * ボタンを押下した時に呼ばれる
	 * 出題数によって回答結果を表示するかクイズの続きを表示する
	 */
	public void update()
	{
		Log.d("", "update()が呼ばれた");
		// 問題数が30になったら
		if (question_number >= 30)
		{
			// On the 30th answer question_number is already 30, so the score is saved before
			// leaving; index reaches 29, so QuizSet needs at least 30 entries.
			saveScore();// スコアセーブ
			toResult();// 結果アクティビティへ遷移
		}
		else// 問題数が30問に満たない場合
		{
			// Both counters move together, e.g. question 5 reads from index 4.
			question_number++;// 問題カウンタ
			index++;// 問題用のポジションインデックスも
			setText();// テキストをセット
		}
	}

	/**
	 * 結果へ遷移するメソッド
	 */
	public void toResult()
	{
		Intent intent = new Intent(this, ResultActivity.class);
		startActivity(intent);
		// finish drops the quiz from the back stack, so pressing back on the result screen does
		// not return to it.
		this.finish();
	}

	/**
	 * スコアセーブするメソッド
	 */
	public void saveScore()
	{
		// SharedPreferenceにスコアを保存
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		Editor editor = pref.edit();
		// スコアを保存
		editor.putInt("score", score);
		editor.commit();
	}

	/**
	 * 選択肢1の表示
	 * 残りの選択肢はアニメーション終了後に順に表示する
	 */
	public void button1Animation()
	{
		bt_1.setVisibility(View.VISIBLE);
		bt_1.startAnimation(fadein1);
	}

	/**
	 * 問題を設定
	 */
	public void setQuestion()
	{
		put_word = "";
		put_text = "";
		question_counter = 0;
		// Message 1 starts the typing loop; the handler keeps rescheduling itself until the full
		// question is shown.
		handler.sendEmptyMessage(1);
	}

	private Handler handler = new Handler()
	{
		@Override
		public void dispatchMessage(Message msg)
		{
			// Each tick refetches the question for the current index and appends one character, so
			// a 20-character question takes 20 ticks, about one second, before the buttons start
			// fading in.
			String question = quiz_set.getQuestion(index);

			char[] data = question.toCharArray();//1文字ずつに分ける

			if (question_counter < data.length)//1文字ずつ入れていく
			{
				put_word = String.valueOf(data[question_counter]);
				put_text += put_word;
				questionTv.setText(put_text);

				handler.sendEmptyMessageDelayed(1, 50);

				question_counter++;
			}
			else
			{
				// Once question_counter reaches the length no further message is queued, which
				// ends the loop and starts the fade chain.
				super.dispatchMessage(msg);
				Log.d("", "質問設置完了");
				button1Animation();
			}
		}

	};

	/**
	 * 問題回答の設定
	 */
	public void setAnswers()
	{
		// 正解の答えをセット
		answer = quiz_set.getAnswer(index);
		// 間違いその１を設定
		String missTake1 = quiz_set.getMissTake1(index);
		// 間違いその２を設定
		String missTake2 = quiz_set.getMissTake2(index);

		ArrayList<String> answerList = new ArrayList<String>();
		// The correct answer is mixed with the two wrong ones and shuffled, so its button varies;
		// the answer field keeps its text for the comparison in onClick.
		Collections.addAll(answerList, new String[]
		{
				answer, missTake1, missTake2
		});

		// 選択肢の位置をランダムにする
		Collections.shuffle(answerList);

		// ボタンにセット
		bt_1.setText(answerList.get(0));
		bt_2.setText(answerList.get(1));
		bt_3.setText(answerList.get(2));

	}

	/**
	 * 何問目かを表示
	 */
	public void setNumber()
	{
		// Shows e.g. "7/30"; the 30 matches the limit checked in update.
		numberTv.setText(String.valueOf(question_number) + "/30");
	}

	/**
	 * アドスターをクローズ
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Ad SDK terminate call after teardown.
		AdstirTerminate.init(this);
	}

	/**
	 * アニメーションが終了した時に呼び出される
	 */
	@Override
	public void onAnimationEnd(Animation animation)
	{
		Log.d("", "アニメーションエンドが呼ばれた");
		// fadein1 ending reveals button 2, fadein2 reveals button 3, and fadein3 re-enables
		// clicks; each animation matches only one of these tests.
		if (animation == fadein1)
		{
			bt_2.setVisibility(View.VISIBLE);
			bt_2.startAnimation(fadein2);
		}

		if (animation == fadein2)
		{
			bt_3.setVisibility(View.VISIBLE);
			bt_3.startAnimation(fadein3);
		}

		if (animation == fadein3)
		{
			button_clickable(true);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}
}
