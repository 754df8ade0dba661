package se.braravo.android.cards;

/**
 * Special card pile that has a fixed absolute maximum size.
 * Max size is defined in the parameters to the constructor.
 *
 */
public class CardPileFixedSize extends CardPile {
   
   /**
    * Generated serial version UID for the class.
    */
   private static final long serialVersionUID = 1L;
   
   /**
    * Number of filled slots counted from the bottom. Slots at this index and above hold null.
    */
   private int mCurrentSize = 0;
   
   /**
    * Construct a pile of specified size.
    * 
    * The internal array of the pile will be of maxSize, so for large maxSizes's this may be a waste 
    *  of memory.
    * 
    * @param maxSize Maximum size of the pile.
    * @param isPassive Passed on to the base pile. */
   public CardPileFixedSize(int maxSize, boolean isPassive) {
      super(isPassive);
      // The backing list gets maxSize slots up front, so mCards.size() is the capacity, not the
      // card count.
      mCards.setSize(maxSize);
   }
   
   @Override
   public Card pickTopCard() {
      if (mCurrentSize > 0) {
         // The count is lowered first so it indexes the top filled slot. That slot is then nulled
         // so the pile no longer refers to the card.
         mCurrentSize--;
         Card retval = mCards.get(mCurrentSize);
         mCards.set(mCurrentSize, null);
         return retval;
      } else {
         return null;
      }
   }
   
   @Override
   public void putTopCard(Card card) {
      // This version will not fail when trying to put cards out of 
      //  bound, instead it will simply not accept more cards than 
      //  specified when creating the pile
      if (mCurrentSize < mCards.size()) {
         // Once the pile is full, further cards are dropped without any error.
         mCards.set(mCurrentSize++, card);
      }
   }
   
   @Override
   public CardPile split(int index) {
      // Splitting always returns a new pile from the default constructor and leaves this pile
      // unchanged.
      return new CardPile();
   }
   
   @Override
   public CardPile split(Card card) {
      return new CardPile();
   }
   
   @Override
   public void append(CardPile pile) {
      // This version will not fail when trying to put cards out of 
      //  bound, instead it will simply not accept more cards than 
      //  specified when creating the pile
      for (int i=0; i<pile.getSize(); i++) {
         Card card = pile.getCard(i);
         if (card != null) {
            putTopCard(card);
         }
      }
   }
   
   public void remove(Card card) {
      int index = mCards.indexOf(card);
      if (index >= 0 && index < mCurrentSize) {
         // The cards above move down one slot, so the filled slots stay packed from the bottom.
         mCards.remove(index);
         mCards.add(null);
         mCurrentSize--;
      }
   }
   
   public int getIndex(Card card) {
      return mCards.indexOf(card);
   }
}
