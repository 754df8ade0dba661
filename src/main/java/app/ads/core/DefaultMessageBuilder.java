/*
 * Builder for PayloadMessage that starts from its default instance; the BuilderTag constructor
 * ignores its argument.
 */
package app.ads.core;

public final class DefaultMessageBuilder extends MessageBuilder implements MessageOrBuilder {
    public DefaultMessageBuilder() {
        super(PayloadMessage.getDefaultInstance());
    }

    public DefaultMessageBuilder(BuilderTag tag) {
        super(PayloadMessage.getDefaultInstance());
    }
}
