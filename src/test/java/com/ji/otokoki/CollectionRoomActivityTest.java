/*
 * Walks from the title screen's collection room button into the room and checks its ten-row list.
 * Locked and unlocked advice rows must draw differently, only an unlocked row may open
 * AdviceActivity with the matching text, and the back button must finish the room.
 */
package com.ji.otokoki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionRoomActivityTest {

	@Test
	public void rowsLockedAndUnlockedOpenAdvice() {
		Activity title = Robolectric.buildActivity(TitleActivity.class).setup().get();
		// A false advice_lock2 unlocks row index 2, shown as 3/10, while row index 1 keeps its
		// default and stays locked.
		title.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putBoolean("advice_lock2", false).commit();
		TitleActivityTest.click(title, "コレクションルーム");
		// The intent the title screen started is replayed, so the room gets the same extras it
		// would get in the app.
		Activity room = Robolectric.buildActivity(CollectionRoomActivity.class, shadowOf(title).getNextStartedActivity())
				.setup().get();
		ListView listview = (ListView) room.findViewById(R.id.listview);
		assertEquals(10, listview.getAdapter().getCount());

		// A null convertView makes the adapter build a fresh row view.
		View locked = listview.getAdapter().getView(1, null, listview);
		assertEquals("2/10", ((TextView) locked.findViewById(R.id.number)).getText().toString());
		assertEquals("???", ((TextView) locked.findViewById(R.id.text)).getText().toString());
		assertEquals(R.drawable.advice_lock,
				shadowOf(((ImageView) locked.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
		View unlocked = listview.getAdapter().getView(2, null, listview);
		assertEquals("3/10", ((TextView) unlocked.findViewById(R.id.number)).getText().toString());
		assertEquals(room.getResources().getStringArray(R.array.adviceTitle_array)[2],
				((TextView) unlocked.findViewById(R.id.text)).getText().toString());
		assertEquals(R.drawable.advice_image3,
				shadowOf(((ImageView) unlocked.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

		shadowOf(listview).performItemClick(1);
		// Clicking a locked row starts no screen.
		assertNull(shadowOf(room).getNextStartedActivity());
		shadowOf(listview).performItemClick(2);
		Intent intent = shadowOf(room).getNextStartedActivity();
		assertEquals(AdviceActivity.class.getName(), intent.getComponent().getClassName());
		// The started intent carries the row position, so AdviceActivity shows advice_array[2].
		Activity advice = Robolectric.buildActivity(AdviceActivity.class, intent).setup().get();
		assertEquals(room.getResources().getStringArray(R.array.advice_array)[2],
				((TextView) advice.findViewById(R.id.advice)).getText().toString());

		// Pressing 戻る must finish the room rather than start another screen.
		TitleActivityTest.click(room, "戻る");
		assertTrue(room.isFinishing());
	}
}
