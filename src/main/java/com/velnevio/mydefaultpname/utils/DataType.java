package com.velnevio.mydefaultpname.utils;

/**
 * The kinds of event data that have their own store; UrlValidator gives the provider for each.
 */
public enum DataType {
	BOOTH
}
