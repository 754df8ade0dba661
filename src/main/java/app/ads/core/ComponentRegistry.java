/*
 * Builds an ad component's dependency graph in its constructor, then hands out finished loaders, a
 * session handler, signal objects and single values from it. The constructor wires providers in
 * dependency order: app-wide sources from AppComponent and per-request sources from ServiceGraph
 * feed factories, most of them wrapped through Memoizer.cached. SetSource objects merge lists of
 * individual providers with lists of collection providers. Later factories take earlier fields as
 * arguments, so each field must be assigned before anything that consumes it. The create and get
 * methods only call get() on providers and cast the results, while buildAdSignals assembles a new
 * listener list on every call for both full loaders and the session handler.
 */
package app.ads.core;

import android.content.Context;
import android.view.View;

import checks.Checks;
import com.google.android.gms.internal.ads.zzfvx;
import defaults.DefaultSources;
import events.EventQueue;
import factories.SingleFactory;
import factories.TripleFactory;
import memo.Memo;
import sets.ListenerSets;
import telemetry.Telemetry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public final class ComponentRegistry extends AdComponentBase {
    /**
     * The four constructor arguments are stored as given. component supplies app-wide sources and
     * services the per-request ones, while session and viewHolder are also read directly by
     * createSessionHandler and buildAdSignals.
     */
    public final AppComponent component;
    public final ServiceGraph services;
    public final SubscriberSet subscribers;
    public final RequestBuffer buffer;
    public final AdViewModule viewHolder;
    public final AdSession session;
    public final EventQueue queue;
    /**
     * Kept apart from subscribers. subscribers goes only into loggerProvider and observers only
     * into observerProvider, so the two sets feed different providers.
     */
    public final SubscriberSet observers;
    /**
     * Wraps the session so that factories can take it like any other provider. Many of the
     * factories below receive it.
     */
    public final SessionSource sessionHolder;
    public final ValueSource signalProvider;
    public final ValueSource signalBinder;
    public final ValueSource loaderProvider;
    public final ValueSource cacheProvider;
    public final ValueSource configProvider;
    public final ValueSource rendererProvider;
    public final ValueSource bidProvider;
    public final ValueSource snapshotProvider;
    public final ValueSource adSignalsProvider;
    public final ViewBinder viewBinder;
    public final Decorator decorator;
    public final HandlerFactory handlerFactory;
    public final SetSource multiProvider;
    public final ValueSource requestProvider;
    public final ValueSource contextProvider;
    public final ValueSource envProvider;
    public final SessionStoreFactory sessionStoreFactory;
    public final CookieBuilder cookieBuilder;
    public final ValueSource clockProvider;
    public final ValueSource pathProvider;
    public final ValueSource gatewayProvider;
    public final ValueSource bidComposerProvider;
    public final ViewFactory viewFactory;
    public final ValueSource bannerProvider;
    public final BannerSignalFactory bannerFactory;
    public final ValueSource routerProvider;
    public final PairFactory routerFactory;
    public final SetSource handlerMulti;
    public final ValueSource handlerProvider;
    public final ValueSource variantProvider;
    public final ValueSource renderProvider;
    public final ValueSource signalBuilderProvider;
    public final ValueSource adLoaderProvider;
    public final ValueSource eventProvider;
    public final ValueSource bannerTargetProvider;
    public final DualSourceFactory bannerSourceFactory;
    public final SetSource bannerMulti;
    public final ValueSource clickHandlerProvider;
    public final ValueSource navigatorProvider;
    public final NavigatorBinding navigatorFactory;
    public final ValueSource signalsProvider;
    public final ValueSource signalFactory;
    public final ValueSource scopeProvider;
    public final SetSource scopeMulti;
    public final ValueSource configSourceProvider;
    public final SourcePairFactory envConfigFactory;
    public final EnvHandlerFactory envHandlerFactory;
    public final ValueSource snapshotFactory;
    public final SetSource serviceMulti;
    public final ValueSource serviceProvider;
    public final ValueSource recorderProvider;
    public final com.google.android.gms.internal.ads.n_2 recorderFactory;
    public final SetSource recorderMulti;
    public final ValueSource routerHandlerProvider;
    public final ValueSource requestHandlerProvider;
    public final SetSource requestMulti;
    public final ValueSource requestRouterProvider;
    public final ValueSource settingsProvider;
    public final com.google.android.gms.internal.ads.n_2 settingsBinder;
    public final SetSource settingsMulti;
    public final ValueSource settingsFactory;
    public final ValueSource bidderProvider;
    public final ValueSource loggerProvider;
    public final ValueSource adViewWrapperProvider;
    public final ForwardingFactory handlerBinder;
    public final ValueSource cookieProvider;
    public final SetSource cookieHandlers;
    public final ValueSource cookieHandlerProvider;
    public final SetSource emptyMulti;
    public final ValueSource emptyProvider;
    public final ValueSource pipelineProvider;
    public final SetSource pipelineMulti;
    public final ValueSource wireProvider;
    public final ValueSource condProvider;
    public final PairFactory eventFactory;
    public final SetSource loggerMulti;
    public final EventHandlerFactory eventHandler;
    public final ValueSource eventBusProvider;
    public final SetSource eventBusMulti;
    public final ValueSource eventSignalProvider;
    public final StorageBinding storageFactory;
    public final HandlerFactory pipelineFactory;
    public final StorageFactory storageProvider;
    public final com.google.android.gms.internal.ads.t_2 clientFactory;
    public final SetSource handlerSet;
    public final HandlerSetFactory handlerSetFactory;
    public final RenderSessionFactory sessionFactory;
    public final RenderBridge renderBridge;
    public final SetSource bridgeMulti;
    public final BridgeFactory bridgeFactory;
    public final PageLoader pageLoader;
    public final PageFactory pageFactory;
    public final PageBinder pageBinder;
    /**
     * Created empty in the constructor and bound afterwards. pageBuilder holds it, and
     * createSessionHandler reads it lazily.
     */
    public final DelegatingSource lazyHolder;
    public final PageBuilder pageBuilder;
    public final PageSource pageProvider;
    public final BannerBinder bannerBinder;
    public final PathFactory pathFactory;
    public final ValueSource pathHolderProvider;
    public final PathBinding pathHolder;
    public final ValueSource snapshotTagProvider;
    public final SetSource pathMulti;
    public final ValueSource tagProvider;
    public final ValueSource observerProvider;
    public final ValueSource queueProvider;
    public final HandlerSetFactory hookFactory;
    public final SetSource hookSet;
    public final ValueSource hookSetProvider;
    public final ValueSource rendererBinder;

    public ComponentRegistry(AppComponent component, ServiceGraph protocols, AdSession session, AdViewModule view) {
        this.component = component;
        services = protocols;
        subscribers = new SubscriberSet();
        this.buffer = new RequestBuffer();
        this.viewHolder = view;
        this.session = session;
        queue = new EventQueue();
        this.observers = new SubscriberSet();
        this.sessionHolder = new SessionSource(session);

        // Both signalBinder (for the request set) and loggerProvider are built on this one
        // provider.
        signalProvider = Memoizer.cached(new TripleFactory(protocols.contextSource, this.sessionHolder,
                component.deviceInfo, 5));
        signalBinder = Memoizer.cached(new ForwardingFactory(signalProvider, 1));
        loaderProvider = Memoizer.cached(new SingleFactory(component.loaderSource, 3));
        // cacheProvider is used here by configProvider. It is later paired with snapshotProvider
        // and mainExecutor in adSignalsProvider, snapshotFactory and snapshotTagProvider.
        this.cacheProvider = Memoizer.cached(new CacheFactory(this.sessionHolder, 2));
        configProvider = Memoizer.cached(new SignalFactory(component.executorSource, this.cacheProvider,
                BaseSources.timeSource, 1));
        rendererProvider = Memoizer.cached(new PairFactory(component.contextSource, configProvider, 0));
        bidProvider = Memoizer.cached(new BidFactory(configProvider, loaderProvider, BaseSources.clockSource, 0));
        // snapshotProvider sits on loaderProvider, rendererProvider and bidProvider, which all
        // trace back to configProvider and loaderProvider. The assignments above must therefore
        // stay ahead of it.
        snapshotProvider = Memoizer.cached(new SnapshotFactory(loaderProvider, rendererProvider,
                component.executor, bidProvider, component.retrySource, 0));
        // The main executor is read once into this local and then handed to every factory below
        // that takes mainExecutor.
        MainExecutor mainExecutor = SharedExecutors.mainExecutor;
        adSignalsProvider = Memoizer.cached(new TripleFactory(snapshotProvider, mainExecutor, this.cacheProvider, 1));

        // viewBinder is shared. The decorator wraps it here, and bannerProvider, navigatorProvider
        // and pageBuilder also receive it.
        viewBinder = new ViewBinder(view);
        decorator = new InDecorator(viewBinder);
        handlerFactory = new HandlerFactory(this.buffer, decorator, 3);

        int sizeMarker = SetSource.sizeMarker;
        // SetSource takes two lists: individual sources and collection sources. The capacities
        // match the final counts, 2 (signalBinder, handlerFactory) and 3 (requestExtras,
        // requestDefaults, adSignalsProvider). The adds to the two lists are interleaved, but only
        // the order inside each list carries into the SetSource.
        List requestSources = new ArrayList<>(2);
        List requestCollections = new ArrayList<>(3);
        requestCollections.add(protocols.requestExtras);
        requestCollections.add(protocols.requestDefaults);
        requestSources.add(signalBinder);
        requestCollections.add(adSignalsProvider);
        requestSources.add(handlerFactory);
        multiProvider = new SetSource(requestSources, requestCollections);
        // requestProvider is what getSlotSource returns and what createSessionHandler reads as its
        // SlotSource. pageLoader also takes it.
        requestProvider = Memoizer.cached(new com.google.android.gms.internal.ads.o_2(multiProvider, 3));

        // contextProvider wraps the shared DefaultSources context and is paired with
        // component.executor in several factories below. createSessionHandler reads its value as
        // LocaleInfo, and pageLoader takes it too.
        contextProvider = Memoizer.cached(DefaultSources.sharedContext);
        envProvider = Memoizer.cached(new SourcePairFactory(contextProvider, component.executor, 5));
        sessionStoreFactory = new SessionStoreFactory(session);
        cookieBuilder = new CookieBuilder(session);
        clockProvider = Memoizer.cached(new com.google.android.gms.internal.ads.q(component.contextSource, 8));
        pathProvider = Memoizer.cached(EventQueue.source);
        // gatewayProvider is consumed twice, by bidComposerProvider and by rendererBinder at the
        // end of the constructor, so it must exist before both.
        gatewayProvider = Memoizer.cached(new GatewayFactory(component.contextSource,
                component.localeSource,
                clockProvider,
                pathProvider,
                mainExecutor,
                component.metricsSource,
                component.networkSource, 0));

        bidComposerProvider = Memoizer.cached(new BidComposerFactory(component.configStore,
                component.cookieStore,
                this.sessionHolder,
                cookieBuilder,
                gatewayProvider,
                services.reportingSource));

        viewFactory = new ViewFactory(view);

        // bannerProvider draws on fourteen inputs, including bidComposerProvider, viewFactory and
        // viewBinder, which must be built first. Later it feeds bannerFactory,
        // bannerSourceFactory, envHandlerFactory, eventFactory and clientFactory, and
        // buildAdSignals calls get() on it directly.
        bannerProvider = Memoizer.cached(new BannerModuleFactory(component.contextSource,
                component.executor,
                component.networkSource,
                sessionStoreFactory,
                this.sessionHolder,
                services.bannerConfig,
                bidComposerProvider,
                viewFactory,
                viewBinder,
                component.webViewSource,
                services.bannerState,
                component.visibilitySource,
                services.reportingSource,
                services.reporting));

        bannerFactory = new BannerSignalFactory(bannerProvider, mainExecutor, 0);
        routerProvider = Memoizer.cached(new SourcePairFactory(this.sessionHolder, component.storageSource, 1));
        routerFactory = new PairFactory(routerProvider, mainExecutor, 3);

        // The capacities 4 and 2 match the handler set exactly. The sources are handlerExtra,
        // envProvider, bannerFactory and routerFactory, and the collections are handlerExtras and
        // handlerDefaults. handlerProvider merges them and later feeds adViewWrapperProvider and
        // rendererBinder.
        List handlerSources = new ArrayList<>(4);
        List handlerCollections = new ArrayList<>(2);
        handlerSources.add(services.handlerExtra);
        handlerCollections.add(services.handlerExtras);
        handlerCollections.add(services.handlerDefaults);
        handlerSources.add(envProvider);
        handlerSources.add(bannerFactory);
        handlerSources.add(routerFactory);
        handlerMulti = new SetSource(handlerSources, handlerCollections);
        handlerProvider = Memoizer.cached(new SetMergeFactory(handlerMulti, 1));

        // variantProvider and renderProvider are paired with mainExecutor in four places:
        // signalBuilderProvider, signalsProvider, pipelineProvider and eventBusProvider.
        variantProvider = Memoizer.cached(new VariantFactory(component.contextSource, component.versionSource,
                component.appInfo,
                sessionStoreFactory,
                this.sessionHolder, component.configStore, 1));

        renderProvider = Memoizer.cached(new RenderFactory(component.contextSource, component.versionSource,
                sessionStoreFactory,
                this.sessionHolder, component.configStore, component.packageSource,
                services.renderConfig));

        signalBuilderProvider = Memoizer.cached(new SignalBuilderFactory(variantProvider,
                mainExecutor, renderProvider, 2));

        adLoaderProvider = Memoizer.cached(new com.google.android.gms.internal.ads.t_2(contextProvider,
                component.executor, 1));

        eventProvider = Memoizer.cached(new SourcePairFactory(component.consentSource, services.adUnit, 4));

        this.bannerTargetProvider = Memoizer.cached(new com.google.android.gms.internal.ads.n_2(eventProvider,
                mainExecutor, 3));

        bannerSourceFactory = new DualSourceFactory(bannerProvider, mainExecutor, 1);

        // The banner set has five sources (two bannerExtra entries, signalBuilderProvider,
        // adLoaderProvider, bannerSourceFactory) and three collections (bannerExtras,
        // bannerDefaults, bannerTargetProvider), equal to the capacities. clickHandlerProvider
        // merges them and supplies the ClickHandler for all three loaders and for rendererBinder.
        List bannerSources = new ArrayList<>(5);
        List bannerCollections = new ArrayList<>(3);
        bannerSources.add(services.bannerExtra);
        bannerSources.add(services.bannerExtraSecondary);
        bannerCollections.add(services.bannerExtras);
        bannerCollections.add(services.bannerDefaults);
        bannerSources.add(signalBuilderProvider);
        bannerSources.add(adLoaderProvider);
        bannerCollections.add(this.bannerTargetProvider);
        bannerSources.add(bannerSourceFactory);
        bannerMulti = new SetSource(bannerSources, bannerCollections);
        clickHandlerProvider = Memoizer.cached(new SetMergeFactory(bannerMulti, 0));

        navigatorProvider = Memoizer.cached(new NavigatorFactory(component.contextSource, viewBinder,
                this.sessionHolder,
                component.executorSource,
                0));

        // navigatorFactory goes into the service set. navigatorProvider itself is also used by
        // pipelineFactory and read directly in buildAdSignals.
        navigatorFactory = new NavigatorBinding(view, navigatorProvider, 1);

        signalsProvider = Memoizer.cached(new TripleFactory(variantProvider, mainExecutor,
                renderProvider, 4));

        signalFactory = Memoizer.cached(new BannerSignalFactory(contextProvider, component.executor, 1));

        scopeProvider = Memoizer.cached(new SourcePairFactory(contextProvider, component.executor, 6));

        // scopeMulti holds one source and one collection. configSourceProvider wraps it with
        // sessionHolder and is then shared by envConfigFactory and settingsBinder.
        List scopeSources = new ArrayList<>(1);
        List scopeCollections = new ArrayList<>(1);
        scopeCollections.add(services.scopeExtras);
        scopeSources.add(scopeProvider);
        this.scopeMulti = new SetSource(scopeSources, scopeCollections);

        configSourceProvider = Memoizer.cached(new com.google.android.gms.internal.ads.n_2(this.scopeMulti,
                this.sessionHolder, 4));

        this.envConfigFactory = new SourcePairFactory(configSourceProvider, mainExecutor, 2);

        this.envHandlerFactory = new EnvHandlerFactory(bannerProvider, mainExecutor, 1);

        this.snapshotFactory = Memoizer.cached(new SnapshotBinding(snapshotProvider, mainExecutor,
                this.cacheProvider, 0));

        // The service set has seven sources and three collections, again equal to the capacities.
        // Unlike the other merged sets it is wrapped with Memo.wrap. The resulting serviceProvider
        // is the RequestBundle given to every loader and returned by getRequestBundle, and it also
        // feeds bidderProvider.
        List serviceSources = new ArrayList<>(7);
        List serviceCollections = new ArrayList<>(3);
        serviceSources.add(services.serviceExtra);
        serviceSources.add(services.serviceExtraSecondary);
        serviceCollections.add(services.serviceExtras);
        serviceCollections.add(services.serviceDefaults);
        serviceSources.add(navigatorFactory);
        serviceSources.add(signalsProvider);
        serviceSources.add(signalFactory);
        serviceSources.add(this.envConfigFactory);
        serviceSources.add(this.envHandlerFactory);
        serviceCollections.add(this.snapshotFactory);
        serviceMulti = new SetSource(serviceSources, serviceCollections);

        serviceProvider = Memo.wrap(serviceMulti, 3);

        // recorderProvider runs through recorderFactory into recorderMulti. The merged
        // routerHandlerProvider is the NotifierHandler read by createSessionHandler and
        // createLightLoader and passed to pageBuilder.
        recorderProvider = Memoizer.cached(new com.google.android.gms.internal.ads.n_2(this.sessionHolder,
                component.cookieStore, 5));

        recorderFactory = new com.google.android.gms.internal.ads.n_2(recorderProvider, mainExecutor, 2);

        List recorderSources = new ArrayList<>(1);
        List recorderCollections = new ArrayList<>(1);
        recorderCollections.add(services.recorderExtras);
        recorderSources.add(recorderFactory);
        recorderMulti = new SetSource(recorderSources, recorderCollections);

        routerHandlerProvider = Memoizer.cached(new SetMergeFactory(recorderMulti, 2));

        requestHandlerProvider = Memoizer.cached(new EnvHandlerFactory(contextProvider, component.executor, 3));

        // requestMulti holds one source plus requestHandlerExtras. requestRouterProvider over it
        // is the RequestRoute for both full loaders and also goes into rendererBinder.
        List requestHandlerSources = new ArrayList<>(1);
        List requestHandlerCollections = new ArrayList<>(1);
        requestHandlerCollections.add(services.requestHandlerExtras);
        requestHandlerSources.add(requestHandlerProvider);
        this.requestMulti = new SetSource(requestHandlerSources, requestHandlerCollections);

        this.requestRouterProvider = Memoizer.cached(new com.google.android.gms.internal.ads.q(this.requestMulti, 6));

        settingsProvider = Memoizer.cached(new PairFactory(contextProvider, component.executor, 2));

        settingsBinder = new com.google.android.gms.internal.ads.n_2(configSourceProvider, mainExecutor, 1);

        // settingsFactory merges settingsProvider and settingsBinder with settingsExtras.
        // bidderProvider then combines sessionHolder, serviceProvider and settingsFactory, so both
        // the service and settings sets must exist before it.
        List settingsSources = new ArrayList<>(2);
        List settingsCollections = new ArrayList<>(1);
        settingsCollections.add(services.settingsExtras);
        settingsSources.add(settingsProvider);
        settingsSources.add(settingsBinder);
        settingsMulti = new SetSource(settingsSources, settingsCollections);

        settingsFactory = Memoizer.cached(new SettingsSetFactory(settingsMulti, 3));

        bidderProvider = Memoizer.cached(new TripleFactory(this.sessionHolder, serviceProvider, settingsFactory, 2));

        // The value of loggerProvider joins handlerSet here and is also added directly in
        // buildAdSignals.
        loggerProvider = Memoizer.cached(new LoggerFactory(subscribers, signalProvider, 1));

        // The handler chain continues through adViewWrapperProvider and handlerBinder into
        // cookieHandlers. cookieHandlerProvider therefore depends on the handler set built
        // earlier.
        adViewWrapperProvider = Memoizer.cached(new com.google.android.gms.internal.ads.q(handlerProvider, 2));

        handlerBinder = new ForwardingFactory(adViewWrapperProvider, 0);

        cookieProvider = Memoizer.cached(new EnvHandlerFactory(contextProvider, component.executor, 2));

        List cookieSources = new ArrayList<>(2);
        List cookieCollections = new ArrayList<>(1);
        cookieCollections.add(services.cookieExtras);
        cookieSources.add(handlerBinder);
        cookieSources.add(cookieProvider);
        cookieHandlers = new SetSource(cookieSources, cookieCollections);

        cookieHandlerProvider = Memoizer.cached(new com.google.android.gms.internal.ads.q(cookieHandlers, 4));

        // emptyMulti has no individual sources. Nothing is added to the immutable empty list, so
        // emptyProvider is built from services.emptyExtras alone.
        List emptySources = Collections.emptyList();
        List emptyCollections = new ArrayList<>(1);
        emptyCollections.add(services.emptyExtras);
        emptyMulti = new SetSource(emptySources, emptyCollections);

        emptyProvider = Memoizer.cached(new EmptySetFactory(emptyMulti));

        pipelineProvider = Memoizer.cached(new SignalFactory(variantProvider, mainExecutor, renderProvider, 3));

        // pipelineMulti is the opposite case: one source and an empty collection list.
        // eventBusMulti below is built the same way.
        List pipelineSources = new ArrayList<>(1);
        List pipelineCollections = Collections.emptyList();
        pipelineSources.add(pipelineProvider);
        pipelineMulti = new SetSource(pipelineSources, pipelineCollections);

        wireProvider = Memoizer.cached(new com.google.android.gms.internal.ads.q(pipelineMulti, 5));

        condProvider = Memoizer.cached(new DualSourceFactory(contextProvider, component.executor, 2));

        eventFactory = new PairFactory(bannerProvider, mainExecutor, 1);

        List loggerSources = new ArrayList<>(2);
        List loggerCollections = new ArrayList<>(1);
        loggerCollections.add(services.loggerExtras);
        loggerSources.add(condProvider);
        loggerSources.add(eventFactory);
        loggerMulti = new SetSource(loggerSources, loggerCollections);

        // eventHandler wraps the logger set. Together with eventBusMulti it feeds
        // eventSignalProvider, the EventSignalHandler for both full loaders.
        eventHandler = new EventHandlerFactory(loggerMulti);

        eventBusProvider = Memoizer.cached(new SnapshotBinding(variantProvider, mainExecutor, renderProvider, 1));

        List eventBusSources = new ArrayList<>(1);
        List eventBusCollections = Collections.emptyList();
        eventBusSources.add(eventBusProvider);
        eventBusMulti = new SetSource(eventBusSources, eventBusCollections);

        eventSignalProvider = Memoizer.cached(new EventSignalFactory(eventHandler, eventBusMulti, mainExecutor,
                component.networkSource, 0));

        // storageFactory and bannerBinder both pair the view with bidderProvider. storageFactory
        // joins handlerSet through addAll, and bannerBinder joins pathMulti as a collection.
        storageFactory = new StorageBinding(view, bidderProvider, 1);

        pipelineFactory = new HandlerFactory(view, navigatorProvider, 0);

        storageProvider = new StorageFactory(view, services.contextSource, component.executorSource,
                this.sessionHolder, services.adUnit, 0);

        clientFactory = new com.google.android.gms.internal.ads.t_2(bannerProvider, mainExecutor, 0);

        // The 8 and 5 equal the calls that follow. There are eight add calls (primaryListener,
        // secondaryListener, tertiaryListener, finalListener, pipelineFactory, storageProvider,
        // loggerProvider, clientFactory) and five addAll calls (sharedListeners, the three handler
        // collections, storageFactory).
        SetSourceBuilder handlerSetBuilder = new SetSourceBuilder(8, 5);
        handlerSetBuilder.add(services.primaryListener);
        handlerSetBuilder.addAll(services.sharedListeners);
        handlerSetBuilder.add(services.secondaryListener);
        handlerSetBuilder.add(services.tertiaryListener);
        handlerSetBuilder.addAll(services.handlerCollection);
        handlerSetBuilder.addAll(services.extraHandlerCollection);
        handlerSetBuilder.addAll(services.lateHandlerCollection);
        handlerSetBuilder.add(services.finalListener);
        handlerSetBuilder.addAll(storageFactory);
        handlerSetBuilder.add(pipelineFactory);
        handlerSetBuilder.add(storageProvider);
        handlerSetBuilder.add(loggerProvider);
        handlerSetBuilder.add(clientFactory);
        handlerSet = handlerSetBuilder.build();

        // handlerSetFactory ties handlerSet to the view and is one of pageLoader's inputs.
        handlerSetFactory = new HandlerSetFactory(view, handlerSet, 0);

        sessionFactory = new RenderSessionFactory(session);

        // renderBridge reads the same services.userInput and services.sessionId sources that
        // createSessionHandler reads when it builds SessionInfo.
        renderBridge = new RenderBridge(this.sessionHolder, sessionFactory, services.userInput,
                cookieBuilder, services.sessionId);

        // bridgeMulti holds services.bridgeExtra as its only source and bridgeExtras as its only
        // collection. bridgeFactory over it goes to pageLoader.
        List bridgeSources = new ArrayList<>(1);
        List bridgeCollections = new ArrayList<>(1);
        bridgeCollections.add(services.bridgeExtras);
        bridgeSources.add(services.bridgeExtra);
        this.bridgeMulti = new SetSource(bridgeSources, bridgeCollections);

        bridgeFactory = new BridgeFactory(this.bridgeMulti);

        // pageLoader needs requestProvider, handlerSetFactory, renderBridge, contextProvider and
        // bridgeFactory, so all of them must be assigned first.
        pageLoader = new PageLoader(sessionStoreFactory, this.sessionHolder, requestProvider, handlerSetFactory,
                services.pageSettings, renderBridge, contextProvider, bridgeFactory);
        pageFactory = new PageFactory(view);
        pageBinder = new PageBinder(view);

        // The dependencies form a loop: PageInitializer needs pageProvider, pageProvider needs
        // pageBuilder, and pageBuilder needs this holder. Creating the holder empty breaks that
        // loop.
        this.lazyHolder = new DelegatingSource();

        this.pageBuilder = new PageBuilder(pageLoader, services.contextSource, pageFactory, viewFactory,
                viewBinder, pageBinder, services.pageConfig, routerHandlerProvider, this.lazyHolder,
                component.executor);

        pageProvider = new PageSource(this.pageBuilder);

        // The page builder reads lazyHolder, so its delegate is attached once pageProvider exists.
        DelegatingSource.bind(this.lazyHolder, new PageInitializer(services.contextSource, services.pageState,
                services.adUnit, pageProvider, component.appInfo, 2));

        bannerBinder = new BannerBinder(view, bidderProvider, 0);

        pathFactory = new PathFactory(component.contextSource, services.adUnit);

        // CacheFactory is used again here, taking pathFactory where cacheProvider took
        // sessionHolder. pathHolder then binds the result to the view.
        this.pathHolderProvider = Memoizer.cached(new CacheFactory(pathFactory, 3));

        this.pathHolder = new PathBinding(view, this.pathHolderProvider, 2);

        this.snapshotTagProvider = Memoizer.cached(new TagFactory(snapshotProvider, mainExecutor,
                this.cacheProvider, 0));

        // The path set has pathHolder as its one source and three collections (pathExtras,
        // bannerBinder, snapshotTagProvider). tagProvider over it is the TagConfig returned by
        // getConfig and used by createLightLoader.
        List pathSources = new ArrayList<>(1);
        List pathCollections = new ArrayList<>(3);
        pathCollections.add(services.pathExtras);
        pathCollections.add(bannerBinder);
        pathSources.add(this.pathHolder);
        pathCollections.add(this.snapshotTagProvider);
        this.pathMulti = new SetSource(pathSources, pathCollections);

        this.tagProvider = Memoizer.cached(new TagFactory(services.contextSource, this.pathMulti,
                this.sessionHolder, 1));

        // observerProvider is read by both queueProvider and rendererBinder, so it is built ahead
        // of both.
        this.observerProvider = Memoizer.cached(new SnapshotFactory(this.observers, services.contextSource,
                component.executorSource, this.sessionHolder, component.observerConfig));

        queueProvider = Memoizer.cached(new QueueFactory(queue, services.contextSource, this.observerProvider, 0));

        this.hookFactory = new HandlerSetFactory(view, services.hookConfig, 1);

        // hookSet holds hookFactory plus hookExtras. hookSetProvider over it is used only by
        // rendererBinder.
        List hookSources = new ArrayList<>(1);
        List hookCollections = new ArrayList<>(1);
        hookCollections.add(services.hookExtras);
        hookSources.add(this.hookFactory);
        hookSet = new SetSource(hookSources, hookCollections);

        hookSetProvider = Memoizer.cached(new com.google.android.gms.internal.ads.o_2(hookSet, 4));

        // rendererBinder takes nineteen inputs from most earlier sections, so it is built last.
        // getRenderer returns its value.
        rendererBinder = Memoizer.cached(new RendererFactory(clickHandlerProvider,
                handlerProvider,
                services.rendererConfig,
                cookieHandlerProvider,
                services.mediaState,
                component.executor,
                tagProvider,
                snapshotProvider,
                queueProvider,
                observerProvider,
                component.webViewSource,
                hookSetProvider,
                component.configStore,
                component.cookieStore,
                component.appInfo,
                component.packageSource,
                this.requestRouterProvider,
                gatewayProvider,
                pathProvider));
    }

    /**
     * Reads ten values in a fixed order and passes them to StandardLoader. AdSignals is built anew
     * by buildAdSignals rather than taken from a provider, and mediaState comes straight from
     * services.
     */
    @Override
    public final StandardLoader createStandardLoader() {
        ClickHandler clickHandler = (ClickHandler) clickHandlerProvider.get();
        RequestRoute requestRoute = (RequestRoute) requestRouterProvider.get();
        RequestBundle requestBundle = (RequestBundle) serviceProvider.get();
        AdViewHandler adViewHandler = (AdViewHandler) handlerProvider.get();
        AdSignals adSignals = buildAdSignals();
        MediaState mediaState = (MediaState) services.mediaState.get();
        CookieHandler cookieHandler = (CookieHandler) cookieHandlerProvider.get();
        EmptyHandler emptyHandler = (EmptyHandler) emptyProvider.get();
        PipelineHandler pipelineHandler = (PipelineHandler) wireProvider.get();
        EventSignalHandler eventSignalHandler = (EventSignalHandler) eventSignalProvider.get();
        return new StandardLoader(clickHandler, requestRoute, requestBundle, adViewHandler, adSignals, mediaState,
                cookieHandler, emptyHandler, pipelineHandler, eventSignalHandler);
    }

    /**
     * Makes the same ten reads in the same order as createStandardLoader, and only the constructed
     * class differs. Keeping the two argument lists in step keeps both loaders on the same inputs.
     */
    @Override
    public final AlternateLoader createAlternateLoader() {
        ClickHandler clickHandler = (ClickHandler) clickHandlerProvider.get();
        RequestRoute requestRoute = (RequestRoute) requestRouterProvider.get();
        RequestBundle requestBundle = (RequestBundle) serviceProvider.get();
        AdViewHandler adViewHandler = (AdViewHandler) handlerProvider.get();
        AdSignals adSignals = buildAdSignals();
        MediaState mediaState = (MediaState) services.mediaState.get();
        CookieHandler cookieHandler = (CookieHandler) cookieHandlerProvider.get();
        EmptyHandler emptyHandler = (EmptyHandler) emptyProvider.get();
        PipelineHandler pipelineHandler = (PipelineHandler) wireProvider.get();
        EventSignalHandler eventSignalHandler = (EventSignalHandler) eventSignalProvider.get();
        return new AlternateLoader(clickHandler, requestRoute, requestBundle, adViewHandler, adSignals, mediaState,
                cookieHandler, emptyHandler, pipelineHandler, eventSignalHandler);
    }

    /**
     * Gathers AdSessionHandler's inputs. These are a Telemetry built from the clock, transport,
     * slot source, ad signals, sink, session info, locale and a listener set, plus the context,
     * view parts, environment, notifier handler, deferred page initializer and executor.
     */
    @Override
    public final SessionHandler createSessionHandler() {
        RequestClock clock = session.clock();
        Checks.notNull(clock);
        // session.transport is read here for Telemetry and read again below for SessionInfo, and
        // each read is checked with Checks.notNull on its own.
        com.google.android.gms.internal.ads.e0_2 tx = (com.google.android.gms.internal.ads.e0_2) session.transport;
        Checks.notNull(tx);

        SlotSource slotSource = (SlotSource) requestProvider.get();

        // buildAdSignals runs its full listener assembly again here, separately from any call made
        // for a loader.
        AdSignals adSignals = buildAdSignals();

        SignalSink sink = services.base.signalSink;

        com.google.android.gms.internal.ads.e0_2 txInner =
                (com.google.android.gms.internal.ads.e0_2) session.transport;
        Checks.notNull(txInner);

        String title = (String) session.title;

        UserInput userInput = (UserInput) services.userInput.get();
        EventStream events = session.events();
        String sessionId = (String) services.sessionId.get();

        SessionInfo sessionInfo = new SessionInfo(txInner, title, userInput, events, sessionId);

        LocaleInfo locale = (LocaleInfo) contextProvider.get();

        // The 2 equals the two entries given below: the services.base.listeners collection through
        // x, and one ListenerEntry pairing publisherInfo with the j_2.a executor through w.
        com.google.android.gms.internal.ads.k1_2 bursts = new com.google.android.gms.internal.ads.k1_2(2);
        bursts.x(services.base.listeners);
        PublisherInfo publisherInfo = (PublisherInfo) services.publisherInfo.get();
        TaskExecutor taskExecutor = com.google.android.gms.internal.ads.j_2.a;
        Checks.notNull(taskExecutor);
        bursts.w(new ListenerEntry(publisherInfo, taskExecutor));
        zzfvx listeners = bursts.y();

        // The list from the builder is wrapped in ListenerSet and handed to Telemetry as its last
        // argument.
        ListenerSet ben = new ListenerSet(listeners);

        Telemetry telemetry = new Telemetry(clock, tx, slotSource, adSignals, sink,
                sessionInfo, locale, ben);

        Context appContext = (Context) services.contextSource.get();

        // The view-holder fields are read directly, and template and view are checked with
        // Checks.notNull before being passed on.
        TemplateSource templateSource = viewHolder.template;
        Checks.notNull(templateSource);
        View adView = viewHolder.view;
        Checks.notNull(adView);

        VisibilityTracker visibility = viewHolder.visibility;

        ViewState viewState = viewHolder.viewState;

        EnvironmentInfo environment = (EnvironmentInfo) services.environmentModule.environment;
        Checks.notNull(environment);
        NotifierHandler notifierHandler = (NotifierHandler) routerHandlerProvider.get();

        // Memoizer.lazy wraps lazyHolder, whose delegate the constructor bound to PageInitializer,
        // so the handler receives a Deferred rather than a built value.
        Deferred eventSignals = Memoizer.lazy(lazyHolder);

        Executor executor = (Executor) component.executor.get();

        return new AdSessionHandler(telemetry,
                appContext,
                templateSource,
                adView,
                visibility,
                viewState,
                environment,
                notifierHandler,
                eventSignals, executor);
    }

    /**
     * Assembles the listener list behind AdSignals in a fixed order and hands it to
     * viewHolder.createSignals. Both full loaders and createSessionHandler call it, and each call
     * runs get() on several providers again.
     */
    public final AdSignals buildAdSignals() {
        int emptySize = zzfvx.k;
        // The 13 equals the thirteen builder calls below: single ListenerEntry values go through
        // w, and collection values through x.
        com.google.android.gms.internal.ads.k1_2 builder = new com.google.android.gms.internal.ads.k1_2(13);
        builder.w((ListenerEntry) services.primaryListener.get());
        builder.x((Iterable) services.sharedListeners.get());
        builder.w((ListenerEntry) services.secondaryListener.get());
        builder.w((ListenerEntry) services.tertiaryListener.get());

        // inputHandler is paired with the j_2.a executor through ListenerSets.of and added as a
        // set rather than as a single entry.
        InputHandler inputHandler = (InputHandler) services.inputHandler.get();
        TaskExecutor taskExecutor = com.google.android.gms.internal.ads.j_2.a;
        Checks.notNull(taskExecutor);
        Set inputListeners = ListenerSets.of(inputHandler, taskExecutor);
        Checks.notNull(inputListeners);
        builder.x(inputListeners);

        builder.x(services.base.extraListeners);

        // The empty set still takes its own x call, so it is counted among the 13.
        Set noListeners = Collections.emptySet();
        Checks.notNull(noListeners);
        builder.x(noListeners);

        builder.w((ListenerEntry) services.finalListener.get());

        // The bidder and the ContextListener below are paired with j_2.f, the navigator with
        // j_2.e, and the banner with j_2.a. The bidder and navigator come from the same providers
        // that storageFactory and pipelineFactory wrap for handlerSet.
        Bidder bidder = (Bidder) bidderProvider.get();
        TaskExecutor backgroundExecutor = com.google.android.gms.internal.ads.j_2.f;
        Set bidderListeners = Collections.singleton(new ListenerEntry(bidder, backgroundExecutor));
        Checks.notNull(bidderListeners);
        builder.x(bidderListeners);

        Navigator navigator = (Navigator) navigatorProvider.get();
        builder.w(new ListenerEntry(navigator, com.google.android.gms.internal.ads.j_2.e));

        // A new ContextListener is built on each call from the context, the component config, the
        // session transport and the services binding. Config, transport and binding are each
        // checked with Checks.notNull first.
        Context context = (Context) services.contextSource.get();
        ComponentConfig config = (ComponentConfig) component.configModule.config;
        Checks.notNull(config);
        com.google.android.gms.internal.ads.e0_2 transport =
                (com.google.android.gms.internal.ads.e0_2) session.transport;
        Checks.notNull(transport);
        ServiceBinding binding = services.bindings.binding;
        Checks.notNull(binding);
        builder.w(new ListenerEntry(new ContextListener(context, config, transport, binding), backgroundExecutor));

        // loggerProvider already yields a ListenerEntry, so it is added without wrapping.
        builder.w((ListenerEntry) loggerProvider.get());

        com.google.android.gms.internal.ads.r_2 banner = (com.google.android.gms.internal.ads.r_2) bannerProvider.get();
        builder.w(new ListenerEntry(banner, taskExecutor));

        // The finished list goes to viewHolder.createSignals, so the view module produces the
        // final AdSignals object.
        zzfvx signals = builder.y();
        return viewHolder.createSignals(signals);
    }

    /**
     * Returns the same serviceProvider value that every loader receives as its RequestBundle.
     */
    @Override
    public final RequestBundle getRequestBundle() {
        return (RequestBundle) serviceProvider.get();
    }

    /**
     * Returns the same requestProvider value that createSessionHandler feeds into Telemetry.
     */
    @Override
    public final SlotSource getSlotSource() {
        return (SlotSource) requestProvider.get();
    }

    /**
     * tagProvider combines pathMulti with the context and session sources, and createLightLoader
     * reads the same provider.
     */
    @Override
    public final TagConfig getConfig() {
        return (TagConfig) tagProvider.get();
    }

    /**
     * Returns the value of rendererBinder, the last provider the constructor builds.
     */
    @Override
    public final Renderer getRenderer() {
        return (Renderer) rendererBinder.get();
    }

    /**
     * Uses five values and, unlike the full loaders, no AdSignals. The notifier handler comes from
     * routerHandlerProvider, the same provider createSessionHandler reads.
     */
    @Override
    public final LightLoader createLightLoader() {
        ClickHandler clickHandler = (ClickHandler) clickHandlerProvider.get();
        RequestBundle requestBundle = (RequestBundle) serviceProvider.get();
        NotifierHandler notifierHandler = (NotifierHandler) routerHandlerProvider.get();
        TagConfig tagConfig = (TagConfig) tagProvider.get();
        Snapshot snapshot = (Snapshot) snapshotProvider.get();
        return new LightLoader(clickHandler, requestBundle, notifierHandler, tagConfig, snapshot);
    }
}
