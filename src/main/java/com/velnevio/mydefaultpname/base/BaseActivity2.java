package com.velnevio.mydefaultpname.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.conference.Conference;

import org.greenrobot.eventbus.EventBus;

import app.images.ImageLoaderHelper;
import butterknife.ButterKnife;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import permissions.PermissionCallback;

/**
 * Base of the injected screens (the event finder, its QR scanner, GDPR consent, the feed screens):
 * the component fills the fields below (app.di2), the screen shows its layout with its views bound,
 * hears the event bus while started, and hands the injector on to its fragments.
 */
public abstract class BaseActivity2 extends AppCompatActivity implements HasAndroidInjector {

    public DispatchingAndroidInjector<Object> injector;
    public ImageLoaderHelper imageLoader;
    public EventBus eventBus;
    /** The cached settings of the account, read on first use. */
    public com.velnevio.mydefaultpname.settings.SettingsInfo settingsInfo;
    /** Debug log of the event-bus events the screen receives. */
    public final BusEventLog eventLogger = new BusEventLog(getClass().getSimpleName());

    /** The screen's layout. */
    public abstract int getLayoutResource();

    @Override
    public AndroidInjector<Object> androidInjector() {
        return injector;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!eventBus.isRegistered(this)) {
            try {
                eventBus.register(this);
            } catch (org.greenrobot.eventbus.EventBusException e) {
                // A screen with no @Subscribe method (the feed's post, comment and photo screens) hears nothing.
            }
        }
    }

    @Override
    protected void onStop() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onStop();
    }

    public void setSupportToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** The loaded event, from the application's cached event data. */
    public Conference getConference() {
        return BelraRoApplication.getConference();
    }

    /** The callback of the permission request under way. */
    public PermissionCallback permissionCallback;

    /**
     * Requests the given permissions, or calls the callback right away when all of them are
     * already granted (as EventBaseActivity.requestPermissions).
     */
    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        permissionCallback = callback;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, callback.getRequestCode());
                return;
            }
        }
        callback.onGranted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = permissionCallback;
        if (callback == null || requestCode != callback.getRequestCode()) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
