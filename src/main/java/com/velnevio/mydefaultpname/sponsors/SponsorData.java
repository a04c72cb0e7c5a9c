/*
 * ORMLite-mapped sponsor record whose fields each bind to a table column, with id as the primary
 * key and appEventID and appClientID declared non-null. Lombok's @Data generates the accessors.
 * Equality, hashing and toString use only id, spPID, the event and client ids, spExID, spURL and
 * spLogo. Two records that differ only in modified time, banner, dates, favourites or notes
 * therefore compare equal.
 */
package com.velnevio.mydefaultpname.sponsors;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(of = {"id", "spPID", "appEventID", "appClientID", "spExID", "spURL", "spLogo"})
@ToString(of = {"id", "spPID", "appEventID", "appClientID", "spExID", "spURL", "spLogo"})
public class SponsorData implements Serializable  {
	
	@DatabaseField(columnName="id", id=true)
	private long id;
	
	@DatabaseField(columnName="spPID")
	private String spPID = null;
	
	@DatabaseField(columnName="appEventID", canBeNull=false)
	private String appEventID = null;
	
	@DatabaseField(columnName="appClientID", canBeNull=false)
	private String appClientID = null;
	
	@DatabaseField(columnName="spExID")
	private String spExID = null;
	
	@DatabaseField(columnName="spURL")
	private String spURL = null;
	
	@DatabaseField(columnName="spLogo")
	private String spLogo = null;
	
	// Unlike the String columns, this boxed Long starts at 0 rather than null.
	@DatabaseField(columnName="spModified")
	private Long spModified = 0L;
	
	@DatabaseField(columnName="spCID")
	private String spCID = null;
	
	@DatabaseField(columnName="spEID")
	private String spEID = null;
	
	@DatabaseField(columnName="sponsorBannerFileLocation")
	private String spBannerFileLocation = null;
	
	@DatabaseField(columnName="sponsorBannerInterval")
	private String spBannerInternal = null;
	
	@DatabaseField(columnName="sponsorDateAdded")
	private String spDateAdded = null;
	
	@DatabaseField(columnName="sponsorDateEdited")
	private String spDateEdited = null;
	
	@DatabaseField(columnName="sponsorFavs")
	private String spFavs = null;
	
	@DatabaseField(columnName="sponsorNotes")
	private String spNotes = null;

}
