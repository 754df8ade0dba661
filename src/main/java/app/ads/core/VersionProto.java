/*
 * Message type holding three ints, a boolean and a long. Its default instance is registered with
 * ProtoMessageBase when the class loads, and dynamicMethod answers the base class's numbered
 * requests.
 */
package app.ads.core;

public final class VersionProto extends ProtoMessageBase implements MessageOrBuilder {
    private static final VersionProto DEFAULT_INSTANCE;
    private int versionMajor_;
    private int versionMinor_;
    private int versionPatch_;
    private boolean preview_;
    private long buildTimestamp_;

    static {
        // Static registration makes the default instance reachable through the base class once the
        // class is initialized.
        VersionProto versionProto = new VersionProto();
        DEFAULT_INSTANCE = versionProto;
        ProtoMessageBase.registerDefaultInstance(VersionProto.class, versionProto);
    }

    public static VersionProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * After subtracting one, 1 yields the byte 1, 3 the schema info, 4 a new empty message, 5 a
     * new builder and 6 the default instance. 2 and every other value give null.
     */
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
                    return new VersionProtoBuilder(null, 7);
                }
                return new VersionProto();
            }
            // The schema arguments include the StatusVerifier and TypeVerifier singletons among
            // the other entries.
            Object[] objArr = {"", "", StatusVerifier.INSTANCE, "", TypeVerifier.INSTANCE, "", ""};
            VersionProto versionProto = DEFAULT_INSTANCE;
            return new MessageSchemaInfo(versionProto, "", objArr);
        }
        return (byte) 1;
    }
}
