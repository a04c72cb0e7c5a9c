package com.velnevio.mydefaultpname.exceptions;

/**
 * Describes data that could not be synced; it is handed to the error reporter, not thrown.
 */
public class SyncException extends Exception {

	public SyncException(String message) {
		super(message);
	}
}
