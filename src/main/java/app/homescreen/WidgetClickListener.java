/*
 * Forwards a click on a home screen tile to the handler, passing the widget it was built with; the
 * clicked view itself is not used.
 */
package app.homescreen;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;

public final class WidgetClickListener implements View.OnClickListener {
    public final WidgetClickHandler handler;
    public final HomeScreenWidget widget;

    public WidgetClickListener(WidgetClickHandler handler, HomeScreenWidget widget) {
        this.handler = handler;
        this.widget = widget;
    }

    @Override
    public void onClick(View view) {
        this.handler.handleWidgetClick(this.widget);
    }
}
