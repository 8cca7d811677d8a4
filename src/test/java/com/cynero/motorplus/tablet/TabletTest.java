/*
 * Tests the tablet list ADMTablet_ListNews on a screen of tablet size. It covers the feed in the
 * pull-to-refresh grid gv, the menu list lv with its gallery and channel rows, gallery failures,
 * returning from the gallery's channel rows, and rotation. grid() returns gv's inner GridView.
 * cells() reads the titles by building each cell. pull drags gv: a drag down refreshes the feed
 * and a drag up loads more.
 */
package com.cynero.motorplus.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynero.motorplus.ADM_Splashscreen;
import com.cynero.motorplus.PortalCase;
import com.cynero.motorplus.R;
import com.cynero.motorplus.smartphone.ADM_FragmentDetail;
import com.norbevik.news.Parser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The qualifiers apply to every test here, so the splash screen always opens the tablet list.
 */
@Config(qualifiers = "w800dp-h1280dp")
public class TabletTest extends PortalCase {
	ADMTablet_ListNews list;

	GridView grid() {
		return list.gv.getRefreshableView();
	}

	List<String> cells() {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < grid().getAdapter().getCount(); i++) {
			titles.add(((TextView) grid().getAdapter().getView(i, null, grid()).findViewById(R.id.title)).getText().toString());
		}
		return titles;
	}

	/** Drags the grid by dy, down for a positive dy. */
	void pull(int dy) {
		// A drag down starts near the top and a drag up starts low. For example, pull(400) goes
		// from y=100 through 140, 180 and so on up to 500 in ten moves 10 ms apart, then lifts at
		// 500. pull(-400) goes from 900 to 500.
		int y = dy > 0 ? 100 : 900;
		list.gv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, y, 0));
		for (int step = 1; step <= 10; step++) {
			list.gv.dispatchTouchEvent(MotionEvent.obtain(0, 10 * step, MotionEvent.ACTION_MOVE, 300, y + dy * step / 10, 0));
		}
		list.gv.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 300, y + dy, 0));
	}

	@Test
	public void gridShowsTheFeedAndACellOpensItsArticle() throws Exception {
		list = openFromSplash();
		assertEquals(16, cells().size());
		assertEquals(SECOND, cells().get(1));
		// The grid has no header rows, so position 1 is SECOND.
		shadowOf(grid()).performItemClick(1);
		ADM_FragmentDetail detail = open(nextStarted(list));
		waitUntil(() -> SECOND.equals(((TextView) detail.findViewById(R.id.texttitle)).getText().toString()));
		// The article screen measured the display as a tablet, so it reads its article from
		// ADMTablet_ListNews.feednews.
		assertTrue(ADM_FragmentDetail.isTablet);
	}

	@Test
	public void pullingRefreshesAndLoadsMore() throws Exception {
		list = openFromSplash();
		pull(400);
		waitForFeedUnshown(10);
		// the cells change only once the UI thread is told
		assertEquals(16, cells().size());
		// The refresh replaces the feed with the 10-item first page.
		waitForFeed(10);
		assertEquals(10, cells().size());
		pull(-400);
		// Dragging up appends the next five, for 15 cells.
		waitForFeed(15);
		assertEquals("Title decided in the final lap", cells().get(14));
		// a failed refresh ends too
		portal.stop();
		pull(400);
		waitUntil(() -> !list.gv.isRefreshing());
		// The failed refresh stops refreshing and leaves the 15 cells as they were.
		assertEquals(15, cells().size());
	}

	@Test
	public void menuRowLoadsThatChannel() throws Exception {
		list = openFromSplash();
		// Row 1 of lv is the gallery and row 2 is the Tips Trick channel; row 3 is another
		// channel.
		shadowOf(list.lv).performItemClick(2);
		waitForFeed(3);
		assertEquals("How to bleed your brake lines", cells().get(1));
		assertEquals("Tips Trick", ((TextView) list.findViewById(R.id.category)).getText().toString());
		portal.stop();
		shadowOf(list.lv).performItemClick(3);
		assertEquals("Connection Lost", shownAlert());
		// A failed channel load keeps the previous channel's name and cells.
		assertEquals("Tips Trick", ((TextView) list.findViewById(R.id.category)).getText().toString());
		assertEquals("How to bleed your brake lines", cells().get(1));
	}

	@Test
	public void galleryRowWarnsWhenPhotosOrVideosFail() throws Exception {
		list = openFromSplash();
		portal.stop();
		shadowOf(list.lv).performItemClick(1);
		assertEquals("Connection Lost", shownAlert());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// Here the album has no images and the video has no body, so the gallery row warns even
		// though the fetch succeeds.
		servePortal("{\"albums\": [{\"channel\": 15, \"title\": \"Album\", \"image\": {\"medium\": \"\", \"content\": []}}],"
				+ " \"videos\": [{\"title\": \"Video without a body\"}]}");
		shadowOf(list.lv).performItemClick(1);
		assertEquals("Connection Lost", shownAlert());
		assertNull(shadowOf(list).getNextStartedActivity());
		assertFalse(list.isFinishing());
		// After the failures, the list still asks for the sensor orientation.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, list.getRequestedOrientation());
	}

	@Test
	public void galleryRowOpensTheGalleryWhoseChannelRowReturns() throws Exception {
		list = openFromSplash();
		shadowOf(list.lv).performItemClick(1);
		ADMTablet_ListGallery gallery = open(nextStarted(list));
		portal.stop();
		// Row 3 of the gallery's menu is a channel row. With the server down it only warns; once
		// the server is back it opens the tablet list with Contest Bike as category 2.
		shadowOf(gallery.lv).performItemClick(3);
		assertEquals("Connection Lost", shownAlert());
		assertNull(shadowOf(gallery).getNextStartedActivity());
		startPortalAgain();
		shadowOf(gallery.lv).performItemClick(3);
		assertTrue(open(nextStarted(gallery)) instanceof ADMTablet_ListNews);
		assertEquals("Contest Bike", ADM_Splashscreen.newscategory);
		assertEquals(2, ADM_Splashscreen.category_news);
	}

	@Test
	public void rotationRebuildsTheLayout() throws Exception {
		list = openFromSplash();
		RuntimeEnvironment.setQualifiers("+land");
		// The new configuration is passed in directly so that the activity rebuilds its layout for
		// landscape.
		list.onConfigurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		// The landscape layout has no headline gallery, and the grid keeps all 16 cells.
		assertNull(list.findViewById(R.id.gallery1));
		assertEquals(16, cells().size());
	}
}
