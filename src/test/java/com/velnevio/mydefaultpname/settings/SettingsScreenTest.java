package com.velnevio.mydefaultpname.settings;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import app.database2.EventDatabaseHelper;
import app.navigation.ActivityLauncher;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.SyncedEvent;

import settingsui.SettingsRow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The settings screen as the home screen's menu opens it (ActivityLauncher.openSettings, option 0)
 * for a signed-in event with the modern home screen: its rows, built on the screen's first filter
 * (which runs with no filter text).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingsScreenTest {

    @Test
    public void settingsOpensWithTheEventsRows() throws Exception {
        ConfigInfo config = new ConfigInfo();
        config.setHasPresentations("1");
        config.setHamburgerLabels("Home@@@Settings");
        config.setHomeScreenVersion(2);
        SyncedEvent.open(config);
        EventDatabaseHelper.instance = null;
        EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(SettingsInfo.class).create(new SettingsInfo());

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openSettings(home, SettingsActivity.DEFAULT_OPTION);
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        SyncedEvent.settle(() -> screen.getRows() != null);

        List<String> labels = new ArrayList<>();
        for (SettingsRow row : screen.getRows()) labels.add(row.label);
        assertEquals("[Manage downloaded content, Save my favorites to the calendar, Delete my account, Log out, Licenses]", labels.toString());
        assertEquals(5, screen.getRecyclerView().getAdapter().getItemCount());
    }
}
