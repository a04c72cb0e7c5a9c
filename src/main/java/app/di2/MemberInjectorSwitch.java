/*
 * Performs member injection for one target type chosen by caseId, fixed at construction. inject
 * casts the incoming object to that type and assigns its fields from the component's providers, or
 * from new objects built with the component's context. Fragments and activities with an injector
 * field each get a fresh dispatching injector from createInjector. Workers get a new
 * LeadRemoteSource and LeadRepository on every call.
 */
package app.di2;

import android.content.Context;

import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadNotesSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadScannedSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.DraviRioSyncWorker;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.actions.LeadActionsActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions.LeadQuestionsActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.UserListActivity;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.feed.FeedNewCommentActivity;
import com.velnevio.mydefaultpname.janus.JanusRepository;
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment;
import app.janus.JanusAppsFragment;
import app.images.ImageLoaderHelper;
import app.database.EntityDatabaseHelper;
import imaging.DisplayOptions;
import org.greenrobot.eventbus.EventBus;
import cache.ImageCache;
import viewmodel.ViewModelFactory;
import dagger.android.AndroidInjector;

public final class MemberInjectorSwitch implements AndroidInjector<Object> {

    /**
     * The value selects the switch branch: 0 to 7 each map to one class, and any other value,
     * including a negative one, falls to the UserListActivity branch.
     */
    public final int caseId;
    public final AppComponent component;

    public MemberInjectorSwitch(AppComponent component, int i) {
        this.caseId = i;
        this.component = component;
    }

    @Override
    public final void inject(Object instance) {
        // Every branch casts first, so passing an object of another type throws ClassCastException
        // before any field is assigned.
        switch (caseId) {
            case 0: {
                // The cast target is FeedNewCommentActivity, but the fields are assigned through
                // its BaseActivity2 type.
                BaseActivity2 commentActivity = (FeedNewCommentActivity) instance;
                AppComponent appComponent = component;
                commentActivity.injector = appComponent.createInjector();
                commentActivity.imageLoader = (ImageLoaderHelper) appComponent.userAgentProvider.get();
                commentActivity.eventBus = (EventBus) appComponent.apiServiceProvider.get();
                return;
            }
            case 1: {
                JanusAppsFragment appsFragment = (JanusAppsFragment) instance;
                AppComponent appComponent = component;
                appsFragment.injector = appComponent.createInjector();
                appsFragment.imageLoader = (ImageLoaderHelper) appComponent.userAgentProvider.get();
                appsFragment.displayOptions = (DisplayOptions) appComponent.intAdapterProvider.get();
                appsFragment.eventBus = (EventBus) appComponent.apiServiceProvider.get();
                appsFragment.janusHelper = (JanusRepository) appComponent.retrofitProvider.get();
                return;
            }
            case 2: {
                JanusMyAppsSearchFragment appsSearchFragment = (JanusMyAppsSearchFragment) instance;
                AppComponent appComponent = component;
                appsSearchFragment.injector = appComponent.createInjector();
                appsSearchFragment.imageLoader = (ImageLoaderHelper) appComponent.userAgentProvider.get();
                appsSearchFragment.displayOptions = (DisplayOptions) appComponent.intAdapterProvider.get();
                appsSearchFragment.eventBus = (EventBus) appComponent.apiServiceProvider.get();
                // This cache and the database helper on the next line are built with new on every
                // injection, unlike the values read from providers.
                appsSearchFragment.imageCache = new ImageCache((Context) appComponent.contextProvider.get(), 4);
                appsSearchFragment.databaseHelper = new EntityDatabaseHelper((Context) appComponent.contextProvider.get(), 11);
                appsSearchFragment.janusRepository = (JanusRepository) appComponent.retrofitProvider.get();
                return;
            }
            case 3: {
                LeadActionsActivity actionsActivity = (LeadActionsActivity) instance;
                // Cases 3, 5 and the default all read the same viewModelFactoryProvider, so they
                // receive whatever that single wrapped provider yields.
                actionsActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                return;
            }

            case 4: {
                // Cases 4, 6 and 7 share one body: the concrete worker class is only cast-checked,
                // and the fields come from the VelmeLorWorker type.
                VelmeLorWorker notesSyncWorker = (LeadNotesSyncWorker) instance;
                AppComponent appComponent = component;
                notesSyncWorker.leadRemoteSource = appComponent.createApiRepository();
                notesSyncWorker.leadRepository = appComponent.createRepository();
                return;
            }
            case 5: {
                LeadQuestionsActivity questionsActivity = (LeadQuestionsActivity) instance;
                questionsActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                return;
            }
            case 6: {
                VelmeLorWorker scannedSyncWorker = (LeadScannedSyncWorker) instance;
                AppComponent appComponent = component;
                scannedSyncWorker.leadRemoteSource = appComponent.createApiRepository();
                scannedSyncWorker.leadRepository = appComponent.createRepository();
                return;

            }
            case 7: {
                VelmeLorWorker tagsSyncWorker = (DraviRioSyncWorker) instance;
                AppComponent appComponent = component;
                tagsSyncWorker.leadRemoteSource = appComponent.createApiRepository();
                tagsSyncWorker.leadRepository = appComponent.createRepository();
                return;
            }
            // This branch has no case number, so a caseId above 7 silently injects a
            // UserListActivity; a new case must be added before it.
            default: {
                UserListActivity userListActivity = (UserListActivity) instance;
                userListActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                return;
            }
        }
    }

}
