/*
 * Builds, in its constructor, the dependency graph for one ad-loading scope on top of a parent
 * AppComponent, assigning every final field in an order where each provider or factory is made
 * from fields already assigned above it, the parent's providers, the passed-in modules and shared
 * static providers. Single providers are gathered into keyed maps (stages, settings, actions,
 * renderers, network handlers) and into provider sets (signal sources, event sources, ad event
 * listeners, notifiers, recorders). Those maps and sets then feed larger factories such as the
 * request pipeline, render pipeline and response handler. After construction, three of the
 * overriding accessors call get() on a wrapped provider, two read straight from the request and
 * listener modules, and createRequestComponent hands the parent component and this holder to a new
 * RequestComponentImpl.
 */
package app.ads.core;

import com.google.android.gms.internal.ads.zzfhl;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * Ads component graph. Wires the request, signal, listener and renderer factories
 * on top of the parent {@link AppComponent}.
 */
public final class AdsComponentHolder extends AdsComponent {
  /**
   * A field initializer runs before the constructor body, so self already refers to this instance
   * when the constructor binds it through InstanceBinding.of and when createRequestComponent
   * passes it on; it is the same reference as this for the whole lifetime of the object.
   */
  public final AdsComponentHolder self = this;
  /**
   * Kept so createRequestComponent can hand the parent component to every request component it
   * creates.
   */
  public final AppComponent appComponent;
  /**
   * Read again after construction by getRequestConfiguration, which takes its configuration field
   * on each call rather than a copy made here.
   */
  public final RequestModule requestModule;
  /**
   * Read after construction by getListenerRegistry, and during construction by the many listener,
   * module and render-state factories built from it.
   */
  public final ListenerModule listenerModule;
  public final RequestInfoFactory requestInfo;
  /**
   * One wrapped provider shared by getStateSnapshot, the request pipeline, event dispatcher,
   * context renderer, render pipeline, network handler and report dispatcher, so all of them go
   * through the same provider object.
   */
  public final InstanceProvider stateSnapshot;
  public final InstanceProvider requestInfoSignal;
  public final InstanceProvider signalAggregator;
  public final RequestPipelineFactory requestPipeline;
  public final ContextInfoFactory contextInfo;
  public final InstanceProvider cache;
  public final InstanceProvider stageRegistry;
  public final InstanceProvider signalsStage;
  public final InstanceProvider rendererStage;
  /**
   * Keyed by zzfhl.SIGNALS and zzfhl.RENDERER, inserted in that order into a LinkedHashMap, so
   * iteration over the backing map follows that order.
   */
  public final ProviderMap stageMap;
  public final StageMonitorFactory stageMonitor;
  public final InstanceProvider monitoredStages;
  public final ProviderSet rendererSignals;
  public final InstanceProvider versionedSignals;
  public final ProviderSet defaultSignals;
  public final InstanceProvider cacheSignal;
  public final InstanceProvider cachedSignals;
  public final InstanceProvider signalBundle;
  public final InstanceProvider storage;
  public final StorageListenerFactory storageListener;
  public final InstanceProvider clock;
  public final ContextTimerFactory contextTimer;
  public final PreferenceTimerFactory preferenceTimer;
  public final UiTimerFactory uiTimer;
  public final TimerChainFactory timerChain;
  public final InstanceProvider timedSignals;
  public final ProviderSet signalSources;
  public final SignalGathererFactory signalGatherer;
  public final InstanceProvider signalProvider;
  public final SettingFactory appMeasurementNpa;
  public final SettingFactory inspectorServerData;
  /**
   * Holds two string-keyed entries, and is combined with the nine entries of actionMap inside
   * ActionHandlerFactory.
   */
  public final ProviderMap settingMap;
  public final InstanceProvider requestContext;
  public final CookieSettingFactory setCookie;
  public final com.google.android.gms.internal.ads.q renderInBrowser;
  public final InstanceProvider contentUrlOptedOut;
  public final FactoryKit.SingleArgFactory contentVerticalOptedOut;
  public final SettingSwitchFactory appMeasurementConsentConfig;
  public final com.google.android.gms.internal.ads.o_2 inspectorGesture;
  public final SettingSwitchFactory testMode;
  public final InstanceProvider privacyPreservingApiConsent;
  public final TopicsApiFactory topicsApi;
  public final com.google.android.gms.internal.ads.q topicsObservation;
  /**
   * Built with ProviderMapBuilder from nine string keys; the builder is created with 9, matching
   * the nine put calls.
   */
  public final ProviderMap actionMap;
  public final ActionHandlerFactory actionHandler;
  public final HttpClientFactory httpClient;
  public final InstanceProvider requestSignalBridge;
  public final InstanceProvider adLoader;
  public final InstanceProvider contextExecutor;
  public final LoaderListenerFactory loaderListener;
  public final InstanceBinding requestExtrasBinding;
  public final InstanceProvider extraStage;
  public final InstanceProvider extraListener;
  public final InstanceProvider clockedSignals;
  public final InstanceProvider cacheTiming;
  public final InstanceProvider timingListener;
  public final StorageListenerFactory storageEvents;
  public final ModuleListenerFactory moduleListener;
  public final InstanceProvider inspectorBridge;
  public final com.google.android.gms.internal.ads.t_2 inspectorListener;
  public final ContextAccessFactory contextAccess;
  public final InstanceProvider contextAccessBridge;
  public final InstanceProvider signalContext;
  public final com.google.android.gms.internal.ads.q taskListener;
  public final com.google.android.gms.internal.ads.t_2 scheduledListeners;
  public final InstanceProvider versionTracker;
  public final InstanceProvider versionListenerSource;
  public final VersionEventsFactory versionEvents;
  public final WebEventsFactory webEvents;
  public final ThreadEventsFactory threadEvents;
  public final SignalContextFactory versionLogger;
  public final ProviderSet collectorSet;
  public final CollectorEventsFactory collectorEvents;
  public final DeviceEventsFactory deviceEvents;
  public final com.google.android.gms.internal.ads.t_2 contextEvents;
  public final SetEventsFactory collectorSetEvents;
  public final RequestFlagsFactory requestFlags;
  public final SetEventsFactory requestFlagEvents;
  public final ContextExecutorFactory contextTaskEvents;
  public final FactoryKit.TripleArgFactory accessEvents;
  public final SettingSwitchFactory extraEvents;
  public final ExecutorEventsFactory executorEvents;
  public final com.google.android.gms.internal.ads.t_2 taskContextEvents;
  public final InstanceProvider flagSource;
  public final PairedFactory flagEvents;
  public final AdapterEventsFactory adapterEvents;
  public final com.google.android.gms.internal.ads.t_2 taskContextNotifier;
  public final com.google.android.gms.internal.ads.o_2 taskNotifier;
  public final InspectorBridgeFactory gmsEvents;
  public final SettingFactory taskSettingEvents;
  public final SettingFactory browserEvents;
  public final PairedFactory appInfoEvents;
  public final InstanceProvider deviceInfo;
  public final LocationEventsFactory locationEvents;
  public final StageListenerFactory contextTaskBridge;
  public final InstanceBinding responseExtrasBinding;
  public final FactoryKit.SingleArgFactory responseExtrasEvents;
  public final com.google.android.gms.internal.ads.t_2 cacheEvents;
  public final PackageEventsFactory packageEvents;
  public final ContextExecutorFactory inspectorEvents;
  public final ConfigEventsFactory configEvents;
  public final SignalContextFactory requestTaskEvents;
  public final AppInfoEventsFactory appInfoTaskEvents;
  public final InspectorBridgeFactory displayEvents;
  public final SettingSwitchFactory contextFlagEvents;
  public final AdapterEventsFactory backgroundEvents;
  public final FactoryKit.SingleArgFactory taskEvents;
  public final UiEventsFactory uiEvents;
  /**
   * Built from 37 single entries plus one collection entry, the same counts passed to the
   * ProviderSetBuilder constructor.
   */
  public final ProviderSet eventSources;
  public final EventDispatcherFactory eventDispatcher;
  public final InstanceProvider versionSignals;
  public final InstanceProvider versionSignalSet;
  public final ProviderSet versionSignalSources;
  public final InstanceProvider versionSignalListener;
  public final AdLoadedHandlerFactory adLoadedHandler;
  public final UiTimelineFactory uiTimeline;
  public final InstanceProvider timelineExecutor;
  public final InstanceProvider timelineListener;
  public final ProviderSet adEventSources;
  /**
   * Returned through get() by getEventEmitter and also given to the render pipeline.
   */
  public final InstanceProvider adEventEmitter;
  public final RequestStateFactory requestState;
  public final InstanceProvider readyFlag;
  public final InstanceProvider adLoadCoordinator;
  public final InstanceBinding selfBinding;
  public final SelfAccessFactory selfAccess;
  public final DeviceRendererFactory deviceRenderer;
  public final VersionSignalsFactory rtbRenderer;
  public final InstanceProvider contextRenderer;
  public final FactoryKit.SingleArgFactory consentSettings;
  public final InstanceProvider firstPartyLoader;
  public final FirstPartyRendererFactory firstPartyRenderer;
  public final RequestRenderStateFactory requestRenderState;
  public final ListenerRenderStateFactory listenerRenderState;
  public final RecursiveRendererFactory recursiveRenderer;
  public final SignalProviderFactory thirdPartyAccess;
  public final ThirdPartyRendererFactory thirdPartyRenderer;
  /**
   * Maps four renderer key strings to their factories; wrapped into rendererSelector, which the
   * render coordinator and render pipeline both receive.
   */
  public final ProviderMap rendererMap;
  public final InstanceProvider rendererSelector;
  public final RenderCoordinatorFactory renderCoordinator;
  public final RenderPipelineFactory renderPipeline;
  public final ModuleBridgeFactory browserListener;
  public final InstanceProvider extraStageListener;
  public final ProviderSet browserListenerSources;
  public final InstanceProvider browserListeners;
  /**
   * Produced by InstanceBinding.ofNullable(null), so it carries no value; it is handed to the
   * response handler in a slot beside the other bindings.
   */
  public final InstanceBinding emptyBinding;
  public final ContextAnalyzerFactory contextAnalyzer;
  public final AttributionFactory attribution;
  public final EventLoggerFactory eventLogger;
  public final EventReporterFactory eventReporter;
  public final RequestContextReaderFactory requestContextReader;
  public final ContextReporterFactory contextReporter;
  public final NetworkHandlerFactory networkHandler;
  /**
   * ValueMap with a single "Network" entry, read by the network dispatcher together with the
   * notifiers.
   */
  public final ValueMap networkHandlers;
  public final LoaderListenerFactory browserNotifier;
  public final InstanceProvider extraStageNotifier;
  public final InstanceProvider backgroundCollector;
  public final InstanceProvider renderingListener;
  public final InstanceProvider clockedNotifier;
  public final SlotStorageListenerFactory slotStorageListener;
  public final ModuleNotifierFactory moduleNotifier;
  public final NotifierFactory inspectorNotifier;
  public final GmsAnalyzerFactory gmsAnalyzer;
  public final InstanceProvider gmsNotifier;
  public final ProviderSet notifierSources;
  public final NotifiersFactory notifiers;
  public final NetworkDispatcherFactory networkDispatcher;
  public final SchedulerAnalyzerFactory schedulerAnalyzer;
  public final SchedulerReporterFactory schedulerReporter;
  public final SignalReporterFactory signalReporter;
  public final SchedulerLogFactory schedulerLog;
  public final ClientInfoReporterFactory clientInfoReporter;
  public final ClientLogFactory clientLog;
  public final ReportDispatcherFactory reportDispatcher;
  /**
   * The value that getNullRewardedVideoResponse returns through get(); it is the last and widest
   * factory built, taking thirteen other parts of this graph.
   */
  public final InstanceProvider responseHandler;
  public final SlotStorageEventsFactory slotStorageEvents;
  public final ModuleNotifierFactory moduleEvents;
  public final AdEventEmitterFactory browserSourceEvents;
  public final SlotStorageHandlerFactory slotStorageHandler;
  public final ModuleHandlerFactory moduleHandler;
  public final RequestHandlerFactory requestHandler;
  public final BrowserHandlerFactory browserHandler;
  public final InstanceProvider extraStageHandler;
  public final SlotStorageHandlerFactory slotStorageObserver;
  public final ModuleNotifierFactory moduleObserver;
  public final ModuleTrackerFactory moduleTracker;
  public final BrowserObserverFactory browserObserver;
  public final InstanceProvider extraStageObserver;
  public final BundleFactory slotStorageTracker;
  public final ModuleMonitorFactory moduleMonitor;
  public final ModuleMonitorFactory moduleRecorder;
  public final ModuleReporterFactory moduleReporter;
  public final InstanceProvider browserTracker;
  public final InstanceProvider versionSignalObserver;
  public final InstanceProvider extraStageTracker;
  public final InstanceProvider clockedTracker;
  public final CollectorEventsFactory slotStorageMonitor;
  public final ModuleReporterFactory moduleWatcher;
  public final ModuleHandlerFactory moduleInspector;
  public final InstanceProvider timelineNotifier;
  public final TimingFactory slotStorageRecorder;
  public final ModuleHandlerFactory moduleCollector;
  public final ProviderSet recorderSources;
  public final InstanceProvider recorders;
  public final ModuleReporterFactory moduleLogger;
  public final EmptyListenersFactory emptyListeners;
  public final ModuleTrackerFactory moduleSink;
  public final ModuleMonitorFactory moduleSource;
  public final ProviderSet moduleSources;
  public final InstanceProvider moduleSourceSet;
  public final ModuleTapFactory moduleTap;
  public final ModuleTapFactory moduleHook;

  /**
   * Dereferences appComponent right away, so a null parent fails with a NullPointerException on
   * the first field read; requestExtras and responseExtras go through InstanceBinding.ofNullable,
   * so those two may be null.
   */
  public AdsComponentHolder(
      AppComponent appComponent,
      ListenerSourceModule listenerSourceModule,
      LoaderModule loaderModule,
      RenderingModule renderingModule,
      AdSlot.SlotModule slotModule,
      ListenerModule listenerModule,
      RequestModule requestModule,
      AdLoaderModule adLoaderModule,
      RequestExtrasModule requestExtras,
      ResponseExtrasModule responseExtras) {
    // The three stored references come first because later lines and the accessor methods read
    // them through this.
    this.appComponent = appComponent;
    this.requestModule = requestModule;
    this.listenerModule = listenerModule;
    // requestInfo is built once from requestModule and reused by more than a dozen later
    // factories, so they all share this one instance.
    this.requestInfo = new RequestInfoFactory(requestModule);
    // Wraps the parent's state provider; the wrapper, not the raw provider, is what every consumer
    // and getStateSnapshot receive.
    stateSnapshot = CachedProviders.of(new FactoryKit.SingleArgFactory(appComponent.stateProvider, 14));
    this.requestInfoSignal = CachedProviders.of(new SettingFactory(this.requestInfo, 9));
    // The static is read once into a local so the aggregator, request pipeline, collector set,
    // location, package and config factories all receive the same reference.
    SignalCollectorSource signalCollectorSource = CommonProviders.signalCollector;
    // Depends on requestInfoSignal, so it must stay after the line that assigns it; Java rejects
    // reading a blank final field before it is definitely assigned.
    this.signalAggregator = CachedProviders.of(new SignalAggregatorFactory(appComponent.clockProvider, appComponent.executorProvider, this.requestInfo, this.requestInfoSignal, signalCollectorSource, 2));
    // taskRunner is the single executor-like source reused by most event, notifier and listener
    // factories below; only eventLogger and clientInfoReporter use auxTaskRunner instead.
    TaskRunnerSource taskRunner = CommonProviders.taskRunner;
    // Built directly with new rather than through CachedProviders.of, unlike the aggregator it
    // receives; it is consumed only by the response handler.
    requestPipeline = new RequestPipelineFactory(appComponent.configBinding, appComponent.contextProvider, appComponent.backgroundExecutorProvider, this.requestInfo, signalCollectorSource, stateSnapshot, this.signalAggregator);
    contextInfo = new ContextInfoFactory(appComponent.contextProvider);
    cache = CachedProviders.of(AdDefaults.Bindings.cacheFactory);
    EventBusSource eventBus = SharedFactories.eventBus;
    // stageRegistry is shared by the stage monitor, the request-extras stage listener and the
    // first-party loader.
    this.stageRegistry = CachedProviders.of(new StageRegistryFactory(appComponent.contextProvider, contextInfo, appComponent.backgroundExecutorProvider, eventBus, cache, 1));
    this.signalsStage = CachedProviders.of(ListenerSourceModule.signalsStageFactory);
    this.rendererStage = CachedProviders.of(AdBindings.Shared.rendererStageFactory);
    // Static reads kept; they initialize the class before use.
    int mapInitToken = ProviderMap.initToken;
    // Backing map for stageMap, sized through MapSizes.capacityFor for the two entries put below.
    AbstractMap stageProviders = new LinkedHashMap<>(MapSizes.capacityFor(2));
    zzfhl signalsKey = zzfhl.SIGNALS;
    // requireNonNull throws a NullPointerException carrying the message "provider" if the wrapped
    // stage were null, before anything is put into the map.
    Objects.requireNonNull(this.signalsStage, "provider");
    stageProviders.put(signalsKey, this.signalsStage);
    zzfhl rendererKey = zzfhl.RENDERER;
    Objects.requireNonNull(this.rendererStage, "provider");
    stageProviders.put(rendererKey, this.rendererStage);
    // The ProviderMap receives the filled map; the two puts above must therefore finish before
    // this call.
    stageMap = new ProviderMap(stageProviders);
    stageMonitor = new StageMonitorFactory(this.stageRegistry, stageMap);
    // Pairs the shared taskRunner with the stage monitor; the result is added to signalSources as
    // a collection entry.
    monitoredStages = CachedProviders.of(new PairedFactory(taskRunner, stageMonitor, 8));
    int setInitToken = ProviderSet.initToken;
    // rendererSignals has two single entries, both static sources, and an empty collection list.
    List rendererSignalElements = new ArrayList<>(2);
    List rendererSignalCollections = Collections.emptyList();
    rendererSignalElements.add(AdBindings.Shared.rendererSignalSource);
    rendererSignalElements.add(AdDefaults.Bindings.rendererSignalFactory);
    rendererSignals = new ProviderSet(rendererSignalElements, rendererSignalCollections);
    // Combines the aggregator, rendererSignals and the parent's version info into one wrapped
    // bundle that signalBundle builds on next.
    versionedSignals = CachedProviders.of(new BundleFactory(this.signalAggregator, rendererSignals, appComponent.versionInfoProvider, 5));
    List defaultSignalElements = new ArrayList<>(1);
    List defaultSignalCollections = Collections.emptyList();
    defaultSignalElements.add(CommonProviders.defaultSignalFactory);
    // defaultSignals holds the one static default factory and no collection entries.
    defaultSignals = new ProviderSet(defaultSignalElements, defaultSignalCollections);
    this.cacheSignal = CachedProviders.of(new SettingSwitchFactory(cache, 6));
    // cachedSignals joins defaultSignals with cacheSignal, so both must already be assigned here.
    this.cachedSignals = CachedProviders.of(new com.google.android.gms.internal.ads.n_2(defaultSignals, this.cacheSignal, 8));
    // signalBundle stacks versionedSignals, taskRunner and cachedSignals, which makes it depend on
    // everything built since the aggregator.
    this.signalBundle = CachedProviders.of(new BundleFactory(versionedSignals, taskRunner, this.cachedSignals, 4));
    // storage pairs the parent's storage provider with its config binding and is shared by the
    // storage listener, storage events and every slot-storage factory at the end of the
    // constructor.
    this.storage = CachedProviders.of(new PairedFactory(appComponent.storageProvider, appComponent.configBinding, 10));
    // StorageListenerFactory is built twice from the same storage, here with 1 and later as
    // storageEvents with 0; keep each integer paired with its own field.
    this.storageListener = new StorageListenerFactory(this.storage, 1);
    this.clock = CachedProviders.of(ListenerSourceModule.clockFactory);
    // Each timer step wraps the previous one: contextTimer, then preferenceTimer with the
    // preferences provider, then uiTimer with the UI executor, then timerChain with the clock, so
    // these four lines cannot be reordered.
    contextTimer = new ContextTimerFactory(appComponent.contextProvider);
    preferenceTimer = new PreferenceTimerFactory(contextTimer, appComponent.preferencesProvider);
    uiTimer = new UiTimerFactory(preferenceTimer, appComponent.uiExecutorProvider);
    timerChain = new TimerChainFactory(this.clock, uiTimer);
    // timedSignals is the second single entry of signalSources.
    timedSignals = CachedProviders.of(new SignalContextFactory(timerChain, taskRunner, 8));
    // The two lists are filled interleaved, but only the order inside each list carries over:
    // elements are signalBundle then timedSignals, collections are monitoredStages then
    // storageListener.
    List signalElements = new ArrayList<>(2);
    List signalCollections = new ArrayList<>(2);
    signalCollections.add(monitoredStages);
    signalElements.add(this.signalBundle);
    signalCollections.add(this.storageListener);
    signalElements.add(timedSignals);
    signalSources = new ProviderSet(signalElements, signalCollections);
    // signalGatherer reads the whole signal set and feeds signalProvider, which many later
    // renderers, handlers and reporters receive.
    signalGatherer = new SignalGathererFactory(signalSources);
    signalProvider = CachedProviders.of(new SignalProviderFactory(taskRunner, appComponent.schedulerProvider, signalGatherer, 6));
    appMeasurementNpa = new SettingFactory(appComponent.measurementProvider, 2);
    inspectorServerData = new SettingFactory(appComponent.inspectorProvider, 1);
    // Backing map for settingMap, holding exactly the two setting factories built just above under
    // their string keys.
    AbstractMap settingProviders = new LinkedHashMap<>(MapSizes.capacityFor(2));
    Objects.requireNonNull(appMeasurementNpa, "provider");
    settingProviders.put("setAppMeasurementNPA", appMeasurementNpa);
    Objects.requireNonNull(inspectorServerData, "provider");
    settingProviders.put("setInspectorServerData", inspectorServerData);
    settingMap = new ProviderMap(settingProviders);
    // requestContext is built from requestModule plus the context provider and is shared by the
    // cookie setting, context access, signal context, configuration events, selfAccess, renderers
    // and requestContextReader.
    requestContext = CachedProviders.of(new RequestContextFactory(requestModule, appComponent.contextProvider, 2));
    setCookie = new CookieSettingFactory(requestContext, 1);
    renderInBrowser = new com.google.android.gms.internal.ads.q(appComponent.browserProvider, 1);
    // contentUrlOptedOut is wrapped through CachedProviders.of while contentVerticalOptedOut
    // beside it is not; both take the UI executor provider.
    contentUrlOptedOut = CachedProviders.of(new SettingFactory(appComponent.uiExecutorProvider, 0));
    contentVerticalOptedOut = new FactoryKit.SingleArgFactory(appComponent.uiExecutorProvider, 2);
    appMeasurementConsentConfig = new SettingSwitchFactory(appComponent.contextProvider, 1);
    inspectorGesture = new com.google.android.gms.internal.ads.o_2(appComponent.inspectorProvider, 0);
    testMode = new SettingSwitchFactory(appComponent.inspectorProvider, 2);
    // Built through OnceProviders.of rather than CachedProviders.of, the only entry in this
    // constructor that uses that wrapper.
    privacyPreservingApiConsent = OnceProviders.of(AdDefaults.Bindings.privacyConsentFactory);
    topicsApi = new TopicsApiFactory(appComponent.contextProvider);
    topicsObservation = new com.google.android.gms.internal.ads.q(topicsApi, 0);
    // Nine keys follow, matching the capacity passed to the builder; build() is called only after
    // the last put.
    ProviderMapBuilder actionBuilder = new ProviderMapBuilder(9);
    actionBuilder.put("setCookie", setCookie);
    actionBuilder.put("setRenderInBrowser", renderInBrowser);
    actionBuilder.put("contentUrlOptedOutSetting", contentUrlOptedOut);
    actionBuilder.put("contentVerticalOptedOutSetting", contentVerticalOptedOut);
    actionBuilder.put("setAppMeasurementConsentConfig", appMeasurementConsentConfig);
    actionBuilder.put("setInspectorGesture", inspectorGesture);
    actionBuilder.put("setTestMode", testMode);
    actionBuilder.put("setPrivacyPreservingApiConsent", privacyPreservingApiConsent);
    actionBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsObservation);
    actionMap = actionBuilder.build();
    // The action handler receives both maps, so it sees the two setting keys and the nine action
    // keys, eleven names in all.
    actionHandler = new ActionHandlerFactory(settingMap, actionMap);
    // The HTTP client is made only from parent providers and is consumed by the ad loader.
    httpClient = new HttpClientFactory(appComponent.signalCacheProvider, appComponent.settingsProvider, appComponent.loggerProvider, appComponent.networkProvider);
    // requestSignalBridge is passed on to the ad loader, recursive renderer, render pipeline and
    // response handler.
    requestSignalBridge = CachedProviders.of(new ModuleBridgeFactory(requestModule, this.requestInfoSignal, 4));
    // adLoader combines the adLoaderModule argument, version info, the HTTP client, the signal
    // bridge and the ping provider; adLoaderModule is not kept in a field.
    this.adLoader = CachedProviders.of(new AdLoaderFactory(adLoaderModule, appComponent.versionInfoProvider, httpClient, requestSignalBridge, appComponent.pingProvider, 1));
    this.contextExecutor = CachedProviders.of(new ContextExecutorFactory(appComponent.contextProvider, appComponent.executorProvider, 10));
    loaderListener = new LoaderListenerFactory(loaderModule, this.contextExecutor, 1);
    // ofNullable accepts a null requestExtras module; the same result is kept both as a
    // BoundFactory for the stage listener and, cast, as requestExtrasBinding for extraEvents.
    BoundFactory requestExtrasFactory = InstanceBinding.ofNullable(requestExtras);
    requestExtrasBinding = (InstanceBinding) requestExtrasFactory;
    // extraStage is the root of several later wrappers: extraListener, extraStageListener,
    // extraStageNotifier, extraStageHandler, extraStageObserver and extraStageTracker.
    this.extraStage = CachedProviders.of(new StageListenerFactory(this.stageRegistry, requestExtrasFactory, 8));
    extraListener = CachedProviders.of(new PairedFactory(this.extraStage, taskRunner, 7));
    // clockedSignals pairs the aggregator with the parent's clock and later feeds timingListener,
    // clockedNotifier and clockedTracker.
    this.clockedSignals = CachedProviders.of(new PairedFactory(this.signalAggregator, appComponent.clockProvider, 9));
    // cacheTiming joins cacheSignal with the network and executor providers and is shared by the
    // three clocked factories.
    cacheTiming = CachedProviders.of(new TimingFactory(this.cacheSignal, appComponent.networkProvider, appComponent.executorProvider, 4));
    this.timingListener = CachedProviders.of(new FactoryKit.TripleArgFactory(this.clockedSignals, taskRunner, cacheTiming, 6));
    this.storageEvents = new StorageListenerFactory(this.storage, 0);
    this.moduleListener = new ModuleListenerFactory(listenerModule, 0);
    // inspectorBridge takes requestInfo and requestInfoSignal, so it must come after both; it is
    // reused by inspectorListener and inspectorNotifier.
    this.inspectorBridge = CachedProviders.of(new InspectorBridgeFactory(appComponent.inspectorProvider, this.requestInfo, this.requestInfoSignal, 2));
    this.inspectorListener = new com.google.android.gms.internal.ads.t_2(this.inspectorBridge, taskRunner, 4);
    this.contextAccess = new ContextAccessFactory(requestContext);
    // contextAccessBridge pairs requestContext with the contextAccess factory built on the line
    // before.
    this.contextAccessBridge = CachedProviders.of(new PairedFactory(requestContext, this.contextAccess, 11));
    // signalContext reads signalProvider, so it cannot move above the signal set and gatherer.
    this.signalContext = CachedProviders.of(new SignalContextFactory(signalProvider, requestContext, 7));
    this.taskListener = new com.google.android.gms.internal.ads.q(taskRunner, 9);
    // scheduledListeners becomes the single collection entry of the event set.
    scheduledListeners = new com.google.android.gms.internal.ads.t_2(this.taskListener, appComponent.schedulerProvider, 8);
    // versionTracker and versionListenerSource both start from the parent's version info; the
    // listener source wraps the tracker, then feeds versionEvents and all browser listener,
    // notifier, handler and tracker factories.
    versionTracker = CachedProviders.of(new FactoryKit.TripleArgFactory(appComponent.versionInfoProvider, appComponent.executorProvider, this.requestInfo, 3));
    this.versionListenerSource = CachedProviders.of(new StageListenerFactory(appComponent.versionInfoProvider, versionTracker, 3));
    this.versionEvents = new VersionEventsFactory(this.versionListenerSource);
    // webEvents gathers nine inputs, including the version events and listener source, the context
    // executor, requestInfo and the aggregator.
    this.webEvents = new WebEventsFactory(appComponent.contextProvider, this.versionEvents, appComponent.sdkEnvironmentProvider, this.versionListenerSource, this.contextExecutor, this.requestInfo, this.signalAggregator, appComponent.threadPoolProvider, 1);
    this.threadEvents = new ThreadEventsFactory(appComponent.webViewProvider, this.requestInfo, appComponent.contextProvider, appComponent.appInfoProvider, 2);
    this.versionLogger = new SignalContextFactory(appComponent.versionInfoProvider, this.requestInfo, 9);
    // collectorSet wraps the one shared signal collector with no collection entries and is reused
    // by collectorEvents and collectorSetEvents.
    List collectorElements = new ArrayList<>(1);
    List collectorCollections = Collections.emptyList();
    collectorElements.add(signalCollectorSource);
    this.collectorSet = new ProviderSet(collectorElements, collectorCollections);
    this.collectorEvents = new CollectorEventsFactory(taskRunner, appComponent.contextProvider, this.collectorSet, 6);
    deviceEvents = new DeviceEventsFactory(taskRunner, appComponent.deviceInfoProvider, appComponent.adLoaderProvider, appComponent.cacheProvider, 3);
    contextEvents = new com.google.android.gms.internal.ads.t_2(requestContext, taskRunner, 9);
    collectorSetEvents = new SetEventsFactory(this.collectorSet, 6);
    requestFlags = new RequestFlagsFactory(requestModule);
    // SetEventsFactory is built here from requestFlags and just above from collectorSet, with
    // different integers.
    requestFlagEvents = new SetEventsFactory(requestFlags, 7);
    contextTaskEvents = new ContextExecutorFactory(appComponent.contextProvider, taskRunner, 8);
    accessEvents = new FactoryKit.TripleArgFactory(this.contextAccess, this.contextAccessBridge, appComponent.contextProvider, 7);
    // extraEvents reads the request-extras binding, which may carry a null module when
    // requestExtras was null.
    extraEvents = new SettingSwitchFactory(requestExtrasBinding, 8);
    executorEvents = new ExecutorEventsFactory(taskRunner, this.requestInfo, appComponent.backgroundExecutorProvider, appComponent.executorProvider, 1);
    taskContextEvents = new com.google.android.gms.internal.ads.t_2(taskRunner, appComponent.contextProvider, 7);
    // flagSource is wrapped through CachedProviders.of and then paired with taskRunner in
    // flagEvents, the form the event set receives.
    flagSource = CachedProviders.of(new CollectorEventsFactory(appComponent.flagsProvider, appComponent.contextProvider, taskRunner, 5));
    flagEvents = new PairedFactory(flagSource, taskRunner, 14);
    adapterEvents = new AdapterEventsFactory(taskRunner, appComponent.contextProvider, appComponent.backgroundExecutorProvider, appComponent.adapterProvider, 4);
    taskContextNotifier = new com.google.android.gms.internal.ads.t_2(taskRunner, appComponent.contextProvider, 11);
    taskNotifier = new com.google.android.gms.internal.ads.o_2(taskRunner, 8);
    gmsEvents = new InspectorBridgeFactory(appComponent.gmsProvider, taskRunner, appComponent.contextProvider, 5);
    taskSettingEvents = new SettingFactory(taskRunner, 10);
    browserEvents = new SettingFactory(appComponent.browserProvider, 11);
    appInfoEvents = new PairedFactory(taskRunner, appComponent.appInfoProvider, 15);
    // deviceInfo is shared by locationEvents and the device renderer, so both receive the same
    // wrapped provider.
    deviceInfo = CachedProviders.of(new SetEventsFactory(appComponent.deviceInfoProvider, 5));
    // locationEvents takes ten constructor arguments, mixing parent providers with requestContext,
    // requestInfo and deviceInfo.
    locationEvents = new LocationEventsFactory(taskRunner, appComponent.schedulerProvider, signalCollectorSource, appComponent.locationProvider, requestContext, this.requestInfo, deviceInfo, appComponent.deviceInfoProvider, appComponent.appSetIdProvider, 2);
    contextTaskBridge = new StageListenerFactory(taskRunner, appComponent.contextProvider, 10);
    // Same pattern as the request extras: ofNullable tolerates a null responseExtras module, and
    // the raw factory feeds responseExtrasEvents while the cast copy is stored as
    // responseExtrasBinding.
    BoundFactory responseExtrasFactory = InstanceBinding.ofNullable(responseExtras);
    responseExtrasBinding = (InstanceBinding) responseExtrasFactory;
    responseExtrasEvents = new FactoryKit.SingleArgFactory(responseExtrasFactory, 12);
    cacheEvents = new com.google.android.gms.internal.ads.t_2(cache, this.requestInfoSignal, 10);
    packageEvents = new PackageEventsFactory(taskRunner, appComponent.packageInfoProvider, this.requestInfo, signalCollectorSource, 3);
    this.inspectorEvents = new ContextExecutorFactory(taskRunner, appComponent.inspectorProvider, 9);
    this.configEvents = new ConfigEventsFactory(appComponent.schedulerProvider, signalCollectorSource, requestContext, this.requestInfo, appComponent.configBinding);
    this.requestTaskEvents = new SignalContextFactory(taskRunner, this.requestInfo, 11);
    this.appInfoTaskEvents = new AppInfoEventsFactory(appComponent.contextProvider, appComponent.appInfoProvider, appComponent.schedulerProvider, taskRunner, 3);
    this.displayEvents = new InspectorBridgeFactory(taskRunner, this.requestInfo, appComponent.displayProvider, 4);
    this.contextFlagEvents = new SettingSwitchFactory(appComponent.contextProvider, 7);
    this.backgroundEvents = new AdapterEventsFactory(appComponent.contextProvider, taskRunner, this.requestInfo, appComponent.backgroundExecutorProvider, 3);
    this.taskEvents = new FactoryKit.SingleArgFactory(taskRunner, 11);
    this.uiEvents = new UiEventsFactory(appComponent.uiExecutorProvider, appComponent.contextProvider, taskRunner, appComponent.schedulerProvider, topicsApi, this.requestInfo, 2);
    // The arguments match what follows: 37 add calls and one addCollection.
    ProviderSetBuilder eventBuilder = new ProviderSetBuilder(37, 1);
    eventBuilder.addCollection(scheduledListeners);
    eventBuilder.add(this.webEvents);
    eventBuilder.add(this.threadEvents);
    eventBuilder.add(this.versionLogger);
    eventBuilder.add(this.collectorEvents);
    eventBuilder.add(deviceEvents);
    eventBuilder.add(contextEvents);
    eventBuilder.add(collectorSetEvents);
    eventBuilder.add(requestFlagEvents);
    eventBuilder.add(contextTaskEvents);
    eventBuilder.add(accessEvents);
    eventBuilder.add(extraEvents);
    eventBuilder.add(executorEvents);
    eventBuilder.add(taskContextEvents);
    eventBuilder.add(flagEvents);
    eventBuilder.add(adapterEvents);
    // Two entries, the web view provider and the ad id provider, are taken straight from the
    // parent component with no wrapper of this holder.
    eventBuilder.add(this.appComponent.webViewProvider);
    eventBuilder.add(taskContextNotifier);
    eventBuilder.add(this.appComponent.adIdProvider);
    eventBuilder.add(taskNotifier);
    eventBuilder.add(gmsEvents);
    eventBuilder.add(taskSettingEvents);
    eventBuilder.add(browserEvents);
    eventBuilder.add(appInfoEvents);
    eventBuilder.add(locationEvents);
    eventBuilder.add(contextTaskBridge);
    eventBuilder.add(responseExtrasEvents);
    eventBuilder.add(cacheEvents);
    eventBuilder.add(packageEvents);
    eventBuilder.add(this.inspectorEvents);
    eventBuilder.add(this.configEvents);
    eventBuilder.add(this.requestTaskEvents);
    eventBuilder.add(this.appInfoTaskEvents);
    eventBuilder.add(this.displayEvents);
    eventBuilder.add(this.contextFlagEvents);
    eventBuilder.add(this.backgroundEvents);
    eventBuilder.add(this.taskEvents);
    eventBuilder.add(this.uiEvents);
    // build() must run after the last add; anything added to the builder later is not part of
    // eventSources.
    eventSources = eventBuilder.build();
    // The event dispatcher combines the whole event set with stateSnapshot and the logger; it is
    // consumed only by adLoadedHandler.
    eventDispatcher = new EventDispatcherFactory(appComponent.contextProvider, eventSources, stateSnapshot, appComponent.loggerProvider);
    // versionSignals also feeds versionSignalObserver near the end of the constructor.
    this.versionSignals = CachedProviders.of(new VersionSignalsFactory(appComponent.versionInfoProvider, appComponent.threadPoolProvider, this.requestInfo, this.requestInfoSignal, 1));
    versionSignalSet = CachedProviders.of(new com.google.android.gms.internal.ads.q(this.versionSignals, 3));
    List versionSignalElements = Collections.emptyList();
    // This set has no single entries and one collection, the version signal set, which is then
    // wrapped as versionSignalListener.
    List versionSignalCollections = new ArrayList<>(1);
    versionSignalCollections.add(versionSignalSet);
    this.versionSignalSources = new ProviderSet(versionSignalElements, versionSignalCollections);
    this.versionSignalListener = CachedProviders.of(new CookieSettingFactory(this.versionSignalSources, 4));
    // adLoadedHandler gathers eleven inputs, among them the event dispatcher and the version
    // signal listener, and is shared by uiTimeline and the response handler.
    this.adLoadedHandler = new AdLoadedHandlerFactory(signalProvider, appComponent.backgroundExecutorProvider, this.contextAccess, contextInfo, this.contextAccessBridge, this.signalContext, appComponent.uiExecutorProvider, cache, eventDispatcher, this.requestInfo, this.versionSignalListener);
    // uiTimeline wraps adLoadedHandler with the clock, preference timer and UI executor;
    // timelineExecutor and timelineListener then wrap it in turn.
    this.uiTimeline = new UiTimelineFactory(appComponent.contextProvider, this.adLoadedHandler, this.clock, preferenceTimer, appComponent.uiExecutorProvider);
    this.timelineExecutor = CachedProviders.of(new com.google.android.gms.internal.ads.t_2(this.uiTimeline, appComponent.uiExecutorProvider, 6));
    timelineListener = CachedProviders.of(new PairedFactory(this.timelineExecutor, taskRunner, 12));
    // Capacities match the five single and two collection entries added next; the adds are
    // interleaved, but each list keeps its own order.
    List adEventElements = new ArrayList<>(5);
    List adEventCollections = new ArrayList<>(2);
    adEventElements.add(loaderListener);
    adEventElements.add(extraListener);
    adEventElements.add(this.timingListener);
    adEventCollections.add(this.storageEvents);
    adEventCollections.add(this.moduleListener);
    adEventElements.add(this.inspectorListener);
    adEventElements.add(timelineListener);
    this.adEventSources = new ProviderSet(adEventElements, adEventCollections);
    // The emitter takes listenerModule and the ad event set; getEventEmitter returns it through
    // get().
    this.adEventEmitter = CachedProviders.of(new AdEventEmitterFactory(listenerModule, this.adEventSources, 2));
    // requestState is read from requestModule and consumed only by the ad load coordinator.
    requestState = new RequestStateFactory(requestModule);
    readyFlag = CachedProviders.of(SharedFactories.readyFlagFactory);
    // adLoadCoordinator needs adLoader, versionEvents, requestContext, requestState and readyFlag,
    // so it must follow all of them.
    this.adLoadCoordinator = CachedProviders.of(new AdLoadCoordinatorFactory(this.adLoader, appComponent.backgroundExecutorProvider, this.versionEvents, appComponent.sdkEnvironmentProvider, requestContext, requestState, readyFlag, appComponent.versionInfoProvider, appComponent.flagsProvider, 1));
    // Fields assigned after this line are still unset when the binding is made, so this object is
    // bound before its construction has finished.
    BoundFactory selfFactory = InstanceBinding.of(self);
    this.selfBinding = (InstanceBinding) selfFactory;
    // selfAccess pairs requestContext with the binding of this holder; selfFactory also reaches
    // the first-party renderer and thirdPartyAccess.
    this.selfAccess = new SelfAccessFactory(requestContext, selfFactory);
    deviceRenderer = new DeviceRendererFactory(deviceInfo, appComponent.deviceInfoProvider);
    // The RTB renderer is built from VersionSignalsFactory with 0, while versionSignals uses the
    // same class with 1; keep each integer with its own arguments.
    rtbRenderer = new VersionSignalsFactory(signalProvider, appComponent.rendererProvider, this.selfAccess, deviceRenderer, 0);
    contextRenderer = CachedProviders.of(new DeviceEventsFactory(appComponent.contextProvider, appComponent.schedulerProvider, appComponent.urlProvider, stateSnapshot, 0));
    consentSettings = new FactoryKit.SingleArgFactory(appComponent.consentProvider, 4);
    RendererRegistrySource rendererRegistry = CommonProviders.rendererRegistry;
    // The first-party loader is built from AdLoadCoordinatorFactory with 0, the same class as
    // adLoadCoordinator with 1, but from a different argument list.
    firstPartyLoader = CachedProviders.of(new AdLoadCoordinatorFactory(rendererRegistry, requestContext, appComponent.flagsProvider, contextRenderer, appComponent.backgroundExecutorProvider, appComponent.webViewFactoryProvider, this.stageRegistry, consentSettings, appComponent.httpProvider, 0));
    firstPartyRenderer = new FirstPartyRendererFactory(selfFactory, requestContext, appComponent.activityProvider, firstPartyLoader, this.requestInfo, appComponent.backgroundExecutorProvider, appComponent.httpProvider);
    requestRenderState = new RequestRenderStateFactory(requestModule);
    listenerRenderState = new ListenerRenderStateFactory(listenerModule);
    // The recursive renderer reads request and listener render state together with adLoader and
    // the signal bridge.
    recursiveRenderer = new RecursiveRendererFactory(appComponent.configBinding, requestRenderState, listenerRenderState, this.adLoader, requestSignalBridge, 1);
    thirdPartyAccess = new SignalProviderFactory(requestContext, selfFactory, taskRunner, 2);
    thirdPartyRenderer = new ThirdPartyRendererFactory(signalProvider, appComponent.rendererProvider, appComponent.mediationProvider, thirdPartyAccess);
    // Backing map for four renderer keys; each factory is checked non-null with the message
    // "provider" before its put.
    AbstractMap rendererProviders = new LinkedHashMap<>(MapSizes.capacityFor(4));
    Objects.requireNonNull(rtbRenderer, "provider");
    rendererProviders.put("RtbRendererAppOpenInterstitial", rtbRenderer);
    Objects.requireNonNull(firstPartyRenderer, "provider");
    rendererProviders.put("FirstPartyRendererAppOpenInterstitial", firstPartyRenderer);
    Objects.requireNonNull(recursiveRenderer, "provider");
    rendererProviders.put("RecursiveRendererAppOpenInterstitial", recursiveRenderer);
    Objects.requireNonNull(thirdPartyRenderer, "provider");
    rendererProviders.put("ThirdPartyRendererAppOpenInterstitial", thirdPartyRenderer);
    rendererMap = new ProviderMap(rendererProviders);
    // rendererSelector wraps the whole renderer map and is shared by the render coordinator and
    // render pipeline.
    rendererSelector = CachedProviders.of(new com.google.android.gms.internal.ads.o_2(rendererMap, 1));
    renderCoordinator = new RenderCoordinatorFactory(appComponent.schedulerProvider, rendererSelector, this.adLoader, this.adLoadCoordinator);
    // The render pipeline needs renderCoordinator, so the coordinator must be built first; it also
    // takes the emitter, loader, coordinator and stateSnapshot.
    renderPipeline = new RenderPipelineFactory(appComponent.contextProvider, signalProvider, this.adLoader, this.adEventEmitter, this.adLoadCoordinator, appComponent.pingProvider, rendererSelector, appComponent.schedulerProvider, requestSignalBridge, stateSnapshot, renderCoordinator);
    browserListener = new ModuleBridgeFactory(listenerSourceModule, this.versionListenerSource, 2);
    extraStageListener = CachedProviders.of(new SignalContextFactory(this.extraStage, taskRunner, 4));
    List browserListenerElements = new ArrayList<>(2);
    List browserListenerCollections = Collections.emptyList();
    browserListenerElements.add(browserListener);
    browserListenerElements.add(extraStageListener);
    browserListenerSources = new ProviderSet(browserListenerElements, browserListenerCollections);
    // browserListeners is made from a two-entry set with no collections, through
    // SetProviders.IndexedFactory.create with 6.
    browserListeners = SetProviders.IndexedFactory.create(browserListenerSources, 6);
    emptyBinding = (InstanceBinding) InstanceBinding.ofNullable(null);
    contextAnalyzer = new ContextAnalyzerFactory(appComponent.contextProvider);
    attribution = new AttributionFactory(appComponent.attributionProvider);
    // auxTaskRunner is a separate static from taskRunner and is read into a local for eventLogger
    // and clientInfoReporter.
    TaskRunnerSource auxTaskRunner = CommonProviders.auxTaskRunner;
    eventLogger = new EventLoggerFactory(appComponent.contextProvider, auxTaskRunner, appComponent.eventLoggerProvider, attribution, appComponent.topicsProvider, appComponent.stateProvider);
    // The event reporter stacks the context analyzer on the event logger, both built just above.
    eventReporter = new EventReporterFactory(contextAnalyzer, eventLogger, appComponent.stateProvider, appComponent.contextProvider, appComponent.backgroundExecutorProvider);
    requestContextReader = new RequestContextReaderFactory(requestContext);
    contextReporter = new ContextReporterFactory(requestContextReader, eventLogger);
    // The network handler uses the clock, requestInfo, contextReporter and stateSnapshot; it is
    // the only value of the network handler map.
    networkHandler = new NetworkHandlerFactory(appComponent.contextProvider, this.requestInfo, contextReporter, taskRunner, appComponent.schedulerProvider, this.clock, stateSnapshot, 0);
    AbstractMap networkProviders = new LinkedHashMap<>(MapSizes.capacityFor(1));
    // networkHandler was just created with new, so it cannot be null at this put.
    networkProviders.put("Network", networkHandler);
    this.networkHandlers = new ValueMap(networkProviders);
    browserNotifier = new LoaderListenerFactory(listenerSourceModule, this.versionListenerSource, 0);
    extraStageNotifier = CachedProviders.of(new com.google.android.gms.internal.ads.t_2(this.extraStage, taskRunner, 3));
    // backgroundCollector reads six parent providers and requestInfo and is wrapped by
    // renderingListener with the renderingModule argument.
    backgroundCollector = CachedProviders.of(new BackgroundCollectorFactory(appComponent.contextProvider, this.requestInfo, appComponent.backgroundExecutorProvider, appComponent.uiExecutorProvider, appComponent.adLoaderProvider, appComponent.stateProvider, 0));
    renderingListener = CachedProviders.of(new ModuleBridgeFactory(renderingModule, backgroundCollector, 3));
    this.clockedNotifier = CachedProviders.of(new CollectorEventsFactory(this.clockedSignals, taskRunner, cacheTiming, 4));
    this.slotStorageListener = new SlotStorageListenerFactory(slotModule, this.storage, taskRunner, 2);
    this.moduleNotifier = new ModuleNotifierFactory(listenerModule, 2);
    inspectorNotifier = new NotifierFactory(this.inspectorBridge, taskRunner, 7);
    gmsAnalyzer = new GmsAnalyzerFactory(appComponent.contextProvider, appComponent.gmsProvider);
    this.gmsNotifier = CachedProviders.of(new NotifierFactory(gmsAnalyzer, taskRunner, 9));
    // Capacities match the six single entries and two collection entries added next; the notifier
    // set is built once both lists are complete.
    List notifierElements = new ArrayList<>(6);
    List notifierCollections = new ArrayList<>(2);
    notifierElements.add(browserNotifier);
    notifierElements.add(extraStageNotifier);
    notifierElements.add(renderingListener);
    notifierElements.add(this.clockedNotifier);
    notifierCollections.add(this.slotStorageListener);
    notifierCollections.add(this.moduleNotifier);
    notifierElements.add(inspectorNotifier);
    notifierElements.add(this.gmsNotifier);
    notifierSources = new ProviderSet(notifierElements, notifierCollections);
    this.notifiers = new NotifiersFactory(notifierSources);
    // The network dispatcher combines the one-entry handler map with the full notifier set.
    this.networkDispatcher = new NetworkDispatcherFactory(this.networkHandlers, this.notifiers);
    schedulerAnalyzer = new SchedulerAnalyzerFactory(appComponent.contextProvider, appComponent.schedulerProvider);
    // schedulerReporter wraps schedulerAnalyzer and is in turn wrapped with signalProvider by
    // signalReporter.
    this.schedulerReporter = new SchedulerReporterFactory(schedulerAnalyzer);
    this.signalReporter = new SignalReporterFactory(this.schedulerReporter, signalProvider);
    schedulerLog = new SchedulerLogFactory(appComponent.contextProvider, appComponent.schedulerProvider);
    clientInfoReporter = new ClientInfoReporterFactory(appComponent.contextProvider, appComponent.clientInfoProvider, appComponent.storeInfoProvider, attribution, auxTaskRunner);
    // clientLog joins the scheduler log with the client info reporter, which uses auxTaskRunner
    // and attribution.
    this.clientLog = new ClientLogFactory(schedulerLog, clientInfoReporter);
    // The report dispatcher reuses the same notifiers instance as the network dispatcher, so both
    // fan out to one notifier set.
    reportDispatcher = new ReportDispatcherFactory(this.notifiers, this.clientLog, signalProvider, this.requestInfo, appComponent.backgroundExecutorProvider, appComponent.stateProvider, stateSnapshot, appComponent.contextProvider);
    // Everything it takes must already be assigned, which is why the response handler is built
    // only after the pipelines, dispatchers and reporters.
    responseHandler = CachedProviders.of(new ResponseHandlerFactory(requestPipeline, this.requestInfo, signalProvider, actionHandler, renderPipeline, browserListeners, emptyBinding, eventReporter, this.adLoadedHandler, this.networkDispatcher, requestSignalBridge, this.signalReporter, reportDispatcher));
    // From here on slotModule, storage, listenerModule and the version listener source are
    // combined into many small factories; several share a class and differ only by their trailing
    // integer.
    this.slotStorageEvents = new SlotStorageEventsFactory(slotModule, this.storage);
    moduleEvents = new ModuleNotifierFactory(listenerModule, 0);
    browserSourceEvents = new AdEventEmitterFactory(listenerSourceModule, this.versionListenerSource, 1);
    slotStorageHandler = new SlotStorageHandlerFactory(slotModule, this.storage, 0);
    moduleHandler = new ModuleHandlerFactory(listenerModule, 1);
    requestHandler = new RequestHandlerFactory(requestModule);
    browserHandler = new BrowserHandlerFactory(listenerSourceModule, this.versionListenerSource, 0);
    // extraStageHandler, extraStageObserver and extraStageTracker each wrap extraStage with
    // taskRunner through a different factory class.
    extraStageHandler = CachedProviders.of(new ContextExecutorFactory(this.extraStage, taskRunner, 4));
    slotStorageObserver = new SlotStorageHandlerFactory(slotModule, this.storage, 1);
    moduleObserver = new ModuleNotifierFactory(listenerModule, 1);
    moduleTracker = new ModuleTrackerFactory(listenerModule, 1);
    browserObserver = new BrowserObserverFactory(listenerSourceModule, this.versionListenerSource, 1);
    extraStageObserver = CachedProviders.of(new com.google.android.gms.internal.ads.n_2(this.extraStage, taskRunner, 7));
    slotStorageTracker = new BundleFactory(slotModule, this.storage);
    moduleMonitor = new ModuleMonitorFactory(listenerModule, 0);
    moduleRecorder = new ModuleMonitorFactory(listenerModule, 2);
    moduleReporter = new ModuleReporterFactory(listenerModule, 2);
    browserTracker = CachedProviders.of(new BrowserTrackerFactory(listenerSourceModule, this.versionListenerSource, 2));
    // versionSignalObserver reuses the versionSignals provider that also feeds the version signal
    // set.
    versionSignalObserver = CachedProviders.of(new com.google.android.gms.internal.ads.o_2(this.versionSignals, 2));
    extraStageTracker = CachedProviders.of(new NotifierFactory(this.extraStage, taskRunner, 5));
    clockedTracker = CachedProviders.of(new TimingFactory(this.clockedSignals, taskRunner, cacheTiming, 3));
    slotStorageMonitor = new CollectorEventsFactory(slotModule, this.storage);
    moduleWatcher = new ModuleReporterFactory(listenerModule, 1);
    moduleInspector = new ModuleHandlerFactory(listenerModule, 0);
    // timelineNotifier wraps timelineExecutor with taskRunner, next to the timelineListener built
    // earlier from the same executor.
    timelineNotifier = CachedProviders.of(new ContextExecutorFactory(this.timelineExecutor, taskRunner, 6));
    slotStorageRecorder = new TimingFactory(slotModule, this.storage);
    moduleCollector = new ModuleHandlerFactory(listenerModule, 2);
    // The recorder set has no single entries and two collection entries, the slot-storage recorder
    // and the module collector.
    List recorderElements = Collections.emptyList();
    List recorderCollections = new ArrayList<>(2);
    recorderCollections.add(slotStorageRecorder);
    recorderCollections.add(moduleCollector);
    recorderSources = new ProviderSet(recorderElements, recorderCollections);
    // Made through SetProviders.IndexedFactory.create with 5, the same call used for
    // browserListeners with 6.
    recorders = SetProviders.IndexedFactory.create(recorderSources, 5);
    moduleLogger = new ModuleReporterFactory(listenerModule, 0);
    emptyListeners = new EmptyListenersFactory();
    this.moduleSink = new ModuleTrackerFactory(listenerModule, 0);
    moduleSource = new ModuleMonitorFactory(listenerModule, 1);
    // ProviderSet.builder(0, 1) is given no single entries and one collection, moduleSource,
    // before build().
    ProviderSetBuilder moduleSourceBuilder = ProviderSet.builder(0, 1);
    moduleSourceBuilder.addCollection(moduleSource);
    moduleSources = moduleSourceBuilder.build();
    // The module source set is wrapped through FactoryKit.SingleArgFactory with 5 and then
    // CachedProviders.of.
    moduleSourceSet = CachedProviders.of(new FactoryKit.SingleArgFactory(moduleSources, 5));
    moduleTap = new ModuleTapFactory(listenerModule, 2);
    // moduleTap and moduleHook are both ModuleTapFactory over listenerModule, separated only by
    // their integers 2 and 0.
    this.moduleHook = new ModuleTapFactory(listenerModule, 0);
  }

  @Override
  public final RequestConfiguration getRequestConfiguration() {
    // Reads the configuration from requestModule on every call, so a value replaced on the module
    // after construction is what the caller receives.
    RequestConfiguration configuration = requestModule.configuration;
    // The value goes through AdBindings.Shared.checkNotNull before it is returned.
    AdBindings.Shared.checkNotNull(configuration);
    return configuration;
  }

  @Override
  public final RequestComponent createRequestComponent(AdRequestParams params, ResponseInfo responseInfo, RequestOptions.Values options) {
    // Creates a new request component on each call, handing it the parent component and this
    // holder through self together with the caller's parameters.
    return new RequestComponentImpl(appComponent, self, params, responseInfo, options);
  }

  @Override
  public final ResponseHandler getNullRewardedVideoResponse() {
    // Returns what the response handler provider yields, cast to ResponseHandler; the provider was
    // assigned near the end of the constructor.
    return (ResponseHandler) responseHandler.get();
  }

  @Override
  public final EventEmitter getEventEmitter() {
    // Returns the emitter provider's value, cast to EventEmitter.
    return (EventEmitter) adEventEmitter.get();
  }

  @Override
  public final ListenerRegistry getListenerRegistry() {
    // Reads the registry from listenerModule at call time; no provider wrapper is involved.
    return listenerModule.listenerRegistry;
  }

  @Override
  public final StateSnapshot getStateSnapshot() {
    // Returns the value of the same stateSnapshot wrapper that the pipelines, dispatcher and
    // reporters received during construction.
    return (StateSnapshot) stateSnapshot.get();
  }
}
