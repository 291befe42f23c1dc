package com.ji.otokoki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest {

	private Activity launch() {
		return Robolectric.buildActivity(TitleActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
	}

	private Intent registerRequest() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if ("com.google.android.c2dm.intent.REGISTER".equals(intent.getAction())) {
				return intent;
			}
		}
		return null;
	}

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
		assertEquals("com.google.android.gsf", register.getPackage());
	}

	@Test
	public void registrationFollowsResponseFlag() {
		registered(true);
		launch();
		assertNull(registerRequest());

		registered(false);
		launch();
		assertTrue(registerRequest() != null);
	}
}
