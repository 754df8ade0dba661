/*
 * Source of ad settings, exposing a config message, a readiness flag and a format code.
 */
package app.ads.core;

public interface AdSettingsSource {
    ProtoMessage getConfig();

    boolean isReady();

    int getFormat();
}
