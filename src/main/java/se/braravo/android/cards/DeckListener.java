/*
 * Callback that receives the coordinates where the deck was clicked.
 */
package se.braravo.android.cards;

public interface DeckListener {
   public void deckClicked(float x, float y);
}
