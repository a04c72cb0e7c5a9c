/*
 * Picks the members injector for one of twenty-nine activities, fragments, workers and services,
 * chosen by the kind fixed at construction. create casts the target to the type for that kind and
 * calls a helper, which returns a new injector bound to the same component. The helpers follow a
 * fixed pattern. Kind modulo three selects ActivityMembersInjector, MembersInjector or
 * MemberInjectorSwitch, and kind divided by three is the kind handed to that injector.
 * ActivityFactoryProvider maps its own kinds onto these kinds, and the chosen injector's switch
 * must give the same sub-kind to the same type.
 */
package app.di2;

import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.WebviewActivityWithSearch;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadNotesSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.MilaRoSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadQuestionsSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadRatingSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadScannedSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.DraviRioSyncWorker;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.galsara.GalsaRaActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.actions.LeadActionsActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions.LeadQuestionsActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings.LeadSettingsActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.UserListActivity;
import com.velnevio.mydefaultpname.feed.FeedImageActivity;
import com.velnevio.mydefaultpname.feed.FeedNewCommentActivity;
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.gdpr.GdprActivity;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.janus.JanusFindEventsFragment;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity;
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment;
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment;
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService;

import app.janus.JanusAppsFragment;
import dagger.android.AndroidInjector;

public final class ScreenInjectorFactory implements AndroidInjector.Factory<Object> {

    /**
     * Fixed per instance. Values 0 to 27 each name a type in create, and any other value selects
     * WebviewActivityWithSearch.
     */
    public final int kind;
    public final AppComponent component;

    public ScreenInjectorFactory(AppComponent applicationComponent, int i) {
        kind = i;
        component = applicationComponent;
    }

    @Override
    public AndroidInjector<Object> create(Object target) {

        // Example: kind 14 gives 14 mod 3 = 2, so MemberInjectorSwitch, and 14 / 3 = 4 is its
        // sub-kind, as forLeadNotesSyncWorker shows. A target that isn't the type for its kind
        // throws ClassCastException at the cast, before any helper runs.
        switch (kind) {
            case 0: {
                return forBrickWallActivity((BrickWallActivity) target);
            }
            case 1: {
                return forFeedImageActivity((FeedImageActivity) target);
            }
            case 2: {
                return forFeedNewCommentActivity((FeedNewCommentActivity) target);
            }
            case 3: {
                return forFeedNewFeedActivity((FeedNewFeedActivity) target);
            }
            case 4: {
                return forGdprActivity((GdprActivity) target);
            }
            case 5: {
                return forJanusAppsFragment((JanusAppsFragment) target);
            }
            case 6: {
                return forJanusFindEventsFragment((JanusFindEventsFragment) target);
            }
            case 7: {
                return forJanusLoadActivity((JanusLoadActivity) target);
            }
            case 8: {
                return forJanusMyAppsSearchFragment((JanusMyAppsSearchFragment) target);
            }
            case 9: {
                return forJanusQrScannerActivity((JanusQrScannerActivity) target);
            }
            case 10: {
                return forJanusSettingsFragment((JanusSettingsFragment) target);
            }
            case 11: {
                return forLeadActionsActivity((LeadActionsActivity) target);
            }
            case 12: {
                return forGalsaRaActivity((GalsaRaActivity) target);
            }
            case 13: {
                return forLeadListActivity((LeadListActivity) target);
            }
            case 14: {
                return forLeadNotesSyncWorker((LeadNotesSyncWorker) target);
            }
            case 15: {
                return forMilaRoActivity((MilaRoActivity) target);
            }
            case 16: {
                return forMilaRoSyncWorker((MilaRoSyncWorker) target);
            }
            case 17: {
                return forLeadQuestionsActivity((LeadQuestionsActivity) target);
            }
            case 18: {
                return forLeadQuestionsSyncWorker((LeadQuestionsSyncWorker) target);
            }
            case 19: {
                return forLeadRatingSyncWorker((LeadRatingSyncWorker) target);
            }
            case 20: {
                return forLeadScannedSyncWorker((LeadScannedSyncWorker) target);
            }
            case 21: {
                return forLeadScannerActivity((LeadScannerActivity) target);
            }
            case 22: {
                return forLeadSettingsActivity((LeadSettingsActivity) target);
            }
            case 23: {
                return forDraviRioSyncWorker((DraviRioSyncWorker) target);
            }
            case 24: {
                return forLmsHomeActivity((LmsHomeActivity) target);
            }
            case 25: {
                return forRetrieveEventInfoRxWorkService((RetrieveEventInfoRxWorkService) target);
            }
            case 26: {
                return forUserListActivity((UserListActivity) target);
            }
            case 27: {
                return forWebviewActivity((WebviewActivity) target);
            }
            default: {
                return forWebviewActivityWithSearch((WebviewActivityWithSearch) target);
            }
        }
    }

    /**
     * Kind 0, built by ActivityFactoryProvider kind 27. ActivityMembersInjector kind 0 sets the
     * activity's presenter from the view model factory provider.
     */
    private ActivityMembersInjector forBrickWallActivity(BrickWallActivity brickWallActivity) {
        return new ActivityMembersInjector(component, 0);
    }

    /**
     * Kind 1, from provider kind 22: MembersInjector sub-kind 0.
     */
    private MembersInjector forFeedImageActivity(FeedImageActivity feedImageActivity) {
        return new MembersInjector(component, 0);
    }

    /**
     * Kind 2, from provider kind 23: MemberInjectorSwitch sub-kind 0.
     */
    private MemberInjectorSwitch forFeedNewCommentActivity(FeedNewCommentActivity feedNewCommentActivity) {
        return new MemberInjectorSwitch(component, 0);
    }

    /**
     * Kind 3, from provider kind 24. ActivityMembersInjector kind 1 sets the injector, the image
     * loader and the event bus.
     */
    private ActivityMembersInjector forFeedNewFeedActivity(FeedNewFeedActivity feedNewFeedActivity) {
        return new ActivityMembersInjector(component, 1);
    }

    /**
     * Kind 4, from provider kind 25: MembersInjector sub-kind 1.
     */
    private MembersInjector forGdprActivity(GdprActivity gdprActivity) {
        return new MembersInjector(component, 1);
    }

    /**
     * Kind 5, from provider kind 11: MemberInjectorSwitch sub-kind 1.
     */
    private MemberInjectorSwitch forJanusAppsFragment(JanusAppsFragment janusAppsFragment) {
        return new MemberInjectorSwitch(component, 1);
    }

    /**
     * Kind 6, from provider kind 10. ActivityMembersInjector kind 2 fills five fields, including
     * the JanusRepository.
     */
    private ActivityMembersInjector forJanusFindEventsFragment(JanusFindEventsFragment janusFindEventsFragment) {
        return new ActivityMembersInjector(component, 2);
    }

    /**
     * Kind 7, from provider kind 9: MembersInjector sub-kind 2.
     */
    private MembersInjector forJanusLoadActivity(JanusLoadActivity janusLoadActivity) {
        return new MembersInjector(component, 2);
    }

    /**
     * Kind 8, from provider kind 13: MemberInjectorSwitch sub-kind 2.
     */
    private MemberInjectorSwitch forJanusMyAppsSearchFragment(JanusMyAppsSearchFragment janusMyAppsSearchFragment) {
        return new MemberInjectorSwitch(component, 2);
    }

    /**
     * Kind 9, from provider kind 17. ActivityMembersInjector kind 3 also gives the activity its
     * own new ImageCache.
     */
    private ActivityMembersInjector forJanusQrScannerActivity(JanusQrScannerActivity janusQrScannerActivity) {
        return new ActivityMembersInjector(component, 3);
    }

    /**
     * Kind 10, from provider kind 12: MembersInjector sub-kind 3.
     */
    private MembersInjector forJanusSettingsFragment(JanusSettingsFragment janusSettingsFragment) {
        return new MembersInjector(component, 3);
    }

    /**
     * Kind 11, from provider kind 6: MemberInjectorSwitch sub-kind 3.
     */
    private MemberInjectorSwitch forLeadActionsActivity(LeadActionsActivity leadActionsActivity) {
        return new MemberInjectorSwitch(component, 3);
    }

    /**
     * Kind 12, from provider kind 4. ActivityMembersInjector kind 4 sets only viewModelFactory.
     */
    private ActivityMembersInjector forGalsaRaActivity(GalsaRaActivity galsaRaActivity) {
        return new ActivityMembersInjector(component, 4);
    }

    /**
     * Kind 13, from provider kind 2: MembersInjector sub-kind 4.
     */
    private MembersInjector forLeadListActivity(LeadListActivity leadListActivity) {
        return new MembersInjector(component, 4);
    }

    /**
     * Kind 14, from provider kind 16: MemberInjectorSwitch sub-kind 4, the case traced in create.
     */
    private MemberInjectorSwitch forLeadNotesSyncWorker(LeadNotesSyncWorker leadNotesSyncWorker) {
        return new MemberInjectorSwitch(component, 4);
    }

    /**
     * Kind 15, from provider kind 3. ActivityMembersInjector kind 5 sets only viewModelFactory.
     */
    private ActivityMembersInjector forMilaRoActivity(MilaRoActivity milaRoActivity) {
        return new ActivityMembersInjector(component, 5);
    }

    /**
     * Kind 16, from provider kind 18: MembersInjector sub-kind 5.
     */
    private MembersInjector forMilaRoSyncWorker(MilaRoSyncWorker milaRoSyncWorker) {
        return new MembersInjector(component, 5);
    }

    /**
     * Kind 17, from provider kind 5: MemberInjectorSwitch sub-kind 5.
     */
    private MemberInjectorSwitch forLeadQuestionsActivity(LeadQuestionsActivity leadQuestionsActivity) {
        return new MemberInjectorSwitch(component, 5);
    }

    /**
     * Kind 18, from provider kind 19. ActivityMembersInjector kind 6 sets the worker's two
     * repositories from component factory methods.
     */
    private ActivityMembersInjector forLeadQuestionsSyncWorker(LeadQuestionsSyncWorker leadQuestionsSyncWorker) {
        return new ActivityMembersInjector(component, 6);
    }

    /**
     * Kind 19, from provider kind 15: MembersInjector sub-kind 6.
     */
    private MembersInjector forLeadRatingSyncWorker(LeadRatingSyncWorker leadRatingSyncWorker) {
        return new MembersInjector(component, 6);
    }

    /**
     * Kind 20, from provider kind 14: MemberInjectorSwitch sub-kind 6.
     */
    private MemberInjectorSwitch forLeadScannedSyncWorker(LeadScannedSyncWorker leadScannedSyncWorker) {
        return new MemberInjectorSwitch(component, 6);
    }

    /**
     * Kind 21, from provider kind 0. ActivityMembersInjector kind 7 sets the view model factory
     * and a new MultiTargetHandler.
     */
    private ActivityMembersInjector forLeadScannerActivity(LeadScannerActivity leadScannerActivity) {
        return new ActivityMembersInjector(component, 7);
    }

    /**
     * Kind 22, from provider kind 1: MembersInjector sub-kind 7.
     */
    private MembersInjector forLeadSettingsActivity(LeadSettingsActivity leadSettingsActivity) {
        return new MembersInjector(component, 7);
    }

    /**
     * Kind 23, from provider kind 20: MemberInjectorSwitch sub-kind 7.
     */
    private MemberInjectorSwitch forDraviRioSyncWorker(DraviRioSyncWorker draviRioSyncWorker) {
        return new MemberInjectorSwitch(component, 7);
    }

    /**
     * Kind 24, from provider kind 8. ActivityMembersInjector kind 8 sets only viewModelFactory.
     */
    private ActivityMembersInjector forLmsHomeActivity(LmsHomeActivity lmsHomeActivity) {
        return new ActivityMembersInjector(component, 8);
    }

    /**
     * Kind 25, from provider kind 21: MembersInjector sub-kind 8.
     */
    private MembersInjector forRetrieveEventInfoRxWorkService(RetrieveEventInfoRxWorkService retrieveEventInfoRxWorkService) {
        return new MembersInjector(component, 8);
    }

    /**
     * Kind 26, from provider kind 26: MemberInjectorSwitch sub-kind 8.
     */
    private MemberInjectorSwitch forUserListActivity(UserListActivity userListActivity) {
        return new MemberInjectorSwitch(component, 8);
    }

    /**
     * Kind 27, reached from provider kinds outside 0 to 27. Sub-kind 9 hits the default branch of
     * ActivityMembersInjector, which sets presenter.
     */
    private ActivityMembersInjector forWebviewActivity(WebviewActivity webviewActivity) {
        return new ActivityMembersInjector(component, 9);
    }

    /**
     * Reached through create's default for kind 28, which provider kind 7 yields, or for any other
     * unlisted value: MembersInjector sub-kind 9.
     */
    private MembersInjector forWebviewActivityWithSearch(WebviewActivityWithSearch webviewActivityWithSearch) {
        return new MembersInjector(component, 9);
    }
}
