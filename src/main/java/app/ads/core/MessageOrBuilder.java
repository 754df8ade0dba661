/*
 * Declares a single method that supplies a ProtoMessage.
 */
package app.ads.core;

public interface MessageOrBuilder {
    ProtoMessage provide();
}
