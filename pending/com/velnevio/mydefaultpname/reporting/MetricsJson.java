package com.velnevio.mydefaultpname.reporting;

import json.JsonKeyName;

/**
 * JSON payload for one metrics record; each field is written under the key given by its
 * JsonKeyName annotation.
 */
public class MetricsJson {
	@JsonKeyName("id")
	private long id;
	@JsonKeyName("uts")
	private long uts;
	@JsonKeyName("type")
	private String type;
	
	public MetricsJson(long id, long uts, String type) {
		super();
		this.id = id;
		this.uts = uts;
		this.type = type;
	}
	//end ctor

}
