package com.velnevio.mydefaultpname.dialogs;

/**
 * Which material of a presentation a dialog lists.
 */
public enum Material {
	Slides,
	Handouts
}
