/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package se.braravo.android.gui;

public interface EulaInterface {
}
