/*
 * ORMLite row of the FeedData table, one post of the event feed. allAppUsers, appUsersMap,
 * commentIds and comments have no @DatabaseField, so they exist only on the in-memory object and
 * come back empty when the row is read from the database. setDateFromServer turns one unix-seconds
 * string into the sort time, the day key, the display text and the today flag. getSyncPostData
 * builds the text of a like push from an account and this post's guid and liked flag.
 */
package com.velnevio.mydefaultpname.feed;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.AppUser;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@DatabaseTable(tableName = "FeedData")
public class FeedData implements Serializable {

	/**
	 * Local generated key, separate from guid and serverId.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	/**
	 * Not a column: this list and the map below are lost on a database round trip.
	 */
	private ArrayList<AppUser> allAppUsers;

	private HashMap<String, AppUser> appUsersMap;

	@DatabaseField(columnName = "checkinMessages")
	private String checkinMessages;

	@DatabaseField(columnName = "commentAccounts")
	private String commentAccounts;

	/**
	 * Not a column, like comments below.
	 */
	private List<String> commentIds;

	@DatabaseField(columnName = "commentText")
	private String commentText;

	private String[] comments;

	@DatabaseField(columnName = "dateDisplayFeed")
	private String dateDisplayFeed;

	@DatabaseField(columnName = "filterDate")
	private String filterDate;

	@DatabaseField(columnName = "guid")
	private String guid;

	@DatabaseField(columnName = "likeCount")
	private int likeCount;

	@DatabaseField(columnName = "photo")
	private String photo;

	@DatabaseField(columnName = "photoHeight")
	private String photoHeight;

	@DatabaseField(columnName = "photoWidth")
	private String photoWidth;

	@DatabaseField(columnName = "show")
	private String show;

	/**
	 * Milliseconds since the epoch, set only by setDateFromServer; it stays 0 until that runs.
	 */
	@DatabaseField(columnName = "timeMillis")
	private long timeMillis;

	/**
	 * Stored as computed when setDateFromServer ran. Nothing here recomputes it as the device date
	 * moves on.
	 */
	@DatabaseField(columnName = "fromToday")
	private boolean fromToday;

	@DatabaseField(columnName = "liked")
	private boolean liked;

	@DatabaseField(columnName = "accountId")
	private String accountId;

	@DatabaseField(columnName = "boothId")
	private String boothId;

	@DatabaseField(columnName = "channel")
	private String channel;

	@DatabaseField(columnName = "checkinAccounts")
	private String checkinAccounts;

	@DatabaseField(columnName = "checkinTimes")
	private String checkinTimes;

	@DatabaseField(columnName = "commentTimes")
	private String commentTimes;

	@DatabaseField(columnName = "dateFromServer")
	private String dateFromServer;

	@DatabaseField(columnName = "dateUpdated")
	private String dateUpdated;

	@DatabaseField(columnName = "label")
	private String label;

	@DatabaseField(columnName = "likeAccounts")
	private String likeAccounts;

	@DatabaseField(columnName = "presentationId")
	private String presentationId;

	@DatabaseField(columnName = "serverId")
	private String serverId;

	@DatabaseField(columnName = "text")
	private String text;

	@DatabaseField(columnName = "type")
	private String type;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	/**
	 * The like push for this post, joined with "@@@": event, client, account, post, the time in
	 * unix seconds, and the like choice.
	 */
	public String getSyncPostData(AccountDetails aDet) {
		// Seconds come from integer division of the current clock, so a clock of 1700000000999 ms
		// gives 1700000000. The time is when the push is built, not when the post was made. A null
		// guid is joined as the text "null". For example, event E, client C, account A, guid g
		// with liked set gives E@@@C@@@A@@@g@@@1700000000@@@1.
		return aDet.getAppEventID() + "@@@" + aDet.getAppClientID() + "@@@" + aDet.getAccountID() + "@@@" + guid
				+ "@@@" + (System.currentTimeMillis() / 1000) + "@@@" + (liked ? "1" : "0");
	}

	public ArrayList<AppUser> getAllAppUsers() {
		return allAppUsers;
	}

	public void setAllAppUsers(ArrayList<AppUser> allAppUsers) {
		this.allAppUsers = allAppUsers;
	}

	public HashMap<String, AppUser> getAppUsersMap() {
		return appUsersMap;
	}

	public void setAppUsersMap(HashMap<String, AppUser> appUsersMap) {
		this.appUsersMap = appUsersMap;
	}

	public String getCheckinMessages() {
		return checkinMessages;
	}

	public void setCheckinMessages(String checkinMessages) {
		this.checkinMessages = checkinMessages;
	}

	public String getCommentAccounts() {
		return commentAccounts;
	}

	public void setCommentAccounts(String commentAccounts) {
		this.commentAccounts = commentAccounts;
	}

	public List<String> getCommentIds() {
		return commentIds;
	}

	public void setCommentIds(List<String> commentIds) {
		this.commentIds = commentIds;
	}

	public String getCommentText() {
		return commentText;
	}

	public void setCommentText(String commentText) {
		this.commentText = commentText;
	}

	public String[] getComments() {
		return comments;
	}

	public void setComments(String[] comments) {
		this.comments = comments;
	}

	public String getDateDisplayFeed() {
		return dateDisplayFeed;
	}

	public String getFilterDate() {
		return filterDate;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPhotoHeight() {
		return photoHeight;
	}

	public void setPhotoHeight(String photoHeight) {
		this.photoHeight = photoHeight;
	}

	public String getPhotoWidth() {
		return photoWidth;
	}

	public void setPhotoWidth(String photoWidth) {
		this.photoWidth = photoWidth;
	}

	public String getShow() {
		return show;
	}

	public void setShow(String show) {
		this.show = show;
	}

	public long getTimeMillis() {
		return timeMillis;
	}

	public void setTimeMillis(long timeMillis) {
		this.timeMillis = timeMillis;
	}

	public boolean isFromToday() {
		return fromToday;
	}

	public boolean isLiked() {
		return liked;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public String getServerId() {
		return serverId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setBoothId(String boothId) {
		this.boothId = boothId;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setCheckinAccounts(String checkinAccounts) {
		this.checkinAccounts = checkinAccounts;
	}

	public void setCheckinTimes(String checkinTimes) {
		this.checkinTimes = checkinTimes;
	}

	public void setCommentTimes(String commentTimes) {
		this.commentTimes = commentTimes;
	}

	/**
	 * The post's time in unix seconds, as the feed sends it; sets the time the feed sorts by, the
	 * day key of the feed's day bar (M/d/yyyy), the date the row shows and whether it is from today.
	 */
	public void setDateFromServer(String dateFromServer) {
		this.dateFromServer = dateFromServer;
		// trim allows surrounding whitespace. A null, empty or non-numeric value throws before any
		// derived field changes, but dateFromServer above has already been replaced. Multiplying
		// by 1000L keeps the arithmetic in long.
		timeMillis = Long.parseLong(dateFromServer.trim()) * 1000L;
		Date date = new Date(timeMillis);
		// The day key has no zero padding and uses the device's default time zone, so the same
		// post can fall on different days on devices in different zones.
		filterDate = new SimpleDateFormat("M/d/yyyy", Locale.US).format(date);
		// Display text uses US month abbreviations and a 12-hour clock with AM or PM, in the
		// device's time zone.
		dateDisplayFeed = new SimpleDateFormat("MMM d, yyyy h:mm a", Locale.US).format(date);
		// Compares the post's day key with today's key built the same way, so a post from late the
		// previous local evening gives false.
		fromToday = filterDate.equals(new SimpleDateFormat("M/d/yyyy", Locale.US).format(new Date()));
	}

	public void setDateUpdated(String dateUpdated) {
		this.dateUpdated = dateUpdated;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLikeAccounts(String likeAccounts) {
		this.likeAccounts = likeAccounts;
	}

	public void setPresentationId(String presentationId) {
		this.presentationId = presentationId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}
}
