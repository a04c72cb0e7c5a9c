package com.velnevio.mydefaultpname.exceptions;

/**
 * Thrown when a slide is asked for from local storage before it has been downloaded.
 */
public class SlideNotDownloadedException extends Exception {

	public SlideNotDownloadedException(String message) {
		super(message);
	}
}
