package com.velnevio.mydefaultpname.container;

import com.j256.ormlite.field.DatabaseField;
import com.twitter.sdk.android.tweetui.StringUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * Holds a container's main information, stored in the database.
 */
public class ContainerInfo implements Serializable {

	private static final long serialVersionUID = 7922206465033016477L;
	
	/**
	 * Container type ints.
	 */
	public static final int ALL = 1;
    /**
     * These values are compared against ContainerNavigator.destination, where 0 (not listed here)
     * is a separate destination.
     */
    public static final int YEAR = 2;
    public static final int TOPIC = 3;
    public static final int AUDIENCE = 4;
    public static final int MY_EVENTS = 5;
	
	@DatabaseField(columnName = "id", generatedId = true)
    private long id;
	
	@DatabaseField(columnName = "title")
	private String title = null;

	@DatabaseField(columnName = "filters")
	private String filters = null;
	
	@DatabaseField(columnName = "appID")
	private String appID = null;
	
	@DatabaseField(columnName = "appVersion")
	private String appVersion = null;
	
	@DatabaseField(columnName = "portBanner")
	private String portBanner = null;
	
	@DatabaseField(columnName = "landBanner")
	private String landBanner = null;
	
	@DatabaseField(columnName = "isContainerOverridden")
	private String isContainerOverridden = null;
	
	@DatabaseField(columnName = "containers")
	private String containers = null;
	
	@DatabaseField(columnName = "jsonMenu")
	private String json = null;
	
	@DatabaseField(columnName = "jsonMenuTesting")
	private String jsonTesting = null;
	
	@DatabaseField(columnName = "refreshTime")
	private String refreshTime = null;

    @DatabaseField(columnName = "containerEventId")
    private String containerEventId;

    public String getAppID() {
		return appID;
	}

	public String getAppVersion() {
		return appVersion;
	}

    public String getContainerEventId() {
        return containerEventId;
    }

    public String getContainers() {
		return containers;
	}

	/**
	 * Iterates over the filters String to generate a LinkedHashMap object containing
	 * the each filter in a Key-Value entry. The relationship from the filter number being the
	 * key to the filter name being the value is what is stored by the LinkedHashMap.
	 *
	 * @return a LinkedHashMap with the Key being the filter number and the Value
	 * being the filter name
	 */
	public LinkedHashMap<String, String> getFilterMap() {
		// Starts empty on every call, so an empty or unparsable filters string yields an empty
		// map, never null; a null filters string throws NullPointerException at the split.
		LinkedHashMap<String, String> filterMap = new LinkedHashMap<String, String>();
		// Pairs are read as number,name tokens; for "3,Topic,x,7,Other" the map is {3=Topic,
		// 7=Other}, because the loop keeps scanning until a token parses as an integer.
		String[] items = filters.split(",");
		for (int i = 0; i < items.length; i++) {
			try {
				//if this is not a number, then this is not a proper entry
				Integer.parseInt(items[i].trim());
				// The index only moves forward by one, so a name that is itself numeric also
				// becomes a key; "1,2,Name" gives {1=2, 2=Name}.
				filterMap.put(items[i].trim(), items[i+1].trim());
			}
			catch (NumberFormatException nfe) {}
			catch (ArrayIndexOutOfBoundsException obe) {
				// A trailing number with no name after it ends parsing; all earlier pairs are
				// kept.
				break;
			}
		}
		return filterMap;
	}

	public String getFilters() {
		return filters;
	}

	public long getId() {
		return id;
	}
	
	public String getJson() {
		return json;
	}

	public String getJsonTesting() {
		return jsonTesting;
	}

	public String getLandBanner() {
		return landBanner;
	}

	public String getPortBanner() {
		return portBanner;
	}
	
	public String getRefreshTime() {
		return refreshTime;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns whether the container is marked as overridden.
	 * 
	 * @return true if the container is marked as overridden
	 */
	public boolean isContainerOverridden() {
		// The stored value is a string, not a boolean column, so the result depends on how StringUtils.isTrue
		// reads it, including when it is null.
		return StringUtils.isTrue(isContainerOverridden);
	}

	public void setAppID(final String appID) {
		this.appID = appID;
	}

	public void setAppVersion(final String appVersion) {
		this.appVersion = appVersion;
	}

	public void setContainerEventId(final String containerEventId) {
		this.containerEventId = containerEventId;
	}

	public void setContainers(final String containers) {
		this.containers = containers;
	}

	public void setFilters(final String filters) {
		this.filters = filters;
	}

	public void setId(long id) {
		this.id = id;
	}
	
	public void setIsContainerOverridden(final String isContainerOverridden) {
		this.isContainerOverridden = isContainerOverridden;
	}
	
	public void setJson(final String json) {
		this.json = json;
	}

	public void setJsonTesting(final String jsonTesting) {
		this.jsonTesting = jsonTesting;
	}

	public void setLandBanner(final String landBanner) {
		this.landBanner = landBanner;
	}

	public void setPortBanner(final String portBanner) {
		this.portBanner = portBanner;
	}

	public void setRefreshTime(final String refreshTime) {
		this.refreshTime = refreshTime;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

}
