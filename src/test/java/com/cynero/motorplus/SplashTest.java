/*
 * Tests how the splash screen starts up. Online, it fills Parser._feed with 16 items, writes the
 * cache file and opens the phone or tablet list, depending on screen size. Offline, or after a
 * failed fetch, it reads the cache instead. With no cache, or one that cannot be parsed, it shows
 * an alert and starts nothing. cacheFeed writes a 3-item cache, so a count of 3 proves the cache
 * was read and not the live feed.
 */
package com.cynero.motorplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import com.cynero.motorplus.smartphone.ADM_ListNews;
import com.cynero.motorplus.tablet.ADMTablet_ListNews;
import com.norbevik.news.Parser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

public class SplashTest extends PortalCase {

	private static File cache() {
		// The file that the splash screen writes the fetched feed to and reads it back from.
		return new File(Environment.getExternalStorageDirectory(), "Motorplus/data.json");
	}

	/** Fills the cache as an earlier online start did, then forgets what it read. */
	private static void cacheFeed() {
		// limit=3 makes the cache differ in size from the 16 items fetched online.
		new Parser().parseXml("http://api.newsportal.example/api/subscribe/get/?format=json&limit=3");
		Parser._feed.clear();
	}

	@Test
	public void onlineOpensPhoneListAndCachesTheFeed() throws Exception {
		assertTrue(openFromSplash() instanceof ADM_ListNews);
		assertEquals(16, Parser._feed.size());
		assertEquals(FIRST, Parser._feed.get(0).getTitle());
		assertTrue(cache().length() > 0);
	}

	/**
	 * A screen of 800 by 1280 dp is large enough for the splash screen to choose the tablet list.
	 */
	@Config(qualifiers = "w800dp-h1280dp")
	@Test
	public void onlineOnTabletSizeOpensTabletList() throws Exception {
		assertTrue(openFromSplash() instanceof ADMTablet_ListNews);
	}

	@Test
	public void offlineReadsTheCache() throws Exception {
		cacheFeed();
		offline();
		assertTrue(openFromSplash() instanceof ADM_ListNews);
		assertEquals(3, Parser._feed.size());
	}

	@Test
	public void failedFetchReadsTheCache() throws Exception {
		cacheFeed();
		// With the server stopped, the fetch fails even though a network is still reported.
		portal.stop();
		assertTrue(openFromSplash() instanceof ADM_ListNews);
		assertEquals(3, Parser._feed.size());
	}

	@Test
	public void withoutCacheTellsWhyAndStays() throws Exception {
		portal.stop();
		Robolectric.buildActivity(ADM_Splashscreen.class).setup();
		// The two alerts tell the cases apart: a failed fetch shows "Connection Lost", and having
		// no network shows "Unable to reach server".
		assertEquals("Connection Lost", shownAlert());
		offline();
		Robolectric.buildActivity(ADM_Splashscreen.class).setup();
		assertTrue(shownAlert().startsWith("Unable to reach server"));
	}

	@Test
	public void unreadableCacheTellsWhyAndStays() throws Exception {
		cache().getParentFile().mkdir();
		// This is truncated JSON, so the cache cannot be parsed.
		Files.writeString(cache().toPath(), "{\"channel\":");
		portal.stop();
		ADM_Splashscreen splash = Robolectric.buildActivity(ADM_Splashscreen.class).setup().get();
		assertEquals("Connection Lost", shownAlert());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
