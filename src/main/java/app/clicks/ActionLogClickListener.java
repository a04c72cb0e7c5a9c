/*
 * Click handler that forwards one fixed numeric code, as text, to the host menu item's navigator
 * callback.
 */
package app.clicks;

import android.view.View;

import secondarymenu.TextCallback;

public final class ActionLogClickListener implements View.OnClickListener {
   public final ExhibitorMenuItem host;

   public ActionLogClickListener(ExhibitorMenuItem host) {
      this.host = host;
   }

   public void onClick(View view) {
      TextCallback navigator = this.host.navigator;
      // The byte 75 is turned into the two-character text "75". The host's navigator must be set,
      // because it is called without a null check.
      byte code = 75;
      String text = String.valueOf(code);
      navigator.onTextChanged(text);
   }
}
