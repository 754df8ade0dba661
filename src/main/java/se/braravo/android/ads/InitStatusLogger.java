/*
 * Completion listener that lateInit passes to MobileAds.initialize. It logs one line on completion
 * and one line per adapter with the adapter's description and readiness.
 */
package se.braravo.android.ads;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

public final class InitStatusLogger implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        AdDebugInfo.InfoType info = AdDebugInfo.InfoType.Debug;
        AdDebugInfo.log(info, "Mobile ads initialized");
        Map<String, AdapterStatus> initStatusMap = status.getAdapterStatusMap();
        for (String key : initStatusMap.keySet()) {
            // Each adapter produces a line of the form "<name> -> <description, Ready>", and any
            // state other than READY prints Not ready.
            AdDebugInfo.log(
                info,
                "   Initialization status: <" + key + "> -> <" +
                initStatusMap.get(key).getDescription() + ", " +
                (initStatusMap.get(key).getInitializationState() == AdapterStatus.State.READY ? "Ready" : "Not ready")
                + ">");
        }
    }
}
