/*
 * Handles focus on the pronoun self-describe field. Gaining focus shows the field. Losing focus
 * with text entered puts that text into option slot 5, selects it and hides the field.
 */
package com.velnevio.mydefaultpname.attendees;

import android.view.View;

import com.twitter.sdk.android.tweetui.StringUtils;

public final class PronounsFocusListener implements View.OnFocusChangeListener {

    public final AttendeeProfileActivity activity;

    public PronounsFocusListener(AttendeeProfileActivity a) {
      activity = a;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
      if (hasFocus) {
        activity.pronounsSelfDescribe.setVisibility(View.VISIBLE);
      } else {
        String pronoun = activity.pronounsSelfDescribe.getText().toString();
        // Empty text leaves the options untouched and the field visible. Slot 5 requires
        // pronounOptions to hold at least six entries.
        if (StringUtils.isNotEmpty(pronoun)) {
          activity.pronounOptions.set(5, pronoun);
          activity.pronouns_et.setText(pronoun);
          activity.pronounsSpinner.setSelection(5);
          activity.pronounsSelfDescribe.setVisibility(View.GONE);
          // The activity's pronoun selection listener is attached again after the programmatic
          // selection.
          activity.pronounsSpinner.setOnItemSelectedListener(activity.pronounSelectedListener);
        }
      }
    }
  }
