/*
 * Parses the event-info XML with SAX callbacks and then writes the result to the database.
 * startDocument sets up empty collections, and startElement opens a config, page, map or
 * expo-schedule row. endElement hands each leaf's text to whichever row is open, and closes and
 * collects finished rows. endDocument swaps the event's stored rows in each table for the
 * collected ones. The shared text buffer is cleared at every element boundary, and startDocument
 * must run before any element callback.
 */
package com.velnevio.mydefaultpname.config;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.booths.hub.ExpoScheduleData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.pages.PageData;

import java.sql.SQLException;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import xml.BaseXmlHandler;

/**
 * Reads the event info (ConferenceSyncTask type 0): &lt;eventInfo&gt; holds one &lt;configInfo&gt;
 * whose child elements are the ConfigInfo columns of the same name, then the event's
 * &lt;page&gt;, &lt;map&gt; and &lt;expoSchedule&gt; rows, their children named like their
 * columns. At the end of the document the event's stored config, pages, maps and expo schedule
 * are replaced by the ones read.
 */
public final class EventInfoXmlHandler extends BaseXmlHandler {

	public boolean inElement;
	public boolean inPage;
	public boolean inMap;
	public PageData page;
	public MapData map;
	public ConfigInfo configInfo;
	public ExpoScheduleData expoSchedule;
	public ArrayList<PageData> pages;
	public ArrayList<MapData> maps;
	public ArrayList<ExpoScheduleData> expoSchedules;
	public String currentTag;
	public String parentTag;
	public String currentValue;

	public EventInfoXmlHandler(Context context, Conference conference) {
		super(context, conference);
	}

	@Override
	public void startDocument() {
		if (buffer == null) {
			// ConferenceSyncTask resets the text buffer before the parse starts
			buffer = new StringBuffer();
		}
		super.startDocument();
		// Fresh objects on each parse, so a reused handler never carries rows over from an earlier
		// document.
		configInfo = new ConfigInfo();
		pages = new ArrayList<>();
		maps = new ArrayList<>();
		expoSchedules = new ArrayList<>();
		inElement = false;
		inPage = false;
		inMap = false;
		expoSchedule = null;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Clearing here means a container's text before its first child is dropped, so only a
		// leaf's own text reaches endElement.
		buffer.setLength(0);
		currentTag = localName;
		switch (localName) {
			case "configInfo":
				inElement = true;
				parentTag = localName;
				break;
			case "page":
				inPage = true;
				page = new PageData();
				parentTag = localName;
				break;
			case "map":
				inMap = true;
				map = new MapData();
				parentTag = localName;
				break;
			case "expoSchedule":
				expoSchedule = new ExpoScheduleData();
				parentTag = localName;
				break;
			default:
				break;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		currentValue = buffer.toString().trim();
		switch (localName) {
			case "configInfo":
				inElement = false;
				break;
			case "page":
				inPage = false;
				pages.add(page);
				break;
			case "map":
				inMap = false;
				maps.add(map);
				break;
			case "expoSchedule":
				expoSchedules.add(expoSchedule);
				expoSchedule = null;
				break;
			default:
				// The checks run in order: page, then map, then expo schedule, then config. A leaf
				// inside a page that sits within configInfo therefore goes to the page, because
				// inElement is still true but inPage wins.
				if (inPage) {
					setField(page, localName, currentValue);
				} else if (inMap) {
					setField(map, localName, currentValue);
				} else if (expoSchedule != null) {
					setField(expoSchedule, localName, currentValue);
				} else if (inElement) {
					setConfigValue(localName, currentValue);
				}
				break;
		}
		// Clears the buffer so whitespace between closing tags does not build up ahead of the next
		// element's text.
		buffer.setLength(0);
	}

	/** The String columns by name; the home screen version is the one number. */
	private void setConfigValue(String name, String value) {
		// A value that does not parse, such as an empty string or "v2", is stored as 0 rather than
		// aborting the parse.
		if ("homeScreenVersion".equals(name)) {
			try {
				configInfo.setHomeScreenVersion(Integer.parseInt(value));
			} catch (NumberFormatException e) {
				configInfo.setHomeScreenVersion(0);
			}
		} else {
			setField(configInfo, name, value);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		// Uses the config's own appEventID when it is non-empty, else the conference's event id,
		// else null. For example, an empty appEventID with conference event "E1" gives "E1", and
		// every stored row is stamped with it.
		String eventId = configInfo.getAppEventID() != null && !configInfo.getAppEventID().isEmpty()
				? configInfo.getAppEventID() : conference != null ? conference.getEventId() : null;
		configInfo.setAppEventID(eventId);
		String clientId = conference != null ? conference.getClientId() : null;
		try {
			// Each table has its rows deleted and then recreated in turn. Any SQLException is
			// rethrown as a SAXException so the code running the parse sees the failure.
			Dao configDao = databaseHelper.daoFor(ConfigInfo.class);
			replaceRows(configDao, eventId);
			configDao.create(configInfo);

			Dao pageDao = databaseHelper.daoFor(PageData.class);
			replaceRows(pageDao, eventId);
			for (PageData row : pages) {
				row.setAppEventID(eventId);
				row.setAppClientID(clientId);
				pageDao.create(row);
			}

			Dao mapDao = databaseHelper.daoFor(MapData.class);
			replaceRows(mapDao, eventId);
			for (MapData row : maps) {
				row.setAppEventID(eventId);
				row.setAppClientID(clientId);
				mapDao.create(row);
			}

			Dao expoDao = databaseHelper.daoFor(ExpoScheduleData.class);
			replaceRows(expoDao, eventId);
			for (ExpoScheduleData row : expoSchedules) {
				row.setAppEventID(eventId);
				row.setAppClientID(clientId);
				expoDao.create(row);
			}
		} catch (SQLException e) {
			throw new SAXException(e);
		}
		// Reached only if every write succeeded, so the conference is not handed a config that
		// failed to store.
		if (conference != null) {
			conference.setConfig(configInfo);
		}
	}

	/** Deletes the event's stored rows of the dao's table. */
	private static void replaceRows(Dao dao, String eventId) throws SQLException {
		// Deletes by the appEventID column, which is the same key the inserted rows are stamped
		// with.
		com.j256.ormlite.stmt.DeleteBuilder delete = dao.deleteBuilder();
		delete.where().eq("appEventID", eventId);
		delete.delete();
	}
}
