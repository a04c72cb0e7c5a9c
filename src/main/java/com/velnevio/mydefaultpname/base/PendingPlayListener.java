package com.velnevio.mydefaultpname.base;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Touch listener of a search field (EventBaseActivity.updateSearchIcons): a tap on the clear icon
 * at the end of the field empties it. kind 0: the search fields of the list screens.
 */
public final class PendingPlayListener implements View.OnTouchListener {
    public final EditText editText;
    public final int kind;

    public PendingPlayListener(EditText editText, int kind) {
        this.editText = editText;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // drawables are start, top, end, bottom; the clear icon is the end one
        Drawable clear = editText.getCompoundDrawables()[2];
        if (clear == null) {
            return false;
        }
        if (event.getX() >= editText.getWidth() - editText.getPaddingRight() - clear.getBounds().width()) {
            editText.setText("");
            return true;
        }
        return false;
    }
}
