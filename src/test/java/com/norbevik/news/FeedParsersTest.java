/*
 * Checks the news, photo and video parsers against the portal feed, reading each parser's results
 * from static lists on the parser classes rather than from return values alone. Those lists are
 * shared, so each assertion reads whatever the parse just before it left behind.
 */
package com.norbevik.news;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.cynero.motorplus.PortalCase;
import com.norbevik.photo.ParserPhoto;
import com.norbevik.video.ParserVideo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedParsersTest extends PortalCase {
	/**
	 * The URL ends at "limit=", so callers append the page size, e.g. NEWS + 20 asks for at most
	 * 20 items.
	 */
	static final String NEWS = "http://api.newsportal.example/api/subscribe/get/?format=json&limit=";
	static final List<String> HEADLINES = Arrays.asList(FIRST, "Retro scrambler wins the custom show",
			"How to bleed your brake lines", "Garage build: the café racer is done", "Riders club marks ten years",
			"Setting tyre pressure for two riders");

	/**
	 * Titles are kept in list order, so comparing them with assertEquals checks both which items
	 * came back and their order.
	 */
	static List<String> titles(List<ItemNews> items) {
		List<String> titles = new ArrayList<String>();
		for (ItemNews item : items) {
			titles.add(item.getTitle());
		}
		return titles;
	}

	@Test
	public void headlinesAreTheItemsFlaggedOneAndLatestUpdateKeepsFive() {
		assertEquals(HEADLINES, titles(new ParserHeadline().parseXml(NEWS + 20)));
		// Parsing the same page twice lets the size assertion expect the second parse to replace
		// the feed rather than add to it, leaving 16 items.
		new ParserLatestUpdate().parseXml(NEWS + 20);
		new ParserLatestUpdate().parseXml(NEWS + 20);
		assertEquals(16, Parser._feed.size());
		assertEquals(HEADLINES.subList(0, 5), titles(ParserLatestUpdate._feedheadline));
	}

	/** Each parse replaces what the one before it left, online or from the cache. */
	@SuppressWarnings("unchecked")
	@Test
	public void theCacheIsReadBackByTheOfflineParsers() {
		String cache = Environment.getExternalStorageDirectory() + "/Motorplus/data.json";
		new ParserLatestUpdate().parseXml(NEWS + 20);
		List<String> online = titles(Parser._feed);
		// The combined offline parse is expected to return two lists: the feed first, then the
		// headlines.
		ArrayList<?> all = new ParserLatestUpdateOffline().parseXml(cache);
		assertEquals(2, all.size());
		assertEquals(online, titles((List<ItemNews>) all.get(0)));
		assertEquals(HEADLINES, titles((List<ItemNews>) all.get(1)));
		assertEquals(online, titles(new OfflineParser().parseXml(cache)));
		assertEquals(HEADLINES, titles(new OfflineParserHeadline().parseXml(cache)));
	}

	@Test
	public void loadParsersAppendAPage() {
		new Parser().parseXml(NEWS + "10&channel_id=0");
		// The offset of 10 asks for the page after the first ten items, so the expected size is 10
		// + 5 = 15 and index 10 is the first appended item.
		new Parser_load().parseXml(NEWS + "5&channel_id=0&offset=10");
		assertEquals(15, Parser._feed.size());
		assertEquals("Scooter or sport bike for the city?", Parser._feed.get(10).getTitle());
		assertEquals("http://img.portal.example/images/blue.png", Parser._feed.get(10).getThumb());

		new ParserPhoto().parseXml("http://api.newsportal.example/api/photo/get/?format=json&channel_id=15&limit=10");
		new com.norbevik.photo.Parser_load().parseXml("http://api.newsportal.example/api/photo/get/?format=json&channel_id=16&limit=10");
		assertEquals(3, ParserPhoto._feedphoto.size());
		assertEquals("Club tour snapshots", ParserPhoto._feedphoto.get(2).getTitle());

		new ParserVideo().parseXml("http://api.newsportal.example/api/video/get/?format=json&limit=10");
		new com.norbevik.video.Parser_load().parseXml("http://api.newsportal.example/api/video/get/?format=json&limit=1");
		assertEquals(3, ParserVideo._feedvideo.size());
		// With no offset, limit=1 fetches the first video again, so the appended third entry
		// repeats the first entry's title.
		assertEquals(ParserVideo._feedvideo.get(0).getTitle(), ParserVideo._feedvideo.get(2).getTitle());
	}
}
