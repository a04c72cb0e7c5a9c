/*
 * Routes a tap to the item's navigator with the fixed text "58" when one is set; otherwise it
 * opens booth search with the value 3 and a null third argument.
 */
package app.clicks;

import android.view.View;

import app.navigation.ActivityLauncher;

public final class CodeActionOnlyClickListener implements View.OnClickListener {
    public final ExhibitorMenuItem state;

    public CodeActionOnlyClickListener(ExhibitorMenuItem state) {
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        if (state.navigator != null) {
            state.navigator.onTextChanged("58");
        } else {
            ActivityLauncher.openBoothSearch(v.getContext(), 3, null);
        }
    }
}
