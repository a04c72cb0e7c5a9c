package com.velnevio.mydefaultpname.reporting;

/**
 * An exception that is never thrown: it is built only to carry a message about an unexpected
 * state to the error reporter.
 */
public class ReportingException extends Exception {

	public ReportingException(String message) {
		super(message);
	}
}
