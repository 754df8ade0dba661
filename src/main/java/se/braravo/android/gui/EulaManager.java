/*
 * Declares a class with no members beyond the implicit default constructor.
 */
package se.braravo.android.gui;

public class EulaManager {
}
