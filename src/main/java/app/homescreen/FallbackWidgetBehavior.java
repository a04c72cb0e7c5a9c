/*
 * Placeholder behavior for a home-screen widget whose type has no matching behavior. Building its
 * view records a ReportingException naming the widget's type with the error logger. It then
 * returns an empty view instead of a real widget.
 */
package app.homescreen;

import android.content.Context;
import android.view.View;
import android.widget.TableRow;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.reporting.ReportingException;

public final class FallbackWidgetBehavior
extends HomeWidgetBehavior {
    public FallbackWidgetBehavior(HomeScreenGrid homeScreenGrid, HomeScreenWidget homeScreenWidget, Conference conference, int columns, ClickListenerFactory clickListenerFactory) {
        super(homeScreenGrid, homeScreenWidget, conference, columns, clickListenerFactory);
    }

    @Override
    public final View createView(Context context) {
        io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(new ReportingException("Home Screen View Behavior does not exist: "
                + this.widget.getType()));
        View view = new View(context);
        // Zero width and height TableRow params keep the placeholder from taking any space in the
        // row it is added to.
        view.setLayoutParams(new TableRow.LayoutParams(0, 0));
        return view;
    }
}
