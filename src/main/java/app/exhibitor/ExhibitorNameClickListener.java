/*
 * Click handler that posts an ExhibitorSearchEvent whose text is the name given at construction.
 * StringListAdapter attaches one to each row's find icon.
 */
package app.exhibitor;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

public final class ExhibitorNameClickListener implements View.OnClickListener {
    public final String name;
    public ExhibitorNameClickListener(String name) {
        this.name = name;
    }
    @Override
    public void onClick(View v) {
        ExhibitorSearchEvent event = new ExhibitorSearchEvent();
        event.text = name;
        EventBus.getDefault().post(event);
    }
}
