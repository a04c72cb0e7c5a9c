/*
 * Opens the user details screen for the AppUser stored in the clicked view's tag.
 */
package feed.ui;

import android.view.View;

import app.navigation.ActivityLauncher;

import com.velnevio.mydefaultpname.appusers.AppUser;

public final class UserProfileClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        AppUser tempAppUser = (AppUser) view.getTag();
        // Views tagged with null are ignored; a tag of any other type makes the cast throw.
        if (tempAppUser != null) {
            ActivityLauncher.openAppUserDetails(view.getContext(), tempAppUser);
        }
    }
}
