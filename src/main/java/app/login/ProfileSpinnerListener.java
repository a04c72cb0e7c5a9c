/*
 * Turns a spinner choice into a stored setting. With mode 0 the target is a ForgotPasswordScreen,
 * and the position picks its transmitMethod. With any other mode the target is a key string naming
 * one of three static share flags on ProfileEditorActivity. Positions 0, 1 and 2 map to "", "1"
 * and "0", so the first entry clears the flag; other positions and unknown keys change nothing.
 */
package app.login;

import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity;

public final class ProfileSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    /**
     * Its type depends on mode: a ForgotPasswordScreen for 0 and a String key otherwise; a
     * mismatch fails the cast in onItemSelected.
     */
    public final Object target;
    public final int mode;

    public ProfileSpinnerListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    private final void onNothingSelectedForChoice(android.widget.AdapterView adapterView) {
    }

    private final void onNothingSelectedForProfile(android.widget.AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(android.widget.AdapterView adapterView, android.view.View view, int i, long j) {
        // Mode 0 is handled in the final else: position 0 sets transmitMethod to "0" and every
        // other position sets "1".
        int i2 = this.mode;
        if (i2 != 0) {
            String str = (String) this.target;
            // The hash comparison narrows the key and equals confirms it, so a different string
            // with a colliding hash sets no flag.
            int hashCode = str.hashCode();
            if (hashCode == 171129688) {
                // Example: key "shareFavesWithAttendeees" with position 1 sets
                // defaultAccountShareFavFlag to "1".
                if (str.equals("shareFavesWithAttendeees")) {
                    if (i != 0) {
                        if (i != 1) {
                            if (i == 2) {
                                ProfileEditorActivity.defaultAccountShareFavFlag = "0";
                                return;
                            }
                            return;
                        }
                        ProfileEditorActivity.defaultAccountShareFavFlag = "1";
                        return;
                    }
                    ProfileEditorActivity.defaultAccountShareFavFlag = "";
                }
            } else if (hashCode == 305714346) {
                if (str.equals("shareInfoWithExhibitors")) {
                    if (i != 0) {
                        if (i != 1) {
                            if (i == 2) {
                                ProfileEditorActivity.defaultAccountShareCompaniesFlag = "0";
                                return;
                            }
                            return;
                        }
                        ProfileEditorActivity.defaultAccountShareCompaniesFlag = "1";
                        return;
                    }
                    ProfileEditorActivity.defaultAccountShareCompaniesFlag = "";
                }
            } else if (hashCode == 1809307814 && str.equals("shareInfoWithAttendees")) {
                if (i != 0) {
                    if (i != 1) {
                        if (i == 2) {
                            ProfileEditorActivity.defaultAccountShareFlag = "0";
                        }
                    } else {
                        ProfileEditorActivity.defaultAccountShareFlag = "1";
                    }
                } else {
                    ProfileEditorActivity.defaultAccountShareFlag = "";
                }
            }
        } else {
            ((ForgotPasswordScreen) this.target).transmitMethod = i == 0 ? "0" : "1";
        }
    }

    @Override
    public final void onNothingSelected(android.widget.AdapterView adapterView) {
        int i = this.mode;
    }
}
