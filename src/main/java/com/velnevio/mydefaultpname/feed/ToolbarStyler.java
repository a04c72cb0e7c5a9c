/*
 * Styles a toolbar in one call: it sets the title and colours, inflates the menu, tints every
 * item's icon and title, recolours text children and defers tinting of each action menu view until
 * that view is laid out. The toolbar is kept so that the deferred step can read its overflow icon.
 */
package com.velnevio.mydefaultpname.feed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;


/**
 * Applies a title, a background colour and a tint colour to a toolbar,
 * its inflated menu items and its child views.
 */
public final class ToolbarStyler {
    public final String title;
    public final int menuResId;
    public final int textColor;
    public final int backgroundColor;
    /**
     * Null until applyToolbarStyle runs. While it is null, tintMenuView uses the menu view's own
     * overflow icon instead.
     */
    public Toolbar toolbar;

    public ToolbarStyler(String title, int menuResId, int textColor, int backgroundColor) {
        this.title = title;
        this.menuResId = menuResId;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    public final void applyToolbarStyle(Toolbar toolbar, Menu menu, MenuInflater inflater) {
        this.toolbar = toolbar;
        toolbar.setTitleTextColor(textColor);
        toolbar.setBackgroundColor(backgroundColor);
        toolbar.setTitle(title);

        // Inflation must come before the loop so that the items it tints exist.
        inflater.inflate(menuResId, menu);

        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable drawable = item.getIcon();
            if (drawable != null) {
                // mutate gives this item its own drawable state, so the colour filter does not
                // spread to other uses of the same icon resource.
                drawable.mutate().setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
                item.setIcon(drawable);
            }
            // A menu item has no text colour setter, so the title is wrapped in a colour span that
            // covers all of it.
            SpannableString s = new SpannableString(item.getTitle());
            s.setSpan(new ForegroundColorSpan(textColor), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            item.setTitle(s);
        }

        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);

            if (view instanceof TextView) {
                ((TextView) view).setTextColor(textColor);
            }

            if (view instanceof ActionMenuView) {
                ActionMenuView t = (ActionMenuView) view;
                // Each ActionMenuView child gets its own posted tint pass rather than being tinted
                // now.
                t.post(() -> tintMenuView(t));
            }
        }
    }

    /**
     * Run once the menu view has laid out its children: the action items' texts and icons and
     * the toolbar's overflow icon take the text colour.
     */
    public final void tintMenuView(ActionMenuView menuView) {
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View child = menuView.getChildAt(i);
            if (child instanceof TextView) {
                TextView itemView = (TextView) child;
                itemView.setTextColor(textColor);
                // getCompoundDrawables returns four slots (left, top, right, bottom) and empty
                // slots are null, hence the check.
                for (Drawable d : itemView.getCompoundDrawables()) {
                    if (d != null) {
                        d.mutate().setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
                    }
                }
            }
        }
        Drawable overflow = toolbar != null ? toolbar.getOverflowIcon() : menuView.getOverflowIcon();
        if (overflow != null) {
            overflow.mutate().setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        }
    }
}
