/*
 * Empty interface with no methods; implementing it adds no obligations.
 */
package app.ads.core;

public interface MediaListener {
}
