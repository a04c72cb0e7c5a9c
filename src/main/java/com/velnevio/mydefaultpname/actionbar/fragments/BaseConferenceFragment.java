/*
 * Base for screens tied to one conference event. Subclasses supply a layout id and `setupViews`;
 * `onCreateView` inflates that layout into `rootView`, creates `imageCache` and then calls
 * `setupViews`. `onResume` later passes the layout's banner view to `imageLoader`. The conference
 * is loaded lazily from the event id in the arguments. While the fragment exists it stays
 * registered on the default `EventBus`, so `ConfigHolder` events can refresh that conference's
 * config.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;

import banners.click.ImageViewConsumer;
import loaders.BannerLoader;
import app.database.EntityDatabaseHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.images.ImageLoaderHelper;
import app.imageloader.ImageLoaderFactory;
import app.model.ConfigHolder;
import app.pelmeto.LoadingDialog;

/**
 * Base fragment for all Fragments within the context of a Conference.
 *
 */
public abstract class BaseConferenceFragment extends Fragment {

    /**
     * Argument key for the event id; `getEventId2` reads it, so the fragment must be given an
     * arguments bundle holding this key before `getConference` is called.
     */
    public static final String EXTRA_EVENT_ID = "eventIdExtra";

    /* Fragment state */
    public View rootView = null;
    public Conference conference = null;
    public EntityDatabaseHelper imageCache = null;
    public LoadingDialog tracker = null;

    public ImageViewConsumer imageLoader = new BannerLoader(24);
    public final ImageLoaderHelper dataSource = ImageLoaderFactory.create(0);

    public abstract String getScreenTitle();

    /**
     * Returns the Conference of this fragment's event, loading it on first use.
     *
     * @return the conference
     */
    public Conference getConference() {
        // The first call looks the conference up by event id and caches it; later calls return the
        // cached object, which `onEvent` may have updated.
        if (conference == null) {
            String eventId = getEventId2();
            conference = Conference.getConference(eventId);
        }
        return conference;
    }

    public AccountDetails getAccount2() {
        return getConference().getAccount();
    }

    public String getEventId2() {
        // `getArguments` returns null when no bundle was set, so this call then throws a
        // `NullPointerException`.
        return getArguments().getString(EXTRA_EVENT_ID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in `onDestroy` keeps the bus subscription for exactly
        // the fragment's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ConfigHolder e) {
        // Only a conference already loaded through `getConference` is updated; if none is cached
        // yet, the event is ignored.
        if (conference != null && conference.getEventId() == e.config.getAppEventID()) {
            conference.setConfig(e.config);
        }
    }

    public final View findViewInRoot(int id) {
        // Before `onCreateView` assigns `rootView`, lookups fall back to the host activity's
        // views, and to null when detached.
        if (rootView == null) {
            if (getActivity() != null) {
                return getActivity().findViewById(id);
            } else {
                return null;
            }
        } else {
            return rootView.findViewById(id);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `rootView` is set before `setupViews` runs so that subclass lookups through
        // `findViewInRoot` search the freshly inflated layout.
        rootView = inflater.inflate(getLayoutId(), container, false);
        imageCache = new EntityDatabaseHelper(getContext(), 20);
        setupViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageView banner = (ImageView) findViewInRoot(R.id.banner);
        // If the layout has no `R.id.banner`, `findViewInRoot` returns null and that null is
        // passed on unchanged.
        imageLoader.apply(banner);
    }

    /**
     * Returns the id of the XML resource associated with this fragment.
     *
     * @return the id
     */
    public abstract int getLayoutId();

    /**
     * Setup all the methods required the rootView is not null.
     */
    public abstract void setupViews();

}
