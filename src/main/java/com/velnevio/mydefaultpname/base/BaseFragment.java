/*
 * Base for Dagger-injected fragments that inflate one layout and bind its views with ButterKnife.
 * onAttach injects the public fields first. onCreateView inflates getLayoutId() into rootView and
 * binds it, and onDestroyView unbinds before the view hierarchy goes away.
 */
package com.velnevio.mydefaultpname.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import app.images.ImageLoaderHelper;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjection;
import imaging.DisplayOptions;

/**
 * Base of the injected fragments of the event finder (find events, apps, settings): the host
 * activity's injector fills the fields below (app.di2), the fragment shows its layout with its views
 * bound.
 */
public abstract class BaseFragment extends Fragment implements HasAndroidInjector {

    public DispatchingAndroidInjector<Object> injector;
    public ImageLoaderHelper imageLoader;
    public DisplayOptions displayOptions;
    public EventBus eventBus;
    public View rootView;
    private Unbinder unbinder;

    /** The fragment's layout. */
    public abstract int getLayoutId();

    @Override
    public AndroidInjector<Object> androidInjector() {
        // Fragments nested inside this one are injected through this injector, so it must be
        // filled by the time they attach.
        return injector;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so injector, imageLoader, displayOptions and
        // eventBus are already set in every later lifecycle call of a subclass.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The null check makes a repeated onDestroyView, or one with no bound views, a no-op.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
