/*
 * Redeclares MapSource's getEntries so that it returns a Map.
 */
package app.ads.core;

import java.util.Map;

public interface ValueMapSource extends MapSource {
   @Override
   Map getEntries();
}
