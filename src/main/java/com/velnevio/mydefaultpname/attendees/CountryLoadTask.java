/*
 * Background task that builds the profile screen's country list and then preselects the account's
 * shared country. loadCountries queries the database helper behind activity.stateLookup, reorders
 * the names and stores them in activity.countryNames. onCountriesLoaded then builds the country
 * spinner from that list and sets up the state spinner. It depends on countryNames having already
 * been filled by loadCountries.
 */
package com.velnevio.mydefaultpname.attendees;

import android.widget.ArrayAdapter;

import app.adapters.StateSpinnerAdapter;
import app.database.EntityDatabaseHelper;
import app.location.ClickListener;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.ProfileLocations.Country;
import com.velnevio.mydefaultpname.base.BaseAsyncTask;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.twitter.sdk.android.tweetui.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class CountryLoadTask extends BaseAsyncTask {

    public final AttendeeProfileActivity activity;

    public CountryLoadTask(AttendeeProfileActivity a) {
      activity = a;
    }

    @Override
    public final void onPreExecute() {}

    @Override
    public final Object loadCountries(Object[] params) {
      ClickListener stateLookup = activity.stateLookup;
      ArrayList<String> countries = new ArrayList<>();
      // The helper behind stateLookup is cast to EntityDatabaseHelper, and every returned row is
      // treated as a Country.
      for (Country country : (List<Country>) ((EntityDatabaseHelper) stateLookup.getTarget()).query(new PresentationSearchCriteria())) {
        countries.add(country.getCountryName());
      }
      // United States and Canada go first, below the "Country" header entry
      countries.remove("United States");
      // Removing first and then inserting leaves one entry at the front, and the entry is added
      // even if the query lacked it. remove drops only the first match. Final order: "Country",
      // "United States", "Canada", then the rest in query order.
      countries.add(0, "United States");
      countries.remove("Canada");
      countries.add(1, "Canada");
      countries.add(0, "Country");
      activity.countryNames = countries;
      return Boolean.TRUE;
    }

    @Override
    public final void onCountriesLoaded(Object result) {
      // Uses the account's shared country. It falls back to "Select a Country..." when there are
      // no account details or that value is empty.
      final String countryName = BelraRoApplication.getAccountDetails() != null
              && StringUtils.isNotEmpty(BelraRoApplication.getAccountDetails().getAccountShareCountry())
              ? BelraRoApplication.getAccountDetails().getAccountShareCountry()
              : "Select a Country...";

      // The country list starts with its "Country" header, which the drop-down shows as an empty row.
      StateSpinnerAdapter adapter = new StateSpinnerAdapter(activity, R.layout.attendee_profile_spinner_textview, activity.countryNames);
      adapter.activity = activity;
      adapter.showPlaceholder = Boolean.TRUE;
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      activity.countrySpinner.setAdapter(adapter);
      // If the name is in the list, it is selected and the state spinner is built from that
      // country's lookup with true. Otherwise the state spinner gets activity.stateNames with
      // false.
      if (activity.countryNames.contains(countryName)) {
        activity.country_et.setText(countryName);
        activity.countrySpinner.setSelection(activity.countryNames.indexOf(countryName));
        activity.setupStateSpinner(activity.stateLookup.lookup(countryName), true);
      } else {
        activity.country_et.setText("Select a Country...");
        activity.countrySpinner.setSelection(activity.countryNames.indexOf("Select a Country..."));
        activity.setupStateSpinner(activity.stateNames, false);
      }
    }
  }
