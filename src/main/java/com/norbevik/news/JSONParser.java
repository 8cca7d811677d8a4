package com.norbevik.news;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

/**
 * Fetches a URL and parses its UTF-8 body as a JSON object. A failed request or a body that is not
 * a JSON object throws; the parsers' callers catch it.
 */
public class JSONParser {

	public JsonObject getJSONFromUrl(String url) {
		try (Reader reader = new InputStreamReader(new URL(url).openStream(), "UTF-8")) {
			return Json.parse(reader).asObject();
		} catch (IOException e) {
			throw new RuntimeException("Unable to fetch " + url, e);
		}
	}
}
