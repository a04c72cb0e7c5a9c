/*
 * Click handler that opens the mission details screen for one mission.
 */
package app.homescreen;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.missions.Mission;
import com.velnevio.mydefaultpname.missions.MissionDetailsActivity;

public final class MissionClickListener
implements View.OnClickListener {
    public final Mission mission;

    public MissionClickListener(Mission mission) {
        this.mission = mission;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        // The details activity's helper parses the mission id into an int, so the "missionId"
        // extra is sent as an int and must be read back as one.
        int missionId = MissionDetailsActivity.parseId(this.mission.getId());
        int defaultValue = MissionDetailsActivity.DEFAULT_VALUE;
        Intent intent = new Intent(context, MissionDetailsActivity.class);
        intent.putExtra("missionId", missionId);
        context.startActivity(intent);
    }
}
