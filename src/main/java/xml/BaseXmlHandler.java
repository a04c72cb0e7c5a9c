package xml;

import android.content.Context;

import app.database2.EventDatabaseHelper;

import com.velnevio.mydefaultpname.conference.Conference;

import java.lang.reflect.Field;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of the SAX handlers that read the downloaded event data: it collects each element's text
 * and sets a tag that a handler does not name itself on the field of the same name.
 */
public class BaseXmlHandler extends DefaultHandler {

	public final Context context;
	public final Context application;
	public final Context appContext;
	public Conference conference;
	public final EventDatabaseHelper databaseHelper;
	public final EventDatabaseHelper databaseManager;

	/**
	 * The text of the current element. The other names are the same buffer, as the handlers read
	 * it under each of them.
	 */
	public StringBuffer buffer = new StringBuffer();
	public StringBuffer text = buffer;
	public StringBuffer chars = buffer;
	public StringBuffer textBuffer = buffer;

	public BaseXmlHandler(Context context) {
		this(context, null);
	}

	public BaseXmlHandler(Context context, Conference conference) {
		this.context = context;
		this.application = context;
		this.appContext = context.getApplicationContext();
		this.conference = conference;
		this.databaseHelper = EventDatabaseHelper.getInstance(context);
		this.databaseManager = databaseHelper;
	}

	@Override
	public void startDocument() {
		buffer.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		buffer.append(ch, start, length);
	}

	/**
	 * Sets the String field named like the tag, if the object has one; other tags are skipped.
	 */
	public static void setField(Object target, String name, String value) {
		for (Class type = target.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				if (field.getType() == String.class) {
					field.setAccessible(true);
					field.set(target, value == null ? null : value.trim());
				}
				return;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				return;
			}
		}
	}

	public static void setFieldByName(Object target, String name, String value) {
		setField(target, name, value);
	}

	public static void parseField(Object target, String name, String value) {
		setField(target, name, value);
	}

	public static void handleOther(Object target, String name, String value) {
		setField(target, name, value);
	}

	public static void applyExtraField(Object target, String name, String value) {
		setField(target, name, value);
	}

	public static void assignField(Object target, String name, String value) {
		setField(target, name, value);
	}

	public static void setOtherField(Object target, String name, String value) {
		setField(target, name, value);
	}
}
