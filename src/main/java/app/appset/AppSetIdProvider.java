/*
 * A single method returns a g3.e_2 typed by AppSetIdClient.
 */
package app.appset;

public interface AppSetIdProvider {
    g3.e_2<AppSetIdClient> getAppSetId();
}
