/*
 * Callbacks a CardMovementAction fires as a card starts and finishes moving.
 */
package se.braravo.android.cards;

public interface CardMovementActionListener
{
  public void onCardMovementStarting(UICard card);
  public void onCardMovementFinished(UICard card);
}
