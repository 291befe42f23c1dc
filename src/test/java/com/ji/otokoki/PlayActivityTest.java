/*
 * Plays a whole 30-question quiz from the start button, matching each shown question back to its
 * row in the parallel question and answer arrays. It then checks the stored score and the jump to
 * ResultActivity. A second test checks that two QuizSets order their questions differently.
 */
package com.ji.otokoki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

	@Test
	public void wholeQuizScoresAnswersAndOpensResults() {
		Activity title = Robolectric.buildActivity(TitleActivity.class).setup().get();
		TitleActivityTest.click(title, "スタート");
		Intent start = shadowOf(title).getNextStartedActivity();
		Activity play = Robolectric.buildActivity(PlayActivity.class, start).setup().get();

		Resources res = play.getResources();
		List<String> questions = Arrays.asList(res.getStringArray(R.array.question_array));
		String[] answers = res.getStringArray(R.array.answer_array);
		String[] missTakes1 = res.getStringArray(R.array.missTake1_array);
		String[] missTakes2 = res.getStringArray(R.array.missTake2_array);
		Button[] buttons = { (Button) play.findViewById(R.id.bt_1), (Button) play.findViewById(R.id.bt_2),
				(Button) play.findViewById(R.id.bt_3) };
		HashSet<String> asked = new HashSet<String>();
		for (int n = 1; n <= 30; n++) {
			assertEquals(n + "/30", ((TextView) play.findViewById(R.id.number)).getText().toString());
			// 選択肢はフェードインが終わるまで押せない
			assertFalse(buttons[2].isClickable());
			// Three seconds of main-looper time lets the fade-in finish, so the buttons become
			// clickable.
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			assertTrue(buttons[2].isClickable());
			String question = ((TextView) play.findViewById(R.id.question)).getText().toString();
			// The row index links the question to answers, missTakes1 and missTakes2, which share
			// its order.
			int i = questions.indexOf(question);
			// add returns false for a repeat, so no question may come up twice in one play.
			assertTrue(asked.add(question));
			HashSet<String> shown = new HashSet<String>();
			for (Button button : buttons) {
				shown.add(button.getText().toString());
			}
			// The set comparison ignores button order, and two buttons with the same text would
			// shrink the set and fail the check.
			assertEquals(new HashSet<String>(Arrays.asList(answers[i], missTakes1[i], missTakes2[i])), shown);
			// 最初の25問は正解、残りは間違いを押す
			for (Button button : buttons) {
				// For n up to 25 this clicks the button equal to the answer. From n = 26 both
				// sides are false, so the first wrong button is clicked.
				if (button.getText().toString().equals(answers[i]) == (n <= 25)) {
					button.performClick();
					break;
				}
			}
		}
		// Using -1 as the default makes a missing score fail instead of reading as zero.
		assertEquals(25, play.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("score", -1));
		assertEquals(ResultActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
		assertTrue(play.isFinishing());
	}

	@Test
	public void eachPlayAsksInNewOrder() {
		Context context = RuntimeEnvironment.getApplication();
		ArrayList<String> first = new ArrayList<String>();
		ArrayList<String> second = new ArrayList<String>();
		QuizSet one = new QuizSet(context);
		QuizSet two = new QuizSet(context);
		for (int i = 0; i < 30; i++) {
			first.add(one.getQuestion(i));
			second.add(two.getQuestion(i));
		}
		// Two sets built in a row must differ, so the question order is not fixed.
		assertNotEquals(first, second);
	}
}
