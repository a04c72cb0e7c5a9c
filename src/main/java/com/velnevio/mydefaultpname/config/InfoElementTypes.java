package com.velnevio.mydefaultpname.config;

/**
 * What a "more info" element opens: HTML text, a link, a PDF document or an app action.
 */
public enum InfoElementTypes {
	HTML,
	Link,
	PDF,
	Action
}
