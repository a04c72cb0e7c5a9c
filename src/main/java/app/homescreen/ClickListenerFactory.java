/*
 * Supplies the click listener that a home screen tile attaches for a given widget.
 */
package app.homescreen;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;

public interface ClickListenerFactory {
    View.OnClickListener createClickListener(HomeScreenWidget widget);
}
