/*
 * Parses a news XML feed with SAX callbacks and syncs the result into the database for the current
 * conference. startDocument resets the buffer and the item list. startElement opens a new NewsData
 * at each newsItem and flags entry into head, and endElement fills fields from the buffered text.
 * At the closing news element, all collected items are saved in one batch. Stored news of this
 * event whose id is not in the head's comma-separated id list is then deleted.
 */
package app.news;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.news.NewsData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xml.sax.Attributes;

import app.database.EntityDatabaseHelper;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import app.support.AccessChecker;

import xml.BaseXmlHandler;

/**
 * Parses NewsData items from XML.
 * 
 */
public final class NewsXmlHandler extends BaseXmlHandler {
	public boolean inNewsItem;
	public boolean inHead;
	public String idList;
	public NewsData currentNews;
	public ArrayList newsItems;

	public NewsXmlHandler(Context ctx, Conference conference) {
		super(ctx, conference);
	}

	@Override
	public final void endElement(final String uri, final String localName, final String qName) {
		// The buffered text becomes this element's value and is cleared, so the next element
		// starts empty.
		final String value = buffer.toString();
		buffer.setLength(0);
		if(localName.equals("news")) {
			EntityDatabaseHelper helper = new EntityDatabaseHelper(this.context, 28);
			ArrayList items = this.newsItems;

			try {
				// A failed batch save is only logged, and the stale-row cleanup still runs.
				helper.dao.callBatchTasks(new NewsSaveTask(helper, items));
			} catch (Exception e) {
				ErrorLoggerKt.recordException(e);
			}
			String eventID = this.conference.getEventId();
			// The head value, for example "3,7,9", becomes the keep-list: rows of this event with
			// any other id are deleted.
			List idL = Arrays.asList(idList.split(","));

			Dao dao = helper.dao;
			QueryBuilder builder = dao.queryBuilder();

			try {
				builder.where().eq("appEventID", eventID).and().notIn("id", idL);

				dao.delete(dao.query(builder.prepare()));
			} catch (SQLException ignored) {
			}
		} else if(localName.equals("newsItem")) {
			this.inNewsItem = false;
			this.newsItems.add(this.currentNews);
		} else if(localName.equals("head")) {
			this.inHead = false;
		} else if(this.inNewsItem) {
			if (localName.equals("id")) {
				this.currentNews.setId(AccessChecker.decodeBase64(value));
			} else if (localName.equals("order")) {
				this.currentNews.setOrder(AccessChecker.decodeBase64(value));
			} else if (localName.equals("iType")) {
				this.currentNews.setIType(AccessChecker.decodeBase64(value));
			} else if (localName.equals("title")) {
				this.currentNews.setTitle(AccessChecker.decodeBase64(value));
			} else if (localName.equals("text")) {
				this.currentNews.setText(AccessChecker.decodeBase64(value));
			} else if (localName.equals("dateString")) {
				this.currentNews.setDateString(AccessChecker.decodeBase64(value));
			} else if (localName.equals("uts")) {
				this.currentNews.setUts(AccessChecker.decodeBase64(value));
			} else if (localName.equals("imageURL")) {
				this.currentNews.setImageUrl(AccessChecker.decodeBase64(value));
			} else if (localName.equals("icons")) {
				this.currentNews.setIcons(AccessChecker.decodeBase64(value));
			} else if (localName.equals("captions")) {
				this.currentNews.setCaptions(AccessChecker.decodeBase64(value));
			} else if (localName.equals("exURL")) {
				this.currentNews.setExURL(AccessChecker.decodeBase64(value));
			} else if (localName.equals("intURL")) {
				this.currentNews.setIntURL(AccessChecker.decodeBase64(value));
			} else if(localName.equals("i")) {
				this.currentNews.setI(AccessChecker.decodeBase64(value));
			} else if(localName.equals("c")) {
				this.currentNews.setC(AccessChecker.decodeBase64(value));
			} else if(localName.equals("newi")) {
				// The newi value is discarded.
				;
			} else if(localName.equals("dateTime")) {
				this.currentNews.setDateTime(AccessChecker.decodeBase64(value));
			} else {
				// Any other tag is handed to setField with its raw text, without passing through
				// decodeBase64.
				setField(this.currentNews, localName, value);
			}
		} else if(this.inHead) {
			this.idList = AccessChecker.decodeBase64(value);
		}
	}

	@Override
	public final void startDocument() {
		super.startDocument();
		this.buffer = new StringBuffer();
		this.newsItems = new ArrayList<>();
	}

	@Override
	public final void startElement(String uri, String localName,
			String qName, Attributes attributes) {
		if(localName.equals("news")) {
		} else if(localName.equals("newsItem")) {
			// Item fields are read only while this flag is set; the closing newsItem clears it and
			// adds the item to the list.
			this.inNewsItem = true;
			this.currentNews = new NewsData();
			this.currentNews.setAppEventID(this.conference.getEventId());
			this.currentNews.setAppClientID(this.conference.getClientId());
		} else if(localName.equals("head")) {
			this.inHead = true;
		}
	}
	
}
