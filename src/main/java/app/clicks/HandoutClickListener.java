/*
 * Click handler that shows a presentation's handout. With versioned slides, it lists the
 * presenters in a material choice dialog for handouts. Otherwise it opens a local copy of the PDF
 * if one is stored, or the PDF link if the wifi-only setting allows it. When the account has no
 * PDF access, it shows a toast instead.
 */
package app.clicks;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.database2.EventDatabaseHelper;
import app.navigation.ActivityLauncher;
import app.share.ShareIntentHelper;
import validation.UrlValidator;
import pelmeto.MaterialChoiceDialog;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.dialogs.Material;
import com.velnevio.mydefaultpname.presenters.PresenterListPresenter;

import java.io.File;
import java.util.ArrayList;

public final class HandoutClickListener implements View.OnClickListener {
   public final MenuItemButton menuItem;

   public HandoutClickListener(MenuItemButton menuItem) {
      this.menuItem = menuItem;
   }

   public void onClick(View view) {
      if(this.menuItem.conference.getConfig().hasVersionedSlides()) {
         // Presenters are loaded from the event database for this account and presentation, so the
         // dialog can offer one set of materials per presenter.
         ArrayList presenters = (new PresenterListPresenter(view.getContext(), this.menuItem.conference)).loadPresenters(view.getContext(), EventDatabaseHelper.getInstance(view.getContext()), this.menuItem.accountDetails, this.menuItem.presentation);
         (new MaterialChoiceDialog(view.getContext(), presenters, this.menuItem.conference, this.menuItem.presentation, this.menuItem.conference.getConfig(), false, Material.Handouts)).show();
      } else {
         String message;
         if(this.menuItem.presentation.hasPdfAccess()) {
            // Handout already downloaded to the app's files directory
            File file = new File(BelraRoApplication.instance.getFilesDir(), UrlValidator.toFileName(this.menuItem.presentation.getPDFUrl()));
            if(file.exists()) {
               ActivityLauncher.openPdf(view.getContext(), file);
            } else if(this.menuItem.conference.getSettings().isWifiOnly() && !ShareIntentHelper.isWifiConnected(view.getContext())) {
               // A duration of 1 is Toast.LENGTH_LONG.
               byte duration = 1;
               message = "Cannot download if wifi is not connected.";
               Toast.makeText(view.getContext(), message, duration).show();
            } else {
               ActivityLauncher.openLink(view.getContext(), this.menuItem.presentation.getPDFUrl());
            }
         } else {
            byte duration = 1;
            Context context = view.getContext();
            // Without PDF access, the handout access-level message is shown and nothing is opened.
            message = view.getContext().getResources().getString(R.string.handout_access_level);
            Toast.makeText(context, message, duration).show();
         }

      }
   }
}
