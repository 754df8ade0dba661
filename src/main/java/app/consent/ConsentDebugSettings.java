/*
 * The Builder collects an application context, a list of test device ids and a debug geography
 * value. build() marks the settings as a test device when ConsentUtils reports an emulator, or
 * when the list contains this device's id. It then copies the builder's geography into the
 * immutable settings.
 */
package app.consent;

import app.consent.util.ConsentUtils;

import android.content.Context;

import java.util.ArrayList;

/** Contains parameters for debugging the consent form. */
public final class ConsentDebugSettings {
  public final int debugGeography;
  public final boolean isTestDevice;

  public ConsentDebugSettings(boolean isTestDevice, Builder builder) {
    this.isTestDevice = isTestDevice;
    this.debugGeography = builder.debugGeography;
  }

  public static final class Builder {
    public final Context context;
    public final ArrayList testDeviceIds;
    public int debugGeography;

    public Builder(Context context) {
      testDeviceIds = new ArrayList<>();
      debugGeography = 0;
      // The application context is kept instead of the passed one, so the builder does not hold a
      // shorter-lived context such as an activity.
      this.context = context.getApplicationContext();
    }

    public final ConsentDebugSettings build() {
      Context context = this.context;
      ArrayList testDeviceIds = this.testDeviceIds;
      // Because of short-circuit evaluation, the device id is looked up only when the emulator
      // check is false.
      boolean isTestDevice = ConsentUtils.isEmulator() || testDeviceIds.contains(ConsentUtils.getDeviceId(context));
      return new ConsentDebugSettings(isTestDevice, this);
    }
  }
}
