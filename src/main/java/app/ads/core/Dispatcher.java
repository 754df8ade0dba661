/*
 * Declares a single callback that receives events as untyped Objects.
 */
package app.ads.core;

public interface Dispatcher {

    void dispatch(Object event);
}
