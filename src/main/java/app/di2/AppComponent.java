/*
 * Wires the application's object graph by hand: field initializers create the per-class injector
 * providers, and the constructor chains singleton-wrapped network, context and database providers
 * into repository providers and then into view model providers. The constructor collects ten view
 * model providers into one class-keyed map and wraps it as viewModelFactoryProvider.
 * createInjector maps 34 activity, fragment and worker classes to their injector providers. inject
 * hands the application a fresh dispatching injector plus an HTTP client, and createRepository and
 * createApiRepository wrap the shared database helper and API service in new objects on each call.
 */
package app.di2;

import app.dispatch2.DependencyFactory;
import app.dispatch2.LeadRepository;
import app.di.LeadSettingsViewModel;
import app.di.ServiceProvider;
import lead.remote.LeadRemoteSource;
import app.factory.FactoryProvider;
import app.factory.TileScreenViewModel;
import user.list.UserListViewModel;
import app.database2.EventDatabaseHelper;
import app.helper.DispatcherProvider;
import app.helper.SourceModule;
import app.dispatch3.CompositeFactory;
import app.home.listeners.BoothVisitedChangeEvent;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import galsara.GalsaRaViewModel;
import galsara.LeadViewModelFactory;
import app.images.ImageSharedState;
import app.talvevik.LeadTaggedCallback;
import app.leadlist.LeadListViewModel;
import app.inject.DependencyProvider;
import app.inject.DoubleCheck;
import app.milaro.MilaRoFactory;
import app.milaro.MilaRoViewModel;
import app.janus.JanusAppsFragment;
import dravirio.DraviRioViewModel;
import leadquestions.LeadQuestionsViewModel;
import leadscanner.LeadScannerViewModel;

import com.velnevio.mydefaultpname.BannerActivity;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.WebviewActivityWithSearch;
import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService;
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
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.UserListActivity;
import com.velnevio.mydefaultpname.chat.ChatListActivity;
import com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity;
import com.velnevio.mydefaultpname.feed.FeedImageActivity;
import com.velnevio.mydefaultpname.feed.FeedNewCommentActivity;
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.gdpr.GdprActivity;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.janus.JanusFindEventsFragment;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity;
import com.velnevio.mydefaultpname.janus.RetrofitFactory;
import com.velnevio.mydefaultpname.janus.ServiceFactory;
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment;
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment;
import com.velnevio.mydefaultpname.service.EventAccessTokenWorkService;
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService;
import com.google.common.collect.ImmutableMap;

import java.util.LinkedHashMap;

import okhttp3.OkHttpClient;

public final class AppComponent implements AndroidInjector<BelraRoApplication> {
    /**
     * Declared first because field initializers run in textual order: every provider below
     * receives self, which would still be null if this line came later.
     */
    public final AppComponent self = this;
    public final DispatcherProvider applicationRegistry;
    /**
     * Each ActivityFactoryProvider field gets a distinct number, and together they cover 0 to 28
     * exactly once; a new field must take an unused number.
     */
    public final ActivityFactoryProvider jumpToLoadActivity = new ActivityFactoryProvider(self, 9);
    public final ActivityFactoryProvider jumpToQrScanner = new ActivityFactoryProvider(self, 17);
    public final ActivityFactoryProvider feedImageProvider = new ActivityFactoryProvider(self, 22);
    public final ActivityFactoryProvider feedNewCommentProvider = new ActivityFactoryProvider(self, 23);
    public final ActivityFactoryProvider feedNewFeedProvider = new ActivityFactoryProvider(self, 24);
    public final ActivityFactoryProvider gdprProvider = new ActivityFactoryProvider(self, 25);
    public final ActivityFactoryProvider userListProvider = new ActivityFactoryProvider(self, 26);
    public final ActivityFactoryProvider brickWallProvider = new ActivityFactoryProvider(self, 27);
    public final ActivityFactoryProvider webviewProvider = new ActivityFactoryProvider(self, 28);
    public final ActivityFactoryProvider leadScannerProvider = new ActivityFactoryProvider(self, 0);
    public final ActivityFactoryProvider leadSettingsProvider = new ActivityFactoryProvider(self, 1);
    public final ActivityFactoryProvider leadListProvider = new ActivityFactoryProvider(self, 2);
    public final ActivityFactoryProvider milaRoProvider = new ActivityFactoryProvider(self, 3);
    public final ActivityFactoryProvider galsaRaProvider = new ActivityFactoryProvider(self, 4);
    public final ActivityFactoryProvider leadQuestionsProvider = new ActivityFactoryProvider(self, 5);
    public final ActivityFactoryProvider leadActionsProvider = new ActivityFactoryProvider(self, 6);
    public final ActivityFactoryProvider webviewSearchProvider = new ActivityFactoryProvider(self, 7);
    /**
     * ProviderFactory fields built with the component use 0 to 4, each once; 5 to 7 are taken by
     * the component-free constants in NetworkModule.
     */
    public final ProviderFactory lmsLoginProvider = new ProviderFactory(self, 0);
    public final ActivityFactoryProvider lmsHomeProvider = new ActivityFactoryProvider(self, 8);
    public final ProviderFactory bannerProvider = new ProviderFactory(self, 1);
    public final ProviderFactory chatListProvider = new ProviderFactory(self, 2);
    public final ProviderFactory chatContactsProvider = new ProviderFactory(self, 3);
    public final ActivityFactoryProvider janusFindEventsProvider = new ActivityFactoryProvider(self, 10);
    public final ActivityFactoryProvider janusAppsProvider = new ActivityFactoryProvider(self, 11);
    public final ActivityFactoryProvider janusSettingsProvider = new ActivityFactoryProvider(self, 12);
    public final ActivityFactoryProvider janusMyAppsSearchProvider = new ActivityFactoryProvider(self, 13);
    public final ActivityFactoryProvider leadScannedSyncProvider = new ActivityFactoryProvider(self, 14);
    public final ActivityFactoryProvider leadRatingSyncProvider = new ActivityFactoryProvider(self, 15);
    public final ActivityFactoryProvider leadNotesSyncProvider = new ActivityFactoryProvider(self, 16);
    public final ActivityFactoryProvider milaRoSyncProvider = new ActivityFactoryProvider(self, 18);
    public final ActivityFactoryProvider leadQuestionsSyncProvider = new ActivityFactoryProvider(self, 19);
    public final ActivityFactoryProvider draviRioSyncProvider = new ActivityFactoryProvider(self, 20);
    public final ActivityFactoryProvider retrieveEventInfoProvider = new ActivityFactoryProvider(self, 21);
    public final ProviderFactory accessTokenProvider = new ProviderFactory(self, 4);
    /**
     * All providers in this group are assigned only inside the constructor. Their declared names
     * do not always match what consumers cast the values to, so check the casts in
     * MemberInjectorSwitch and inject before reusing one.
     */
    public final DependencyProvider okHttpClientProvider;
    public final DependencyProvider userAgentProvider;
    public final DependencyProvider apiServiceProvider;
    public final DependencyProvider contextProvider;
    public final DependencyProvider primaryServiceProvider;
    public final DependencyProvider retrofitProvider;
    public final DependencyProvider retrofitServiceProvider;
    public final FactoryProvider userListViewModelProvider;
    public final DependencyProvider databaseProvider;
    public final CompositeFactory conferenceViewModelProvider;
    public final CompositeFactory boothVisitedViewModelProvider;
    public final ServiceProvider leadSettingsViewModelProvider;
    public final LeadViewModelFactory leadListViewModelProvider;
    public final LeadViewModelFactory galsaRaViewModelProvider;
    public final MilaRoFactory milaRoViewModelProvider;
    public final CompositeFactory draviRioViewModelProvider;
    public final CompositeFactory questionsViewModelProvider;
    public final FactoryProvider tileScreenViewModelProvider;
    public final DependencyProvider viewModelFactoryProvider;
    public final DependencyProvider intAdapterProvider;

    /**
     * The steps run in dependency order because each factory takes references to earlier providers
     * when it is constructed. Moving a line above the provider it uses would pass a null or
     * unassigned reference into that factory.
     */
    public AppComponent(SourceModule sourceModuleParam, DispatcherProvider applicationRegistryParam, BelraRoApplication belraRoApplicationParam) {

        this.applicationRegistry = applicationRegistryParam;
        // Wrapping in DoubleCheck.wrap gives one shared instance for the whole component. Plain
        // factories further down build a new object on every call.
        this.okHttpClientProvider = DoubleCheck.wrap(NetworkModule.GSON_FACTORY);
        // MemberInjectorSwitch casts this provider's value to ImageLoaderHelper, so anything
        // swapped in here must still produce that type.
        this.userAgentProvider = DoubleCheck.wrap(ImageSharedState.sharedPool);
        // Consumers cast this provider's value to EventBus, not to ApiService.
        this.apiServiceProvider = DoubleCheck.wrap(NetworkModule.BOOLEAN_ADAPTER_FACTORY);
        // The same context provider feeds both service factories, the database provider and the
        // objects MemberInjectorSwitch builds with new.
        this.contextProvider = DoubleCheck.wrap(new FactoryProvider(belraRoApplicationParam, 11));

        // Indices 0 and 1 pick two different services from the same context. Their results are
        // combined into retrofitProvider, whose value MemberInjectorSwitch casts to
        // JanusRepository.
        this.primaryServiceProvider = DoubleCheck.wrap(new ServiceFactory(contextProvider, 0));
        DependencyProvider secondaryServiceProvider = DoubleCheck.wrap(new ServiceFactory(contextProvider, 1));
        this.retrofitProvider = DoubleCheck.wrap(new RetrofitFactory(primaryServiceProvider, secondaryServiceProvider));

        // The module instance is used twice: once through this provider and once directly as the
        // first argument of the RetrofitFactory and DependencyFactory below.
        DependencyProvider sourceModuleProvider = DoubleCheck.wrap(new FactoryProvider(sourceModuleParam, 2));
        // Takes okHttpClientProvider, so this Retrofit chain and inject draw on the same wrapped
        // provider.
        DependencyProvider apiRetrofitProvider = DoubleCheck.wrap(new RetrofitFactory(sourceModuleParam, sourceModuleProvider, okHttpClientProvider));
        // createApiRepository casts this provider's value to ApiService. Every LeadRemoteSource
        // therefore wraps an object from this one wrapped provider.
        this.retrofitServiceProvider = DoubleCheck.wrap(new DependencyFactory(sourceModuleParam, apiRetrofitProvider));
        // Neither this factory nor the FactoryProvider built from it is wrapped, so each get on
        // them goes through the factory again.
        DependencyFactory leadRepoFactory = new DependencyFactory(retrofitServiceProvider, 5);
        FactoryProvider leadRepoProvider = new FactoryProvider(applicationRegistryParam, leadRepoFactory, 6);

        FactoryProvider leadViewProvider = new FactoryProvider(leadRepoProvider, 9);
        this.userListViewModelProvider = new FactoryProvider(leadViewProvider, 1);

        // createRepository casts this value to EventDatabaseHelper. Four DependencyFactory objects
        // are built on it with indices 0, 7, 3 and 2.
        this.databaseProvider = DoubleCheck.wrap(new DependencyFactory(contextProvider, 4));
        DependencyFactory factory = new DependencyFactory(databaseProvider, 0);
        DependencyFactory factory2 = new DependencyFactory(retrofitServiceProvider, 1);

        DependencyFactory factory3 = new DependencyFactory(databaseProvider, 7);
        // factory5 is shared by repositoryProvider and composite3, and factory6 below by
        // repositoryProvider and factoryProvider9.
        FactoryProvider factory5 = new FactoryProvider(applicationRegistryParam, factory3, 3);

        DependencyFactory factory4 = new DependencyFactory(databaseProvider, 3);
        FactoryProvider factory6 = new FactoryProvider(applicationRegistryParam, factory4, 5);

        // repositoryProvider is the root of every view model chain below. It is not wrapped, and
        // the trailing 1 sets it apart from the ServiceProvider built with 0 for
        // leadSettingsViewModelProvider.
        ServiceProvider repositoryProvider = new ServiceProvider(applicationRegistryParam, factory, factory2, factory5, factory6, 1);
        // The full name is needed because an unqualified ProviderFactory resolves to
        // app.di2.ProviderFactory in this package. The indices passed with repositoryProvider in
        // the following lines cover 0 to 19, each once.
        app.dispatch3.ProviderFactory providerFactory3 = new app.dispatch3.ProviderFactory(repositoryProvider, 6);
        CompositeFactory composite3 = new CompositeFactory(repositoryProvider, factory5, 0);
        this.conferenceViewModelProvider = new CompositeFactory(providerFactory3, composite3, 4);

        app.dispatch3.ProviderFactory providerFactory = new app.dispatch3.ProviderFactory(repositoryProvider, 10);
        app.dispatch3.ProviderFactory providerFactory2 = new app.dispatch3.ProviderFactory(repositoryProvider, 9);
        // providerFactory and providerFactory2 are reused by leadSettingsViewModelProvider below,
        // so changing their indices affects both view models.
        this.boothVisitedViewModelProvider = new CompositeFactory(providerFactory, providerFactory2, 1);

        app.dispatch3.ProviderFactory providerFactory4 = new app.dispatch3.ProviderFactory(repositoryProvider, 12);
        app.dispatch3.ProviderFactory providerFactory5 = new app.dispatch3.ProviderFactory(repositoryProvider, 11);
        app.dispatch3.ProviderFactory providerFactory6 = new app.dispatch3.ProviderFactory(repositoryProvider, 16);
        this.leadSettingsViewModelProvider = new ServiceProvider(providerFactory, providerFactory2, providerFactory4, providerFactory5, providerFactory6, 0);

        app.dispatch3.ProviderFactory providerFactory7 = new app.dispatch3.ProviderFactory(repositoryProvider, 3);
        app.dispatch3.ProviderFactory providerFactory8 = new app.dispatch3.ProviderFactory(repositoryProvider, 1);
        app.dispatch3.ProviderFactory providerFactory11 = new app.dispatch3.ProviderFactory(repositoryProvider, 0);
        app.dispatch3.ProviderFactory providerFactory10 = new app.dispatch3.ProviderFactory(repositoryProvider, 8);
        // Index 1 distinguishes this LeadViewModelFactory from galsaRaViewModelProvider, which
        // uses 0 with a different set of inputs.
        this.leadListViewModelProvider = new LeadViewModelFactory(providerFactory7, providerFactory8, providerFactory11, providerFactory10, 1);

        app.dispatch3.ProviderFactory providerFactory13 = new app.dispatch3.ProviderFactory(repositoryProvider, 2);
        // Built from factory6 rather than from repositoryProvider, unlike the other three inputs
        // of galsaRaViewModelProvider.
        FactoryProvider factoryProvider9 = new FactoryProvider(factory6, 8);
        app.dispatch3.ProviderFactory providerFactory14 = new app.dispatch3.ProviderFactory(repositoryProvider, 15);
        app.dispatch3.ProviderFactory providerFactory15 = new app.dispatch3.ProviderFactory(repositoryProvider, 18);
        this.galsaRaViewModelProvider = new LeadViewModelFactory(providerFactory13, factoryProvider9, providerFactory14, providerFactory15, 0);

        app.dispatch3.ProviderFactory providerFactory16 = new app.dispatch3.ProviderFactory(repositoryProvider, 14);
        app.dispatch3.ProviderFactory providerFactory17 = new app.dispatch3.ProviderFactory(repositoryProvider, 19);
        app.dispatch3.ProviderFactory providerFactory18 = new app.dispatch3.ProviderFactory(repositoryProvider, 4);
        this.milaRoViewModelProvider = new MilaRoFactory(providerFactory16, providerFactory17, providerFactory18);

        app.dispatch3.ProviderFactory providerFactory19 = new app.dispatch3.ProviderFactory(repositoryProvider, 7);
        app.dispatch3.ProviderFactory providerFactory20 = new app.dispatch3.ProviderFactory(repositoryProvider, 17);
        this.draviRioViewModelProvider = new CompositeFactory(providerFactory19, providerFactory20, 2);

        app.dispatch3.ProviderFactory providerFactory21 = new app.dispatch3.ProviderFactory(repositoryProvider, 5);
        app.dispatch3.ProviderFactory providerFactory22 = new app.dispatch3.ProviderFactory(repositoryProvider, 13);
        this.questionsViewModelProvider = new CompositeFactory(providerFactory21, providerFactory22, 3);

        DependencyFactory factory7 = new DependencyFactory(databaseProvider, 2);
        // Three FactoryProvider layers with indices 4, 7 and 0 sit on top of the database-backed
        // factory7.
        this.tileScreenViewModelProvider = new FactoryProvider(new FactoryProvider(new FactoryProvider(applicationRegistryParam, factory7, 4), 7), 0);

        // View model providers keyed by their view model class
        LeadTaggedCallback leadTaggedCallback = new LeadTaggedCallback(3);
        // Lookups must use exactly these class objects as keys. Note that
        // boothVisitedViewModelProvider is registered under BoothVisitedChangeEvent.class.
        leadTaggedCallback.register(UserListViewModel.class, userListViewModelProvider);
        leadTaggedCallback.register(LeadScannerViewModel.class, conferenceViewModelProvider);
        leadTaggedCallback.register(BoothVisitedChangeEvent.class, boothVisitedViewModelProvider);
        leadTaggedCallback.register(LeadSettingsViewModel.class, leadSettingsViewModelProvider);
        leadTaggedCallback.register(LeadListViewModel.class, leadListViewModelProvider);
        leadTaggedCallback.register(GalsaRaViewModel.class, galsaRaViewModelProvider);
        leadTaggedCallback.register(MilaRoViewModel.class, milaRoViewModelProvider);
        leadTaggedCallback.register(DraviRioViewModel.class, draviRioViewModelProvider);
        leadTaggedCallback.register(LeadQuestionsViewModel.class, questionsViewModelProvider);
        leadTaggedCallback.register(TileScreenViewModel.class, tileScreenViewModelProvider);

        // The raw cast throws ClassCastException if target is not a LinkedHashMap. Because the
        // callback is local, nothing can be registered after this point.
        FactoryProvider factory9 = new FactoryProvider((LinkedHashMap) leadTaggedCallback.target);
        // Only this wrapped provider is read by the activities that need a view model factory, so
        // the ten providers above are reached only through it.
        this.viewModelFactoryProvider = DoubleCheck.wrap(new FactoryProvider(factory9, 10));
        // MemberInjectorSwitch casts this value to DisplayOptions.
        this.intAdapterProvider = DoubleCheck.wrap(NetworkModule.INT_ADAPTER_FACTORY);
    }

    /**
     * A new DispatchingAndroidInjector is built on every call. Each activity or fragment injected
     * through MemberInjectorSwitch gets its own instance.
     */
    public final DispatchingAndroidInjector<Object> createInjector() {

        // The expected size matches the 34 put calls. Guava's build() throws
        // IllegalArgumentException if the same class is put twice, so each class may appear only
        // once.
        ImmutableMap classMembersInjectorImmutableMap = ImmutableMap.builderWithExpectedSize(34)
                .put(JanusLoadActivity.class, jumpToLoadActivity)
                .put(JanusQrScannerActivity.class, jumpToQrScanner)
                .put(FeedImageActivity.class, feedImageProvider)
                .put(FeedNewCommentActivity.class, feedNewCommentProvider)
                .put(FeedNewFeedActivity.class, feedNewFeedProvider)
                .put(GdprActivity.class, gdprProvider)
                .put(UserListActivity.class, userListProvider)
                .put(BrickWallActivity.class, brickWallProvider)
                .put(WebviewActivity.class, webviewProvider)
                .put(LeadScannerActivity.class, leadScannerProvider)
                .put(LeadSettingsActivity.class, leadSettingsProvider)
                .put(LeadListActivity.class, leadListProvider)
                .put(MilaRoActivity.class, milaRoProvider)
                .put(GalsaRaActivity.class, galsaRaProvider)
                .put(LeadQuestionsActivity.class, leadQuestionsProvider)
                .put(LeadActionsActivity.class, leadActionsProvider)
                .put(WebviewActivityWithSearch.class, webviewSearchProvider)
                .put(LmsLoginActivity.class, lmsLoginProvider)
                .put(LmsHomeActivity.class, lmsHomeProvider)
                .put(BannerActivity.class, bannerProvider)
                .put(ChatListActivity.class, chatListProvider)
                .put(ChatContactsActivity.class, chatContactsProvider)
                .put(JanusFindEventsFragment.class, janusFindEventsProvider)
                .put(JanusAppsFragment.class, janusAppsProvider)
                .put(JanusSettingsFragment.class, janusSettingsProvider)
                .put(JanusMyAppsSearchFragment.class, janusMyAppsSearchProvider)
                .put(LeadScannedSyncWorker.class, leadScannedSyncProvider)
                .put(LeadRatingSyncWorker.class, leadRatingSyncProvider)
                .put(LeadNotesSyncWorker.class, leadNotesSyncProvider)
                .put(MilaRoSyncWorker.class, milaRoSyncProvider)
                .put(LeadQuestionsSyncWorker.class, leadQuestionsSyncProvider)
                .put(DraviRioSyncWorker.class, draviRioSyncProvider)
                .put(RetrieveEventInfoRxWorkService.class, retrieveEventInfoProvider)
                .put(EventAccessTokenWorkService.class, accessTokenProvider)
                .build();
        // The second map passed to the dispatching injector is always empty.
        ImmutableMap emptyMap = ImmutableMap.of();

        // Each call builds the map anew, but the entry values are the component's own provider
        // fields.
        return DispatchingAndroidInjector_Factory.newInstance(classMembersInjectorImmutableMap, emptyMap);
    }

    /**
     * Each call returns a new LeadRepository, while the EventDatabaseHelper inside it comes from
     * the wrapped databaseProvider.
     */
    public final LeadRepository createRepository() {
        EventDatabaseHelper eventDatabaseHelper = (EventDatabaseHelper) this.databaseProvider.get();
        return new LeadRepository(eventDatabaseHelper);
    }

    /**
     * Same pattern as createRepository: a new LeadRemoteSource around the object from
     * retrofitServiceProvider.
     */
    public final LeadRemoteSource createApiRepository() {
        ApiService apiService = (ApiService) this.retrofitServiceProvider.get();
        return new LeadRemoteSource(apiService);
    }

    @Override
    public final void inject(BelraRoApplication belraRoApplication) {
        // The application gets its own fresh injector here, separate from the ones
        // MemberInjectorSwitch creates for each activity or fragment.
        DaggerApplication_MembersInjector.injectAndroidInjector(belraRoApplication, createInjector());
        // Reads the wrapped provider built from NetworkModule.GSON_FACTORY and casts it to
        // OkHttpClient. This sets the instance field httpClient, not the static sharedHttpClient
        // that NetworkModule.createRetrofit reads.
        belraRoApplication.httpClient = (OkHttpClient) okHttpClientProvider.get();
    }

}
