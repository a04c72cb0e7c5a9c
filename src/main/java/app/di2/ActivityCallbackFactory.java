/*
 * Builds a dagger AndroidInjector for one of five screen or service types, chosen by the kind
 * fixed at construction. create casts the target to the type for that kind and passes it to a
 * matching helper. Each helper returns a fresh EmptyInjector, so every call yields a new injector
 * object.
 */
package app.di2;

import com.velnevio.mydefaultpname.BannerActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity;
import com.velnevio.mydefaultpname.chat.ChatListActivity;
import com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity;
import com.velnevio.mydefaultpname.service.EventAccessTokenWorkService;

import dagger.android.AndroidInjector;

public final class ActivityCallbackFactory implements AndroidInjector.Factory<Object> {

    public final int kind;

    public ActivityCallbackFactory(int i) {
        kind = i;
    }

    @Override
    public AndroidInjector<Object> create(Object target) {

        // Kinds 0 to 3 each pick a type, and any other kind, negative or above 3, falls to
        // LmsLoginActivity. A target whose class doesn't match the kind throws ClassCastException
        // at the cast, before any injector is built.
        switch (kind) {
            case 0: {
                return forBannerActivity((BannerActivity) target);
            }
            case 1: {
                return forChatContactsActivity((ChatContactsActivity) target);
            }
            case 2: {
                return forChatListActivity((ChatListActivity) target);
            }
            case 3: {
                return forEventAccessTokenWorkService((EventAccessTokenWorkService) target);
            }
            default: {
                return forLmsLoginActivity((LmsLoginActivity) target);
            }
        }
    }

    private AndroidInjector<Object> forBannerActivity(BannerActivity bannerActivity) {
        return new EmptyInjector();
    }

    private AndroidInjector<Object> forChatContactsActivity(ChatContactsActivity chatContactsActivity) {
        return new EmptyInjector();
    }

    private AndroidInjector<Object> forChatListActivity(ChatListActivity chatListActivity) {
        return new EmptyInjector();
    }

    private AndroidInjector<Object> forEventAccessTokenWorkService(EventAccessTokenWorkService eventAccessTokenWorkService) {
        return new EmptyInjector();
    }

    private AndroidInjector<Object> forLmsLoginActivity(LmsLoginActivity lmsLoginActivity) {
        return new EmptyInjector();
    }
}
