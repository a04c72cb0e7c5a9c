package com.velnevio.mydefaultpname.appusers;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one app user search row, kept in the row's tag so a recycled row does not look
 * them up again.
 */
public final class AppUserViewHolder {
    public TextView contentView;
    public TextView subheadView;
    public ImageView bookmarkView;
    public ImageView iconView;
}
