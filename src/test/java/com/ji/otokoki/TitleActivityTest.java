/*
 * Launches TitleActivity with an ACTION_MAIN intent and checks the news web view, the GCM
 * registration request and the rule for skipping it, and the PR dialog. It also checks that links
 * leave for the browser, the share bar intents, and the review dialog. Its click helper is shared
 * by the other screen tests.
 */
package com.ji.otokoki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import jp.co.cayto.appc.sdk.android.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest {

	/**
	 * Clicks the first view in the window whose text contains the given text. FIND_VIEWS_WITH_TEXT
	 * ignores case, and an empty result throws IndexOutOfBoundsException.
	 */
	static void click(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	private Activity launch() {
		// Starts the title as a launcher would, which the PR dialog checks depend on.
		return Robolectric.buildActivity(TitleActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
	}

	private Intent registerRequest() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		// Takes started services off the queue one by one, so each call consumes them and later
		// calls see only newer ones.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if ("com.google.android.c2dm.intent.REGISTER".equals(intent.getAction())) {
				return intent;
			}
		}
		return null;
	}

	/**
	 * Fakes an earlier registration by storing regId in the GCM library's prefs and the response
	 * flag in the app's prefs.
	 */
	private void registered(boolean response) {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).edit().putString("regId", "id1").commit();
		app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putBoolean("response", response).commit();
	}

	@Test
	public void launchLoadsNewsAndAsksForRegistration() {
		Activity activity = launch();
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		assertEquals("https://share.example/header/header.php?ca=shindan", shadowOf(webView).getLastLoadedUrl());
		Intent register = registerRequest();
		// The request goes to the GCM service package, as GCMRegistrar.register sends it.
		assertEquals("com.google.android.gsf", register.getPackage());
	}

	@Test
	public void registrationFollowsResponseFlag() {
		registered(true);
		launch();
		// With a stored ID and a true response flag, no new request is made.
		assertNull(registerRequest());

		registered(false);
		launch();
		// A false flag means the server never gave a 200 for the ID, so the title asks GCM again.
		assertTrue(registerRequest() != null);
	}

	@Test
	public void prDialogOnLauncherStartClosesOnButton() {
		launch();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The PR dialog's own web view loads PR_TOP_URL.
		assertEquals(CommonUtilities.PR_TOP_URL, shadowOf((WebView) dialog.findViewById(R.id.webview)).getLastLoadedUrl());
		dialog.findViewById(R.id.close_bt).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void linksOpenInBrowser() {
		Activity activity = launch();
		WebView[] views = { (WebView) activity.findViewById(R.id.webView),
				(WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webview) };
		for (WebView view : views) {
			// Both the news view and the PR dialog's view must have a client that returns true and
			// starts a browser intent.
			assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://news.example/a"));
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("http://news.example/a", intent.getDataString());
		}
	}

	@Test
	public void shareBarButtons() {
		// A saved type, as ResultActivity writes it, goes into the share text.
		RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
				.putString("type", "真の漢").commit();
		Activity activity = launch();

		click(activity, "シェア");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// シェア starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The share text is the hashtag line, the type, the description string and the share link,
		// joined by newlines.
		assertEquals("#男気診断\n真の漢\n" + activity.getString(R.string.description) + "\nhttp://share.example/otokogi",
				send.getStringExtra(Intent.EXTRA_TEXT));

		click(activity, "メール");
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:support@mail.example", mail.getDataString());
		assertEquals("男気診断について", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		click(activity, "その他");
		assertEquals("http://apps.example/android/inner.html", shadowOf(activity).getNextStartedActivity().getDataString());

		click(activity, "おすすめアプリ");
		Intent recommend = shadowOf(activity).getNextStartedActivity();
		// おすすめアプリ opens the ad SDK's list screen with type pr_list.
		assertEquals(WebViewActivity.class.getName(), recommend.getComponent().getClassName());
		assertEquals("pr_list", recommend.getStringExtra("type"));
	}

	@Test
	public void reviewButtonOkOpensStoreCancelDoesNothing() {
		Activity activity = launch();
		SharedPreferences pref = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
		click(activity, "レビュー");
		// Cancel keeps the review flag set and opens nothing.
		ResultActivityTest.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(pref.getBoolean("review", true));
		assertNull(shadowOf(activity).getNextStartedActivity());

		click(activity, "レビュー");
		ResultActivityTest.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// OK clears the flag and opens MARKET_URL.
		assertFalse(pref.getBoolean("review", true));
		assertEquals(CommonUtilities.MARKET_URL, shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
