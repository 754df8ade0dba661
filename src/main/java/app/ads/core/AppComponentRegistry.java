/*
 * Builds, in one constructor, a graph of providers from an AppConfig, a RendererRegistry, a
 * TokenSource, an AppContext and a Lifecycle, then serves a few finished objects through the
 * overriding accessors. Most providers are wrapped in Providers.cached and handed to later ones,
 * so the order of construction follows the dependencies. Fifteen listener sets, from load and
 * click through destroy, are each a ListProvider built from entries and groups that come from the
 * registry, plus bindings made here. The session provider starts as an empty delegate and is bound
 * at the end, once the providers that hold it exist.
 */
package app.ads.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The accessors of ComponentBase are overridden at the bottom, and every provider and binding
 * object is created up front in the constructor.
 */
public final class AppComponentRegistry extends ComponentBase {
    /**
     * All fields are public and final and are assigned once in the constructor; each ListProvider
     * field holds one listener set, built from a list of single entries and a list of groups.
     */
    public final AppConfig config;
    public final RendererRegistry configSource;
    public final EventBus eventBus;
    public final AppContext context;
    public final Lifecycle lifecycle;
    public final Provider rootSource;
    public final TokenModule tokenModule;
    public final LifecycleModule lifecycleModule;
    public final Provider tokenLifecycleProvider;
    public final ListenerFactory listenerFactory;
    public final Provider listenerBindingProvider;
    public final Provider clockBindingProvider;
    public final Provider contextClockProvider;
    public final Provider requestProvider;
    public final Provider configProvider;
    public final Provider loadTrackerProvider;
    public final Provider tokenContextProvider;
    public final Provider loadSetEntryProvider;
    public final ListProvider loadListeners;
    public final Provider loadListenerProvider;
    public final Provider executorProvider;
    public final Provider executorTimeProvider;
    public final TokenReader tokenReader;
    public final TokenParser tokenParser;
    public final Provider contextProvider;
    public final Provider sessionProvider;
    public final Provider loaderProvider;
    public final Provider requestBuilderProvider;
    public final c2.ContextFactory contextFactory;
    public final ContextBinding contextBinding;
    public final Provider adapterProvider;
    public final PairFactory adapterClickBinding;
    public final Provider adUnitProvider;
    public final ExecutorBinding adUnitBinding;
    public final ListProvider clickListeners;
    public final Provider clickListenerProvider;
    public final Provider managerProvider;
    public final Provider loaderManagerProvider;
    public final Provider managerChainProvider;
    public final Provider executorTimeBinding;
    public final Provider analyticsProvider;
    public final Provider analyticsBindingProvider;
    public final LinkFactory adapterImpressionBinding;
    public final ListProvider impressionListeners;
    public final Provider impressionListenerProvider;
    public final Provider configTriggerProvider;
    public final Provider managerLinkProvider;
    public final Provider executorPairProvider;
    public final Provider executorOpenProvider;
    public final Provider appStateProvider;
    public final LinkFactory appStateBinding;
    public final ListProvider openListeners;
    public final Provider openListenerProvider;
    public final DualFactory openBinding;
    public final EventFactory adapterCloseBinding;
    public final ContextModule contextModule;
    public final Provider rendererProvider;
    public final ObserverFactory rendererObserver;
    public final ListProvider closeListeners;
    public final Provider closeListenerProvider;
    public final Provider networkTokenProvider;
    public final com.google.android.gms.internal.ads.n_2 networkTokenBinding;
    public final ListProvider leaveListeners;
    public final Provider leaveListenerProvider;
    public final Provider rewardEventProvider;
    public final ListProvider rewardListeners;
    public final Provider rewardListenerProvider;
    public final Provider eventObserverProvider;
    public final com.google.android.gms.internal.ads.t_2 adapterFailureBinding;
    public final ListProvider failureListeners;
    public final Provider failureListenerProvider;
    public final Provider clickSetProvider;
    public final SetBinding clickSetBinding;
    public final Provider videoEventProvider;
    public final ListProvider videoListeners;
    public final Provider videoListenerProvider;
    public final ListProvider appEventListeners;
    public final Provider appEventListenerProvider;
    public final Provider managerBindingProvider;
    public final ListProvider metadataListeners;
    public final Provider metadataListenerProvider;
    public final Provider renderLinkProvider;
    public final ExecutorBinding adapterRenderBinding;
    public final ListProvider renderListeners;
    public final RenderFactory renderFactory;
    public final Provider managerTriggerProvider;
    public final ListProvider pauseListeners;
    public final Provider pauseListenerProvider;
    public final TokenBinding tokenBinding;
    public final AdLoaderFactory adLoaderFactory;
    public final ListProvider visibilityListeners;
    public final VisibilityFactory visibilityFactory;
    public final AdBuilder adBuilder;
    public final LifecycleObserverFactory lifecycleObserverFactory;
    public final Provider lifecycleSettingsProvider;
    public final Provider destroyTriggerProvider;
    public final ListProvider destroyListeners;
    public final Provider destroyListenerProvider;
    public final Provider presenterProvider;
    public final PresenterBinding presenterBinding;
    public final Provider clockExecutorProvider;
    public final Provider webViewProvider;
    public final AdapterBinding adapterBinding;
    public final com.google.android.gms.internal.ads.n_2 adapterLifecycleBinding;
    public final ContextObserver contextObserver;
    public final Provider contextObserverProvider;
    public final ViewFactory viewFactory;
    public final DelegateProvider adSessionProvider;
    public final Provider tokenSessionProvider;
    public final Provider tokenMultiProvider;
    public final Provider overlayProvider;
    public final Provider sessionPairProvider;
    public final Provider controllerProvider;
    public final ClientFactory clientFactory;
    public final Provider sessionStateProvider;
    public final Provider adConfigEventProvider;
    public final Provider consentStateProvider;
    public final Provider mediaStateProvider;

    public AppComponentRegistry(AppConfig config, RendererRegistry configSource, TokenSource tokenSource, AppContext context, Lifecycle lifecycle) {
        this.config = config;
        this.configSource = configSource;
        // The bus is created here rather than passed in, so each registry has its own; in this
        // class it reaches only eventObserverProvider, which joins the failure listener set.
        this.eventBus = new EventBus();
        this.context = context;
        this.lifecycle = lifecycle;
        // rootSource is shared by requestProvider and configProvider below, so both draw on the
        // same wrapper around config.rootProvider.
        this.rootSource = Providers.cached(new c2.SourceFactory(config.rootProvider, 3));
        this.tokenModule = new TokenModule(tokenSource);
        this.lifecycleModule = new LifecycleModule(lifecycle);
        // tokenModule and lifecycleModule are combined once here; listenerFactory reads that pair
        // and is itself reused by rendererProvider, viewFactory and the session factory at the
        // end.
        this.tokenLifecycleProvider = Providers.cached(new PairFactory(tokenModule, lifecycleModule, 2));
        this.listenerFactory = new ListenerFactory(tokenLifecycleProvider);
        // listenerBindingProvider joins lifecycle and listenerFactory; it goes to
        // clockBindingProvider and to three providers that also take configProvider and
        // uiExecutor, which end up in the load, close and destroy groups.
        this.listenerBindingProvider = Providers.cached(new ListenerBinding(lifecycle, listenerFactory, 3));
        // The same clock value is later passed with config.backgroundExecutor again to
        // clockExecutorProvider, which feeds webViewProvider.
        ClockSource clock = y3.StaticProviders.clock;
        this.clockBindingProvider = Providers.cached(new TripleBinding(config.backgroundExecutor, listenerBindingProvider, clock, 1));
        this.contextClockProvider = Providers.cached(new ExecutorBinding(config.contextHolder, clockBindingProvider, 0));
        // requestProvider needs clockBindingProvider and rootSource, and configProvider on the
        // next line needs requestProvider, so these statements cannot be reordered without handing
        // a factory a field that is not yet assigned.
        this.requestProvider = Providers.cached(new RequestFactory(clockBindingProvider, rootSource, Defaults.timeSource, 0));
        this.configProvider = Providers.cached(new ConfigFactory(rootSource, contextClockProvider, config.timeProvider, requestProvider, config.settingsProvider, 0));
        // uiExecutor goes to most bindings below, including the five separate ones that combine
        // adapterProvider with an executor.
        UiExecutor uiExecutor = ExecutorDefaults.uiExecutor;
        // loadTrackerProvider, configTriggerProvider and destroyTriggerProvider all take
        // configProvider, uiExecutor and listenerBindingProvider, but each uses a different
        // factory class, so they are not interchangeable.
        this.loadTrackerProvider = Providers.cached(new c2.CombinedFactory(configProvider, uiExecutor, listenerBindingProvider, 1));
        // tokenContextProvider is shared: loadSetEntryProvider puts it into the load set, and
        // eventObserverProvider puts it into the failure set.
        this.tokenContextProvider = Providers.cached(new c2.CombinedFactory(configSource.adConfigProvider, tokenModule, config.contextBinding, 5));
        this.loadSetEntryProvider = Providers.cached(new SetBinding(tokenContextProvider, 1));
        int sizeHint = ListProvider.sizeHint;
        // Every listener set is built the same way: a list of single entries and a list of groups,
        // each sized to the exact number of adds that follow, then passed to ListProvider; adds
        // may interleave, and each list keeps its own insertion order.
        List loadEntries = new ArrayList<>(1);
        List loadGroups = new ArrayList<>(3);
        loadGroups.add(configSource.loadListenerGroup);
        loadGroups.add(configSource.extraLoadListenerGroup);
        loadGroups.add(loadTrackerProvider);
        loadEntries.add(loadSetEntryProvider);
        // Load listeners: one entry from tokenContextProvider and three groups, two from the
        // registry plus loadTrackerProvider; loadListenerProvider wraps the set for adBuilder.
        this.loadListeners = new ListProvider(loadEntries, loadGroups);
        this.loadListenerProvider = Providers.cached(new com.google.android.gms.internal.ads.o_2(loadListeners, 3));
        // executorProvider has eight consumers here: executorTimeProvider, executorTimeBinding,
        // executorPairProvider, executorOpenProvider, rewardEventProvider, videoEventProvider,
        // renderLinkProvider and adBuilder.
        this.executorProvider = Providers.cached(y3.StaticProviders.executorFactory);
        this.executorTimeProvider = Providers.cached(new DualFactory(executorProvider, config.timeProvider, 5));
        // tokenReader and tokenParser wrap the same tokenSource as tokenModule, and tokenBinding
        // further down is a fourth wrapper of it; each goes to different consumers.
        this.tokenReader = new TokenReader(tokenSource);
        this.tokenParser = new TokenParser(tokenSource);
        this.contextProvider = Providers.cached(new com.google.android.gms.internal.ads.q(config.contextHolder, 8));
        this.sessionProvider = Providers.cached(a3.StaticFactories.stateFactory);
        this.loaderProvider = Providers.cached(new LoaderFactory(config.contextHolder, config.versionInfo, contextProvider, sessionProvider, uiExecutor, config.packageProvider, config.mainHandlerProvider, 0));
        this.requestBuilderProvider = Providers.cached(new RequestBuilderFactory(config.storageProvider, config.networkProvider, tokenModule, tokenParser, loaderProvider, configSource.eventProvider));
        this.contextFactory = new c2.ContextFactory(context, 1);
        this.contextBinding = new ContextBinding(context, 4);
        // adapterProvider takes fourteen inputs from config, configSource and the objects above;
        // it is then passed with uiExecutor to a separate factory for each of the click,
        // impression, close, failure and render sets.
        this.adapterProvider = Providers.cached(new AdapterFactory(config.contextHolder, config.timeProvider, config.mainHandlerProvider, tokenReader, tokenModule, configSource.requestProvider, requestBuilderProvider, contextFactory, contextBinding, config.deviceProvider, configSource.responseProvider, config.adSettings, configSource.eventProvider, configSource.mediaConfig));
        // This binding is stored as built, without the Providers.cached wrapper most providers
        // here get, as are the other bindings added straight into listener lists.
        this.adapterClickBinding = new PairFactory(adapterProvider, uiExecutor, 0);
        this.adUnitProvider = Providers.cached(new DualFactory(tokenModule, config.adUnit, 1));
        this.adUnitBinding = new ExecutorBinding(adUnitProvider, uiExecutor, 3);
        List clickEntries = new ArrayList<>(4);
        List clickGroups = new ArrayList<>(2);
        clickEntries.add(configSource.clickListener);
        clickGroups.add(configSource.clickListenerGroup);
        clickGroups.add(configSource.extraClickListenerGroup);
        clickEntries.add(executorTimeProvider);
        clickEntries.add(adapterClickBinding);
        clickEntries.add(adUnitBinding);
        // Click listeners: four entries, one from the registry and three built here, plus two
        // registry groups; clickListenerProvider is reused by the video set, sessionState and
        // mediaState.
        this.clickListeners = new ListProvider(clickEntries, clickGroups);
        this.clickListenerProvider = Providers.cached(new SetWrapper(clickListeners, 1));
        // In every use below, managerProvider and loaderManagerProvider are passed together with
        // uiExecutor, through four factory classes that feed the impression, close, metadata and
        // pause sets.
        this.managerProvider = Providers.cached(new ManagerFactory(config.contextHolder, config.cacheProvider, config.scheduleProvider, tokenReader, tokenModule, config.storageProvider, 1));
        this.loaderManagerProvider = Providers.cached(new LoaderManagerFactory(config.contextHolder, config.cacheProvider, tokenReader, tokenModule, config.storageProvider, config.sessionIdProvider, configSource.loaderProvider));
        this.managerChainProvider = Providers.cached(new ChainFactory(managerProvider, uiExecutor, loaderManagerProvider, 2));
        this.executorTimeBinding = Providers.cached(new com.google.android.gms.internal.ads.t_2(executorProvider, config.timeProvider, 1));
        // analyticsProvider reaches the impression set as a group, not an entry, once passed with
        // uiExecutor to analyticsBindingProvider.
        this.analyticsProvider = Providers.cached(new DualFactory(config.analyticsProvider, configSource.requestInfo, 4));
        this.analyticsBindingProvider = Providers.cached(new com.google.android.gms.internal.ads.n_2(analyticsProvider, uiExecutor, 3));
        this.adapterImpressionBinding = new LinkFactory(adapterProvider, uiExecutor, 1);
        List impressionEntries = new ArrayList<>(5);
        List impressionGroups = new ArrayList<>(3);
        impressionEntries.add(configSource.impressionListener);
        impressionEntries.add(configSource.extraImpressionListener);
        impressionGroups.add(configSource.impressionListenerGroup);
        impressionGroups.add(configSource.extraImpressionListenerGroup);
        impressionEntries.add(managerChainProvider);
        impressionEntries.add(executorTimeBinding);
        impressionGroups.add(analyticsBindingProvider);
        impressionEntries.add(adapterImpressionBinding);
        // Impression listeners: five entries and three groups; impressionListenerProvider is read
        // by presenterProvider, sessionState and mediaState.
        this.impressionListeners = new ListProvider(impressionEntries, impressionGroups);
        this.impressionListenerProvider = Providers.cached(new SetWrapper(impressionListeners, 0));
        this.configTriggerProvider = Providers.cached(new TriggerFactory(configProvider, uiExecutor, listenerBindingProvider, 0));
        this.managerLinkProvider = Providers.cached(new c2.CombinedFactory(managerProvider, uiExecutor, loaderManagerProvider, 4));
        this.executorPairProvider = Providers.cached(new PairFactory(executorProvider, config.timeProvider, 1));
        this.executorOpenProvider = Providers.cached(new DualFactory(executorProvider, config.timeProvider, 6));
        // appStateProvider feeds both appStateBinding in the open set and the session factory at
        // the end.
        this.appStateProvider = Providers.cached(e.ProviderUtils.appStateFactory);
        this.appStateBinding = new LinkFactory(appStateProvider, uiExecutor, 4);
        List openEntries = new ArrayList<>(2);
        List openGroups = new ArrayList<>(1);
        openGroups.add(configSource.openListenerGroup);
        openEntries.add(executorOpenProvider);
        openEntries.add(appStateBinding);
        this.openListeners = new ListProvider(openEntries, openGroups);
        // Besides its own field, the open set is nested: openBinding below pairs it with
        // uiExecutor and is added to the close entries.
        this.openListenerProvider = Providers.cached(new com.google.android.gms.internal.ads.n_2(openListeners, tokenModule, 4));
        this.openBinding = new DualFactory(openListenerProvider, uiExecutor, 2);
        this.adapterCloseBinding = new EventFactory(adapterProvider, uiExecutor, 1);
        this.contextModule = new ContextModule(context);
        // rendererProvider draws on contextModule and listenerFactory; rendererObserver ties it to
        // lifecycle and joins the close entries.
        this.rendererProvider = Providers.cached(new RendererFactory(contextModule, listenerFactory, config.timeProvider, uiExecutor, 1));
        this.rendererObserver = new ObserverFactory(lifecycle, rendererProvider, 2);
        List closeEntries = new ArrayList<>(7);
        List closeGroups = new ArrayList<>(3);
        closeEntries.add(configSource.closeListener);
        closeEntries.add(configSource.extraCloseListener);
        closeGroups.add(configSource.closeListenerGroup);
        closeGroups.add(configSource.extraCloseListenerGroup);
        closeGroups.add(configTriggerProvider);
        closeEntries.add(managerLinkProvider);
        closeEntries.add(executorPairProvider);
        closeEntries.add(openBinding);
        closeEntries.add(adapterCloseBinding);
        closeEntries.add(rendererObserver);
        // Close listeners: seven entries and three groups, the longest entry list here, holding
        // the nested open set and the renderer observer.
        this.closeListeners = new ListProvider(closeEntries, closeGroups);
        // Unlike most sets, this one is wrapped by p.SetProviders.wrap rather than
        // Providers.cached, like failureListenerProvider; presenterProvider reads it.
        this.closeListenerProvider = p.SetProviders.wrap(closeListeners, 3);
        this.networkTokenProvider = Providers.cached(new com.google.android.gms.internal.ads.n_2(tokenModule, config.networkProvider, 5));
        this.networkTokenBinding = new com.google.android.gms.internal.ads.n_2(networkTokenProvider, uiExecutor, 2);
        List leaveEntries = new ArrayList<>(1);
        List leaveGroups = new ArrayList<>(1);
        leaveGroups.add(configSource.leaveListenerGroup);
        leaveEntries.add(networkTokenBinding);
        // Leave listeners: a single entry built from tokenModule, config.networkProvider and
        // uiExecutor, plus one registry group.
        this.leaveListeners = new ListProvider(leaveEntries, leaveGroups);
        this.leaveListenerProvider = Providers.cached(new SetWrapper(leaveListeners, 2));
        this.rewardEventProvider = Providers.cached(new EventFactory(executorProvider, config.timeProvider, 3));
        List rewardEntries = new ArrayList<>(1);
        List rewardGroups = new ArrayList<>(1);
        rewardGroups.add(configSource.rewardListenerGroup);
        rewardEntries.add(rewardEventProvider);
        // Reward listeners: one registry group and one entry from executorProvider and
        // config.timeProvider; rewardListenerProvider is read by presenterProvider and mediaState.
        this.rewardListeners = new ListProvider(rewardEntries, rewardGroups);
        this.rewardListenerProvider = Providers.cached(new com.google.android.gms.internal.ads.q(rewardListeners, 6));
        this.eventObserverProvider = Providers.cached(new ObserverFactory(eventBus, tokenContextProvider, 1));
        this.adapterFailureBinding = new com.google.android.gms.internal.ads.t_2(adapterProvider, uiExecutor, 0);
        List failureEntries = new ArrayList<>(6);
        List failureGroups = new ArrayList<>(4);
        failureEntries.add(configSource.firstFailureListener);
        failureGroups.add(configSource.firstFailureListenerGroup);
        failureEntries.add(configSource.secondFailureListener);
        failureEntries.add(configSource.thirdFailureListener);
        failureGroups.add(configSource.secondFailureListenerGroup);
        failureGroups.add(configSource.thirdFailureListenerGroup);
        failureGroups.add(configSource.fourthFailureListenerGroup);
        failureEntries.add(configSource.fourthFailureListener);
        failureEntries.add(eventObserverProvider);
        failureEntries.add(adapterFailureBinding);
        // Failure listeners: four registry entries and four registry groups, plus
        // eventObserverProvider and adapterFailureBinding; failureListenerProvider goes only to
        // adBuilder.
        this.failureListeners = new ListProvider(failureEntries, failureGroups);
        this.failureListenerProvider = p.SetProviders.wrap(failureListeners, 4);
        // Through clickSetProvider and clickSetBinding, the whole click set becomes one entry of
        // the video set.
        this.clickSetProvider = Providers.cached(new com.google.android.gms.internal.ads.q(clickListenerProvider, 2));
        this.clickSetBinding = new SetBinding(clickSetProvider, 0);
        this.videoEventProvider = Providers.cached(new EventFactory(executorProvider, config.timeProvider, 2));
        List videoEntries = new ArrayList<>(2);
        List videoGroups = new ArrayList<>(1);
        videoGroups.add(configSource.videoListenerGroup);
        videoEntries.add(clickSetBinding);
        videoEntries.add(videoEventProvider);
        this.videoListeners = new ListProvider(videoEntries, videoGroups);
        this.videoListenerProvider = Providers.cached(new com.google.android.gms.internal.ads.q(videoListeners, 4));
        // App events have no single entries: an immutable empty list is passed, and only the
        // registry group is supplied.
        List appEventEntries = Collections.emptyList();
        List appEventGroups = new ArrayList<>(1);
        appEventGroups.add(configSource.appEventListenerGroup);
        this.appEventListeners = new ListProvider(appEventEntries, appEventGroups);
        this.appEventListenerProvider = Providers.cached(new AppEventFactory(appEventListeners));
        this.managerBindingProvider = Providers.cached(new TripleBinding(managerProvider, uiExecutor, loaderManagerProvider, 3));
        List metadataEntries = new ArrayList<>(1);
        // Metadata is the reverse case: one entry, managerBindingProvider, and an immutable empty
        // group list.
        List metadataGroups = Collections.emptyList();
        metadataEntries.add(managerBindingProvider);
        this.metadataListeners = new ListProvider(metadataEntries, metadataGroups);
        this.metadataListenerProvider = Providers.cached(new com.google.android.gms.internal.ads.q(metadataListeners, 5));
        this.renderLinkProvider = Providers.cached(new LinkFactory(executorProvider, config.timeProvider, 2));
        this.adapterRenderBinding = new ExecutorBinding(adapterProvider, uiExecutor, 1);
        List renderEntries = new ArrayList<>(2);
        List renderGroups = new ArrayList<>(1);
        renderGroups.add(configSource.renderListenerGroup);
        renderEntries.add(renderLinkProvider);
        renderEntries.add(adapterRenderBinding);
        this.renderListeners = new ListProvider(renderEntries, renderGroups);
        // renderFactory is not cached and is used only by pauseListenerProvider, which joins the
        // render and pause sets with uiExecutor and config.mainHandlerProvider.
        this.renderFactory = new RenderFactory(renderListeners);
        this.managerTriggerProvider = Providers.cached(new TriggerFactory(managerProvider, uiExecutor, loaderManagerProvider, 1));
        List pauseEntries = new ArrayList<>(1);
        List pauseGroups = Collections.emptyList();
        pauseEntries.add(managerTriggerProvider);
        this.pauseListeners = new ListProvider(pauseEntries, pauseGroups);
        this.pauseListenerProvider = Providers.cached(new PauseFactory(renderFactory, pauseListeners, uiExecutor, config.mainHandlerProvider, 0));
        this.tokenBinding = new TokenBinding(tokenSource);
        this.adLoaderFactory = new AdLoaderFactory(tokenModule, tokenBinding, configSource.overlayProvider, tokenParser, configSource.formatProvider);
        List visibilityEntries = new ArrayList<>(1);
        List visibilityGroups = new ArrayList<>(1);
        visibilityGroups.add(configSource.visibilityListenerGroup);
        visibilityEntries.add(configSource.visibilityListener);
        this.visibilityListeners = new ListProvider(visibilityEntries, visibilityGroups);
        this.visibilityFactory = new VisibilityFactory(visibilityListeners);
        // adBuilder gathers the load and failure listener providers, adLoaderFactory,
        // executorProvider and visibilityFactory; it is not wrapped as a provider and is handed
        // directly to the session factory.
        this.adBuilder = new AdBuilder(tokenReader, tokenModule, loadListenerProvider, failureListenerProvider, configSource.loadConfig, adLoaderFactory, executorProvider, visibilityFactory);
        // lifecycleObserverFactory is reused by lifecycleSettingsProvider, presenterProvider,
        // adapterBinding and adapterLifecycleBinding.
        this.lifecycleObserverFactory = new LifecycleObserverFactory(lifecycle);
        this.lifecycleSettingsProvider = Providers.cached(new LinkFactory(lifecycleObserverFactory, config.settingsProvider, 5));
        this.destroyTriggerProvider = Providers.cached(new MultiFactory(configProvider, uiExecutor, listenerBindingProvider, 0));
        List destroyEntries = Collections.emptyList();
        List destroyGroups = new ArrayList<>(2);
        destroyGroups.add(configSource.destroyListenerGroup);
        destroyGroups.add(destroyTriggerProvider);
        this.destroyListeners = new ListProvider(destroyEntries, destroyGroups);
        // The destroy set has no entries, only the registry group and destroyTriggerProvider;
        // destroyListenerProvider joins it with configSource.adConfigProvider and tokenModule.
        this.destroyListenerProvider = Providers.cached(new MultiFactory(configSource.adConfigProvider, destroyListeners, tokenModule, 1));
        // presenterProvider takes eighteen inputs, among them the close, impression, reward and
        // destroy listener providers; presenterBinding wraps it for adapterBinding and the session
        // factory.
        this.presenterProvider = Providers.cached(new PresenterFactory(configSource.adConfigProvider, configSource.viewConfig, lifecycleModule, lifecycleObserverFactory, contextModule, config.deviceProvider, closeListenerProvider, impressionListenerProvider, rewardListenerProvider, tokenModule, config.backgroundExecutor, configSource.requestInfo, configProvider, lifecycleSettingsProvider, config.settingsProvider, destroyListenerProvider, config.networkProvider,
                configSource.eventProvider));
        this.presenterBinding = new PresenterBinding(presenterProvider);
        this.clockExecutorProvider = Providers.cached(new com.google.android.gms.internal.ads.t_2(config.backgroundExecutor, clock, 2));
        // webViewProvider is shared by adapterBinding and consentStateProvider.
        this.webViewProvider = Providers.cached(new WebViewFactory(clockExecutorProvider, config.timeProvider, configSource.adConfigProvider, config.settingsProvider, 2));
        this.adapterBinding = new AdapterBinding(configSource.mediationProvider, lifecycleObserverFactory, webViewProvider, presenterBinding, 1);
        this.adapterLifecycleBinding = new com.google.android.gms.internal.ads.n_2(configSource.mediationProvider, lifecycleObserverFactory, 6);
        this.contextObserver = new ContextObserver(contextModule);
        this.contextObserverProvider = Providers.cached(new SetWrapper(contextObserver, 3));
        // viewFactory goes both to controllerProvider and to the session factory at the end.
        this.viewFactory = new ViewFactory(config.versionInfo, configSource.requestInfo, listenerFactory, contextModule, adapterBinding, adapterLifecycleBinding, config.timeProvider, contextObserverProvider);
        // The delegate is created without a target so the five providers that follow can hold it;
        // anything read through it reaches the session factory only after the setDelegate call
        // below.
        this.adSessionProvider = new DelegateProvider();
        this.tokenSessionProvider = Providers.cached(new RequestFactory(tokenBinding, adSessionProvider, contextModule, 1));
        this.tokenMultiProvider = Providers.cached(new MultiFactory(tokenBinding, adSessionProvider, contextModule, 2));
        this.overlayProvider = Providers.cached(new OverlayFactory(tokenBinding, adSessionProvider, contextModule, config.scheduleProvider, 0));
        this.sessionPairProvider = Providers.cached(new PairFactory(adSessionProvider, contextModule, 3));
        // controllerProvider is also what listenerSnapshot hands over lazily.
        this.controllerProvider = Providers.cached(new ControllerFactory(config.contextHolder, contextModule, viewFactory, adSessionProvider, 1));
        this.clientFactory = new ClientFactory(config.contextHolder, configSource.requestInfo);
        // The session provider is bound last because its factory depends on providers built from it.
        DelegateProvider.setDelegate(adSessionProvider,
                Providers.cached(new ShellFactory(adBuilder, config.timeProvider, contextModule, presenterBinding, viewFactory, listenerFactory, configSource.viewConfig, tokenSessionProvider, tokenMultiProvider, overlayProvider, sessionPairProvider, controllerProvider, clientFactory, config.deviceProvider, config.backgroundExecutor, config.contextHolder, contextObserverProvider, appStateProvider,
                config.browserProvider)));
        // sessionStateProvider and mediaStateProvider read the same impression, click and video
        // listener providers plus the registry status and activity providers; the first adds
        // tokenModule and tokenParser, the second rewardListenerProvider.
        this.sessionStateProvider = Providers.cached(new SessionFactory(impressionListenerProvider, clickListenerProvider, configSource.statusProvider, videoListenerProvider, configSource.activityProvider, tokenModule, tokenParser));
        this.adConfigEventProvider = Providers.cached(new EventFactory(configSource.adConfigProvider, tokenModule, 4));
        // consentStateProvider combines config.timeProvider, webViewProvider and
        // adConfigEventProvider.
        this.consentStateProvider = Providers.cached(new ConsentFactory(config.timeProvider, webViewProvider, adConfigEventProvider, 2));
        // ManagerFactory gets a different argument list here than in managerProvider, so the class
        // name alone does not tell which inputs a provider holds.
        this.mediaStateProvider = Providers.cached(new ManagerFactory(impressionListenerProvider, clickListenerProvider, configSource.statusProvider, videoListenerProvider, configSource.activityProvider, rewardListenerProvider, 0));
    }

    @Override
    public final ListenerSnapshot listenerSnapshot() {
        // A new snapshot is built on each call from whichever pipeline, context and lifecycle
        // units are current; the casts throw ClassCastException if those fields hold other types,
        // and each unit goes through checkNotNull before use.
        PipelineUnit current = (PipelineUnit) configSource.pipeline.current;
        e.ProviderUtils.checkNotNull(current);
        ContextUnit contextUnit = (ContextUnit) this.context.contextUnit;
        e.ProviderUtils.checkNotNull(contextUnit);
        LifecycleUnit lifecycleUnit = (LifecycleUnit) lifecycle.lifecycleUnit;
        e.ProviderUtils.checkNotNull(lifecycleUnit);
        // The controller is passed through Providers.lazy instead of a get() call here.
        Snapshot controller = Providers.lazy(controllerProvider);
        return new ListenerSnapshot(current, contextUnit, lifecycleUnit, controller);
    }

    @Override
    public final SessionState sessionState() {
        // The cast throws ClassCastException if the provider yields anything other than a
        // SessionState.
        return (SessionState) sessionStateProvider.get();
    }

    @Override
    public final MediaState mediaState() {
        return (MediaState) mediaStateProvider.get();
    }

    @Override
    public final NativeRenderer nativeRenderer() {
        throw null;
    }

    @Override
    public final JavascriptRenderer javascriptRenderer() {
        throw null;
    }

    @Override
    public final HookState hookState() {
        throw null;
    }

    @Override
    public final com.google.android.gms.internal.ads.w_2 adSession() {
        // This reads through the delegate bound at the end of the constructor, so the value comes
        // from the session factory built there.
        return (com.google.android.gms.internal.ads.w_2) adSessionProvider.get();
    }

    @Override
    public final ConsentState consentState() {
        return (ConsentState) consentStateProvider.get();
    }
}
