package com.velnevio.mydefaultpname.reporting;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import content.ContentItem;

/**
 * JSON body of the metrics upload (AnalyticsWorker.sendMetrics): the account the records belong to
 * and its view/tap records (MetricsJson). The account comes as the ContentItem AnalyticsWorker
 * fills: imageUrl = account id, subtitle = client id, description = device type ("Phone" or
 * "Tablet"), linkUrl = the OS, title = event id, entries = the records.
 */
public class MetricsAnalysisJson {
	@SerializedName("accountID")
	private String accountId;
	@SerializedName("clientID")
	private String clientId;
	@SerializedName("eventID")
	private String eventId;
	@SerializedName("deviceType")
	private String deviceType;
	@SerializedName("os")
	private String os;
	@SerializedName("type")
	private int type;
	@SerializedName("metrics")
	private ArrayList metrics;

	public MetricsAnalysisJson(ContentItem account, int type) {
		this.accountId = account.imageUrl;
		this.clientId = account.subtitle;
		this.eventId = account.title;
		this.deviceType = account.description;
		this.os = account.linkUrl;
		this.type = type;
		this.metrics = account.entries;
	}
}
