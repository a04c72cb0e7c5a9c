/*
 * Opens the exhibitor map from a menu item: on click it builds an Intent from the stored menu
 * item's activity to ExhibitorMapActivity, passes the exhibitor-map fragment name under
 * OPENFRAGMENTEXTRA, starts it from that activity, then posts a MapOpenEvent on the default
 * EventBus.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;

import app.exhibitor.MapOpenEvent;

import org.greenrobot.eventbus.EventBus;

public final class ExhibitorMapClickListener3 implements View.OnClickListener {
    public final ExhibitorMenuItem menuItem;

    public ExhibitorMapClickListener3(ExhibitorMenuItem exhibitorMenuItem) {
        this.menuItem = exhibitorMenuItem;
    }

    @Override
    public void onClick(View view) {
        SecondaryMenuItemBase secondaryMenuItemBase = this.menuItem;
        Intent intent = new Intent(secondaryMenuItemBase.activity, ExhibitorMapActivity.class);
        intent.addFlags(268435456);
        intent.putExtra("OPENFRAGMENTEXTRA", FragmentType.EXHIBITOR_MAP.getName());
        secondaryMenuItemBase.activity.startActivity(intent);
        EventBus.getDefault().post(new MapOpenEvent());
    }
}
