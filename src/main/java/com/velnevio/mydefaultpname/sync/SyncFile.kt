/*
 * Holds one file entry that ORMLite stores with its parent SyncData row loaded along with it.
 * Because every field has a default, the class also gets the no-argument constructor that ORMLite
 * needs. Size and dimension limits default to 1000000 and 600.
 */
package com.velnevio.mydefaultpname.sync

import com.j256.ormlite.field.DatabaseField

import java.io.Serializable

data class SyncFile(
  @DatabaseField(foreign = true, foreignAutoRefresh = true)
  var syncData: SyncData? = null,

  @DatabaseField(columnName = "name")
  var name: String? = null,

  @DatabaseField(columnName = "fileUri")
  var fileUri: String? = null,

  @DatabaseField(columnName = "maxSize")
  var maxSize: Int = 1000000,

  @DatabaseField(columnName = "maxImageDimension")
  var maxImageDimension: Int = 600
):Serializable
