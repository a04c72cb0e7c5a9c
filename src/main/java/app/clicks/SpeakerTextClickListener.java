/*
 * Starts an SMS to a speaker or badge holder when the feature flag is on and a cell number is
 * found, and prefills the body from the badge's email subject. Otherwise it shows the
 * no_cell_to_text message. With the flag off the click does nothing.
 */
package app.clicks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnevio.hmpevents.R;
import features.AppFeatureFlags;
import app.util4.ColorUtils;

public final class SpeakerTextClickListener implements View.OnClickListener {
    public final ItemHolder holder;

    public SpeakerTextClickListener(ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (AppFeatureFlags.isEnabled()) {
            ItemHolder holder = this.holder;
            String cellNumber = null;

            // Get the cell number if available
            if (holder.presenter != null) {
                // The number is read only when a conference is present to supply its config.
                if (holder.conference != null && !holder.conference.getConfig().hideSpeakerMobile()) {
                    // getCellPhone receives the viewer's role and the event's boost speaker phone
                    // roles, so the result can depend on both.
                    cellNumber = holder.presenter.getCellPhone(holder.accountDetails.getRole(), holder.conference.getConfig().getEventJson().getBoostSettings().getBoostSpeakerPhoneRoles());
                }
            } else if (holder.badgeInfo != null) {
                // A presenter takes precedence: badgeInfo's number is used only when there is no
                // presenter, even if the presenter yields no number.
                cellNumber = holder.badgeInfo.cellPhone;
            }

            // Role "7" never gets a number to text
            if("7".equals(holder.accountDetails.getRole())) {
                cellNumber = null;
            }

            String body = "";
            // The body comes from badgeInfo whenever badgeInfo is set, no matter where the number
            // came from; otherwise the body stays "".
            if(this.holder.badgeInfo != null) {
                body = this.holder.badgeInfo.emailSubject;
            }

            if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(cellNumber)) {
                // ACTION_SENDTO with an smsto: URI targets messaging apps, and the "sms_body"
                // extra prefills the text.
                Intent messageIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + cellNumber));
                messageIntent.putExtra("sms_body", body);
                v.getContext()
                        .startActivity(messageIntent);
            } else {
                ColorUtils.showToast(v.getContext(), v.getContext().getResources().getString(R.string.no_cell_to_text));
            }
        }
    }
}
