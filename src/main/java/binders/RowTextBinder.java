/*
 * Builds a team member search row's title text from the member's first name, last name and
 * position.
 */
package binders;

import android.view.View;
import android.widget.TextView;

import com.twitter.sdk.android.tweetui.StringUtils;
import com.velnevio.mydefaultpname.team_members.TeamMember;

import recycler.binding.ViewBinder;

/**
 * Team member search row title: "First Last", then the position on a second line when set.
 */
public final class RowTextBinder implements ViewBinder {

    @Override
    public void bound(View view) {
    }

    @Override
    public void bindValue(View view, Object value, int position) {
        TeamMember teamMember = (TeamMember) value;
        StringBuilder text = new StringBuilder();
        if (StringUtils.isNotEmpty(teamMember.getFirstName())) {
            text.append(teamMember.getFirstName());
        }
        if (StringUtils.isNotEmpty(teamMember.getLastName())) {
            // The space goes in only between two names, so a member with just a last name gets no
            // leading space.
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(teamMember.getLastName());
        }
        if (StringUtils.isNotEmpty(teamMember.getPosition())) {
            // Example: first X, last Y and position Z give "X Y" with "Z" on the next line. With
            // neither name set, the text starts with the line break.
            text.append('\n').append(teamMember.getPosition());
        }
        ((TextView) view).setText(text);
    }
}
