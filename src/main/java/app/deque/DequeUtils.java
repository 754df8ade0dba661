/*
 * Declares no members of its own; everything it offers comes from DequeUtilsBase.
 */
package app.deque;

public class DequeUtils extends DequeUtilsBase {
}
