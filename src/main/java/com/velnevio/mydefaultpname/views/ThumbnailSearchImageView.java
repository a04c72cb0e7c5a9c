package com.velnevio.mydefaultpname.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * One cell of the thumbnail grid (layout thumbnail_search_image). Its height follows its width, so
 * every cell of a row is the same square whatever the size of the loaded thumbnail.
 */
public class ThumbnailSearchImageView extends ImageView {

    public ThumbnailSearchImageView(Context context) {
        super(context);
    }

    public ThumbnailSearchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
