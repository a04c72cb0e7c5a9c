package com.velnevio.mydefaultpname.presentations;

/**
 * The presentations-by-day screen ActivityLauncher.openSessionsByDate opens when the date filter is
 * shown. It is the same screen as PresentationBrowseByDateWithFilterActivity (day buttons in the
 * footer, the schedule-code filters of the "bundle" extra), under the name the launcher uses.
 */
public class PresentationBrowseByDateActivity extends PresentationBrowseByDateWithFilterActivity {
}
