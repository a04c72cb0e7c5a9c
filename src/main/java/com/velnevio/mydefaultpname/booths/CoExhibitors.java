package com.velnevio.mydefaultpname.booths;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A booth's co-exhibitors parsed from its co-exhibitor text: a JSON array of {@link CoExhibitor},
 * or an object holding that array under "list".
 */
public class CoExhibitors implements Serializable {

	private List<CoExhibitor> list = new ArrayList<>();

	public List<CoExhibitor> getList() {
		return list;
	}

	/** Parses the text; empty or unreadable text gives an empty list. */
	public static CoExhibitors parse(String text) {
		CoExhibitors result = new CoExhibitors();
		if (text == null || text.trim().length() == 0) {
			return result;
		}
		String trimmed = text.trim();
		try {
			if (trimmed.startsWith("[")) {
				List<CoExhibitor> items = new Gson().fromJson(trimmed, new TypeToken<List<CoExhibitor>>() {}.getType());
				if (items != null) {
					result.list = items;
				}
			} else if (trimmed.startsWith("{")) {
				CoExhibitors parsed = new Gson().fromJson(trimmed, CoExhibitors.class);
				if (parsed != null && parsed.list != null) {
					result.list = parsed.list;
				}
			}
		} catch (JsonParseException e) {
			// Not JSON: no co-exhibitor entries can be read from it.
		}
		return result;
	}
}
