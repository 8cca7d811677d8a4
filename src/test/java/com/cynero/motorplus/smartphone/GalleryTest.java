/*
 * Tests the phone gallery, which is opened from the news list's menu2 entry. Opening it finishes
 * the list, and the gallery holds Photo and Video tabs. Albums open their images and videos open
 * their content, and a channel entry returns to the news list showing that channel. openGallery
 * keeps the list and the gallery in fields. openTab starts a tab's activity from its spec's
 * intent, because Robolectric leaves the tab activity unstarted.
 */
package com.cynero.motorplus.smartphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.cynero.gallery.ADM_ListPhoto;
import com.cynero.gallery.ADM_ListVideo;
import com.cynero.motorplus.PortalCase;
import com.cynero.motorplus.R;
import com.norbevik.news.Parser;

import org.junit.Test;

public class GalleryTest extends PortalCase {
	ADM_ListNews list;
	ADM_ListGallery gallery;

	/** The news list's Gallery entry, followed to the gallery screen. */
	void openGallery() throws Exception {
		list = openFromSplash();
		list.findViewById(R.id.menu2).performClick();
		gallery = open(nextStarted(list));
	}

	/** The tab's own activity, which Robolectric leaves unstarted, started with the tab's intent. */
	<T extends Activity> T openTab(String tag) throws Exception {
		// The tab host's shadow gives the spec for the tag, and the spec's shadow gives the intent
		// that the tab would start.
		return open(shadowOf(shadowOf(gallery.getTabHost()).getSpecByTag(tag)).getContentAsIntent());
	}

	@Test
	public void galleryEntryOpensPhotoAndVideoTabs() throws Exception {
		openGallery();
		assertTrue(list.isFinishing());
		assertTrue(openTab("Photo") instanceof ADM_ListPhoto);
		assertTrue(openTab("Video") instanceof ADM_ListVideo);
	}

	@Test
	public void photoTabListsAlbumsAndAnAlbumItsImages() throws Exception {
		openGallery();
		ADM_ListPhoto albums = openTab("Photo");
		// The served data has two albums. Tapping row 0 passes position 0 as the "album" extra,
		// and that album has three images.
		assertEquals(2, albums.getListView().getCount());
		assertEquals("Show bikes of the year", albums.getListAdapter().getItem(0));
		shadowOf(albums.getListView()).performItemClick(0);
		ADM_ListPhoto images = open(nextStarted(albums));
		assertEquals(3, images.getListView().getCount());
	}

	@Test
	public void videoTabListsVideosAndAVideoItsContent() throws Exception {
		openGallery();
		ADM_ListVideo videos = openTab("Video");
		// ADM_ListVideo sets a bare ListView as its content view, so it is the only child of
		// android.R.id.content.
		ListView rows = (ListView) ((android.view.ViewGroup) videos.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Onboard lap of the street circuit", rows.getAdapter().getItem(0));
		// Row 1 is the second video, and its content is the embed that ends in /2.
		shadowOf(rows).performItemClick(1);
		ADM_ListVideo video = open(nextStarted(videos));
		WebView content = (WebView) ((android.view.ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("<iframe src=\"http://video.portal.example/embed/2\"></iframe>", shadowOf(content).getLastLoadData().data);
	}

	@Test
	public void channelEntryReturnsToTheListWhichKeepsThatChannel() throws Exception {
		openGallery();
		portal.stop();
		gallery.findViewById(R.id.menu3).performClick();
		// With the server down, the channel entry only warns, and the gallery stays where it is.
		assertEquals("Connection Lost", shownAlert());
		assertNull(shadowOf(gallery).getNextStartedActivity());
		startPortalAgain();
		gallery.findViewById(R.id.menu3).performClick();
		ADM_ListNews tipsTrick = open(nextStarted(gallery));
		// The reopened list shows the channel that was chosen in the gallery.
		assertEquals("Tips Trick", PhoneListTest.text(tipsTrick, R.id.textnewscategory));
		// emptied, so that the rows that the refresh brings are told from those shown before
		Parser._feed.clear();
		PhoneListTest.pullDown((ListView) tipsTrick.findViewById(R.id.listView));
		// Three items is the size of the Tips Trick channel, so the refresh reloaded that channel
		// and not Latest Update.
		waitForFeed(3);
		assertEquals(PhoneListTest.TIPS_TRICK, PhoneListTest.titles((ListView) tipsTrick.findViewById(R.id.listView)));
	}
}
