package com.ji.otokoki;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * クイズの問題文を設定するクラス
 * ArrayListクラスを継承している
 */
public class QuizSet extends ArrayList<String>
{
	private static final long serialVersionUID = 1L;
	// 問題
	List<ArrayList<String>> quiz_set;

	public QuizSet(Context context)
	{
		// リソースの取得
		Resources res = context.getResources();
		// 問題文の設定
		String[] question_array = res.getStringArray(R.array.question_array);
		// 答え(正解)
		String[] answer_array = res.getStringArray(R.array.answer_array);
		// 答え(間違い)
		String[] missTake1_array = res.getStringArray(R.array.missTake1_array);
		String[] missTake2_array = res.getStringArray(R.array.missTake2_array);

		// 初期化
		quiz_set = new ArrayList<ArrayList<String>>();

		// All four arrays are read by the same index. Each one needs at least as many entries as
		// question_array, or ArrayIndexOutOfBoundsException is thrown.
		for (int i = 0; i < question_array.length; i++)
		{
			//問題文セット用のArrayList
			ArrayList<String> quiz = new ArrayList<String>();
			// 問題
			quiz.add(question_array[i]);
			// 答え(正解)
			quiz.add(answer_array[i]);
			// 答え(間違い)
			quiz.add(missTake1_array[i]);
			// 答え(間違い)
			quiz.add(missTake2_array[i]);

			// Inner lists hold, in order, the question, the answer, missTake1 and missTake2. The
			// getters read slots 0 to 3 and depend on this order. The set is shuffled once per
			// instance, so every new QuizSet asks in a new order.
			quiz_set.add(quiz);
		}
		// 問題をランダムにする
		Collections.shuffle(quiz_set);
	}

	/**
	 * 問題文を取得
	 *
	 * @param index
	 *            ポジション
	 * @return 問題文
	 */
	public String getQuestion(int index)
	{
		// An index at or beyond the number of questions throws IndexOutOfBoundsException.
		return quiz_set.get(index).get(0);
	}

	/**
	 * 答えを取得
	 *
	 * @param index
	 *            ポジション
	 * @return 答え
	 */
	public String getAnswer(int index)
	{
		return quiz_set.get(index).get(1);
	}

	/**
	 * 間違いの答えを取得
	 *
	 * @param index
	 *            ポジション
	 * @return 間違いの答え
	 */
	public String getMissTake1(int index)
	{
		return quiz_set.get(index).get(2);
	}

	/**
	 * 間違いの答えを取得
	 *
	 * @param index
	 *            ポジション
	 * @return 間違いの答え
	 */
	public String getMissTake2(int index)
	{
		return quiz_set.get(index).get(3);
	}

}
