/*
 * Supplies ViewPager pages for a list of PhotoData. instantiateItem inflates a page, asks the
 * activity's image cache to load the photo's file into it and adds it to the container.
 * destroyItem removes the page again, and the page view itself is the key that isViewFromObject
 * compares.
 */
package com.velnevio.mydefaultpname.photos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.velnevio.hmpevents.R;

import java.util.List;

/**
 * The pages of PhotoDetailsActivity: one image per photo, in the order of the list, loaded from
 * the photo's local file.
 */
public final class PhotoPagerAdapter extends PagerAdapter {
    public final PhotoDetailsActivity activity;
    public final List photos;

    public PhotoPagerAdapter(PhotoDetailsActivity activity, List photos) {
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.slide_pager_image, container, false);
        ImageView imageView = view.findViewById(R.id.pager_image);
        String filename = ((PhotoData) photos.get(position)).getFilename();
        // With no filename or no cache helper, the page is still added, only without an image.
        if (filename != null && activity.appCacheHelper != null) {
            String uri = filename.contains("://") ? filename : "file://" + filename;
            activity.appCacheHelper.displayImageWithOptions(imageView, uri, PhotoDetailsActivity.displayOptions);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
