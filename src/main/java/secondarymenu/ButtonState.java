package secondarymenu;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.presentations.Presentation;

/**
 * Whether a presentation's secondary-menu button is active at this moment, by the button's JSON
 * "activity" setting ("activityMessage" is the text for the inactive button). Activity 0, the
 * default, is always active; any other value makes the button active only once the presentation
 * has begun (its startUNIX, in seconds). SecondaryMenuItemBase dims an inactive button.
 */
public final class ButtonState {
    public final Conference conference;
    public final Presentation presentation;
    public final SecondaryMenuButton button;

    public ButtonState(Conference conference, Presentation presentation, SecondaryMenuButton button) {
        this.conference = conference;
        this.presentation = presentation;
        this.button = button;
    }

    /**
     * A start time that is missing or not a number leaves the button active.
     */
    public boolean isAvailable() {
        if (button.getActivity() == 0) {
            return true;
        }
        String start = presentation.getStartUnix();
        if (start == null) {
            return true;
        }
        try {
            return System.currentTimeMillis() / 1000L >= Long.parseLong(start.trim());
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
