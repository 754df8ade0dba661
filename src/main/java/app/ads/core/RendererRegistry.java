/*
 * Builds and holds the object graph behind one ad request, creating factories and sources in a
 * fixed order so that each receives, when constructed, the instances it depends on. The
 * constructor stores the app-level component and renderer module, then runs initialize to create
 * the first tier: request parameters, logging, timing, lifecycle dispatch, setter maps and most
 * signal factories. It then adds the signal set, request factories, renderer maps keyed by name,
 * listener sets, and the network, cookie and attribution pieces, and builds the request loader
 * source last. The overridden accessors read the loader and ad listener set from their sources and
 * create child render components that are handed this registry.
 */
package app.ads.core;

import com.google.android.gms.internal.ads.zzfhl;

import core.RequestModule;
import constants.RequestDefaults;
import defaults.PhaseDefaults;
import delegates.ListenerSources;
import singletons.HtmlDefaults;
import wiring.IndexedFactory;
import wiring.TripleIndexedFactory;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * Fields are public, so child render components, which receive this registry through self, can
 * read any of them directly. Beyond construction, the four overridden methods at the bottom are
 * the only behaviour.
 */
public final class RendererRegistry extends AdRequestComponent {
    /**
     * Fields from here through paramSignalFactory are assigned inside initialize, an ordinary
     * method. Java allows final fields to be assigned only in a constructor or initializer, so
     * these cannot be final. During construction each is written once, in initialize.
     */
    public IdleMonitorFactory idleMonitorFactory;
    public AppInfoSignalFactory appInfoSignal;
    public IdleStoreFactory idleStoreFactory;
    public AdIdSignalFactory adIdSignal;
    public IdleSessionFactory idleSessionFactory;
    public ParamsSignalFactory threadSignal;
    public InstanceSource idleSessionListener;
    public ContextListenerFactory contextSignal;
    public SetSource lifecycleListenerSet;
    public CachedWebViewFactory locationSignal;
    public LifecycleDispatcherFactory lifecycleDispatcherFactory;
    public com.google.android.gms.internal.ads.t_2 requestContextSignal;
    public InstanceSource lifecycleDispatcher;
    public ExtraSignalFactory extraSignal;
    public SetterFactory appMeasurementNpaSetter;
    public RequestParamsFactory requestParamsFactory;
    public SetterFactory inspectorServerDataSetter;
    public ExtraSignalFactory requestParamsSignal;
    public SourceMapSource defaultSetterMap;
    public PrefsSignalFactory contextExecutorSignal;
    public InstanceSource requestContextSource;
    public TripleIndexedFactory contextRequestSignal;
    public DispatcherFactory cookieSetter;
    public MemorySignalFactory responseSignal;
    public com.google.android.gms.internal.ads.q renderInBrowserSetter;
    public ConfigSignalFactory versionSignal;
    public InstanceSource contentUrlOptOutSetter;
    public com.google.android.gms.internal.ads.t_2 deviceSignal;
    public IndexedFactory contentVerticalOptOutSetter;
    public InstanceSource webViewInfoSource;
    public MemorySignalFactory measurementConsentSetter;
    public ListenerFactory webViewSignal;
    public com.google.android.gms.internal.ads.o_2 inspectorGestureSetter;
    public SdkSignalFactory reportingSignal;
    public MemorySignalFactory testModeSetter;
    public com.google.android.gms.internal.ads.t_2 screenSignal;
    public InstanceSource privacyApiConsentSetter;
    public com.google.android.gms.internal.ads.o_2 executorSignal;
    public TopicsClientFactory topicsClientFactory;
    public DeviceInfoFactory handlerSignal;
    public com.google.android.gms.internal.ads.q topicsObservationSetter;
    public SetterFactory timezoneSignal;
    public SourceMapSource requestSetterMap;
    public SetterFactory browserSignal;
    public SetterDispatcherFactory setterDispatcherFactory;
    public ListenerFactory packageSignal;
    public DeviceStateFactory deviceStateFactory;
    public InstanceSource locationInfoSource;
    public InstanceSource adUnitContextSource;
    public WebViewLoaderFactory accessibilitySignal;
    public InstanceSource layoutSource;
    public InstanceSource viewTrackerSource;
    public EventListenerFactory viewEventListener;
    public FixedInstanceSource responseModuleInstance;
    public RequestParamsSource requestParamsSource;
    public InstanceSource responseSignalSource;
    public InstanceSource eventLoggerWrapper;
    public InstanceSource responseSignalListener;
    public InstanceSource adUnitIdSource;
    public InstanceSource timedRequestSource;
    public InstanceSource requestTimerSource;
    public InstanceSource requestIdLoggerSource;
    public RequestInfoFactory requestInfoFactory;
    public InstanceSource timedRequestListener;
    public PackageNameSource packageNameSource;
    public AppStateListenerFactory appStateEventListener;
    public InstanceSource requestIdSource;
    public AdEventListenerFactory adEventListener;
    public InstanceSource signalCollectorSource;
    public InstanceSource prefsRequestSource;
    public InstanceSource signalsPhaseSource;
    public com.google.android.gms.internal.ads.t_2 prefsRequestListener;
    public InstanceSource rendererPhaseSource;
    public ContextRequestFactory contextRequestFactory;
    public SourceMapSource phaseSourceMap;
    public InstanceSource contextRequestSource;
    public PhaseTrackerFactory phaseTrackerFactory;
    public InstanceSource lifecycleContextSource;
    public InstanceSource phaseTrackerListener;
    public com.google.android.gms.internal.ads.q executorSignalSource;
    public SetSource defaultSignalSet;
    public com.google.android.gms.internal.ads.t_2 clockedSignalSource;
    public InstanceSource timedSignalSource;
    public CachedWebViewFactory storedRequestSignal;
    public SetSource baseSignalSet;
    public AdConfigSource adConfigSource;
    public InstanceSource requestIdWrapper;
    public RendererModuleSource rendererModuleSource;
    public InstanceSource baseSignalTask;
    public com.google.android.gms.internal.ads.q rendererSignalSource;
    public InstanceSource signalListener;
    public SetSource extraSignalSet;
    public InstanceSource appStateTracker;
    public ConfigSignalFactory configSignal;
    public AppStateListenerFactory appStateListenerSet;
    public InstanceSource paramLoggerSource;
    public InstanceSource sessionSource;
    public InstanceSource paramSignalSource;
    public IdleStateFactory idleStateFactory;
    public ParamSignalFactory paramSignalFactory;
    /**
     * Field initializers run before the constructor body, so self already refers to this object
     * when the constructor wraps it with FixedInstanceSource.of and passes it on.
     */
    public final RendererRegistry self = this;
    /**
     * The remaining final fields are assigned in the constructor body, after initialize has filled
     * in the non-final fields they are built from.
     */
    public final AppComponent appComponent;
    public final RendererModule rendererModule;
    public final LocaleSignalFactory localeSignal;
    public final FixedInstanceSource optionsInstance;
    public final IndexedFactory optionsSignal;
    public final com.google.android.gms.internal.ads.t_2 adUnitSignal;
    public final ConfigParamsFactory configParamsSignal;
    public final PrefsSignalFactory prefsSignal;
    public final ClockSignalFactory clockSignal;
    public final ParamsSignalFactory paramsSignal;
    public final PackageInfoFactory packageInfoSignal;
    public final DeviceInfoFactory deviceInfoSignal;
    public final MemorySignalFactory memorySignal;
    public final SdkSignalFactory sdkSignal;
    public final IndexedFactory networkSignal;
    public final RendererEntryFactory topicsSignal;
    public final SetSource signalSet;
    public final SignalCollectionFactory signalCollectionFactory;
    public final InstanceSource networkRequestSource;
    public final InstanceSource networkRequestListener;
    public final SetSource networkListenerSet;
    public final InstanceSource networkDispatcher;
    public final AdRequestFactory adRequestFactory;
    public final IdleRequestFactory idleRequestFactory;
    public final InstanceSource idleRequestSource;
    public final InstanceSource idleRequestListener;
    public final SetSource adEventListenerSet;
    public final InstanceSource adListenerSet;
    public final RequestParamsReader requestParamsReader;
    public final InstanceSource rendererDefaultsSource;
    public final InstanceSource webViewRendererSource;
    public final RendererConfigFactory rendererConfigFactory;
    public final RequestParamsConfig requestParamsConfig;
    public final ListenerConfigFactory listenerConfigFactory;
    public final RendererEntryFactory recursiveRendererNative;
    public final SourceMapSource recursiveRendererMap;
    public final FixedInstanceSource selfInstance;
    public final AdapterSourceFactory thirdPartyAdapterSource;
    public final ThirdPartyRendererFactory thirdPartyRenderer;
    public final RtbLocationFactory rtbLocationSource;
    public final LoadListenerFactory rtbAdapterLoader;
    public final ThirdPartyRendererFactory rtbRendererNative;
    public final SourceMapSource thirdPartyRendererMap;
    public final InstanceSource webViewClientSource;
    public final InstanceSource webViewClientLoader;
    public final InstanceSource cachedWebViewSource;
    public final IndexedFactory omidSessionSource;
    public final InstanceSource webViewBuilder;
    public final InstanceSource htmlLoaderSource;
    public final InstanceSource webViewLoader;
    public final FirstPartyRendererFactory firstPartyRendererFactory;
    public final FirstPartyBannerFactory firstPartyBannerFactory;
    public final FirstPartyAdFactory firstPartyAdFactory;
    public final FirstPartyEntryFactory firstPartyRenderer;
    public final SourceMapSource firstPartyRendererMap;
    public final InstanceSource rendererOptionsSource;
    public final InstanceSource rendererSelectorSource;
    public final RenderTaskFactory renderTaskFactory;
    public final RenderPipelineFactory renderPipelineFactory;
    public final ModuleListenerFactory signalModuleListener;
    public final InstanceSource responseListener;
    public final SetSource renderListenerSet;
    public final InstanceSource renderListenerSource;
    public final FixedInstanceSource nullInstance;
    public final SandboxContextFactory sandboxContextFactory;
    public final AppSetIdFactory appSetIdFactory;
    public final TopicsFetcherFactory topicsFetcherFactory;
    public final SandboxRequestFactory sandboxRequestFactory;
    public final NetworkContextFactory networkContextFactory;
    public final NetworkTopicsFactory networkTopicsFactory;
    public final NetworkAdapterFactory networkAdapterFactory;
    public final ValueMapSource networkAdapterMap;
    public final EventListenerFactory signalModuleEventListener;
    public final InstanceSource responseEventListener;
    public final InstanceSource adSizeSource;
    public final InstanceSource adSizeListener;
    public final InstanceSource timedRequestEventListener;
    public final RequestListenerFactory appStateRequestListener;
    public final ClickListenerFactory clickListener;
    public final ExecutorListenerFactory prefsEventListener;
    public final HandlerContextFactory handlerContextFactory;
    public final InstanceSource handlerEventListener;
    public final SetSource networkEventListenerSet;
    public final NetworkEventDispatcher networkEventDispatcher;
    public final NetworkRequestHandlerFactory networkRequestHandler;
    public final CookieStoreFactory cookieStoreFactory;
    public final CookieReaderFactory cookieReaderFactory;
    public final CookieSyncFactory cookieSyncFactory;
    public final AttributionFactory attributionFactory;
    public final MeasurementFactory measurementFactory;
    public final AttributionReporterFactory attributionReporterFactory;
    public final AttributionHandlerFactory attributionHandlerFactory;
    public final InstanceSource requestLoaderSource;
    public final AppStateClickListenerFactory appStateClickListener;
    public final ClickListenerFactory impressionListener;
    public final ListenerSetFactory signalModuleImpressionListener;
    public final AppStateListenerPairFactory appStateImpressionListener;
    public final OpenListenerFactory openListener;
    public final RequestParamsListenerFactory requestParamsListener;
    public final OpenEventFactory signalModuleOpenListener;
    public final InstanceSource responseOpenListener;
    public final SignalTaskFactory appStateOpenListener;
    public final CloseListenerFactory closeListener;
    public final CloseEventFactory signalModuleCloseListener;
    public final InstanceSource responseCloseListener;
    public final AppStateListenerPairFactory appStateCloseListener;
    public final ClickListenerFactory leaveListener;
    public final RewardListenerFactory rewardListener;
    public final CloseListenerFactory failureListener;
    public final LoadEventListenerFactory loadListener;
    public final InstanceSource signalModuleLoadListener;
    public final InstanceSource networkLoadListener;
    public final InstanceSource responseLoadListener;
    public final InstanceSource timedLoadListener;
    public final ContextListenerFactory appStateLoadListener;
    public final LoadEventListenerFactory videoListener;
    public final OpenListenerFactory adMetadataListener;
    public final InstanceSource idleLoadListener;
    public final LoadListenerFactory appStatePauseListener;
    public final OpenListenerFactory pauseListener;
    public final SetSource pauseListenerSet;
    public final InstanceSource pauseListenerSource;
    public final LoadEventListenerFactory appEventListener;
    public final EmptyListenerFactory emptyListenerFactory;
    public final RewardListenerFactory dismissListener;
    public final ListenerModuleFactory listenerModuleFactory;
    public final ResumeListenerFactory resumeListener;
    public final ParamsSignalFactory prefsResumeListener;
    public final ResumeListenerFactory completionListener;
    public final CloseListenerFactory skipListener;
    public final SetSource skipListenerSet;
    public final InstanceSource skipListenerSource;

    /**
     * signalModule, adSizeModule and options are used only here. The other module parameters are
     * forwarded to initialize, and appComponent is stored in a field. Construction order is the
     * contract: a factory captures its inputs when it is created, so a field read before its
     * assignment would be passed in as null.
     */
    public RendererRegistry(AppComponent appComponent, AdConfigModule adConfigModule, RendererModule rendererModule, SignalModule signalModule, ViewModule viewModule, AdSizeModule adSizeModule, RequestModule requestModule, ListenerModule listenerModule, RequestParamsModule requestParamsModule, LayoutModule layoutModule, ResponseModule responseModule, ComponentOptions options) {
        // This must be stored before initialize runs. initialize reads appComponent on almost
        // every line, and with the field still null the first such access would throw
        // NullPointerException.
        this.appComponent = appComponent;
        this.rendererModule = rendererModule;
        // initialize creates requestIdSource, requestParamsSource, lifecycleDispatcher,
        // topicsClientFactory and the other non-final fields that the rest of this constructor
        // passes into new factories, so it has to come first.
        initialize(adConfigModule, rendererModule, viewModule, requestModule, listenerModule, requestParamsModule, layoutModule, responseModule);
        // One background executor is captured here and passed to most signal and listener
        // factories below. webViewBuilder takes SharedExecutors.main instead, and the topics
        // fetcher and measurement factory take SharedExecutors.lightweight.
        ExecutorSource background = SharedExecutors.background;
        localeSignal = new LocaleSignalFactory(background, appComponent.contextSource, 10);
        // options may be null, so the ofNullable variant wraps it. The cast assumes that factory
        // method returns a FixedInstanceSource and would throw ClassCastException otherwise. The
        // uncast reference feeds optionsSignal.
        SourceFactory optionsFactory = FixedInstanceSource.ofNullable(options);
        optionsInstance = (FixedInstanceSource) optionsFactory;
        optionsSignal = new IndexedFactory(optionsFactory, 12);
        // Combines requestIdSource and adUnitIdSource, both created in initialize.
        adUnitSignal = new com.google.android.gms.internal.ads.t_2(requestIdSource, adUnitIdSource, 10);
        configParamsSignal = new ConfigParamsFactory(background, appComponent.configSource, requestParamsSource, RequestDefaults.ticker, 3);
        prefsSignal = new PrefsSignalFactory(background, appComponent.sharedPrefsSource, 9);
        clockSignal = new ClockSignalFactory(appComponent.clockSource, RequestDefaults.ticker, requestContextSource, requestParamsSource, appComponent.appInstance);
        paramsSignal = new ParamsSignalFactory(background, requestParamsSource, 11);
        packageInfoSignal = new PackageInfoFactory(appComponent.contextSource, appComponent.packageInfoSource, appComponent.clockSource, background, 3);
        deviceInfoSignal = new DeviceInfoFactory(background, requestParamsSource, appComponent.deviceInfoSource, 4);
        memorySignal = new MemorySignalFactory(appComponent.contextSource, 7);
        sdkSignal = new SdkSignalFactory(appComponent.contextSource, background, requestParamsSource, appComponent.sdkVersionSource, 3);
        networkSignal = new IndexedFactory(background, 11);
        // topicsClientFactory comes from initialize, where it also backs the
        // invokeGetTopicsApiWithRecordObservation setter, so one factory object serves both the
        // setter and this signal.
        topicsSignal = new RendererEntryFactory(appComponent.storageSource, appComponent.contextSource, background, appComponent.clockSource, topicsClientFactory, requestParamsSource, 2);
        // The builder is sized for 39 single entries and 1 collection entry, which matches exactly
        // the addSingle and addCollection calls that follow. Adding or removing a signal should
        // keep these two counts in step.
        SetSourceBuilder signalSetBuilder = new SetSourceBuilder(39, 1);
        // clockedSignalSource is the only entry added as a collection. It is built in initialize
        // from executorSignalSource and the app clock.
        signalSetBuilder.addCollection(clockedSignalSource);
        signalSetBuilder.addSingle(storedRequestSignal);
        signalSetBuilder.addSingle(configSignal);
        signalSetBuilder.addSingle(appInfoSignal);
        signalSetBuilder.addSingle(adIdSignal);
        signalSetBuilder.addSingle(threadSignal);
        signalSetBuilder.addSingle(contextSignal);
        signalSetBuilder.addSingle(locationSignal);
        signalSetBuilder.addSingle(requestContextSignal);
        signalSetBuilder.addSingle(extraSignal);
        signalSetBuilder.addSingle(requestParamsSignal);
        signalSetBuilder.addSingle(contextExecutorSignal);
        signalSetBuilder.addSingle(contextRequestSignal);
        signalSetBuilder.addSingle(responseSignal);
        signalSetBuilder.addSingle(versionSignal);
        signalSetBuilder.addSingle(deviceSignal);
        signalSetBuilder.addSingle(webViewSignal);
        signalSetBuilder.addSingle(reportingSignal);
        // adIdSource and sharedSignalSource are taken straight from the app component rather than
        // built in this registry.
        signalSetBuilder.addSingle(appComponent.adIdSource);
        signalSetBuilder.addSingle(screenSignal);
        signalSetBuilder.addSingle(appComponent.sharedSignalSource);
        signalSetBuilder.addSingle(executorSignal);
        signalSetBuilder.addSingle(handlerSignal);
        signalSetBuilder.addSingle(timezoneSignal);
        signalSetBuilder.addSingle(browserSignal);
        signalSetBuilder.addSingle(packageSignal);
        signalSetBuilder.addSingle(accessibilitySignal);
        // From here on, the entries are the final fields constructed just above in this
        // constructor, so those assignments must stay ahead of these calls.
        signalSetBuilder.addSingle(localeSignal);
        signalSetBuilder.addSingle(optionsSignal);
        signalSetBuilder.addSingle(adUnitSignal);
        signalSetBuilder.addSingle(configParamsSignal);
        signalSetBuilder.addSingle(prefsSignal);
        signalSetBuilder.addSingle(clockSignal);
        signalSetBuilder.addSingle(paramsSignal);
        signalSetBuilder.addSingle(packageInfoSignal);
        signalSetBuilder.addSingle(deviceInfoSignal);
        signalSetBuilder.addSingle(memorySignal);
        signalSetBuilder.addSingle(sdkSignal);
        signalSetBuilder.addSingle(networkSignal);
        signalSetBuilder.addSingle(topicsSignal);
        // The finished signalSet is read only by signalCollectionFactory, which in turn feeds
        // adRequestFactory.
        signalSet = signalSetBuilder.build();
        signalCollectionFactory = new SignalCollectionFactory(appComponent.contextSource, signalSet, eventLoggerWrapper, appComponent.memoryInfoSource);
        // networkRequestSource is shared: networkRequestListener just below and
        // networkLoadListener near the end both wrap it.
        networkRequestSource = CachedSource.of(new NetworkRequestFactory(appComponent.threadPoolSource, appComponent.networkInfoSource, requestParamsSource, adUnitIdSource, 1));
        networkRequestListener = CachedSource.of(new com.google.android.gms.internal.ads.q(networkRequestSource, 3));
        // This set has no individual entries and one collection entry, networkRequestListener. The
        // dispatcher built from it is what adRequestFactory receives as networkDispatcher.
        List networkIndividuals = Collections.emptyList();
        List networkCollections = new ArrayList<>(1);
        networkCollections.add(networkRequestListener);
        networkListenerSet = new SetSource(networkIndividuals, networkCollections);
        networkDispatcher = CachedSource.of(new DispatcherFactory(networkListenerSet, 4));
        // adRequestFactory gathers the lifecycle dispatcher, request identifiers, storage, the
        // signal collection and the network dispatcher. The same instance is reused by
        // idleRequestFactory and by RequestLoaderFactory, so both build requests from one set of
        // inputs.
        adRequestFactory = new AdRequestFactory(lifecycleDispatcher, appComponent.sdkVersionSource, contextRequestFactory, packageNameSource, contextRequestSource, lifecycleContextSource, appComponent.storageSource, requestIdSource, signalCollectionFactory, requestParamsSource, networkDispatcher);
        // idleMonitorFactory and sessionSource come from initialize, where they also form the idle
        // session chain registered on the lifecycle listener set.
        idleRequestFactory = new IdleRequestFactory(appComponent.contextSource, adRequestFactory, sessionSource, idleMonitorFactory, appComponent.storageSource);
        idleRequestSource = CachedSource.of(new com.google.android.gms.internal.ads.t_2(idleRequestFactory, appComponent.storageSource, 6));
        idleRequestListener = CachedSource.of(new ListenerFactory(idleRequestSource, background, 12));
        // This set has five individual entries and two collection entries. The adds are
        // interleaved between the two lists, so each list keeps the order of its own add calls.
        // idleRequestListener is the only entry built in this constructor; the rest come from
        // initialize.
        List adEventIndividuals = new ArrayList<>(5);
        List adEventCollections = new ArrayList<>(2);
        adEventIndividuals.add(viewEventListener);
        adEventIndividuals.add(responseSignalListener);
        adEventIndividuals.add(timedRequestListener);
        adEventCollections.add(appStateEventListener);
        adEventCollections.add(adEventListener);
        adEventIndividuals.add(prefsRequestListener);
        adEventIndividuals.add(idleRequestListener);
        adEventListenerSet = new SetSource(adEventIndividuals, adEventCollections);
        // adListenerSet is read by adListeners() and is also handed to renderPipelineFactory.
        adListenerSet = CachedSource.of(new ListenerSetFactory(listenerModule, adEventListenerSet, 2));
        requestParamsReader = new RequestParamsReader(requestParamsModule);
        rendererDefaultsSource = CachedSource.of(RendererDefaults.defaultRenderer);
        // webViewRendererSource is shared by renderTaskFactory and renderPipelineFactory. It
        // depends on requestParamsReader and rendererDefaultsSource, created just before it.
        webViewRendererSource = CachedSource.of(new WebViewRendererFactory(layoutSource, appComponent.sdkVersionSource, paramSignalFactory, appComponent.requestQueueSource, requestContextSource, requestParamsReader, rendererDefaultsSource, appComponent.threadPoolSource, appComponent.webViewSource, 1));
        // These three config objects wrap the renderer, request-params and listener modules. Each
        // is passed to both recursiveRendererNative and rendererOptionsSource.
        rendererConfigFactory = new RendererConfigFactory(rendererModule);
        requestParamsConfig = new RequestParamsConfig(requestParamsModule);
        listenerConfigFactory = new ListenerConfigFactory(listenerModule);
        recursiveRendererNative = new RendererEntryFactory(appComponent.appInstance, rendererConfigFactory, requestParamsConfig, listenerConfigFactory, layoutSource, adUnitContextSource, 0);
        // Each renderer map is a LinkedHashMap keyed by a renderer name string, so it iterates in
        // insertion order. requireNonNull stops construction with a NullPointerException carrying
        // the message provider before a null factory could be stored.
        AbstractMap recursiveMap = new LinkedHashMap<>(CollectionSizes.capacityFor(1));
        Objects.requireNonNull(recursiveRendererNative, "provider");
        recursiveMap.put("RecursiveRendererNative", recursiveRendererNative);
        recursiveRendererMap = new SourceMapSource(recursiveMap);
        // Wraps this registry so that thirdPartyAdapterSource, rtbAdapterLoader and, through
        // selfInstance, firstPartyRenderer can reach it. The cast follows the same pattern as
        // optionsInstance.
        SourceFactory selfFactory = FixedInstanceSource.of(self);
        selfInstance = (FixedInstanceSource) selfFactory;
        thirdPartyAdapterSource = new AdapterSourceFactory(requestContextSource, selfFactory, appComponent.scheduledExecutorSource, 3);
        // ThirdPartyRenderer and RtbRendererNative are two instances of one factory class that
        // share lifecycleDispatcher and the adapter registry. They differ in their last two
        // inputs: the rtb adapter source with thirdPartyAdapterSource here, versus
        // rtbLocationSource with rtbAdapterLoader below.
        thirdPartyRenderer = new ThirdPartyRendererFactory(lifecycleDispatcher, appComponent.adapterRegistrySource, appComponent.rtbAdapterSource, thirdPartyAdapterSource);
        rtbLocationSource = new RtbLocationFactory(locationInfoSource, appComponent.locationSource);
        rtbAdapterLoader = new LoadListenerFactory(requestContextSource, selfFactory, appComponent.sdkVersionSource, 5);
        rtbRendererNative = new ThirdPartyRendererFactory(lifecycleDispatcher, appComponent.adapterRegistrySource, rtbLocationSource, rtbAdapterLoader);
        // Two entries, inserted in the order ThirdPartyRenderer then RtbRendererNative.
        AbstractMap thirdPartyMap = new LinkedHashMap<>(CollectionSizes.capacityFor(2));
        Objects.requireNonNull(thirdPartyRenderer, "provider");
        thirdPartyMap.put("ThirdPartyRenderer", thirdPartyRenderer);
        Objects.requireNonNull(rtbRendererNative, "provider");
        thirdPartyMap.put("RtbRendererNative", rtbRendererNative);
        thirdPartyRendererMap = new SourceMapSource(thirdPartyMap);
        // This starts a short chain: webViewClientSource feeds webViewClientLoader, which
        // firstPartyRendererFactory takes. Both use SingleCachedSource, where most other wrapped
        // entries in this class use CachedSource.
        webViewClientSource = SingleCachedSource.of(new IndexedFactory(appComponent.contextSource, 1));
        webViewClientLoader = SingleCachedSource.of(new ContextListenerFactory(webViewClientSource, appComponent.threadPoolSource, background, 3));
        cachedWebViewSource = CachedSource.of(new CachedWebViewFactory(appComponent.contextSource, appComponent.clockSource, appComponent.cacheSource, eventLoggerWrapper, 0));
        omidSessionSource = new IndexedFactory(appComponent.omidSource, 4);
        // webViewBuilder runs on SharedExecutors.main rather than the background executor and is
        // shared by webViewLoader and firstPartyRendererFactory. It must be created after
        // cachedWebViewSource and omidSessionSource.
        webViewBuilder = CachedSource.of(new WebViewRendererFactory(SharedExecutors.main, requestContextSource, appComponent.webViewSource, cachedWebViewSource, appComponent.sdkVersionSource, appComponent.webViewFactorySource, signalCollectorSource, omidSessionSource, appComponent.cookieManagerSource, 0));
        htmlLoaderSource = CachedSource.of(HtmlDefaults.htmlLoader);
        webViewLoader = CachedSource.of(new WebViewLoaderFactory(requestParamsSource, appComponent.scheduledExecutorSource, webViewBuilder, requestContextSource, appComponent.memoryInfoSource, appComponent.screenInfoSource, appComponent.displayMetricsSource, appComponent.gestureSource, htmlLoaderSource, 0));
        // Many of the app sources already given to webViewLoader and webViewBuilder are passed
        // here again, along with those two sources themselves.
        firstPartyRendererFactory = new FirstPartyRendererFactory(requestContextSource, webViewClientLoader, appComponent.webViewSource, appComponent.sdkVersionSource, appComponent.webViewFactorySource, signalCollectorSource, requestParamsSource, webViewLoader, webViewBuilder, appComponent.clockSource, appComponent.memoryInfoSource, appComponent.screenInfoSource, appComponent.displayMetricsSource, appComponent.gestureSource, htmlLoaderSource, appComponent.cookieManagerSource);
        // The banner factory and the ad factory both wrap firstPartyRendererFactory, and the ad
        // factory also wraps the banner factory, so these three must be built in this order.
        firstPartyBannerFactory = new FirstPartyBannerFactory(firstPartyRendererFactory);
        firstPartyAdFactory = new FirstPartyAdFactory(firstPartyRendererFactory, firstPartyBannerFactory);
        // firstPartyRenderer receives selfInstance and the consent source as well as the ad
        // factory. It is the single entry of the FirstPartyRenderer map.
        firstPartyRenderer = new FirstPartyEntryFactory(selfInstance, background, firstPartyAdFactory, appComponent.consentSource, htmlLoaderSource, 1);
        AbstractMap firstPartyMap = new LinkedHashMap<>(CollectionSizes.capacityFor(1));
        Objects.requireNonNull(firstPartyRenderer, "provider");
        firstPartyMap.put("FirstPartyRenderer", firstPartyRenderer);
        firstPartyRendererMap = new SourceMapSource(firstPartyMap);
        rendererOptionsSource = CachedSource.of(new RendererOptionsFactory(appComponent.appInstance, requestParamsConfig, listenerConfigFactory, rendererConfigFactory, appComponent.omidSource, layoutSource));
        // The selector joins the three name-keyed renderer maps with rendererOptionsSource and
        // rendererModuleSource. renderTaskFactory and renderPipelineFactory both read this one
        // selector source.
        rendererSelectorSource = CachedSource.of(new RendererSelectorFactory(recursiveRendererMap, thirdPartyRendererMap, firstPartyRendererMap, rendererOptionsSource, rendererModuleSource));
        renderTaskFactory = new RenderTaskFactory(appComponent.clockSource, rendererSelectorSource, layoutSource, webViewRendererSource);
        // renderPipelineFactory takes renderTaskFactory from the line above plus adListenerSet, so
        // ad listeners and renderer selection meet here before the pipeline reaches
        // RequestLoaderFactory.
        renderPipelineFactory = new RenderPipelineFactory(appComponent.contextSource, lifecycleDispatcher, layoutSource, adListenerSet, webViewRendererSource, appComponent.displayMetricsSource, rendererSelectorSource, appComponent.clockSource, adUnitContextSource, eventLoggerWrapper, renderTaskFactory);
        // The render listener set has two individual entries and no collection entries. It becomes
        // renderListenerSource, which is passed to RequestLoaderFactory.
        signalModuleListener = new ModuleListenerFactory(signalModule, paramSignalSource, 2);
        responseListener = CachedSource.of(new ParamsSignalFactory(responseSignalSource, background, 4));
        List renderIndividuals = new ArrayList<>(2);
        List renderCollections = Collections.emptyList();
        renderIndividuals.add(signalModuleListener);
        renderIndividuals.add(responseListener);
        renderListenerSet = new SetSource(renderIndividuals, renderCollections);
        renderListenerSource = ListenerSources.fromSet(renderListenerSet, 6);
        // A fixed source over null, passed to RequestLoaderFactory in one of its argument
        // positions.
        nullInstance = (FixedInstanceSource) FixedInstanceSource.ofNullable(null);
        // appSetIdFactory is shared by topicsFetcherFactory and measurementFactory.
        // topicsFetcherFactory is in turn shared by sandboxRequestFactory and
        // networkTopicsFactory, so one fetcher serves both the sandbox and the network paths.
        sandboxContextFactory = new SandboxContextFactory(appComponent.contextSource);
        appSetIdFactory = new AppSetIdFactory(appComponent.appSetIdSource);
        topicsFetcherFactory = new TopicsFetcherFactory(appComponent.contextSource, SharedExecutors.lightweight, appComponent.topicsManagerSource, appSetIdFactory, appComponent.adServicesSource, appComponent.eventLoggerSource);
        sandboxRequestFactory = new SandboxRequestFactory(sandboxContextFactory, topicsFetcherFactory, appComponent.eventLoggerSource, appComponent.contextSource, appComponent.sdkVersionSource);
        networkContextFactory = new NetworkContextFactory(requestContextSource);
        networkTopicsFactory = new NetworkTopicsFactory(networkContextFactory, topicsFetcherFactory);
        // The network adapter map has one key, Network. It uses ValueMapSource rather than the
        // SourceMapSource used for the renderer maps, and networkRequestHandler pairs it with
        // networkEventDispatcher.
        networkAdapterFactory = new NetworkAdapterFactory(appComponent.contextSource, requestParamsSource, networkTopicsFactory, background, appComponent.clockSource, sessionSource, eventLoggerWrapper, 0);
        AbstractMap networkMap = new LinkedHashMap<>(CollectionSizes.capacityFor(1));
        networkMap.put("Network", networkAdapterFactory);
        networkAdapterMap = new ValueMapSource(networkMap);
        // The following listeners fill the network event set, which has six individual entries and
        // two collection entries built by interleaved adds.
        signalModuleEventListener = new EventListenerFactory(signalModule, paramSignalSource, 0);
        responseEventListener = CachedSource.of(new com.google.android.gms.internal.ads.t_2(responseSignalSource, background, 3));
        adSizeSource = CachedSource.of(new AdSizeFactory(appComponent.contextSource, requestParamsSource, appComponent.sdkVersionSource, appComponent.storageSource, appComponent.uiThreadSource, appComponent.eventLoggerSource, 0));
        adSizeListener = CachedSource.of(new ModuleListenerFactory(adSizeModule, adSizeSource, 3));
        timedRequestEventListener = CachedSource.of(new ContextListenerFactory(timedRequestSource, background, requestIdLoggerSource, 4));
        appStateRequestListener = new RequestListenerFactory(requestModule, appStateTracker, background, 2);
        clickListener = new ClickListenerFactory(listenerModule, 2);
        prefsEventListener = new ExecutorListenerFactory(prefsRequestSource, background, 7);
        handlerContextFactory = new HandlerContextFactory(appComponent.contextSource, appComponent.backgroundHandlerSource);
        handlerEventListener = CachedSource.of(new ExecutorListenerFactory(handlerContextFactory, background, 9));
        List networkEventIndividuals = new ArrayList<>(6);
        List networkEventCollections = new ArrayList<>(2);
        networkEventIndividuals.add(signalModuleEventListener);
        networkEventIndividuals.add(responseEventListener);
        networkEventIndividuals.add(adSizeListener);
        networkEventIndividuals.add(timedRequestEventListener);
        networkEventCollections.add(appStateRequestListener);
        networkEventCollections.add(clickListener);
        networkEventIndividuals.add(prefsEventListener);
        networkEventIndividuals.add(handlerEventListener);
        networkEventListenerSet = new SetSource(networkEventIndividuals, networkEventCollections);
        // networkEventDispatcher is shared by networkRequestHandler and attributionHandlerFactory.
        networkEventDispatcher = new NetworkEventDispatcher(networkEventListenerSet);
        networkRequestHandler = new NetworkRequestHandlerFactory(networkAdapterMap, networkEventDispatcher);
        // Cookie chain: the store feeds the reader, and the reader feeds the sync factory, which
        // also takes lifecycleDispatcher and ends up in RequestLoaderFactory.
        cookieStoreFactory = new CookieStoreFactory(appComponent.contextSource, appComponent.clockSource);
        cookieReaderFactory = new CookieReaderFactory(cookieStoreFactory);
        cookieSyncFactory = new CookieSyncFactory(cookieReaderFactory, lifecycleDispatcher);
        // Attribution chain: attributionFactory and measurementFactory feed
        // attributionReporterFactory. attributionHandlerFactory combines that reporter with the
        // network event dispatcher, the lifecycle dispatcher, request params and both loggers.
        attributionFactory = new AttributionFactory(appComponent.contextSource, appComponent.clockSource);
        measurementFactory = new MeasurementFactory(appComponent.contextSource, appComponent.measurementManagerSource, appComponent.customAudienceSource, appSetIdFactory, SharedExecutors.lightweight);
        attributionReporterFactory = new AttributionReporterFactory(attributionFactory, measurementFactory);
        attributionHandlerFactory = new AttributionHandlerFactory(networkEventDispatcher, attributionReporterFactory, lifecycleDispatcher, requestParamsSource, appComponent.sdkVersionSource, appComponent.eventLoggerSource, eventLoggerWrapper, appComponent.contextSource);
        // Built after everything it consumes: request info and params, the lifecycle and setter
        // dispatchers, the render pipeline and listeners, the null source, the sandbox, ad and
        // network request factories, ad unit context, cookie sync and the attribution handler.
        // requestLoader() reads from this source.
        requestLoaderSource = CachedSource.of(new RequestLoaderFactory(requestInfoFactory, requestParamsSource, lifecycleDispatcher, setterDispatcherFactory, renderPipelineFactory, renderListenerSource, nullInstance, sandboxRequestFactory, adRequestFactory, networkRequestHandler, adUnitContextSource, cookieSyncFactory, attributionHandlerFactory));
        // Several classes below are instantiated more than once with the same module and a
        // different trailing integer, giving separate instances. For example, ClickListenerFactory
        // is built with listenerModule for clickListener, impressionListener and leaveListener.
        appStateClickListener = new AppStateClickListenerFactory(requestModule, appStateTracker);
        impressionListener = new ClickListenerFactory(listenerModule, 0);
        signalModuleImpressionListener = new ListenerSetFactory(signalModule, paramSignalSource, 1);
        appStateImpressionListener = new AppStateListenerPairFactory(requestModule, appStateTracker, 0);
        openListener = new OpenListenerFactory(listenerModule, 1);
        requestParamsListener = new RequestParamsListenerFactory(requestParamsModule);
        signalModuleOpenListener = new OpenEventFactory(signalModule, paramSignalSource, 1);
        // responseOpenListener, responseCloseListener and responseLoadListener each wrap
        // responseSignalSource with the background executor, like responseListener and
        // responseEventListener above.
        responseOpenListener = CachedSource.of(new com.google.android.gms.internal.ads.n_2(responseSignalSource, background, 7));
        appStateOpenListener = new SignalTaskFactory(requestModule, appStateTracker);
        closeListener = new CloseListenerFactory(listenerModule, 0);
        signalModuleCloseListener = new CloseEventFactory(signalModule, paramSignalSource, 0);
        responseCloseListener = CachedSource.of(new PrefsSignalFactory(responseSignalSource, background, 4));
        appStateCloseListener = new AppStateListenerPairFactory(requestModule, appStateTracker, 1);
        leaveListener = new ClickListenerFactory(listenerModule, 1);
        rewardListener = new RewardListenerFactory(listenerModule, 1);
        failureListener = new CloseListenerFactory(listenerModule, 2);
        loadListener = new LoadEventListenerFactory(listenerModule, 2);
        // Every signalModule listener in this constructor takes paramSignalSource from initialize
        // alongside signalModule.
        signalModuleLoadListener = CachedSource.of(new LoadEventFactory(signalModule, paramSignalSource, 2));
        networkLoadListener = CachedSource.of(new com.google.android.gms.internal.ads.o_2(networkRequestSource, 2));
        responseLoadListener = CachedSource.of(new ExecutorListenerFactory(responseSignalSource, background, 5));
        timedLoadListener = CachedSource.of(new LoadListenerFactory(timedRequestSource, background, requestIdLoggerSource, 3));
        appStateLoadListener = new ContextListenerFactory(requestModule, appStateTracker);
        videoListener = new LoadEventListenerFactory(listenerModule, 1);
        adMetadataListener = new OpenListenerFactory(listenerModule, 0);
        // idleLoadListener wraps idleRequestSource, the cached idle request built from
        // idleRequestFactory earlier in this constructor.
        idleLoadListener = CachedSource.of(new PrefsSignalFactory(idleRequestSource, background, 6));
        appStatePauseListener = new LoadListenerFactory(requestModule, appStateTracker);
        pauseListener = new OpenListenerFactory(listenerModule, 2);
        // The pause set has no individual entries and two collection entries, and
        // ListenerSources.fromSet turns it into pauseListenerSource.
        List pauseIndividuals = Collections.emptyList();
        List pauseCollections = new ArrayList<>(2);
        pauseCollections.add(appStatePauseListener);
        pauseCollections.add(pauseListener);
        pauseListenerSet = new SetSource(pauseIndividuals, pauseCollections);
        pauseListenerSource = ListenerSources.fromSet(pauseListenerSet, 5);
        appEventListener = new LoadEventListenerFactory(listenerModule, 0);
        emptyListenerFactory = new EmptyListenerFactory();
        dismissListener = new RewardListenerFactory(listenerModule, 0);
        listenerModuleFactory = new ListenerModuleFactory(listenerModule);
        resumeListener = new ResumeListenerFactory(listenerModule, 1);
        // prefsResumeListener reads prefsRequestSource from initialize, the same source behind
        // prefsRequestListener and prefsEventListener.
        prefsResumeListener = new ParamsSignalFactory(prefsRequestSource, background, 6);
        completionListener = new ResumeListenerFactory(listenerModule, 2);
        skipListener = new CloseListenerFactory(listenerModule, 1);
        // The skip set holds one collection entry, skipListener. Unlike the pause set, it is
        // wrapped by IndexedFactory and CachedSource rather than by ListenerSources.fromSet.
        List skipIndividuals = Collections.emptyList();
        List skipCollections = new ArrayList<>(1);
        skipCollections.add(skipListener);
        skipListenerSet = new SetSource(skipIndividuals, skipCollections);
        skipListenerSource = CachedSource.of(new IndexedFactory(skipListenerSet, 5));
    }

    /**
     * Creates the first tier of the graph and reads appComponent throughout, so the constructor
     * must store that field before calling it. Each line may use fields assigned on earlier lines
     * of this method, and the constructor then passes many of these fields into its own factories.
     */
    public final void initialize(AdConfigModule adConfigModule, RendererModule rendererModule, ViewModule viewModule, RequestModule requestModule, ListenerModule listenerModule, RequestParamsModule requestParamsModule, LayoutModule layoutModule, ResponseModule responseModule) {
        // Request parameters come first because most later factories, here and in the constructor,
        // take requestParamsSource.
        requestParamsSource = new RequestParamsSource(requestParamsModule);
        eventLoggerWrapper = CachedSource.of(new IndexedFactory(appComponent.eventLoggerSource, 14));
        // adUnitIdSource is derived from the request params. It then feeds requestTimerSource,
        // adUnitContextSource and prefsRequestSource, and in the constructor adUnitSignal and
        // networkRequestSource.
        adUnitIdSource = CachedSource.of(new SetterFactory(requestParamsSource, 9));
        requestTimerSource = CachedSource.of(new RequestTimerFactory(appComponent.timerSource, appComponent.loggerSource, requestParamsSource, adUnitIdSource, RequestDefaults.ticker, 2));
        ExecutorSource background = SharedExecutors.background;
        // requestInfoFactory is built here, but its only consumer is RequestLoaderFactory at the
        // end of the constructor.
        requestInfoFactory = new RequestInfoFactory(appComponent.appInstance, appComponent.contextSource, appComponent.sdkVersionSource, requestParamsSource, RequestDefaults.ticker, eventLoggerWrapper, requestTimerSource);
        packageNameSource = new PackageNameSource(appComponent.contextSource);
        // requestIdSource feeds signalCollectorSource and requestIdWrapper below, and
        // adRequestFactory and adUnitSignal in the constructor.
        requestIdSource = CachedSource.of(RequestDefaults.requestId);
        // signalCollectorSource is shared by the phase tracker, responseSignalSource,
        // webViewBuilder and firstPartyRendererFactory.
        signalCollectorSource = CachedSource.of(new SignalCollectorFactory(appComponent.contextSource, packageNameSource, appComponent.sdkVersionSource, PhaseDefaults.signalPhase, requestIdSource, 1));
        signalsPhaseSource = CachedSource.of(SignalModule.signalsPhase);
        rendererPhaseSource = CachedSource.of(PhaseDefaults.rendererPhase);
        int mapInitToken = SourceMapSource.initToken;
        // The phase map is keyed by the SIGNALS and RENDERER constants of zzfhl, in that insertion
        // order, each mapped to a cached phase source. phaseTrackerFactory reads the map together
        // with signalCollectorSource.
        AbstractMap phaseMap = new LinkedHashMap<>(CollectionSizes.capacityFor(2));
        Objects.requireNonNull(signalsPhaseSource, "provider");
        phaseMap.put(zzfhl.SIGNALS, signalsPhaseSource);
        Objects.requireNonNull(rendererPhaseSource, "provider");
        phaseMap.put(zzfhl.RENDERER, rendererPhaseSource);
        phaseSourceMap = new SourceMapSource(phaseMap);
        phaseTrackerFactory = new PhaseTrackerFactory(signalCollectorSource, phaseSourceMap);
        phaseTrackerListener = CachedSource.of(new ListenerFactory(background, phaseTrackerFactory, 8));
        int setInitToken = SetSource.initToken;
        // This set has two default signals and no collections. timedSignalSource pairs them with
        // requestTimerSource on the thread pool.
        List defaultSignalIndividuals = new ArrayList<>(2);
        List defaultSignalCollections = Collections.emptyList();
        defaultSignalIndividuals.add(PhaseDefaults.versionSignal);
        defaultSignalIndividuals.add(RequestDefaults.sdkSignal);
        defaultSignalSet = new SetSource(defaultSignalIndividuals, defaultSignalCollections);
        timedSignalSource = CachedSource.of(new SignalTaskFactory(requestTimerSource, defaultSignalSet, appComponent.threadPoolSource, 5));
        // One base signal. baseSignalTask pairs this set with requestIdWrapper, and signalListener
        // then joins baseSignalTask with timedSignalSource.
        List baseSignalIndividuals = new ArrayList<>(1);
        List baseSignalCollections = Collections.emptyList();
        baseSignalIndividuals.add(SharedExecutors.baseSignal);
        baseSignalSet = new SetSource(baseSignalIndividuals, baseSignalCollections);
        // requestIdWrapper is also reused by requestIdLoggerSource further down.
        requestIdWrapper = CachedSource.of(new MemorySignalFactory(requestIdSource, 6));
        baseSignalTask = CachedSource.of(new com.google.android.gms.internal.ads.n_2(baseSignalSet, requestIdWrapper, 8));
        signalListener = CachedSource.of(new SignalTaskFactory(timedSignalSource, background, baseSignalTask, 4));
        // appStateTracker is shared by both AppStateListenerFactory instances in this method. In
        // the constructor it also feeds the app-state request, click, impression, open, close,
        // load and pause listener factories.
        appStateTracker = CachedSource.of(new ListenerFactory(appComponent.appStateSource, appComponent.appInstance, 10));
        appStateListenerSet = new AppStateListenerFactory(appStateTracker, 1);
        sessionSource = CachedSource.of(SignalModule.session);
        // Idle chain: idle state feeds the monitor, the monitor feeds the store, and the store
        // joins sessionSource in the session factory. idleSessionListener wraps that session
        // factory for the lifecycle set.
        idleStateFactory = new IdleStateFactory(appComponent.contextSource);
        idleMonitorFactory = new IdleMonitorFactory(idleStateFactory, appComponent.audioSource);
        idleStoreFactory = new IdleStoreFactory(idleMonitorFactory, appComponent.storageSource);
        idleSessionFactory = new IdleSessionFactory(sessionSource, idleStoreFactory);
        idleSessionListener = CachedSource.of(new ParamsSignalFactory(idleSessionFactory, background, 8));
        // The lifecycle set has two collection entries, phaseTrackerListener and
        // appStateListenerSet, and two individual entries, signalListener and idleSessionListener,
        // so every listener built above must exist before this point.
        List lifecycleIndividuals = new ArrayList<>(2);
        List lifecycleCollections = new ArrayList<>(2);
        lifecycleCollections.add(phaseTrackerListener);
        lifecycleIndividuals.add(signalListener);
        lifecycleCollections.add(appStateListenerSet);
        lifecycleIndividuals.add(idleSessionListener);
        lifecycleListenerSet = new SetSource(lifecycleIndividuals, lifecycleCollections);
        lifecycleDispatcherFactory = new LifecycleDispatcherFactory(lifecycleListenerSet);
        // lifecycleDispatcher is the most widely shared source. lifecycleContextSource below takes
        // it, and in the constructor so do adRequestFactory, both third-party renderer factories,
        // renderPipelineFactory, cookieSyncFactory, attributionHandlerFactory and
        // RequestLoaderFactory.
        lifecycleDispatcher = CachedSource.of(new AdapterSourceFactory(background, appComponent.clockSource, lifecycleDispatcherFactory, 6));
        appMeasurementNpaSetter = new SetterFactory(appComponent.analyticsSource, 2);
        inspectorServerDataSetter = new SetterFactory(appComponent.sharedPrefsSource, 1);
        // Two default setters keyed by name. setterDispatcherFactory later combines this map with
        // requestSetterMap.
        AbstractMap defaultSetters = new LinkedHashMap<>(CollectionSizes.capacityFor(2));
        Objects.requireNonNull(appMeasurementNpaSetter, "provider");
        defaultSetters.put("setAppMeasurementNPA", appMeasurementNpaSetter);
        Objects.requireNonNull(inspectorServerDataSetter, "provider");
        defaultSetters.put("setInspectorServerData", inspectorServerDataSetter);
        defaultSetterMap = new SourceMapSource(defaultSetters);
        // requestContextSource is created here: after the lifecycle pieces, which do not need it,
        // and before the setters, context request factories and signals that do.
        requestContextSource = CachedSource.of(new RequestContextFactory(requestParamsModule, appComponent.contextSource, 2));
        cookieSetter = new DispatcherFactory(requestContextSource, 1);
        renderInBrowserSetter = new com.google.android.gms.internal.ads.q(appComponent.browserSource, 1);
        contentUrlOptOutSetter = CachedSource.of(new SetterFactory(appComponent.storageSource, 0));
        contentVerticalOptOutSetter = new IndexedFactory(appComponent.storageSource, 2);
        measurementConsentSetter = new MemorySignalFactory(appComponent.contextSource, 1);
        inspectorGestureSetter = new com.google.android.gms.internal.ads.o_2(appComponent.sharedPrefsSource, 0);
        testModeSetter = new MemorySignalFactory(appComponent.sharedPrefsSource, 2);
        privacyApiConsentSetter = SingleCachedSource.of(RequestDefaults.privacyConsent);
        topicsClientFactory = new TopicsClientFactory(appComponent.contextSource);
        topicsObservationSetter = new com.google.android.gms.internal.ads.q(topicsClientFactory, 0);
        // The builder is sized for 9 entries, and exactly nine puts follow, each keyed by a fixed
        // name string.
        SourceMapBuilder setterBuilder = new SourceMapBuilder(9);
        setterBuilder.put("setCookie", cookieSetter);
        setterBuilder.put("setRenderInBrowser", renderInBrowserSetter);
        setterBuilder.put("contentUrlOptedOutSetting", contentUrlOptOutSetter);
        setterBuilder.put("contentVerticalOptedOutSetting", contentVerticalOptOutSetter);
        setterBuilder.put("setAppMeasurementConsentConfig", measurementConsentSetter);
        setterBuilder.put("setInspectorGesture", inspectorGestureSetter);
        setterBuilder.put("setTestMode", testModeSetter);
        setterBuilder.put("setPrivacyPreservingApiConsent", privacyApiConsentSetter);
        setterBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsObservationSetter);
        requestSetterMap = setterBuilder.build();
        setterDispatcherFactory = new SetterDispatcherFactory(defaultSetterMap, requestSetterMap);
        deviceStateFactory = new DeviceStateFactory(appComponent.batteryInfoSource, appComponent.telephonySource, appComponent.memoryInfoSource, appComponent.screenInfoSource);
        // adUnitContextSource must precede layoutSource, which takes it along with
        // deviceStateFactory. Renderer factories in the constructor read both again.
        adUnitContextSource = CachedSource.of(new ModuleListenerFactory(requestParamsModule, adUnitIdSource, 4));
        layoutSource = CachedSource.of(new LayoutFactory(layoutModule, appComponent.threadPoolSource, deviceStateFactory, adUnitContextSource, appComponent.displayMetricsSource, 1));
        viewTrackerSource = CachedSource.of(new PrefsSignalFactory(appComponent.contextSource, appComponent.loggerSource, 10));
        viewEventListener = new EventListenerFactory(viewModule, viewTrackerSource, 1);
        // responseModule may be null, so ofNullable wraps it. The wrapped instance feeds both
        // responseSignalSource and responseSignal.
        responseModuleInstance = (FixedInstanceSource) FixedInstanceSource.ofNullable(responseModule);
        // responseSignalSource is shared by responseSignalListener here and by the response
        // listener, event, open, close and load listeners in the constructor.
        responseSignalSource = CachedSource.of(new LocaleSignalFactory(signalCollectorSource, responseModuleInstance, 8));
        responseSignalListener = CachedSource.of(new ListenerFactory(responseSignalSource, background, 7));
        // timedRequestSource and requestIdLoggerSource are used as a pair: here in
        // timedRequestListener, and in the constructor's timed event and load listeners.
        timedRequestSource = CachedSource.of(new ListenerFactory(requestTimerSource, appComponent.timerSource, 9));
        requestIdLoggerSource = CachedSource.of(new LoadListenerFactory(requestIdWrapper, appComponent.screenInfoSource, appComponent.loggerSource, 4));
        timedRequestListener = CachedSource.of(new TripleIndexedFactory(timedRequestSource, background, requestIdLoggerSource, 6));
        appStateEventListener = new AppStateListenerFactory(appStateTracker, 0);
        adEventListener = new AdEventListenerFactory(listenerModule, 0);
        // prefsRequestSource combines shared preferences with request params and adUnitIdSource.
        prefsRequestSource = CachedSource.of(new DeviceInfoFactory(appComponent.sharedPrefsSource, requestParamsSource, adUnitIdSource, 2));
        prefsRequestListener = new com.google.android.gms.internal.ads.t_2(prefsRequestSource, background, 4);
        // contextRequestFactory is passed both directly and inside contextRequestSource, to
        // contextRequestSignal here and to adRequestFactory in the constructor.
        contextRequestFactory = new ContextRequestFactory(requestContextSource);
        contextRequestSource = CachedSource.of(new ListenerFactory(requestContextSource, contextRequestFactory, 11));
        lifecycleContextSource = CachedSource.of(new ParamsSignalFactory(lifecycleDispatcher, requestContextSource, 7));
        // executorSignalSource feeds clockedSignalSource, the only collection entry of the
        // constructor's signal set.
        executorSignalSource = new com.google.android.gms.internal.ads.q(background, 9);
        clockedSignalSource = new com.google.android.gms.internal.ads.t_2(executorSignalSource, appComponent.clockSource, 8);
        storedRequestSignal = new CachedWebViewFactory(background, requestParamsSource, contextRequestSource, appComponent.storageSource, 4);
        // adConfigSource and rendererModuleSource wrap their modules. rendererModuleSource also
        // reaches the renderer selector in the constructor.
        adConfigSource = new AdConfigSource(adConfigModule);
        rendererModuleSource = new RendererModuleSource(rendererModule);
        rendererSignalSource = new com.google.android.gms.internal.ads.q(rendererModuleSource, 7);
        // The extra signal set holds the ticker as its one individual entry and
        // rendererSignalSource as its one collection entry. configSignal, contextSignal and
        // extraSignal all read it, so it must exist before them.
        List extraIndividuals = new ArrayList<>(1);
        List extraCollections = new ArrayList<>(1);
        extraCollections.add(rendererSignalSource);
        extraIndividuals.add(RequestDefaults.ticker);
        extraSignalSet = new SetSource(extraIndividuals, extraCollections);
        configSignal = new ConfigSignalFactory(background, adConfigSource, requestContextSource, extraSignalSet, 2);
        // paramLoggerSource feeds paramSignalSource, which paramSignalFactory wraps.
        // paramSignalSource is also handed to every signalModule listener in the constructor.
        paramLoggerSource = CachedSource.of(new TripleIndexedFactory(appComponent.threadPoolSource, appComponent.loggerSource, requestParamsSource, 3));
        paramSignalSource = CachedSource.of(new LocaleSignalFactory(appComponent.threadPoolSource, paramLoggerSource, 3));
        paramSignalFactory = new ParamSignalFactory(paramSignalSource);
        // From here, the method builds signal factories that the constructor adds as single
        // entries to signalSet. Each takes the executor, context and app sources it needs.
        appInfoSignal = new AppInfoSignalFactory(appComponent.contextSource, paramSignalFactory, appComponent.requestQueueSource, paramSignalSource, viewTrackerSource, requestParamsSource, requestTimerSource, appComponent.networkInfoSource, 1);
        adIdSignal = new AdIdSignalFactory(appComponent.adIdSource, requestParamsSource, appComponent.contextSource, appComponent.packageInfoSource, 2);
        threadSignal = new ParamsSignalFactory(appComponent.threadPoolSource, requestParamsSource, 9);
        contextSignal = new ContextListenerFactory(background, appComponent.contextSource, extraSignalSet, 6);
        locationSignal = new CachedWebViewFactory(background, appComponent.locationSource, appComponent.uiThreadSource, appComponent.inspectorSource, 3);
        requestContextSignal = new com.google.android.gms.internal.ads.t_2(requestContextSource, background, 9);
        extraSignal = new ExtraSignalFactory(extraSignalSet, 6);
        requestParamsFactory = new RequestParamsFactory(requestParamsModule);
        requestParamsSignal = new ExtraSignalFactory(requestParamsFactory, 7);
        contextExecutorSignal = new PrefsSignalFactory(appComponent.contextSource, background, 8);
        contextRequestSignal = new TripleIndexedFactory(contextRequestFactory, contextRequestSource, appComponent.contextSource, 7);
        responseSignal = new MemorySignalFactory(responseModuleInstance, 8);
        versionSignal = new ConfigSignalFactory(background, requestParamsSource, appComponent.sdkVersionSource, appComponent.loggerSource, 1);
        deviceSignal = new com.google.android.gms.internal.ads.t_2(background, appComponent.contextSource, 7);
        // webViewInfoSource is cached here and then read by webViewSignal.
        webViewInfoSource = CachedSource.of(new ContextListenerFactory(appComponent.webViewSource, appComponent.contextSource, background, 5));
        webViewSignal = new ListenerFactory(webViewInfoSource, background, 14);
        reportingSignal = new SdkSignalFactory(background, appComponent.contextSource, appComponent.sdkVersionSource, appComponent.reportingSource, 4);
        screenSignal = new com.google.android.gms.internal.ads.t_2(background, appComponent.contextSource, 11);
        executorSignal = new com.google.android.gms.internal.ads.o_2(background, 8);
        handlerSignal = new DeviceInfoFactory(appComponent.backgroundHandlerSource, background, appComponent.contextSource, 5);
        timezoneSignal = new SetterFactory(background, 10);
        browserSignal = new SetterFactory(appComponent.browserSource, 11);
        packageSignal = new ListenerFactory(background, appComponent.packageInfoSource, 15);
        // locationInfoSource precedes accessibilitySignal, which takes it, and is reused by
        // rtbLocationSource in the constructor.
        locationInfoSource = CachedSource.of(new ExtraSignalFactory(appComponent.locationSource, 5));
        accessibilitySignal = new WebViewLoaderFactory(background, appComponent.clockSource, RequestDefaults.ticker, appComponent.permissionsSource, requestContextSource, requestParamsSource, locationInfoSource, appComponent.locationSource, appComponent.accessibilitySource, 2);
    }

    /**
     * Returns whatever requestLoaderSource supplies, cast to RequestLoader. A value of another
     * type would raise ClassCastException.
     */
    @Override
    public final RequestLoader requestLoader() {
        return (RequestLoader) requestLoaderSource.get();
    }

    /**
     * Same pattern for the ad listener set, which renderPipelineFactory also received at
     * construction.
     */
    @Override
    public final AdListenerSet adListeners() {
        return (AdListenerSet) adListenerSet.get();
    }

    /**
     * Creates a new AdapterRenderComponent on every call, passing the app component and this
     * registry so the child can reuse the sources held here.
     */
    @Override
    public final RenderComponent adapterRenderComponent(AdRequestConfig config, RequestTransaction transaction, AdapterModule adapterModule) {
        return new AdapterRenderComponent(appComponent, self, config, transaction, adapterModule);
    }

    /**
     * First-party counterpart: a new FirstPartyRenderComponent per call, built from the same app
     * component and registry plus the first-party module.
     */
    @Override
    public final RenderComponent firstPartyRenderComponent(AdRequestConfig config, RequestTransaction transaction, FirstPartyModule firstPartyModule) {
        return new FirstPartyRenderComponent(appComponent, self, config, transaction, firstPartyModule);
    }
}
