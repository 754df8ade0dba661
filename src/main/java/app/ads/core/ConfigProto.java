/*
 * Message type holding an int, a string and a byte-string field. Its single default instance is
 * registered with ProtoMessageBase when the class loads, and dynamicMethod answers the base
 * class's numbered requests.
 */
package app.ads.core;

import com.google.android.gms.internal.ads.zzgsr;

public final class ConfigProto extends ProtoMessageBase implements MessageOrBuilder {
    private static final ConfigProto DEFAULT_INSTANCE;
    private int flags_;
    private String content_ = "";
    private zzgsr data_ = zzgsr.i;

    static {
        // Registration in the static block makes the default instance reachable through the base
        // class as soon as the class is initialized.
        ConfigProto configProto = new ConfigProto();
        DEFAULT_INSTANCE = configProto;
        ProtoMessageBase.registerDefaultInstance(ConfigProto.class, configProto);
    }

    public static ConfigProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i2, Object obj) {
        int i3 = i2 - 1;
        if (i3 != 0) {
            if (i3 != 2) {
                if (i3 != 3) {
                    if (i3 != 4) {
                        if (i3 != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ConfigProtoBuilder(null, 7);
                }
                return new ConfigProto();
            }
            Object[] objArr = {"", "", ""};
            ConfigProto configProto = DEFAULT_INSTANCE;
            return new MessageSchemaInfo(configProto, "", objArr);
        }
        return (byte) 1;
    }
}
