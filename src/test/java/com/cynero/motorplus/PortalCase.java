package com.cynero.motorplus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cynero.motorplus.smartphone.ADM_ListNews;
import com.cynero.motorplus.tablet.ADMTablet_ListNews;
import com.norbevik.news.Parser;
import com.norbevik.news.ParserLatestUpdate;
import com.norbevik.photo.ParserPhoto;
import com.norbevik.video.ParserVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import portal.PortalServer;

/** Runs the app against the news portal's stand-in, with the app's shared lists emptied first. */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalCase {
	/** The stand-in's data, newest first: the titles that the latest update lists. */
	protected static final String FIRST = "Chain care after a rainy ride";
	protected static final String SECOND = "Rookie takes pole at the season opener";
	protected PortalServer portal;

	@Before
	public void startPortal() throws Exception {
		Parser._feed.clear();
		ParserLatestUpdate._feedheadline.clear();
		ParserLatestUpdate.feedall.clear();
		ParserPhoto._feedphoto.clear();
		ParserVideo._feedvideo.clear();
		ADM_ListNews.feedberita.clear();
		ADMTablet_ListNews.feednews.clear();
		ADM_Splashscreen.newscategory = "Latest Update";
		ADM_Splashscreen.category_news = 0;
		ADM_Splashscreen.listberita_load = 10;
		startPortalAgain();
	}

	/** Serves the stand-in's data file, as at the start. */
	protected void startPortalAgain() throws Exception {
		portal = new PortalServer(new File("stubs/portal-data.json"));
		portal.proxyHttp();
	}

	@After
	public void stopPortal() {
		portal.stop();
	}

	/** Serves another data file from now on. */
	protected void servePortal(String json) throws Exception {
		portal.stop();
		File data = File.createTempFile("portal", ".json");
		Files.writeString(data.toPath(), json);
		portal = new PortalServer(data);
		portal.proxyHttp();
	}

	protected static void offline() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Runs the main looper until the condition holds, for up to 15 s. */
	protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Waits for a background load to leave the news feed at the given size, then runs the main
	 * looper, which shows it.
	 */
	protected static void waitForFeed(int size) throws InterruptedException {
		waitForFeedUnshown(size);
		waitUntil(() -> Parser._feed.size() == size);
	}

	/** Waits, for up to 15 s, for a background load to leave the news feed at the given size. */
	protected static void waitForFeedUnshown(int size) throws InterruptedException {
		for (int i = 0; i < 300 && Parser._feed.size() != size; i++) {
			Thread.sleep(50);
		}
	}

	/** The activity that the given one starts next, once it has started it. */
	protected static Intent nextStarted(Activity from) throws InterruptedException {
		Intent[] next = new Intent[1];
		waitUntil(() -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T open(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The splash screen, followed to the list that it opens. */
	protected static <T extends Activity> T openFromSplash() throws Exception {
		return open(nextStarted(Robolectric.buildActivity(ADM_Splashscreen.class).setup().get()));
	}

	protected static String shownAlert() throws InterruptedException {
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return String.valueOf(shadowOf(dialog).getMessage());
	}
}
