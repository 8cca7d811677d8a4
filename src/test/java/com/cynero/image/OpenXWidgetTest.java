/*
 * Tests OpenXWidget under Robolectric, against the portal server that PortalCase starts. With a
 * zone set, the widget shows a fetched ad image, and a tap opens a click-through URL. With no
 * zone, nothing is fetched and a tap starts nothing. Each test gets its own activity and layout
 * from the field initialisers.
 */
package com.cynero.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;

import com.cynero.motorplus.PortalCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OpenXWidgetTest extends PortalCase {
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	LinearLayout layout = new LinearLayout(activity);

	/** As the README's example does it. */
	OpenXWidget ad(Integer zone) {
		OpenXWidget ad = new OpenXWidget(activity);
		ad.setServer("ads.portal.example");
		if (zone != null) {
			ad.setZoneId(zone);
		}
		layout.addView(ad);
		return ad;
	}

	@Test
	public void aZoneShowsItsAdAndATapOpensTheClickThrough() throws Exception {
		OpenXWidget ad = ad(7);
		// waitUntil keeps running the main looper, so the fetched image can be set on the UI
		// thread.
		waitUntil(() -> ad.getDrawable() != null);
		assertEquals(320, ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth());
		ad.performClick();
		Intent click = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, click.getAction());
		// cb and n vary, so only their form is checked: one to six hex digits each, as in
		// zoneid=7&cb=3fa&n=ad1c.
		assertTrue(click.getDataString().matches("http://ads\\.portal\\.example/ck\\.php\\?zoneid=7&cb=[0-9a-f]{1,6}&n=ad[0-9a-f]{1,6}"));
	}

	@Test
	public void withoutAZoneNothingIsFetchedAndATapOpensNothing() throws Exception {
		OpenXWidget ad = ad(null);
		// There is no result to wait for here, so the test sleeps and then drains the looper to
		// let any late load show.
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(ad.getDrawable());
		ad.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
