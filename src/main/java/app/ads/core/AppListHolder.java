/*
 * Pairs each constructor with the methods that read its fields. The Activity constructor serves
 * createDialog, the four-object constructor serves logAdapterStatus, generateQueryInfo and
 * execute, and the JavaScript constructor serves onResult. Every method casts the fields back to
 * the types it expects, so calling it on an instance built by another constructor fails with
 * ClassCastException. The static query generator is the only state shared across instances.
 */
package app.ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.internal.ads.zzeey;
import com.google.android.gms.internal.ads.zzfds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

import interstitial.ProductInfo;
import interstitial.ProductListCallback;
import app.interstitial.ProductListDialog;

import se.braravo.canfield.free.R;

/* Shared holder for several unrelated tasks; what each field holds depends on the constructor used. */
public final class AppListHolder implements ResultCallback, RemoteTask {
    /**
     * Set by the first load that returns a generator and reused by every instance afterwards. It
     * is read and written only under the AppListHolder.class lock.
     */
    public static QueryInfoGenerator sharedQueryGenerator;
    /**
     * On the Activity path, first holds all products, second the indices of uninstalled ones,
     * third the Activity and fourth a Random.
     */
    public Object first;
    public Object second;
    public Object fourth;
    public Object third;

    /**
     * Builds the product list from parallel string-array resources, each indexed by the same
     * position, so every array read must be at least as long as the names array. A product is
     * skipped when this app's own package name contains its filter string. Otherwise it is marked
     * installed when any installed package name contains the filter. Example: with filters x and
     * y, and only a package containing y installed, both products are kept and only the first is
     * recorded as uninstalled.
     */
    public AppListHolder(Activity activity) {
        this.first = new ArrayList();
        this.second = new ArrayList();
        this.fourth = new Random();
        this.third = activity;
        String[] stringArray = ((Activity) third).getResources().getStringArray(R.array.product_names);
        String[] stringArray2 = ((Activity) third).getResources().getStringArray(R.array.product_packages);
        String[] stringArray3 = ((Activity) third).getResources().getStringArray(R.array.product_categories);
        String[] stringArray4 = ((Activity) third).getResources().getStringArray(R.array.product_types);
        String[] stringArray5 = ((Activity) third).getResources().getStringArray(R.array.product_logos);
        String[] stringArray6 = ((Activity) third).getResources().getStringArray(R.array.product_banners);
        String[] stringArray7 = ((Activity) third).getResources().getStringArray(R.array.product_promo);
        String[] stringArray8 = ((Activity) third).getResources().getStringArray(R.array.product_filters);
        List<ApplicationInfo> installedApplications = ((Activity) third).getPackageManager().getInstalledApplications(0);
        String packageName = ((Activity) third).getPackageName();
        for (int i2 = 0; i2 < stringArray.length; i2++) {
            if (!packageName.contains(stringArray8[i2])) {
                boolean z = false;
                Iterator<ApplicationInfo> it = installedApplications.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (it.next().packageName.contains(stringArray8[i2])) {
                            z = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // The index is recorded before the product is added, so the stored value is the
                // position the product is about to take in first.
                if (!z) {
                    ((ArrayList) this.second).add(Integer.valueOf(((ArrayList) this.first).size()));
                }
                ((ArrayList) this.first).add(new ProductInfo(stringArray[i2], stringArray2[i2], stringArray5[i2], stringArray6[i2], stringArray7[i2], z));
            }
        }
    }

    /**
     * Returns a dialog of at most nine products, uninstalled ones first, or null if anything
     * throws. Uninstalled products are dropped at random until at most nine remain. When z is
     * false, installed products are appended and then dropped at random back down to nine.
     * Example: five uninstalled and seven installed give the five plus four of the seven, while
     * twelve uninstalled leave no room for installed ones.
     */
    public final ProductListDialog createDialog(String str, ProductListCallback callback, boolean z) {
        try {
            ArrayList arrayList = new ArrayList();
            for (int i2 = 0; i2 < ((ArrayList) this.first).size(); i2++) {
                if (!((ProductInfo) ((ArrayList) this.first).get(i2)).installed) {
                    arrayList.add((ProductInfo) ((ArrayList) this.first).get(i2));
                }
            }
            while (arrayList.size() > 9) {
                arrayList.remove(((Random) this.fourth).nextInt(arrayList.size()));
            }
            if (!z) {
                int size = arrayList.size();
                for (int i3 = 0; i3 < ((ArrayList) this.first).size(); i3++) {
                    if (((ProductInfo) ((ArrayList) this.first).get(i3)).installed) {
                        arrayList.add((ProductInfo) ((ArrayList) this.first).get(i3));
                    }
                }
                while (arrayList.size() > 9) {
                    // The random index is offset by size, so only the appended installed products
                    // are removed and the uninstalled ones chosen above stay.
                    arrayList.remove(((Random) this.fourth).nextInt(arrayList.size() - size) + size);
                }
            }
            return new ProductListDialog((Activity) this.third, arrayList, str, callback);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Records an adapter_status event with the long and int arguments, error details and adapter
     * version data. The config flag picks the sink. With the flag on, an EventBuilder is filled
     * and reported through the EventReporter in fourth. With it off, an EventLogger from the
     * factory in third is filled and sent. Both paths add the same keys, so a change to one should
     * be mirrored in the other.
     */
    public final void logAdapterStatus(RequestContext requestContext, com.google.android.gms.internal.ads.e0_2 adapterResponse, int i2, zzeey error, long j) {
        ConfigFlag flag = ConfigFlags.useEventReporter;
        if (((Boolean) client.ClientSettings.instance.flags.get(flag)).booleanValue()) {
            EventBuilder builder = EventBuilder.create("adapter_status");
            builder.setRequest(requestContext);
            builder.params.put("", adapterResponse.y);
            builder.put("adapter_l", String.valueOf(j));
            builder.put("", Integer.toString(i2));
            if (error != null) {
                // Error keys are added only when an error is given. The areec key is added only
                // when the extractor in first finds a code in the error's message.
                builder.put("arec", Integer.toString(error.b().i));
                String code = ((ErrorCodeExtractor) this.first).extract(error.getMessage());
                if (code != null) {
                    builder.put("areec", code);
                }
            }
            // Version data comes from the registry in second, looked up from the adapter response.
            // The name is added whenever an entry is found, and each of the two versions only when
            // it is non-null.
            AdapterVersionInfo versionInfo = ((AdapterVersionRegistry) this.second).lookup(adapterResponse.v);
            if (versionInfo != null) {
                builder.put("ancn", versionInfo.name);
                VersionNumber adapterVersion = versionInfo.adapterVersion;
                if (adapterVersion != null) {
                    builder.put("adapter_v", adapterVersion.toString());
                }
                VersionNumber sdkVersion = versionInfo.sdkVersion;
                if (sdkVersion != null) {
                    builder.put("adapter_sv", sdkVersion.toString());
                }
            }
            ((EventReporter) this.fourth).report(builder);
            // Returning here keeps the logger path below from sending the same event a second
            // time.
            return;
        }
        EventLogger logger = ((EventLoggerFactory) this.third).create();
        logger.setRequest(requestContext);
        logger.setAdapterResponse(adapterResponse);
        logger.put("action", "adapter_status");
        logger.put("adapter_l", String.valueOf(j));
        logger.put("", Integer.toString(i2));
        if (error != null) {
            logger.put("arec", Integer.toString(error.b().i));
            String code = ((ErrorCodeExtractor) this.first).extract(error.getMessage());
            if (code != null) {
                logger.put("areec", code);
            }
        }
        AdapterVersionInfo versionInfo = ((AdapterVersionRegistry) this.second).lookup(adapterResponse.v);
        if (versionInfo != null) {
            logger.put("ancn", versionInfo.name);
            VersionNumber adapterVersion = versionInfo.adapterVersion;
            if (adapterVersion != null) {
                logger.put("adapter_v", adapterVersion.toString());
            }
            VersionNumber sdkVersion = versionInfo.sdkVersion;
            if (sdkVersion != null) {
                logger.put("adapter_sv", sdkVersion.toString());
            }
        }
        logger.send();
    }

    /**
     * On this path, first is a Context, second an AdFormat, third optional RequestData and fourth
     * the ad unit id.
     */
    public final void generateQueryInfo(query.QueryInfoCallback callback) {
        Context context = (Context) this.first;
        QueryInfoGenerator generator = null;
        // Loading under the class lock means concurrent callers create at most one generator. If
        // the load returns null, the field stays null and the next call tries again.
        synchronized (AppListHolder.class) {
            if (sharedQueryGenerator == null) {
                client.ClientFactory factory = client.ClientApi.instance.factory;
                AdapterCreator adapterCreator = new AdapterCreator();
                Objects.requireNonNull(factory);
                sharedQueryGenerator = (QueryInfoGenerator) new client.QueryInfoGeneratorLoader(context, adapterCreator).load(context, false);
            }
            generator = sharedQueryGenerator;
        }
        // A missing generator is reported through the callback, not thrown.
        if (generator == null) {
            callback.onFailure("Internal Error, query info generator is null.");
            return;
        }
        Context context2 = (Context) this.first;
        client.RequestData requestData = (client.RequestData) this.third;
        dynamic.WrappedObject wrappedContext = new dynamic.WrappedObject(context2);
        // With no request data, a parcel built from fixed defaults is used. Otherwise the request
        // is converted with the stored context.
        client.AdRequestParcel adRequest = requestData == null ? new client.AdRequestParcel(8, -1L, new Bundle(), -1, new ArrayList(), false, -1, false, null, null, null, null, new Bundle(), new Bundle(), new ArrayList(), null, null, false, null, -1, null, new ArrayList(), 60000, null, RequestConfiguration.PublisherPrivacyPersonalizationState.DEFAULT.getValue()) : client.AdRequestConverter.instance.convert((Context) this.first, requestData);
        String adUnitId = (String) this.fourth;
        AdFormat adFormat = (AdFormat) this.second;
        try {
            generator.generateQueryInfo(wrappedContext, new QueryInfoRequest(adUnitId, adFormat.name(), null, adRequest), new QueryInfoCallbackAdapter(callback));
        } catch (RemoteException unused) {
            // A binder failure is reported through the same callback as a generic failure.
            callback.onFailure("Internal Error.");
        }
    }

    /**
     * Calls a JavaScript function in the engine and ties its reply to a future. A random UUID
     * names the callback, and a handler holding the function, engine reference and future is
     * registered under it. A JSON object carrying that id and the encoded arguments is then passed
     * to the engine. On success the engine reference stays with the registered handler. On any
     * exception the future is failed, the error is logged and the reference is released.
     */
    @Override
    public final void onResult(Object o) {
        JavascriptEngine engine = (JavascriptEngineImpl) o;
        Object args = this.second;
        ResultFuture future = (ResultFuture) this.third;
        JavascriptFunction function = (JavascriptFunction) this.fourth;
        EngineReference reference = (EngineReference) this.first;
        try {
            util.AdUtilities utilities = runtime.AdsRuntime.instance.utilities;
            String callbackId = UUID.randomUUID().toString();
            // Registration comes first, so the id is already known before the engine is invoked.
            CallbackRegistry.instance.register(callbackId, new JsResultHandler(function, reference, future));
            JSONObject object = new JSONObject();
            object.put("", callbackId);
            object.put("args", ((ArgumentEncoder) function.argumentEncoder).encode(args));
            engine.invokeJavascript((String) function.functionName, object);
        } catch (Exception e) {
            try {
                future.setException(e);
                AdLog.error("Unable to invokeJavascript", e);
            } finally {
                reference.release();
            }
        }
    }

    /**
     * Used by logAdapterStatus, generateQueryInfo and execute, each of which expects its own field
     * types.
     */
    public AppListHolder(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Keeps the format and flags. It allocates two boolean arrays whose length comes from the
     * format's a field, all initially false.
     */
    public AppListHolder(com.google.android.gms.internal.ads.g3_2 format, boolean[] flags) {
        this.first = format;
        this.second = flags;
        int count = format.a;
        third = new boolean[count];
        fourth = new boolean[count];
    }

    /**
     * The argument order differs from the field order: the function goes to fourth, the reference
     * to first, the arguments to second and the future to third. This matches the casts in
     * onResult.
     */
    public AppListHolder(JavascriptFunction function, EngineReference reference, Object args, ResultFuture future) {
        fourth = function;
        first = reference;
        second = args;
        third = future;
    }

    /**
     * Runs an adapter load using the fields as runner, load context, adapter response and holder,
     * in that order. A zzfds from the runner's adapterHandler propagates to the caller.
     */
    @Override
    public final void execute() throws zzfds {
        AdapterTaskRunner runner = (AdapterTaskRunner) this.first;
        AdLoadContext loadContext = (AdLoadContext) this.second;
        com.google.android.gms.internal.ads.e0_2 adapterResponse = (com.google.android.gms.internal.ads.e0_2) this.third;
        AdapterHolder holder = (AdapterHolder) this.fourth;
        runner.adapterHandler.loadAd(loadContext, adapterResponse, holder);
    }
}
