package com.velnevio.mydefaultpname.booths;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The co-exhibitors of a booth, parsed from its co-exhibitor text (a JSON array of
 * {@link CoExhibitor}, like the booth's staff).
 */
public class CoExhibitors implements Serializable {

	private final List<CoExhibitor> list;

	public CoExhibitors(List<CoExhibitor> list) {
		this.list = list;
	}

	public List<CoExhibitor> getList() {
		return list;
	}

	/** Empty when the text is blank or not a JSON array of co-exhibitors. */
	public static CoExhibitors parse(String json) {
		List<CoExhibitor> parsed = null;
		if (json != null && json.trim().length() > 0) {
			try {
				parsed = new Gson().fromJson(json, new TypeToken<List<CoExhibitor>>() {}.getType());
			} catch (JsonParseException e) {
				parsed = null;
			}
		}
		return new CoExhibitors(parsed != null ? parsed : new ArrayList<CoExhibitor>());
	}
}
