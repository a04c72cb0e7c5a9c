/*
 * Opens a presentation's other URL after PresentationAccountParams combines it with the account
 * details and the presentation. The highlighted flag chooses openLink over openUrl.
 */
package app.clicks;

import android.content.Context;
import android.view.View;

import app.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationAccountParams;

public final class PresentationUrlClickListener implements View.OnClickListener {
    public final MenuItemButton state;

    public PresentationUrlClickListener(MenuItemButton state) {
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        Context ctx = v.getContext();
        Presentation presentation = state.presentation;
        AccountDetails accountDetails = state.accountDetails;
        // Nothing here checks for null, so state.presentation must be set before a tap or this
        // line throws NullPointerException.
        String urlOther = presentation.getUrlOther();
        PresentationAccountParams pap = new PresentationAccountParams(accountDetails, presentation, urlOther);
        String url = pap.value;

        if (state.highlighted) {
            ActivityLauncher.openLink(ctx, url);
        } else {
            ActivityLauncher.openUrl(ctx, url);
        }
    }
}
