/*
 * One item-selected listener shared by three spinners. mode 0 handles state, 1 handles country,
 * and any other value handles pronouns. Each mode copies the chosen entry into its matching text
 * field.
 */
package com.velnevio.mydefaultpname.attendees;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final int mode;
    public final AttendeeProfileActivity activity;

    public SpinnerSelectionListener(AttendeeProfileActivity attendeeProfileActivity, int edit_mode) {
      this.mode = edit_mode;
      this.activity = attendeeProfileActivity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      switch(mode) {
        case 0:
          // Positions 0 and 52 leave state_et unchanged.
          if (position != 0 && position != 52) {
            activity.state_et.setText(activity.stateNames.get(position));
          }
          break;

        case 1:
          // Position 0 is the "Country" header and is ignored. A real country fills country_et and
          // rebuilds the state spinner from that country's lookup.
          if (position != 0) {
            activity.country_et.setText(activity.countryNames.get(position));
            activity.setupStateSpinner(activity.stateLookup.lookup(activity.countryNames.get(position)), true);
          }
          break;

        default:
          // Position 0 clears the pronoun text; any other position copies that option in.
          if (position != 0) {
            activity.pronouns_et.getText().clear();
            activity.pronouns_et.setText(activity.pronounOptions.get(position));
          } else {
            activity.pronouns_et.setText("");
          }

          // Position 4 shows the self-describe field, and every other position hides it.
          if (position == 4) {
            activity.pronounsSelfDescribe.setVisibility(View.VISIBLE);
          } else {
            activity.pronounsSelfDescribe.setVisibility(View.GONE);
          }
          break;
      }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
      // No mode reacts when nothing is selected.
      switch(mode) {
        case 0:
          break;

        case 1:
          break;

        default:
          break;
      }
    }
  }
