/*
 * Runs one ad load. It first fills a shared RequestState with the request, extras and response
 * context, then builds an ad component from the component graph and runs that component's
 * pipeline. The click, event, impression, view and container inputs supplied at construction go
 * into the builder unchanged. Only the request module is created on each call, from the updated
 * RequestState. The state is written before the builder is made, so the request module sees the
 * new values.
 */
package app.ads.core;

import android.os.Bundle;
import android.view.ViewGroup;

import com.google.android.gms.internal.ads.e0_2;

import i3.AsyncResult;
import u1.ClientRuntime;

public final class AdLoaderTask extends AdLoader {
    public final ComponentGraph componentGraph;
    public final RequestState requestState;
    public final EventModule eventModule;
    public final ClickModule clickModule;
    public final ImpressionModule impressionModule;
    public final ViewBinder viewBinder;
    public final ViewGroup container;
    public final ViewState viewState;
    public final LoaderCallback loaderCallback;
    public final LoadTracker loadTracker;

    public AdLoaderTask(ComponentGraph componentGraph, RequestState requestState, EventModule eventModule, ClickModule clickModule, ImpressionModule impressionModule, ViewBinder viewBinder, ViewGroup viewGroup, ViewState viewState, LoaderCallback loaderCallback, LoadTracker loadTracker) {
        this.componentGraph = componentGraph;
        this.requestState = requestState;
        this.eventModule = eventModule;
        this.clickModule = clickModule;
        this.impressionModule = impressionModule;
        this.viewBinder = viewBinder;
        this.container = viewGroup;
        this.viewState = viewState;
        this.loaderCallback = loaderCallback;
        this.loadTracker = loadTracker;
    }

    /**
     * Writes into the task's single requestState, so a later call on the same task replaces the
     * request, extras and response context set by an earlier one.
     */
    public final AsyncResult loadAd(AdRequestConfig requestConfig, Bundle bundle, e0_2 config, AdResponse adResponse) {
        RequestState state = this.requestState;
        state.requestConfig = requestConfig;
        state.extras = bundle;
        state.responseContext = new AdResponseContext(adResponse, config, this.loaderCallback, 2);
        ConfigFlag flag = ConfigFlags.LOAD_TRACKING;
        // The load tracker is attached only when the LOAD_TRACKING flag is on; otherwise whatever
        // tracker the state already holds is left as it was.
        if ((Boolean) ClientRuntime.INSTANCE.flagStore.getValue(flag)) {
            this.requestState.loadTracker = this.loadTracker;
        }
        ComponentGraph graph = this.componentGraph;
        RequestState state2 = this.requestState;
        AdComponentBuilder builder = graph.newAdComponentBuilder();
        builder.requestModule = new RequestModule(state2);
        builder.clickModule = this.clickModule;
        builder.eventModule = this.eventModule;
        builder.impressionModule = this.impressionModule;
        builder.viewModule = new ViewModule(this.viewBinder, this.viewState, 0);
        builder.containerModule = new ContainerModule(this.container, 0);
        AdPipeline pipeline = builder.build().pipeline();
        // The pipeline makes its own input, and the load result arrives asynchronously through the
        // returned AsyncResult.
        return pipeline.run(pipeline.createInput());
    }
}
