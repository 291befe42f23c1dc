/*
 * Builds ResultActivity over scores written straight into the shared pref file. It checks the five
 * score bands on the result and detail screens, the unlocking of one advice per visit, the store
 * review prompt shown when the screen is returned to, and the top button's return to the title.
 */
package com.ji.otokoki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

	/**
	 * This is the same pref file the activities read, so writes here set up what they see.
	 */
	private final SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("pref",
			Context.MODE_PRIVATE);

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void scoreBandsOnResultsAndDetail() {
		// Each score sits at a band edge: 25 is A, 24 and 19 are B, 18 and 13 are C, 12 and 7 are
		// D, and 6 is E.
		int[] scores = { 25, 24, 19, 18, 13, 12, 7, 6 };
		int[] awards = { R.drawable.awards_a, R.drawable.awards_b, R.drawable.awards_c, R.drawable.awards_d, R.drawable.awards_e };
		int[] results = { R.string.result_A, R.string.result_B, R.string.result_C, R.string.result_D, R.string.result_E };
		int[] types = { R.string.type_A, R.string.type_B, R.string.type_C, R.string.type_D, R.string.type_E };
		for (int i = 0; i < scores.length; i++) {
			// (i + 1) / 2 maps i = 0 to band 0 and each later pair to one band. For example, i = 3
			// and i = 4 both give 2.
			int band = (i + 1) / 2;
			pref.edit().putInt("score", scores[i]).commit();
			Activity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
			assertEquals(String.valueOf(scores[i]), text(result, R.id.fin_quiz1Text));
			assertEquals(result.getString(results[band]), text(result, R.id.result_text));
			ImageView award = (ImageView) result.findViewById(R.id.award);
			assertEquals(awards[band], shadowOf(award.getDrawable()).getCreatedFromResId());
			// ResultActivity also saves the band's type string, which the title screen's share
			// text reads later.
			assertEquals(result.getString(types[band]), pref.getString("type", null));

			TitleActivityTest.click(result, "詳しく見る");
			Activity detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(result).getNextStartedActivity())
					.setup().get();
			assertEquals(result.getString(types[band]), text(detail, R.id.result_text));
			assertEquals(result.getString(results[band]), text(detail, R.id.result_tv));
			TitleActivityTest.click(detail, "戻る");
			assertTrue(detail.isFinishing());
		}
	}

	@Test
	public void eachVisitUnlocksNextAdviceThenCompletes() {
		// Each visit clears advice_lock for the visit's index, leaves the next one locked, and
		// shows one more dialog.
		for (int visit = 0; visit < 10; visit++) {
			Robolectric.buildActivity(ResultActivity.class).setup();
			assertFalse(pref.getBoolean("advice_lock" + visit, true));
			assertTrue(pref.getBoolean("advice_lock" + (visit + 1), true));
			assertEquals(visit + 1, ShadowDialog.getShownDialogs().size());
			assertFalse(pref.getBoolean("advice_complete", false));
		}
		// The eleventh visit finds all ten entries unlocked, sets advice_complete and shows no new
		// dialog.
		Robolectric.buildActivity(ResultActivity.class).setup();
		assertTrue(pref.getBoolean("advice_complete", false));
		assertEquals(10, ShadowDialog.getShownDialogs().size());
	}

	private AlertDialog reviewPrompt(ActivityController<ResultActivity> controller) {
		// Resetting first means a null result shows that this return raised no prompt.
		ShadowAlertDialog.reset();
		// Leaving the screen and coming back runs the lifecycle steps that raise the review
		// prompt.
		controller.pause().stop().restart().start().resume();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// AlertDialog button handlers run through a posted message, so the looper must idle before
		// their effects are checked.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void reviewPromptOnReturn() {
		ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class).setup();
		Activity result = controller.get();
		// Drains anything started during setup, so the later assertNull checks see only the
		// dialog's effects.
		shadowOf(result).getNextStartedActivity();

		press(reviewPrompt(controller), DialogInterface.BUTTON_NEUTRAL);
		assertTrue(pref.getBoolean("review", true));
		// The neutral button keeps the review flag set and opens nothing.
		assertNull(shadowOf(result).getNextStartedActivity());

		press(reviewPrompt(controller), DialogInterface.BUTTON_POSITIVE);
		assertFalse(pref.getBoolean("review", true));
		assertEquals(CommonUtilities.MARKET_URL, shadowOf(result).getNextStartedActivity().getDataString());
		// After the positive button, the flag is false and returning to the screen shows no
		// prompt.
		assertNull(reviewPrompt(controller));

		pref.edit().putBoolean("review", true).commit();
		// The negative button also clears the flag but opens nothing.
		press(reviewPrompt(controller), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(pref.getBoolean("review", true));
		assertNull(shadowOf(result).getNextStartedActivity());
	}

	@Test
	public void topReturnsToTitleWithoutPrDialog() {
		Activity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
		TitleActivityTest.click(result, "トップへ");
		Intent top = shadowOf(result).getNextStartedActivity();
		assertEquals(TitleActivity.class.getName(), top.getComponent().getClassName());
		// CLEAR_TOP closes the screens above an existing title activity in the task instead of
		// stacking a new title on top.
		assertTrue((top.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		ShadowDialog.reset();
		// Replaying the intent started by トップへ shows no PR dialog, unlike the ACTION_MAIN launch
		// in TitleActivityTest.
		Robolectric.buildActivity(TitleActivity.class, top).setup();
		assertNull(ShadowDialog.getLatestDialog());
	}
}
