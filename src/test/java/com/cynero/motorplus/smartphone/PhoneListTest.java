/*
 * Tests the phone news list opened from the splash screen: its rows, the headline gallery, the
 * offline warning, and the article screen with text resizing and sharing. It also covers the slide
 * menu, switching channels, pull to refresh, paging at the end, gallery failures and the exit
 * dialog. Row positions include header rows: in portrait, the refresh row and the headline gallery
 * come before the news; in landscape, only the refresh row does. GalleryTest reuses the static
 * helpers titles, text and pullDown.
 */
package com.cynero.motorplus.smartphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cynero.motorplus.PortalCase;
import com.cynero.motorplus.R;
import com.norbevik.news.Parser;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhoneListTest extends PortalCase {
	/**
	 * The three titles of the Tips Trick channel in the served order; the first one is also FIRST.
	 */
	static final List<String> TIPS_TRICK = Arrays.asList(FIRST, "How to bleed your brake lines",
			"Setting tyre pressure for two riders");
	ADM_ListNews list;
	ListView rows;

	void openList() throws Exception {
		list = openFromSplash();
		rows = list.findViewById(R.id.listView);
	}

	/** The titles of the list's news rows. */
	static List<String> titles(ListView rows) {
		ListAdapter adapter = rows.getAdapter();
		List<String> titles = new ArrayList<String>();
		// Counting starts after the header views so that only news rows are read. Passing a null
		// convertView makes the adapter build a fresh row for each position.
		for (int i = rows.getHeaderViewsCount(); i < adapter.getCount(); i++) {
			titles.add(((TextView) adapter.getView(i, null, rows).findViewById(R.id.title)).getText().toString());
		}
		return titles;
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Drags the list down from its top, as a pull to refresh. */
	static void pullDown(ListView rows) {
		// The gesture presses at y=10, moves to y=300 after 50 ms, and lifts there after 100 ms: a
		// 290-pixel drag down from the top.
		rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		rows.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
		rows.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 300, 0));
	}

	@Test
	public void listShowsTheFeedUnderTheChannelWithHeadlines() throws Exception {
		openList();
		assertEquals(FIRST, titles(rows).get(0));
		assertEquals("Latest Update", text(list, R.id.textnewscategory));
		assertEquals(FIRST, text(list, R.id.titleheadline));
		assertEquals(View.GONE, list.findViewById(R.id.warning).getVisibility());
		offline();
		// A new list is built after going offline, so the warning is checked on a freshly created
		// screen.
		ADM_ListNews offlineList = open(new Intent(list, ADM_ListNews.class));
		assertEquals(View.VISIBLE, offlineList.findViewById(R.id.warning).getVisibility());
	}

	@Test
	public void tappingAHeadlineOpensIt() throws Exception {
		openList();
		// Position 1 of the headline gallery is the second headline.
		shadowOf((Gallery) list.findViewById(R.id.gallery1)).performItemClick(1);
		ADM_FragmentDetail detail = open(nextStarted(list));
		waitUntil(() -> "Retro scrambler wins the custom show".equals(text(detail, R.id.texttitle)));
	}

	@Test
	public void tappingRowOpensThatArticleToResizeAndShare() throws Exception {
		openList();
		// rows: the refresh row, the headline gallery, then the news
		shadowOf(rows).performItemClick(3);
		// Position 3 counts the refresh row (0) and the headline gallery (1), so it is the second
		// news item, SECOND.
		ADM_FragmentDetail detail = open(nextStarted(list));
		waitUntil(() -> SECOND.equals(text(detail, R.id.texttitle)));
		String body = shadowOf((WebView) detail.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
		// The article body keeps its paragraph, and its image is given a full-width size.
		assertTrue(body.contains("<p >" + SECOND + ".</p><img src=\"http://img.portal.example/images/green.png\" height=\"auto\" width=\"100%\""));
		TextView title = detail.findViewById(R.id.texttitle);
		float size = title.getTextSize();
		detail.findViewById(R.id.buttonchangecase).performClick();
		assertTrue(title.getTextSize() > size);
		detail.findViewById(R.id.buttonshare).performClick();
		// The share goes through a chooser. The started intent carries the real share intent in
		// EXTRA_INTENT, and its text is the article URL.
		Intent share = nextStarted(detail).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://www.portal.example/news/2", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Config(qualifiers = "land")
	@Test
	public void inLandscapeFirstRowOpensFirstArticle() throws Exception {
		openList();
		// rows: the refresh row, then the news
		shadowOf(rows).performItemClick(1);
		ADM_FragmentDetail detail = open(nextStarted(list));
		waitUntil(() -> FIRST.equals(text(detail, R.id.texttitle)));
	}

	@Test
	public void olderDevicesReadTheArticleInAnActivity() throws Exception {
		openList();
		shadowOf(rows).performItemClick(3);
		// The same intent and extras are sent to ADM_DetailNewsOLD, which opens the article in
		// that activity instead.
		Intent intent = nextStarted(list).setClass(list, ADM_DetailNewsOLD.class);
		ADM_DetailNewsOLD detail = open(intent);
		waitUntil(() -> SECOND.equals(text(detail, R.id.texttitle)));
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data.contains(SECOND + ".</p>"));
	}

	@Test
	public void menuButtonTogglesTheSlideMenu() throws Exception {
		openList();
		// The slide menu is the first child of slideHolder.
		View menu = ((android.view.ViewGroup) list.findViewById(R.id.slideHolder)).getChildAt(0);
		list.findViewById(R.id.menu).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		list.findViewById(R.id.menu).performClick();
		assertEquals(View.GONE, menu.getVisibility());
	}

	@Test
	public void channelEntryLoadsThatChannelUnderItsName() throws Exception {
		openList();
		View menu = ((android.view.ViewGroup) list.findViewById(R.id.slideHolder)).getChildAt(0);
		list.findViewById(R.id.menu).performClick();
		list.findViewById(R.id.menu3).performClick();
		// Three items means the Tips Trick channel has loaded.
		waitForFeed(3);
		assertEquals(TIPS_TRICK, titles(rows));
		assertEquals("Tips Trick", text(list, R.id.textnewscategory));
		// Choosing a channel also closes the menu.
		assertEquals(View.GONE, menu.getVisibility());
	}

	@Test
	public void channelEntryOfflineSaysSo() throws Exception {
		openList();
		offline();
		list.findViewById(R.id.menu3).performClick();
		// With no network, the channel entry only shows a toast.
		assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pullingDownReloadsTheChannel() throws Exception {
		openList();
		// The splash load gave 16 rows, and a refresh brings the 10-item first page.
		assertEquals(16, titles(rows).size());
		pullDown(rows);
		// This waits for the background load only; the adapter has not been told about the new
		// data yet.
		waitForFeedUnshown(10);
		// the rows change only once the UI thread is told
		assertEquals(16, titles(rows).size());
		waitForFeed(10);
		assertEquals(FIRST, titles(rows).get(0));
		assertEquals(10, titles(rows).size());
		// a failed refresh ends too
		portal.stop();
		pullDown(rows);
		// Row 0 is the refresh header. Its text goes back to "Pull down to refresh" once the
		// failed refresh has ended.
		TextView refreshRow = (TextView) rows.getAdapter().getView(0, null, rows);
		waitUntil(() -> refreshRow.getText().toString().equals("Pull down to refresh"));
	}

	static void scrollToTheEnd(ListView rows) {
		// The list jumps to the top and then to the last row, running the looper after each jump
		// so that the list lays out and reports the scroll each time.
		rows.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		rows.setSelection(rows.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void reachingTheEndLoadsTheNextFive() throws Exception {
		openList();
		// menu1 reloads the first channel, so paging starts from a known 10 rows.
		list.findViewById(R.id.menu1).performClick();
		waitForFeed(10);
		// a failed load ends, and the next one asks for the same page
		portal.stop();
		scrollToTheEnd(rows);
		// threadrun turns false once the failed page load has finished.
		waitUntil(() -> !list.threadrun);
		startPortalAgain();
		scrollToTheEnd(rows);
		// 15 rows is 10 plus the next five. Rows 10 and 14 are that page's first and last items.
		waitForFeed(15);
		assertEquals("Scooter or sport bike for the city?", titles(rows).get(10));
		assertEquals("Title decided in the final lap", titles(rows).get(14));
		// a channel's first page starts the pages again
		rows.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// After the channel reloads, the next page starts again with the same item at row 10, so
		// the page count was reset.
		list.findViewById(R.id.menu1).performClick();
		waitForFeed(10);
		scrollToTheEnd(rows);
		waitForFeed(15);
		assertEquals("Scooter or sport bike for the city?", titles(rows).get(10));
	}

	@Test
	public void emptyGalleryWarnsAndStays() throws Exception {
		openList();
		// Both lists are empty, so the gallery entry warns and the list neither starts anything
		// nor finishes.
		servePortal("{\"albums\": [], \"videos\": []}");
		list.findViewById(R.id.menu2).performClick();
		assertEquals("Connection Lost", shownAlert());
		assertNull(shadowOf(list).getNextStartedActivity());
		assertFalse(list.isFinishing());
	}

	@Test
	public void unreachableGalleryWarnsAndKeepsRunning() throws Exception {
		openList();
		portal.stop();
		list.findViewById(R.id.menu2).performClick();
		assertEquals("Connection Lost", shownAlert());
		assertFalse(list.isFinishing());
	}

	@Test
	public void backAsksBeforeExit() throws Exception {
		openList();
		list.onBackPressed();
		assertEquals("Click yes to exit!", shownAlert());
		// The negative button keeps the list open; the positive button, pressed below, finishes
		// it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(list.isFinishing());
		list.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.isFinishing());
	}
}
