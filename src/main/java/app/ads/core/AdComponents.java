/*
 * Assembles the ad-loading object graph in one constructor pass. From an application component,
 * several modules, an environment and request and response settings, it builds providers and
 * factories in dependency order, each taking earlier ones as inputs, and stores them in public
 * fields. Groups of these are gathered into keyed maps (placement registry, measurement and ad
 * settings, renderers, adapters) and into two-list provider sets that feed aggregators,
 * dispatchers and the response relay. The queue, the shared primary source and aggregatedSignals
 * are handed to many factories. Six accessors then read single fields or call get on providers to
 * expose the context, dispatcher, loader, clock and new subcomponents.
 */
package app.ads.core;

import bindings.Presets;
import com.google.android.gms.internal.ads.zzfhl;
import common.Shared;
import config.Configuration;
import factories.MultiSourceFactory;
import factories.SingleSourceFactory;
import wrappers.SetProviders;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * All graph state lives in the fields, which the constructor fills once. The six methods at the
 * end are overrides that read those fields.
 */
public final class AdComponents extends AdComponentBase {
   /**
    * Application-level component. Its sources and providers (contextSource, workerSource,
    * storageProvider, flagSource and others) are the leaf inputs of nearly every factory below,
    * and createSession hands it to each new subcomponent.
    */
   public final AppComponent components;
   /**
    * Feeds AdQueue, NetworkFactory, ContextFactory, AdExtrasSource, AdInfoSource, AdRequestSource
    * and AdParamsSource during construction. getAdContext reads its adContext field again on every
    * call.
    */
   public final AdEnvironment environment;
   /**
    * Kept so getClock can return the module's clock field. The constructor also builds every
    * SchedulerTask, SchedulerJob, SchedulerHook, SchedulerSlot, SchedulerStep and SchedulerEntry
    * from this same module.
    */
   public final SchedulerModule scheduler;
   /**
    * Created before anything else that needs it, because a large share of the later factories take
    * it directly. Any factory constructed before this assignment would receive null.
    */
   public AdQueue queue;
   /**
    * Wraps queue. It is reused by adapterLoader, session, queueSet, mediationSignal,
    * loaderSettingsSignal and graphSignal.
    */
   public LinkFactory queueHolder;
   /**
    * Built from app.requestProvider. getRequestQueue returns its value, and it is also passed to
    * the session, signalTasks, taskProvider, renderCoordinator, networkAdapter and
    * responseProcessor.
    */
   public Provider clock;
   /**
    * Holds the same provider object as the local clockProv built over queue. It is later passed to
    * settingsSignalProvider, processorProvider and signalsClockSignal.
    */
   public Provider clockHolder;
   public Provider adapterLoader;
   public AdSession session;
   public SessionContext sessionHolder;
   public ValueFactory signalsHolder;
   public Provider signalsProvider;
   public Provider rendererProvider;
   public Provider signalsEntryProvider;
   public Provider networkProvider;
   public ProviderMap placementRegistry;
   public RegistryFactory registryHolder;
   public Provider registryProvider;
   public ProviderSet listHolder;
   public Provider listProvider;
   public ProviderSet listHolder2;
   public Provider pageProvider;
   public Provider viewProvider;
   public Provider cookieProvider;
   public Provider configProvider;
   public ConfigFactory configHolder;
   public Provider topicsProvider;
   public InfoSource infoSource;
   public InfoLoader infoLoader;
   public InfoFetcher infoFetcher;
   public InfoCache infoCache;
   public Provider infoCacheProvider;
   public ProviderSet signalSet;
   public SetAggregator signalAggregator;
   public Provider aggregatedSignals;
   public ValueFactory measurementNpaSetting;
   public ValueFactory inspectorServerDataSetting;
   public ProviderMap measurementSettings;
   public Provider environmentProvider;
   public LinkFactory cookieSetting;
   public com.google.android.gms.internal.ads.q renderInBrowserSetting;
   public Provider contentUrlOptOutSetting;
   public SingleSourceFactory contentVerticalOptOutSetting;
   public SettingFactory consentConfigSetting;
   public com.google.android.gms.internal.ads.o_2 inspectorGestureSetting;
   public SettingFactory testModeSetting;
   public Provider privacyConsentSetting;
   public TopicsSource topicsSource;
   public com.google.android.gms.internal.ads.q topicsApiSetting;
   public ProviderMap adSettings;
   public SettingsRegistry settingsRegistry;
   public SignalInputs signalInputs;
   public Provider environmentInfoProvider;
   public Provider signalCollectorProvider;
   public Provider serviceProvider;
   public SourceBinding variantBinding;
   public InstanceProvider requestConfig;
   public Provider requestConfigProvider;
   public Provider requestSignalProvider;
   public Provider adapterSignalProvider;
   public Provider pageSignalProvider;
   public Provider combinedSignalProvider;
   public ConfigFactory configBinding;
   public SchedulerBinding schedulerBinding;
   public Provider settingsSignalProvider;
   public com.google.android.gms.internal.ads.t_2 settingsSignal;
   public NetworkWatcher networkWatcher;
   public Provider networkWatcherProvider;
   public Provider trackedEnvironmentProvider;
   public com.google.android.gms.internal.ads.q sharedSetting;
   public com.google.android.gms.internal.ads.t_2 storageSetting;
   public Provider clockSignalProvider;
   public Provider inputSignalProvider;
   public AdStateHolder adStateHolder;
   public DelegateFactory delegateSignal;
   public TimelineFactory timelineSignal;
   public JoinFactory queueSignal;
   public ProviderSet queueSet;
   public PipelineFactory pipelineSignal;
   public TaskFactory taskSignal;
   public com.google.android.gms.internal.ads.t_2 environmentSignal;
   public WrapFactory queueSetSignal;
   public AdExtrasSource adExtras;
   public WrapFactory adExtrasSignal;
   public ServiceFactory contextSignal;
   public MultiSourceFactory networkSignal;
   public SettingFactory requestConfigSignal;
   public GatewayFactory gatewaySignal;
   public com.google.android.gms.internal.ads.t_2 contextSharedSignal;
   public Provider loaderPipelineProvider;
   public PairFactory loaderSignal;
   public OptionFactory localeSignal;
   public com.google.android.gms.internal.ads.t_2 contextExtraSignal;
   public com.google.android.gms.internal.ads.o_2 sharedExtraSignal;
   public BindFactory trackerSignal;
   public ValueFactory sharedValueSignal;
   public ValueFactory browserSignal;
   public PairFactory cacheSignal;
   public Provider threadWrapperProvider;
   public MediationFactory mediationSignal;
   public MergeFactory mergedContextSignal;
   public InstanceProvider responseConfiguration;
   public SingleSourceFactory responseConfigurationSignal;
   /**
    * Set to this component as the first statement of the constructor, so it is non-null by the
    * time InstanceProvider.of(self) hands it to the renderer factories.
    */
   public final AdComponents self;
   public final com.google.android.gms.internal.ads.t_2 signalsClockSignal;
   public final LoaderFactory loaderSettingsSignal;
   public final ServiceFactory settingsServiceSignal;
   public final GraphFactory graphSignal;
   public final JoinFactory queueJoinSignal;
   public final EventFactory eventSignal;
   public final BindFactory gatewayBindSignal;
   public final SettingFactory contextSettingSignal;
   public final OptionFactory workerOptionSignal;
   public final SingleSourceFactory sharedSourceSignal;
   public final ResolverFactory topicsResolverSignal;
   /**
    * Built from one addAll (storageSetting) plus 37 add calls, and consumed by signalTasks.
    */
   public final ProviderSet signalSources;
   public final TaskSetFactory signalTasks;
   public final Provider processorProvider;
   public final Provider processorSettingProvider;
   public final ProviderSet processorSet;
   public final Provider processorLinkProvider;
   public final CoordinatorFactory coordinator;
   public final InfoPipeline infoPipeline;
   public final Provider infoPipelineProvider;
   public final Provider infoSignalProvider;
   public final ProviderSet requestSignals;
   public final Provider dispatchProvider;
   public final AdInfoSource adInfo;
   public final Provider responseDefaultsProvider;
   public final Provider loaderGraphProvider;
   public final InstanceProvider selfInstance;
   public final BindFactory thirdPartyBinding;
   public final RenderJob thirdPartyJob;
   public final TripleFactory rtbBinding;
   public final RenderJob rtbJob;
   public final TripleFactory thirdPartyRenderer;
   public final RenderTarget renderTarget;
   public final RenderSettings renderSettings;
   public final OptionFactory rtbRendererRewarded;
   public final Provider taskProvider;
   public final SingleSourceFactory gestureSourceFactory;
   public final Provider firstPartyLoaderProvider;
   public final RenderLoader firstPartyRenderer;
   public final AdRequestSource adRequestSource;
   public final SchedulerSource schedulerSource;
   public final ResolverFactory recursiveRenderer;
   /**
    * Renderer factories keyed by name in insertion order: ThirdPartyRenderer, RtbRendererRewarded,
    * FirstPartyRenderer, RecursiveRenderer.
    */
   public final ProviderMap renderers;
   public final Provider rendererMapProvider;
   public final RenderSelector renderSelector;
   public final RenderCoordinator renderCoordinator;
   public final ContextFactory baseContext;
   public final Provider requestConfigJoinProvider;
   public final ProviderSet baseSet;
   public final Provider baseSetProvider;
   public final InstanceProvider emptyInstance;
   public final ResponseSource responseSource;
   public final ResponseConfig responseConfig;
   public final ResponseBuilder responseBuilder;
   public final ResponseHandler responseHandler;
   public final NetworkReader networkReader;
   public final NetworkResolver networkResolver;
   public final NetworkAdapterFactory networkAdapter;
   public final PlainProviderMap adapters;
   public final SourceBinding baseBinding;
   public final Provider requestConfigSharedProvider;
   public final Provider backgroundProvider;
   public final Provider qualityProvider;
   public final Provider adapterPipelineProvider;
   public final ConfigBinding configBindingSignal;
   public final SchedulerTask schedulerTask;
   public final RelayFactory settingsRelay;
   public final ResponseTracker responseTracker;
   public final Provider responseTrackerProvider;
   public final ProviderSet responseSignals;
   public final SetRelay responseSignalRelay;
   public final ResponseRouter responseRouter;
   public final ResponseStore responseStore;
   public final ResponseReader responseReader;
   public final ResponseWriter responseWriter;
   public final ResponseCache responseCache;
   public final ResponseFilter responseFilter;
   public final ResponseMerger responseMerger;
   public final ResponseProcessor responseProcessor;
   public final Provider adLoaderProvider;
   public final ConfigReader configReader;
   public final SchedulerTask schedulerTaskDefault;
   public final DispatchFactory baseDispatch;
   public final ConfigHook configHook;
   public final SchedulerJob schedulerJob;
   public final Provider defaultProvider;
   public final WrapFactory defaultWrapper;
   public final AdParamsSource adParams;
   public final DispatchEntry baseEntry;
   public final Provider requestConfigServiceProvider;
   public final ConfigHook secondaryConfigHook;
   public final SchedulerTask secondarySchedulerTask;
   public final SchedulerStep schedulerStep;
   public final DispatchTask baseDispatchTask;
   public final Provider requestConfigViewProvider;
   public final TripleFactory configTriple;
   public final SchedulerSlot schedulerSlot;
   public final SchedulerSlot secondarySchedulerSlot;
   public final SchedulerHook schedulerHook;
   public final Provider baseDispatchJobProvider;
   public final Provider processorSourceProvider;
   public final Provider requestConfigRelayProvider;
   public final Provider adapterChainProvider;
   public final PipelineFactory configPipeline;
   public final SchedulerHook secondarySchedulerHook;
   public final SchedulerJob secondarySchedulerJob;
   public final Provider infoServiceProvider;
   public final ChainFactory configChain;
   public final SchedulerJob tertiarySchedulerJob;
   public final ProviderSet configChainSet;
   public final Provider configChainProvider;
   public final SchedulerHook tertiarySchedulerHook;
   public final StaticBinding staticBinding;
   public final SchedulerStep secondarySchedulerStep;
   public final SchedulerSlot tertiarySchedulerSlot;
   public final ProviderSet schedulerSlotSet;
   public final Provider schedulerSlotProvider;
   public final SchedulerEntry schedulerEntry;
   public final SchedulerEntry secondarySchedulerEntry;

    /**
     * Order is significant throughout. Every field is read by constructors further down, and a
     * field read before its assignment still holds null. Apart from app, adEnvironment and
     * schedulerModule, which are also kept in fields, the parameters reach the graph only through
     * the factories they are passed to.
     */
    public AdComponents(AppComponent app, BaseModule baseModule, final VariantModule variantModule, QualityModule qualityModule, final Configuration configuration, SchedulerModule schedulerModule, AdEnvironment adEnvironment, SignalModule signalModule, RequestConfig requestSettings, ResponseConfiguration responseSettings) {
        this.self = this;
        this.components = app;
        this.environment = adEnvironment;
        this.scheduler = schedulerModule;
        // Read once into a local. Every factory below that takes primary receives this same
        // reference.
        SharedSource primary = SharedBindings.primary;
        this.queue = new AdQueue(adEnvironment);
        this.queueHolder = new LinkFactory(queue, 6);
        this.clock = SingletonProvider.of(new SingleSourceFactory(app.requestProvider, 14));
        // Kept in a local so that adapterLoader and environmentInfoProvider receive exactly the
        // provider that clockHolder stores.
        Provider clockProv = SingletonProvider.of(new ValueFactory(queue, 9));
        this.clockHolder = clockProv;
        // Depends on queue, clockProv and queueHolder, all of which must already be assigned. The
        // session and several signal providers below take adapterLoader in turn.
        this.adapterLoader = SingletonProvider.of(new AdapterFactory(app.adapterProvider, app.clockSource, queue, clockProv, queueHolder, 2));
        // Within this class, the session is consumed only by AdLoaderFactory, as that factory's
        // first argument.
        this.session = new AdSession(
                app.appInstance,
                app.contextSource,
                app.workerSource,
                queue,
                queueHolder,
                clock,
                adapterLoader
        );
        // Kept as a local for rendererProvider here; the field copy is later passed to
        // coordinator.
        SessionContext sessionHolderProv = new SessionContext(app.contextSource);
        sessionHolder = sessionHolderProv;
        // Same ValueFactory class and source as clockHolder; the two differ only in the trailing
        // integer, 8 here and 9 there.
        signalsHolder = new ValueFactory(queue, 8);
        signalsProvider = SingletonProvider.of(Presets.baseSignal);
        rendererProvider = SingletonProvider.of(new RendererSourceFactory(app.contextSource, sessionHolderProv, app.workerSource, signalsHolder, signalsProvider, 1));
        signalsEntryProvider = SingletonProvider.of(BaseModule.signalsSource);
        networkProvider = SingletonProvider.of(Shared.rendererEntry);
        // LinkedHashMap keeps insertion order, so the map lists SIGNALS then RENDERER. Each
        // requireNonNull runs before its put and throws NullPointerException with the message
        // "provider", so a null provider never enters the map.
        AbstractMap registryMap = new LinkedHashMap<>(MapCapacity.forSize(2));
        Objects.requireNonNull(signalsEntryProvider, "provider");
        registryMap.put(zzfhl.SIGNALS, signalsEntryProvider);
        Objects.requireNonNull(networkProvider, "provider");
        registryMap.put(zzfhl.RENDERER, networkProvider);
        placementRegistry = new ProviderMap(registryMap);
        // Pairs rendererProvider with the keyed registry. registryProvider then combines this pair
        // with primary, and it becomes the first entry of the second list of signalSet.
        registryHolder = new RegistryFactory(rendererProvider, placementRegistry);
        registryProvider = SingletonProvider.of(new PairFactory(primary, registryHolder, 8));
        // First list sized for its two entries; the second list passed to ProviderSet is empty.
        List entries = new ArrayList(2);
        List emptyEntries = Collections.emptyList();
        entries.add(Shared.signalsEntry);
        entries.add(Presets.rendererSignal);
        listHolder = new ProviderSet(entries, emptyEntries);
        // components.signalProvider is the same object as app.signalProvider, because components
        // was assigned app above.
        listProvider = SingletonProvider.of(new TripleFactory(adapterLoader, listHolder, components.signalProvider, 5));
        List list = new ArrayList(1);
        List list1 = Collections.emptyList();
        list.add(SharedBindings.listEntry);
        listHolder2 = new ProviderSet(list, list1);
        pageProvider = SingletonProvider.of(new SettingFactory(signalsProvider, 6));
        viewProvider = SingletonProvider.of(new com.google.android.gms.internal.ads.n_2(listHolder2, pageProvider, 8));
        // Joins listProvider, primary and viewProvider. viewProvider in turn comes from the
        // one-entry listHolder2 and pageProvider, so both lists must exist first.
        cookieProvider = SingletonProvider.of(new TripleFactory(listProvider, primary, viewProvider, 4));
        configProvider = SingletonProvider.of(new PairFactory(app.configProvider, app.appInstance, 10));
        // Same ConfigFactory class over configProvider as configBinding further down; the trailing
        // integer is 1 here and 0 there.
        configHolder = new ConfigFactory(configProvider, 1);
        topicsProvider = SingletonProvider.of(BaseModule.topicsSource);
        // Each info object wraps the previous one: InfoSource, then InfoLoader, then InfoFetcher,
        // then InfoCache. infoLoader is reused later by InfoPipeline.
        infoSource = new InfoSource(app.contextSource);
        infoLoader = new InfoLoader(infoSource, app.infoProvider);
        infoFetcher = new InfoFetcher(infoLoader, app.flagSource);
        infoCache = new InfoCache(topicsProvider, infoFetcher);
        infoCacheProvider = SingletonProvider.of(new JoinFactory(infoCache, primary, 8));
        // The adds are interleaved, but each list keeps its own order. list2 ends as
        // [cookieProvider, infoCacheProvider] and list3 as [registryProvider, configHolder].
        List list2 = new ArrayList(2);
        List list3 = new ArrayList(2);
        list3.add(registryProvider);
        list2.add(cookieProvider);
        list3.add(configHolder);
        list2.add(infoCacheProvider);
        signalSet = new ProviderSet(list2, list3);
        signalAggregator = new SetAggregator(signalSet);
        // One of the widest-shared values. It reaches trackedEnvironmentProvider, the coordinator,
        // both render jobs, rtbRendererRewarded, renderCoordinator, responseWriter,
        // responseProcessor and AdLoaderFactory.
        aggregatedSignals = SingletonProvider.of(new SignalFactory(primary, app.storageProvider, signalAggregator, 6));

        measurementNpaSetting = new ValueFactory(app.measurementSource, 2);
        inspectorServerDataSetting = new ValueFactory(app.settingsProvider, 1);

        // Keyed by setting name in insertion order, with the same non-null guard before each put
        // as the registry map.
        AbstractMap map = new LinkedHashMap<>(MapCapacity.forSize(2));
        Objects.requireNonNull(measurementNpaSetting, "provider");
        map.put("setAppMeasurementNPA", measurementNpaSetting);
        Objects.requireNonNull(inspectorServerDataSetting, "provider");
        map.put("setInspectorServerData", inspectorServerDataSetting);
        measurementSettings = new ProviderMap(map);

        // Built from the environment and app context. It is passed to cookieSetting, the network
        // watcher, mediation, graphSignal, the render bindings, both loader graphs and
        // networkReader.
        environmentProvider = SingletonProvider.of(new NetworkFactory(adEnvironment, app.contextSource, 2));
        cookieSetting = new LinkFactory(environmentProvider, 1);
        renderInBrowserSetting = new com.google.android.gms.internal.ads.q(app.browserProvider, 1);

        // Wrapped in SingletonProvider.of, while contentVerticalOptOutSetting on the next line is
        // used unwrapped, although both read app.flagSource.
        contentUrlOptOutSetting = SingletonProvider.of(new ValueFactory(app.flagSource, 0));
        contentVerticalOptOutSetting = new SingleSourceFactory(app.flagSource, 2);
        consentConfigSetting = new SettingFactory(app.contextSource, 1);

        inspectorGestureSetting = new com.google.android.gms.internal.ads.o_2(app.settingsProvider, 0);
        testModeSetting = new SettingFactory(app.settingsProvider, 2);

        // Uses LazyProvider.of, unlike the SingletonProvider.of wrapping used for most shared
        // providers here.
        privacyConsentSetting = LazyProvider.of(Presets.privacyConsent);
        topicsSource = new TopicsSource(app.contextSource);
        topicsApiSetting = new com.google.android.gms.internal.ads.q(topicsSource, 0);

        // Sized for nine entries, and exactly nine puts follow. Each string key names the setting
        // its provider answers.
        ProviderMapBuilder settingsBuilder = new ProviderMapBuilder(9);
        settingsBuilder.put("setCookie", cookieSetting);
        settingsBuilder.put("setRenderInBrowser", renderInBrowserSetting);
        settingsBuilder.put("contentUrlOptedOutSetting", contentUrlOptOutSetting);
        settingsBuilder.put("contentVerticalOptedOutSetting", contentVerticalOptOutSetting);
        settingsBuilder.put("setAppMeasurementConsentConfig", consentConfigSetting);
        settingsBuilder.put("setInspectorGesture", inspectorGestureSetting);
        settingsBuilder.put("setTestMode", testModeSetting);
        settingsBuilder.put("setPrivacyPreservingApiConsent", privacyConsentSetting);
        settingsBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsApiSetting);
        adSettings = settingsBuilder.build();

        // Pairs the two-key measurement map with the nine-key ad settings map. AdLoaderFactory
        // receives the pair.
        settingsRegistry = new SettingsRegistry(measurementSettings, adSettings);

        // Bundles four app providers as one input for SignalCollectorFactory.
        signalInputs = new SignalInputs(
                app.inputProvider, app.deviceProvider, app.timeProvider, app.preferenceProvider
        );

        // Uses clockProv, the same provider stored in clockHolder. The result is shared by
        // signalCollectorProvider, recursiveRenderer, renderCoordinator and AdLoaderFactory.
        environmentInfoProvider = SingletonProvider.of(new ContextFactory(adEnvironment, clockProv, 4));
        signalCollectorProvider = SingletonProvider.of(
                new SignalCollectorFactory(signalModule, app.signalProvider, signalInputs, environmentInfoProvider, app.collectorProvider, 1)
        );

        serviceProvider = SingletonProvider.of(new ServiceFactory(app.contextSource, app.clockSource, 10));
        variantBinding = new SourceBinding(variantModule, serviceProvider, 1);
        // The request settings are wrapped with ofNullable and cast. requestConfigProvider then
        // merges them with rendererProvider and feeds six providers below: request signal, join,
        // shared, service, view and relay.
        requestConfig = (InstanceProvider) InstanceProvider.ofNullable(requestSettings);
        requestConfigProvider = SingletonProvider.of(new MergeFactory(rendererProvider, requestConfig, 8));

        requestSignalProvider = SingletonProvider.of(new PairFactory(requestConfigProvider, primary, 7));
        adapterSignalProvider = SingletonProvider.of(new PairFactory(adapterLoader, app.adapterProvider, 9));
        pageSignalProvider = SingletonProvider.of(
                new ChainFactory(pageProvider, app.preferenceProvider, app.clockSource, 4)
        );
        // Built from adapterSignalProvider and pageSignalProvider. Both must be assigned before
        // this line, and both are reused by adapterPipelineProvider and adapterChainProvider.
        combinedSignalProvider = SingletonProvider.of(
                new MultiSourceFactory(adapterSignalProvider, primary, pageSignalProvider, 6)
        );

        // configBinding and schedulerBinding form the second list of requestSignals.
        configBinding = new ConfigFactory(configProvider, 0);
        schedulerBinding = new SchedulerBinding(schedulerModule, 0);

        // Feeds settingsSignal here and settingsRelay in the response signals.
        settingsSignalProvider = SingletonProvider.of(
                new BindFactory(app.settingsProvider, queue, clockHolder, 2)
        );
        settingsSignal = new com.google.android.gms.internal.ads.t_2(settingsSignalProvider, primary, 4);

        // Used both directly and paired with environmentProvider. Both forms are passed to
        // networkSignal and coordinator.
        networkWatcher = new NetworkWatcher(environmentProvider);
        networkWatcherProvider = SingletonProvider.of(new PairFactory(environmentProvider, networkWatcher, 11));

        // Needs aggregatedSignals and environmentProvider, both assigned above; the coordinator
        // consumes it.
        trackedEnvironmentProvider = SingletonProvider.of(new JoinFactory(aggregatedSignals, environmentProvider, 7));
        sharedSetting = new com.google.android.gms.internal.ads.q(primary, 9);

        // Added to the signal source builder through addAll rather than add, which is why the
        // builder is sized with a separate count of 1.
        storageSetting = new com.google.android.gms.internal.ads.t_2(sharedSetting, app.storageProvider, 8);
        clockSignalProvider = SingletonProvider.of(
                new MultiSourceFactory(app.signalProvider, app.clockSource, queue, 3)
        );

        // Derived from clockSignalProvider. It is the common input of adStateHolder and of every
        // base-module object: baseContext, baseBinding, baseDispatch, baseEntry, baseDispatchTask
        // and the dispatch job.
        inputSignalProvider = SingletonProvider.of(new MergeFactory(app.signalProvider, clockSignalProvider, 3));
        adStateHolder = new AdStateHolder(inputSignalProvider);

        // Takes the most inputs of the signal sources. adStateHolder, serviceProvider and
        // adapterLoader must all be assigned before this call.
        delegateSignal = new DelegateFactory(
                app.contextSource,
                adStateHolder,
                app.sessionProvider,
                inputSignalProvider,
                serviceProvider,
                queue,
                adapterLoader,
                app.networkProvider,
                1
        );

        timelineSignal = new TimelineFactory(
                app.timelineProvider, queue, app.contextSource, app.cacheProvider, 2
        );

        queueSignal = new JoinFactory(app.signalProvider, queue, 9);

        // One-entry set over queueHolder; both pipelineSignal and queueSetSignal read it.
        queueSet = new ProviderSet(
                Arrays.asList(queueHolder),
                Collections.EMPTY_LIST
        );

        pipelineSignal = new PipelineFactory(primary, app.contextSource, queueSet, 6);
        taskSignal = new TaskFactory(primary, app.threadProvider, app.taskProvider, app.queueProvider, 3);
        environmentSignal = new com.google.android.gms.internal.ads.t_2(environmentProvider, primary, 9);

        queueSetSignal = new WrapFactory(queueSet, 6);
        adExtras = new AdExtrasSource(adEnvironment);
        adExtrasSignal = new WrapFactory(adExtras, 7);

        // From here to the builder, each signal is constructed once into a field so the builder
        // below can add it. Moving any of them after the builder would add null.
        contextSignal = new ServiceFactory(app.contextSource, primary, 8);
        networkSignal = new MultiSourceFactory(networkWatcher, networkWatcherProvider, app.contextSource, 7);
        requestConfigSignal = new SettingFactory(requestConfig, 8);

        gatewaySignal = new GatewayFactory(primary, queue, app.workerSource, app.clockSource, 1);
        contextSharedSignal = new com.google.android.gms.internal.ads.t_2(primary, app.contextSource, 7);

        loaderPipelineProvider = SingletonProvider.of(new PipelineFactory(app.loaderProvider, app.contextSource, primary, 5));
        loaderSignal = new PairFactory(loaderPipelineProvider, primary, 14);
        localeSignal = new OptionFactory(primary, app.contextSource, app.workerSource, app.localeSource, 4);

        contextExtraSignal = new com.google.android.gms.internal.ads.t_2(primary, app.contextSource, 11);
        sharedExtraSignal = new com.google.android.gms.internal.ads.o_2(primary, 8);
        trackerSignal = new BindFactory(app.trackerProvider, primary, app.contextSource, 5);

        sharedValueSignal = new ValueFactory(primary, 10);
        browserSignal = new ValueFactory(app.browserProvider, 11);
        cacheSignal = new PairFactory(primary, app.cacheProvider, 15);

        // Shared by mediationSignal and renderSettings.
        threadWrapperProvider = SingletonProvider.of(new WrapFactory(app.threadProvider, 5));
        mediationSignal = new MediationFactory(
                primary,
                app.storageProvider,
                queueHolder,
                app.mediationProvider,
                environmentProvider,
                queue,
                threadWrapperProvider,
                app.threadProvider,
                app.dispatchProvider,
                2
        );

        mergedContextSignal = new MergeFactory(primary, app.contextSource, 10);
        // Kept as a LazyValue local for responseConfigurationSignal, while the field holds the
        // same object cast to InstanceProvider.
        LazyValue responseValue = InstanceProvider.ofNullable(responseSettings);
        responseConfiguration = (InstanceProvider) responseValue;
        responseConfigurationSignal = new SingleSourceFactory(responseValue, 12);

        signalsClockSignal = new com.google.android.gms.internal.ads.t_2(signalsProvider, clockHolder, 10);
        loaderSettingsSignal = new LoaderFactory(primary, app.loaderSettingsProvider, queue, queueHolder, 3);
        settingsServiceSignal = new ServiceFactory(primary, app.settingsProvider, 9);

        graphSignal = new GraphFactory(
                app.storageProvider,
                queueHolder,
                environmentProvider,
                queue,
                app.appInstance
        );

        queueJoinSignal = new JoinFactory(primary, queue, 11);
        eventSignal = new EventFactory(app.contextSource, app.cacheProvider, app.storageProvider, primary, 3);
        gatewayBindSignal = new BindFactory(primary, queue, app.gatewayProvider, 4);
        contextSettingSignal = new SettingFactory(app.contextSource, 7);
        workerOptionSignal = new OptionFactory(app.contextSource, primary, queue, app.workerSource, 3);
        sharedSourceSignal = new SingleSourceFactory(primary, 11);

        topicsResolverSignal = new ResolverFactory(
                app.flagSource,
                app.contextSource,
                primary,
                app.storageProvider,
                topicsSource,
                queue,
                2
        );

        // The builder is sized with 37 and 1, matching the 37 add calls and the single addAll. Two
        // app providers, timelineProvider and extraProvider, go in directly, without a wrapping
        // factory.
        ProviderSetBuilder setBuilder = new ProviderSetBuilder(37, 1);
        setBuilder.addAll(storageSetting);
        setBuilder.add(delegateSignal);
        setBuilder.add(timelineSignal);
        setBuilder.add(queueSignal);
        setBuilder.add(pipelineSignal);
        setBuilder.add(taskSignal);
        setBuilder.add(environmentSignal);
        setBuilder.add(queueSetSignal);
        setBuilder.add(adExtrasSignal);
        setBuilder.add(contextSignal);
        setBuilder.add(networkSignal);
        setBuilder.add(requestConfigSignal);
        setBuilder.add(gatewaySignal);
        setBuilder.add(contextSharedSignal);
        setBuilder.add(loaderSignal);
        setBuilder.add(localeSignal);
        setBuilder.add(app.timelineProvider);
        setBuilder.add(contextExtraSignal);
        setBuilder.add(app.extraProvider);
        setBuilder.add(sharedExtraSignal);
        setBuilder.add(trackerSignal);
        setBuilder.add(sharedValueSignal);
        setBuilder.add(browserSignal);
        setBuilder.add(cacheSignal);
        setBuilder.add(mediationSignal);
        setBuilder.add(mergedContextSignal);
        setBuilder.add(responseConfigurationSignal);
        setBuilder.add(signalsClockSignal);
        setBuilder.add(loaderSettingsSignal);
        setBuilder.add(settingsServiceSignal);
        setBuilder.add(graphSignal);
        setBuilder.add(queueJoinSignal);
        setBuilder.add(eventSignal);
        setBuilder.add(gatewayBindSignal);
        setBuilder.add(contextSettingSignal);
        setBuilder.add(workerOptionSignal);
        setBuilder.add(sharedSourceSignal);
        setBuilder.add(topicsResolverSignal);

        signalSources = setBuilder.build();

        // Combines the 38 signal sources with clock and app.timeProvider, and is passed to
        // coordinator.
        signalTasks = new TaskSetFactory(
                app.contextSource,
                signalSources,
                clock,
                app.timeProvider
        );

        // Processor chain: processorProvider feeds the setting provider, the setting sits alone in
        // the second list of processorSet, and processorLinkProvider wraps that set for the
        // coordinator. processorProvider also feeds processorSourceProvider at the end.
        processorProvider = SingletonProvider.of(
                new ProcessorFactory(app.signalProvider, app.networkProvider, queue, clockHolder, 1)
        );
        processorSettingProvider = SingletonProvider.of(new com.google.android.gms.internal.ads.q(processorProvider, 3));
        processorSet = new ProviderSet(Collections.emptyList(), Arrays.asList(processorSettingProvider));
        processorLinkProvider = SingletonProvider.of(new LinkFactory(processorSet, 4));

        // Must be built before InfoPipeline and AdLoaderFactory, which both take it. Its own
        // eleven inputs, including signalTasks and processorLinkProvider, must already exist.
        coordinator = new CoordinatorFactory(
                aggregatedSignals,
                app.workerSource,
                networkWatcher,
                sessionHolder,
                networkWatcherProvider,
                trackedEnvironmentProvider,
                app.flagSource,
                signalsProvider,
                signalTasks,
                queue,
                processorLinkProvider
        );

        // Reuses infoLoader from the info cache chain. infoPipelineProvider then feeds
        // infoSignalProvider for the request signals and infoServiceProvider near the end.
        infoPipeline = new InfoPipeline(
                app.contextSource, coordinator, topicsProvider, infoLoader, app.flagSource
        );
        infoPipelineProvider = SingletonProvider.of(
                new com.google.android.gms.internal.ads.t_2(infoPipeline, app.flagSource, 6)
        );
        infoSignalProvider = SingletonProvider.of(new PairFactory(infoPipelineProvider, primary, 12));

        // Five providers in the first list, configBinding and schedulerBinding in the second.
        // dispatchProvider is built from this set, and getPlacementRegistry returns its value.
        requestSignals = new ProviderSet(
                Arrays.asList(variantBinding, requestSignalProvider, combinedSignalProvider, settingsSignal, infoSignalProvider),
                Arrays.asList(configBinding, schedulerBinding)
        );

        dispatchProvider = SingletonProvider.of(new DispatchFactory(schedulerModule, requestSignals, 2));
        adInfo = new AdInfoSource(adEnvironment);
        responseDefaultsProvider = SingletonProvider.of(Defaults.responseDefaults);

        // Shared by renderSelector and renderCoordinator. firstPartyLoaderProvider below uses the
        // same LoaderGraph class with different inputs and trailing 0.
        loaderGraphProvider = SingletonProvider.of(
                new LoaderGraph(
                        signalCollectorProvider,
                        app.workerSource,
                        adStateHolder,
                        app.sessionProvider,
                        environmentProvider,
                        adInfo,
                        responseDefaultsProvider,
                        app.signalProvider,
                        app.loaderProvider,
                        1
                )
        );

        // Hands this component to the renderer factories while construction is still running.
        // Fields assigned after this line, such as renderers, renderCoordinator and
        // adLoaderProvider, are still null at this point.
        LazyValue selfValue = InstanceProvider.of(self);
        selfInstance = (InstanceProvider) selfValue;
        // The third-party and RTB bindings take identical inputs but different factory classes and
        // integers. Each becomes a RenderJob over aggregatedSignals and app.jobProvider, differing
        // only in app.thirdPartyProvider versus app.rtbProvider.
        thirdPartyBinding = new BindFactory(environmentProvider, app.renderProvider, selfValue, 3);
        thirdPartyJob = new RenderJob(aggregatedSignals, app.jobProvider, app.thirdPartyProvider, thirdPartyBinding);
        rtbBinding = new TripleFactory(environmentProvider, app.renderProvider, selfValue, 7);
        rtbJob = new RenderJob(aggregatedSignals, app.jobProvider, app.rtbProvider, rtbBinding);
        // Combines both render jobs with queue; this is the object stored under
        // ThirdPartyRenderer.
        thirdPartyRenderer = new TripleFactory(thirdPartyJob, rtbJob, queue, 3);
        renderTarget = new RenderTarget(environmentProvider, selfValue);
        renderSettings = new RenderSettings(threadWrapperProvider, app.threadProvider);
        // Stored under RtbRendererRewarded. renderTarget and renderSettings must be built first.
        rtbRendererRewarded = new OptionFactory(aggregatedSignals, app.jobProvider, renderTarget, renderSettings, 2);
        taskProvider = SingletonProvider.of(new TaskFactory(app.contextSource, app.storageProvider, app.browserSource, clock, 0));
        gestureSourceFactory = new SingleSourceFactory(app.gestureSource, 4);

        firstPartyLoaderProvider = SingletonProvider.of(
                new LoaderGraph(
                        SharedBindings.renderHelper,
                        environmentProvider,
                        app.loaderProvider,
                        taskProvider,
                        app.workerSource,
                        app.querySource,
                        rendererProvider,
                        gestureSourceFactory,
                        app.bufferProvider,
                        0
                )
        );

        // Stored under FirstPartyRenderer. It consumes firstPartyLoaderProvider, selfValue and
        // Defaults.loaderDefaults.
        firstPartyRenderer = new RenderLoader(
                environmentProvider,
                app.workerSource,
                queue,
                app.renderProvider,
                selfValue,
                firstPartyLoaderProvider,
                Defaults.loaderDefaults,
                app.bufferProvider,
                0
        );

        adRequestSource = new AdRequestSource(adEnvironment);
        schedulerSource = new SchedulerSource(schedulerModule);
        // Stored under RecursiveRenderer. It needs signalCollectorProvider and
        // environmentInfoProvider from earlier.
        recursiveRenderer = new ResolverFactory(app.appInstance, adRequestSource, schedulerSource, adInfo, signalCollectorProvider, environmentInfoProvider, 1);

        // Four renderer entries, each guarded by requireNonNull before its put, kept in insertion
        // order.
        AbstractMap rendererMap = new LinkedHashMap<>(MapCapacity.forSize(4));
        Objects.requireNonNull(thirdPartyRenderer, "provider");
        rendererMap.put("ThirdPartyRenderer", thirdPartyRenderer);
        Objects.requireNonNull(rtbRendererRewarded, "provider");
        rendererMap.put("RtbRendererRewarded", rtbRendererRewarded);
        Objects.requireNonNull(firstPartyRenderer, "provider");
        rendererMap.put("FirstPartyRenderer", firstPartyRenderer);
        Objects.requireNonNull(recursiveRenderer, "provider");
        rendererMap.put("RecursiveRenderer", recursiveRenderer);

        renderers = new ProviderMap(rendererMap);
        // Wraps the renderer map once so that renderSelector and renderCoordinator share the same
        // provider.
        rendererMapProvider = SingletonProvider.of(new com.google.android.gms.internal.ads.o_2(renderers, 1));

        renderSelector = new RenderSelector(app.storageProvider, rendererMapProvider, signalCollectorProvider, loaderGraphProvider);
        // renderSelector must be built immediately before this, since it is the last argument.
        // AdLoaderFactory later receives this coordinator.
        renderCoordinator = new RenderCoordinator(
                app.contextSource,
                aggregatedSignals,
                signalCollectorProvider,
                dispatchProvider,
                loaderGraphProvider,
                app.collectorProvider,
                rendererMapProvider,
                app.storageProvider,
                environmentInfoProvider,
                clock,
                renderSelector
        );

        baseContext = new ContextFactory(baseModule, inputSignalProvider, 2);
        requestConfigJoinProvider = SingletonProvider.of(new JoinFactory(requestConfigProvider, primary, 4));
        // Two entries in the first list, none in the second. SetProviders.wrap turns the set into
        // baseSetProvider for AdLoaderFactory.
        baseSet = new ProviderSet(Arrays.asList(baseContext, requestConfigJoinProvider), Collections.emptyList());

        baseSetProvider = SetProviders.wrap(baseSet, 6);
        emptyInstance = (InstanceProvider) InstanceProvider.ofNullable(null);
        responseSource = new ResponseSource(app.contextSource);
        responseConfig = new ResponseConfig(app.versionSource);

        // Shared by responseHandler and networkResolver, so both work from the same builder.
        responseBuilder = new ResponseBuilder(
                app.contextSource,
                SharedBindings.secondary,
                app.packageSource,
                responseConfig,
                app.appProvider,
                app.requestProvider
        );

        responseHandler = new ResponseHandler(responseSource, responseBuilder, app.requestProvider, app.contextSource, app.workerSource);
        networkReader = new NetworkReader(environmentProvider);
        networkResolver = new NetworkResolver(networkReader, responseBuilder);
        networkAdapter = new NetworkAdapterFactory(app.contextSource, queue, networkResolver, primary, app.storageProvider, topicsProvider, clock, 0);
        // A single entry under the key Network; responseRouter reads this map.
        AbstractMap adapterMap = new LinkedHashMap<>(MapCapacity.forSize(1));
        adapterMap.put("Network", networkAdapter);
        adapters = new PlainProviderMap(adapterMap);
        baseBinding = new SourceBinding(baseModule, inputSignalProvider, 0);
        requestConfigSharedProvider = SingletonProvider.of(new com.google.android.gms.internal.ads.t_2(requestConfigProvider, primary, 3));

        backgroundProvider = SingletonProvider.of(
                new BackgroundFactory(
                        app.contextSource,
                        queue,
                        app.workerSource,
                        app.flagSource,
                        app.taskProvider,
                        app.requestProvider,
                        0
                )
        );
        // Built on backgroundProvider, which must be assigned first; it is the third entry of
        // responseSignals.
        qualityProvider = SingletonProvider.of(new ContextFactory(qualityModule, backgroundProvider, 3));
        adapterPipelineProvider = SingletonProvider.of(new PipelineFactory(adapterSignalProvider, primary, pageSignalProvider, 4));

        configBindingSignal = new ConfigBinding(configuration, configProvider, primary, 2);
        schedulerTask = new SchedulerTask(schedulerModule, 2);
        settingsRelay = new RelayFactory(settingsSignalProvider, primary, 7);

        responseTracker = new ResponseTracker(app.contextSource, app.trackerProvider);
        responseTrackerProvider = SingletonProvider.of(new RelayFactory(responseTracker, primary, 9));
        // Six providers in the first list, configBindingSignal and schedulerTask in the second.
        // The relay over this set is read by both responseRouter and responseProcessor.
        responseSignals = new ProviderSet(
                Arrays.asList(baseBinding, requestConfigSharedProvider, qualityProvider, adapterPipelineProvider, settingsRelay, responseTrackerProvider),
                Arrays.asList(configBindingSignal, schedulerTask)
        );

        responseSignalRelay = new SetRelay(responseSignals);
        responseRouter = new ResponseRouter(adapters, responseSignalRelay);
        // Store feeds reader, and reader feeds writer; the writer also takes aggregatedSignals.
        responseStore = new ResponseStore(app.contextSource, app.storageProvider);
        responseReader = new ResponseReader(responseStore);
        responseWriter = new ResponseWriter(responseReader, aggregatedSignals);

        responseCache = new ResponseCache(app.contextSource, app.storageProvider);
        responseFilter = new ResponseFilter(
                app.contextSource,
                app.appInfoSource,
                app.buildInfoSource,
                responseConfig,
                SharedBindings.secondary
        );

        // Combines the response cache and filter. The merger is one input of responseProcessor.
        responseMerger = new ResponseMerger(responseCache, responseFilter);

        responseProcessor = new ResponseProcessor(
                responseSignalRelay, responseMerger, aggregatedSignals, queue, app.workerSource, app.requestProvider, clock, app.contextSource
        );

        // Takes thirteen inputs spanning the session, settings, rendering, coordinator and
        // response stages, so it is built only once all of them exist. getSignalsProvider returns
        // this provider's value.
        adLoaderProvider = SingletonProvider.of(
                new AdLoaderFactory(
                        session,
                        queue,
                        aggregatedSignals,
                        settingsRegistry,
                        renderCoordinator,
                        baseSetProvider,
                        emptyInstance,
                        responseHandler,
                        coordinator,
                        responseRouter,
                        environmentInfoProvider,
                        responseWriter,
                        responseProcessor
                )
        );

        // Everything built from here to the end is only stored in fields. Within this constructor,
        // none of it is passed to the providers behind adLoaderProvider or dispatchProvider.
        configReader = new ConfigReader(configuration, configProvider);
        // Scheduler objects repeat across integers: SchedulerTask uses 2, 0, 1; SchedulerJob 1, 0,
        // 2; SchedulerHook 2, 1, 0; SchedulerSlot 0, 2, 1; SchedulerStep 1, 0; SchedulerEntry 2,
        // 0. Each instance is separate.
        schedulerTaskDefault = new SchedulerTask(schedulerModule, 0);
        baseDispatch = new DispatchFactory(baseModule, inputSignalProvider, 1);
        configHook = new ConfigHook(configuration, configProvider, 0);
        schedulerJob = new SchedulerJob(schedulerModule, 1);
        defaultProvider = SingletonProvider.of(BaseModule.defaultSource);
        defaultWrapper = new WrapFactory(defaultProvider, 4);
        adParams = new AdParamsSource(adEnvironment);
        baseEntry = new DispatchEntry(baseModule, inputSignalProvider, 0);

        requestConfigServiceProvider = SingletonProvider.of(new ServiceFactory(requestConfigProvider, primary, 4));
        secondaryConfigHook = new ConfigHook(configuration, configProvider, 1);
        secondarySchedulerTask = new SchedulerTask(schedulerModule, 1);
        schedulerStep = new SchedulerStep(schedulerModule, 1);

        baseDispatchTask = new DispatchTask(
                baseModule, inputSignalProvider, 1
        );

        requestConfigViewProvider = SingletonProvider.of(
                new com.google.android.gms.internal.ads.n_2(
                        requestConfigProvider, primary, 7
                )
        );

        // Two-argument form of TripleFactory, unlike the three- and four-argument uses above.
        // PipelineFactory and ChainFactory are used the same way further down.
        configTriple = new TripleFactory(configuration, configProvider);
        schedulerSlot = new SchedulerSlot(schedulerModule, 0);
        secondarySchedulerSlot = new SchedulerSlot(schedulerModule, 2);
        schedulerHook = new SchedulerHook(schedulerModule, 2);

        baseDispatchJobProvider = SingletonProvider.of(new DispatchJob(baseModule, inputSignalProvider, 2));
        processorSourceProvider = SingletonProvider.of(new com.google.android.gms.internal.ads.o_2(processorProvider, 2));

        requestConfigRelayProvider = SingletonProvider.of(new RelayFactory(requestConfigProvider, primary, 5));

        adapterChainProvider = SingletonProvider.of(
                new ChainFactory(adapterSignalProvider, primary, pageSignalProvider, 3)
        );

        configPipeline = new PipelineFactory(configuration, configProvider);
        secondarySchedulerHook = new SchedulerHook(schedulerModule, 1);
        secondarySchedulerJob = new SchedulerJob(schedulerModule, 0);

        infoServiceProvider = SingletonProvider.of(new ServiceFactory(infoPipelineProvider, primary, 6));
        configChain = new ChainFactory(configuration, configProvider);
        tertiarySchedulerJob = new SchedulerJob(schedulerModule, 2);

        // First list empty; configChain and tertiarySchedulerJob make up the second. The set is
        // then wrapped with SetProviders.wrap using 5, where baseSet used 6.
        configChainSet = new ProviderSet(
                Arrays.asList(),
                Arrays.asList(configChain, tertiarySchedulerJob)
        );

        configChainProvider = SetProviders.wrap(configChainSet, 5);
        tertiarySchedulerHook = new SchedulerHook(schedulerModule, 0);
        staticBinding = new StaticBinding();
        secondarySchedulerStep = new SchedulerStep(schedulerModule, 0);
        tertiarySchedulerSlot = new SchedulerSlot(schedulerModule, 1);

        // Single-entry second list holding tertiarySchedulerSlot. schedulerSlotProvider wraps it
        // through SingleSourceFactory.
        schedulerSlotSet = new ProviderSet(
                Collections.emptyList(),
                Arrays.asList(tertiarySchedulerSlot)
        );

        schedulerSlotProvider = SingletonProvider.of(new SingleSourceFactory(schedulerSlotSet, 5));
        schedulerEntry = new SchedulerEntry(schedulerModule, 2);
        secondarySchedulerEntry = new SchedulerEntry(schedulerModule, 0);
    }

    /**
     * Reads the environment's field on each call and passes it through Shared.requireValue before
     * returning it.
     */
    @Override
    public final AdContext getAdContext() {
        AdContext context = environment.adContext;
        Shared.requireValue(context);
        return context;
    }

    /**
     * Each call returns dispatchProvider's value cast to PlacementInfo. If the value has another
     * type, the cast throws ClassCastException.
     */
    @Override
    public final PlacementInfo getPlacementRegistry() {
        return (PlacementInfo) dispatchProvider.get();
    }

    /**
     * Creates a new subcomponent on every call, passing the application component, this component
     * and both arguments.
     */
    @Override
    public final AdSubcomponent createSession(SubcomponentModule sessionArg, SubcomponentConfig sessionParam) {
        return new AdSubcomponentImpl(components, self, sessionArg, sessionParam);
    }

    /**
     * Returns the object built by AdLoaderFactory, cast to AdLoader.
     */
    @Override
    public final AdLoader getSignalsProvider() {
        return (AdLoader) adLoaderProvider.get();
    }

    /**
     * Returns the scheduler module's clock field directly, without going through a provider.
     */
    @Override
    public final AdClock getClock() {
        return scheduler.clock;
    }

    /**
     * Returns the value of the clock field, which was built from app.requestProvider, cast to
     * RequestDispatcher.
     */
    @Override
    public final RequestDispatcher getRequestQueue() {
        return (RequestDispatcher) clock.get();
    }
}
