/*
 * Adds nothing to CardFace; it only places CardFace's members in this package.
 */
package app.deque;

import lists.CardFace;

public class DequeUtilsBase extends CardFace {
}
