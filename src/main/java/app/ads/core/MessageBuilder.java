/*
 * Copy-on-write builder for protobuf-lite messages. It holds an immutable default instance and a
 * working message. buildPartial freezes the working message in place and returns it. Before the
 * next merge, ensureCopied swaps in a fresh mutable copy, so a message already returned is not
 * changed by later merges. build adds an initialization check on top of buildPartial.
 */
package app.ads.core;

import com.google.android.gms.internal.ads.zzgul;
import com.google.android.gms.internal.ads.zzgws;

import java.io.IOException;

public class MessageBuilder<MessageType extends MessageLiteBase<MessageType, BuilderType>, BuilderType extends MessageBuilder<MessageType, BuilderType>> extends AbstractMessageBuilder<MessageType, BuilderType> {
    public final MessageLiteBase defaultInstance;
    public MessageLiteBase message;

    /**
     * Rejects a mutable default instance, because every copy starts from it and it must not change
     * underneath the builder.
     */
    public MessageBuilder(MessageType messagetype) {
        this.defaultInstance = messagetype;
        if (messagetype.isMutable()) {
            throw new IllegalArgumentException("Default instance must be immutable.");
        }
        this.message = messagetype.newMutableInstance();
    }

    /**
     * Copies only when the working message has been frozen; while it is still mutable, writes go
     * straight into it.
     */
    public final void ensureCopied() {
        if (!this.message.isMutable()) {
            copyOnWrite();
        }
    }

    @Override
    public final Object clone() {
        // Gets a fresh builder from the default instance through dynamic method code 5, then gives
        // it this builder's frozen message. Whichever builder writes next copies first, so the two
        // builders do not affect each other.
        MessageBuilder builder = (MessageBuilder) this.defaultInstance.dynamicMethod(5, null);
        builder.message = buildPartial();
        return builder;
    }

    /**
     * Returns the working message unchanged if it is already immutable. Otherwise its schema makes
     * it immutable and marks it, so repeated calls return the same object.
     */
    public final MessageType buildPartial() {
        if (!this.message.isMutable()) {
            return (MessageType) this.message;
        }
        MessageLiteBase messagelitebase = this.message;
        SchemaRegistry.INSTANCE.schemaFor(messagelitebase.getClass()).makeImmutable(messagelitebase);
        messagelitebase.markImmutable();
        return (MessageType) this.message;
    }

    /**
     * Merges the first length bytes of the array into the working message, copying it first if it
     * is frozen. An IndexOutOfBoundsException is turned into zzgul.i(), and an IOException is
     * wrapped in a RuntimeException. Everything is rethrown without a checked-exception
     * declaration.
     */
    public final MessageBuilder mergeFrom(byte[] bArr, int length, ExtensionRegistry registry) {
        try {
            ensureCopied();
            try {
                SchemaRegistry.INSTANCE.schemaFor(this.message.getClass()).mergeFromBytes(this.message, bArr, 0, length, new DecoderContext(registry));
                return this;
            } catch (zzgul e) {
                throw e;
            } catch (IndexOutOfBoundsException unused) {
                throw zzgul.i();
            } catch (IOException e2) {
                throw new RuntimeException("Reading from byte array should not throw IOException.", e2);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a new mutable message from the default instance and merges the current contents into
     * it. The previous object, which callers may still hold, stays untouched.
     */
    public final void copyOnWrite() {
        MessageLiteBase copy = this.defaultInstance.newMutableInstance();
        MessageLiteBase messagelitebase = this.message;
        SchemaRegistry.INSTANCE.schemaFor(copy.getClass()).mergeFrom(copy, messagelitebase);
        this.message = copy;
    }

    /**
     * Throws zzgws when the built message is not initialized; the working message is frozen in
     * either case.
     */
    public final MessageType build() {
        MessageType buildPartial = buildPartial();
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        throw new zzgws();
    }

    // Rethrows the given throwable without declaring its checked type.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
