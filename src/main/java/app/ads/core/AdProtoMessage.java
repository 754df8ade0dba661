/*
 * Protobuf-lite message type with a bit field and one zzgsr field; its shared default instance is
 * created and registered with MessageLiteBase when the class loads.
 */
package app.ads.core;

import com.google.android.gms.internal.ads.zzgsr;

public final class AdProtoMessage extends MessageLiteBase implements MessageOrBuilder {
    private static final AdProtoMessage DEFAULT_INSTANCE;
    private int bitField;
    private zzgsr data = zzgsr.i;

    static {
        AdProtoMessage adProtoMessage = new AdProtoMessage();
        DEFAULT_INSTANCE = adProtoMessage;
        MessageLiteBase.registerDefaultInstance(AdProtoMessage.class, adProtoMessage);
    }

    public static AdProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Switches on the method code minus one: 0 yields the byte 1, 2 schema info built on the
     * default instance, 3 a new message, 4 a new builder, 5 the default instance, and 1 or any
     * other value null. For example, code 5 reaches case 4 and returns a GenericBuilder.
     */
    @Override
    public final Object dynamicMethod(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                break;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new AdProtoMessage();
            case 4:
                return new GenericBuilder(null, 8);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
        return null;
    }
}
