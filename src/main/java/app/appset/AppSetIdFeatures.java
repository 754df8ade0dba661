/*
 * Declares one feature named app_set_id and an array holding it.
 */
package app.appset;

public final class AppSetIdFeatures {

  public static final k2.d_2 APP_SET_ID_FEATURE = new k2.d_2("app_set_id");

  public static final k2.d_2[] APP_SET_ID_FEATURES = {APP_SET_ID_FEATURE};
}
