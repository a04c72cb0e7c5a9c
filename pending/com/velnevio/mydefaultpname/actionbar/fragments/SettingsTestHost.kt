package com.velnevio.mydefaultpname.actionbar.fragments

/**
 * The host a TaskFragment attaches to (SettingsActivity, for its internet check): TaskFragment
 * refuses any other activity.
 */
interface SettingsTestHost
