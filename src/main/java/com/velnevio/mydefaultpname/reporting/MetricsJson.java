package com.velnevio.mydefaultpname.reporting;

import com.google.gson.annotations.SerializedName;

/**
 * JSON payload for one metrics record; each field is written under the key given by its
 * SerializedName annotation.
 */
public class MetricsJson {
	@SerializedName("id")
	private long id;
	@SerializedName("uts")
	private long uts;
	@SerializedName("type")
	private String type;
	
	public MetricsJson(long id, long uts, String type) {
		super();
		this.id = id;
		this.uts = uts;
		this.type = type;
	}
	//end ctor

}
