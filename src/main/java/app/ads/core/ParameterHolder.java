/*
 * Holds a message handler together with a parameter map in final fields.
 */
package app.ads.core;

import java.util.Map;

public final class ParameterHolder {
    public final MessageHandler handler;
    public final Map params;

    public ParameterHolder(MessageHandler handler, Map params) {
        this.handler = handler;
        this.params = params;
    }
}
