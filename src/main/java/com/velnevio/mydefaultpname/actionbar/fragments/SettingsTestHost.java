package com.velnevio.mydefaultpname.actionbar.fragments;

/**
 * Host of a TaskFragment (the settings screen's internet test): the activity the retained
 * fragment reports to; ActionTask kind 1 reads the host's state through TaskFragment.callbacks.
 */
public interface SettingsTestHost {
}
