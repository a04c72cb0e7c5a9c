/*
 * ORMLite row of the CourseData table. Each row has a generated numeric key, a courseID, four text
 * columns and the appClientID and appEventID pair that ties the row to one client and event.
 */
package com.velnevio.mydefaultpname.courses;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "CourseData")
public class CourseData implements Serializable {

	/**
	 * generatedId makes ORMLite assign the key when the row is created, so a new object reads 0
	 * until then.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	/**
	 * courseID has a getter but no setter, so it is only ever filled by field access, as ORMLite
	 * does when it loads a row.
	 */
	@DatabaseField(columnName = "courseID")
	private String courseID;

	@DatabaseField(columnName = "c")
	private String c;

	@DatabaseField(columnName = "cD")
	private String cD;

	@DatabaseField(columnName = "cN")
	private String cN;

	@DatabaseField(columnName = "cT")
	private String cT;

	/**
	 * appClientID and appEventID together scope a row to one client's event.
	 */
	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	public String getCourseID() {
		return courseID;
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public String getCD() {
		return cD;
	}

	public void setCD(String cD) {
		this.cD = cD;
	}

	public String getCN() {
		return cN;
	}

	public void setCN(String cN) {
		this.cN = cN;
	}

	public String getCT() {
		return cT;
	}

	public void setCT(String cT) {
		this.cT = cT;
	}

	public String getAppClientID() {
		return appClientID;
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
