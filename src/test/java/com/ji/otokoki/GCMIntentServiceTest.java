/*
 * Drives GCMIntentService's callbacks directly. onRegistered must post the package name and
 * registration ID to a local server, and it sets the response flag only on a 200 answer. onMessage
 * must show a single auto-cancelling notification whose tap opens the store page of the package
 * named in the message.
 */
package com.ji.otokoki;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpServer;

import gcmserver.RegistrationServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	/**
	 * Only create() runs, so no intent is ever delivered, and the tests call the callbacks
	 * themselves.
	 */
	private final GCMIntentService service = Robolectric.buildService(GCMIntentService.class).create().get();
	private final SharedPreferences pref = service.getSharedPreferences("pref", Context.MODE_PRIVATE);

	@Test
	public void registrationReachesServerAndStoresResponse() throws Exception {
		RegistrationServer server = new RegistrationServer(80);
		// onRegistered must finish its request before it returns, because the server is stopped
		// right after and the recorded registration is checked later.
		try {
			service.onRegistered(service, "reg-1");
		} finally {
			server.stop();
		}
		assertEquals(1, server.registrations.size());
		assertArrayEquals(new String[] { "com.ji.otokoki", "reg-1" }, server.registrations.get(0));
		// The 200 answer from RegistrationServer is what sets the response flag.
		assertTrue(pref.getBoolean("response", false));
	}

	@Test
	public void failedRegistrationLeavesResponse() throws Exception {
		// 何も待ち受けていない
		service.onRegistered(service, "reg-1");
		// With nothing listening on port 80 the request fails, no exception escapes onRegistered,
		// and the flag stays false.
		assertFalse(pref.getBoolean("response", false));

		// 200以外の答え
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			// A length of -1 sends the 500 status with no body.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		server.start();
		try {
			service.onRegistered(service, "reg-1");
		} finally {
			server.stop(0);
		}
		assertFalse(pref.getBoolean("response", false));
	}

	private Intent message(String package_name, String title, String text) {
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("package_name", package_name)
				.putExtra("title", title).putExtra("message", text);
	}

	@Test
	public void messageShowsNotificationReplacingLast() {
		NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		service.onMessage(service, message("com.example.one", "お知らせ", "最初の通知"));
		service.onMessage(service, message("com.example.two", "新着", "新しいアプリが出ました"));

		// The second message replaces the first, so both use the same notification ID even though
		// their packages differ.
		assertEquals(1, shadowOf(nm).size());
		Notification notification = shadowOf(nm).getNotification(0);
		assertEquals("新着", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("新しいアプリが出ました", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.drawable.new_logo, notification.icon);
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		// The saved intent is the one wrapped in the PendingIntent, built from the second
		// message's package_name.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, tap.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.two", tap.getDataString());
	}
}
