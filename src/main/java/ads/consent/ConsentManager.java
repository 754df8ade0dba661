package ads.consent;

import a3.u_2;
import a3.v0_2;

import android.content.Context;

public final class ConsentManager {
    public static ConsentManager instance;

    public interface ConsentFormListener {}

    public interface ConsentCheckCallback {}

    /**
     * Lazily creates the shared instance; the context is used only by the first call.
     */
    public static ConsentManager getInstance(Context context) {
        if (ConsentManager.instance == null) {
            ConsentManager.instance = new ConsentManager(context);
        }
        return ConsentManager.instance;
    }


    public final v0_2 consentInfo;

    public ConsentManager(Context context) {
        this.consentInfo = u_2.a(context).b();
    }
}
