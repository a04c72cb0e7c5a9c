/*
 * Fills the injectable fields of one of ten target types (activities, a fragment and a worker),
 * chosen by the kind fixed at construction, using values pulled from the shared AppComponent.
 * inject casts the target to the type for that kind and calls its helper. The helper assigns each
 * field in turn from a component provider or a component factory method. ScreenInjectorFactory
 * builds these for its kinds 0, 3, 6 and so on up to 27, passing that kind divided by three, so
 * both switches must stay in step.
 */
package app.di2;

import android.content.Context;

import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadQuestionsSyncWorker;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.galsara.GalsaRaActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity;
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.janus.JanusFindEventsFragment;
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity;
import com.velnevio.mydefaultpname.janus.JanusRepository;

import app.database2.EventDatabaseHelper;
import app.images.ImageLoaderHelper;
import app.velrivik.MultiTargetHandler;
import org.greenrobot.eventbus.EventBus;
import cache.ImageCache;
import viewmodel.ViewModelFactory;
import imaging.DisplayOptions;
import dagger.android.AndroidInjector;

public final class ActivityMembersInjector implements AndroidInjector<Object> {

    public final AppComponent component;
    public final int kind;

    public ActivityMembersInjector(AppComponent applicationComponent, int i) {
        kind = i;
        component = applicationComponent;
    }

    @Override
    public void inject(Object target) {

        // Kinds 0 to 8 each name a type, and 9 or any other value falls to WebviewActivity. A
        // target that doesn't match the kind fails with ClassCastException at the cast, and no
        // field is set.
        switch (kind) {
            case 0: {
                injectBrickWallActivity((BrickWallActivity) target);
                break;
            }
            case 1: {
                injectFeedNewFeedActivity((FeedNewFeedActivity) target);
                break;
            }
            case 2: {
                injectJanusFindEventsFragment((JanusFindEventsFragment) target);
                break;
            }
            case 3: {
                injectJanusQrScannerActivity((JanusQrScannerActivity) target);
                break;
            }
            case 4: {
                injectGalsaRaActivity((GalsaRaActivity) target);
                break;
            }
            case 5: {
                injectMilaRoActivity((MilaRoActivity) target);
                break;
            }
            case 6: {
                injectLeadQuestionsSyncWorker((LeadQuestionsSyncWorker) target);
                break;
            }
            case 7: {
                injectLeadScannerActivity((LeadScannerActivity) target);
                break;
            }
            case 8: {
                injectLmsHomeActivity((LmsHomeActivity) target);
                break;
            }
            default: {
                injectWebviewActivity((WebviewActivity) target);
                break;
            }
        }
    }

    private void injectBrickWallActivity(BrickWallActivity brickWallActivity) {
        // Each provider value arrives as Object and is cast to the field's type here. If a
        // provider's binding changes, injection fails at runtime at this cast rather than at
        // compile time.
        brickWallActivity.presenter = (ViewModelFactory) component.viewModelFactoryProvider.get();
    }

    private void injectFeedNewFeedActivity(FeedNewFeedActivity feedNewFeedActivity) {
        // The injector comes from a component method, not a provider. The image loader and event
        // bus then come from userAgentProvider and apiServiceProvider, as cast on each line.
        feedNewFeedActivity.injector = component.createInjector();
        feedNewFeedActivity.imageLoader = (ImageLoaderHelper) component.userAgentProvider.get();
        feedNewFeedActivity.eventBus = (EventBus) component.apiServiceProvider.get();
    }

    private void injectJanusFindEventsFragment(JanusFindEventsFragment janusFindEventsFragment) {
        janusFindEventsFragment.injector = component.createInjector();
        janusFindEventsFragment.imageLoader = (ImageLoaderHelper) component.userAgentProvider.get();
        // Besides the fields it shares with FeedNewFeedActivity, this fragment also gets display
        // options from intAdapterProvider and a JanusRepository from retrofitProvider.
        janusFindEventsFragment.displayOptions = (DisplayOptions) component.intAdapterProvider.get();
        janusFindEventsFragment.eventBus = (EventBus) component.apiServiceProvider.get();
        janusFindEventsFragment.janusSource = (JanusRepository) component.retrofitProvider.get();
    }

    private void injectJanusQrScannerActivity(JanusQrScannerActivity janusQrScannerActivity) {
        janusQrScannerActivity.injector = component.createInjector();
        janusQrScannerActivity.imageLoader = (ImageLoaderHelper) component.userAgentProvider.get();
        janusQrScannerActivity.eventBus = (EventBus) component.apiServiceProvider.get();
        // A new ImageCache is built on every injection from the provider's Context, so each
        // scanner activity instance gets its own cache.
        janusQrScannerActivity.appCache = new ImageCache((Context) component.contextProvider.get(), 4);
    }

    private void injectGalsaRaActivity(GalsaRaActivity galsaRaActivity) {
        galsaRaActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
    }

    private void injectMilaRoActivity(MilaRoActivity milaRoActivity) {
        milaRoActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
    }

    private void injectLeadQuestionsSyncWorker(LeadQuestionsSyncWorker leadQuestionsSyncWorker) {
        // This worker gets no view model factory; both of its repositories come from component
        // factory methods.
        leadQuestionsSyncWorker.leadRemoteSource = component.createApiRepository();
        leadQuestionsSyncWorker.leadRepository = component.createRepository();
    }

    private void injectLeadScannerActivity(LeadScannerActivity leadScannerActivity) {
        leadScannerActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
        // A new MultiTargetHandler is created on each injection, wrapping the EventDatabaseHelper
        // taken from databaseProvider.
        leadScannerActivity.leadScannerUtil = new MultiTargetHandler((EventDatabaseHelper) component.databaseProvider.get());
    }

    private void injectLmsHomeActivity(LmsHomeActivity lmsHomeActivity) {
        lmsHomeActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
    }

    private void injectWebviewActivity(WebviewActivity webviewActivity) {
        // Like BrickWallActivity, this activity stores the view model factory in a field named
        // presenter rather than viewModelFactory.
        webviewActivity.presenter = (ViewModelFactory) component.viewModelFactoryProvider.get();
    }
}
