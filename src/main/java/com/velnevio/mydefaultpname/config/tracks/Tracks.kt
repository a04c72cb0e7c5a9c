package com.velnevio.mydefaultpname.config.tracks

/**
 * The event's tracks (ConfigInfo's tracks JSON, an array of [TrackItem]); Gson fills it as a list.
 */
class Tracks : ArrayList<TrackItem>()
