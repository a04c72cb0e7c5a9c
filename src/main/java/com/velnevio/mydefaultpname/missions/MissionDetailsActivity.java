package com.velnevio.mydefaultpname.missions;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.base.EventBaseActivity;

/**
 * Shows one of the event's missions (the config's missions list), picked by its id under the
 * "missionId" extra; DEFAULT_VALUE marks a missing or unreadable id, and the screen closes then.
 */
public class MissionDetailsActivity extends EventBaseActivity {
    public static final int DEFAULT_VALUE = -1;

    /** The mission's id as the int the "missionId" extra carries, or DEFAULT_VALUE. */
    public static int parseId(String id) {
        try {
            return Integer.parseInt(id.trim());
        } catch (RuntimeException e) {
            return DEFAULT_VALUE;
        }
    }

    /** Called at the end of EventBaseActivity.onCreate. */
    @Override
    public void initViews() {
        int missionId = getIntent().getIntExtra("missionId", DEFAULT_VALUE);
        Mission mission = findMission(missionId);
        if (mission == null) {
            finish();
            return;
        }
        setTitle(mission.getShortTitle() != null ? mission.getShortTitle() : mission.getTitle());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText(mission.getTitle());
        layout.addView(title);
        setContentView(layout);
    }

    private Mission findMission(int missionId) {
        if (missionId == DEFAULT_VALUE) {
            return null;
        }
        MissionJson missions = getConference().getConfig().getMissions();
        if (missions == null || missions.getMissions() == null) {
            return null;
        }
        for (Mission mission : missions.getMissions()) {
            if (parseId(mission.getId()) == missionId) {
                return mission;
            }
        }
        return null;
    }
}
