package se.braravo.android.cards;

/**
 * Class for wrapping one dragged card, with information about 
 *  where it's dragged from and how long it has been dragged
 */
public class DraggedCard {
   private UICard mCard;
   private UIPile mOrigin;
   private double mDragStart;
   private boolean cancelled;
   
   /**
    * startTime must use the same time unit as the value later passed to calculateAge.
    */
   public DraggedCard(UICard card, UIPile origin, double startTime) {
      mCard = card;
      mOrigin = origin;
      mDragStart = startTime;
      cancelled = false;
   };
   /**
    * Get the card being dragged. If the card is cancelled (card 
    *  movement already started), return null.
    * 
    * @return Dragged card.
    */
   public UICard getCard() {
      if (!cancelled) {
         return mCard;
      } else {
         return null;
      }
   };
   /**
    * Get the original pile where the card is dragget from.
    *  If the card is cancelled (card movement already started),
    *  return null.
    * 
    * @return Origin pile of dragged card
    */
   public UIPile getOrigin() {
      if (!cancelled) {
         return mOrigin;
      } else {
         return null;
      }
   };
   
   /**
    * Calculates the elapsed ticks since this drag operation
    *  started, relative the current time (as defined useing
    *  the parameter)
    * 
    * @param now The current time
    * @return Elapsed ticks since this drag started.
    */
   public double calculateAge(double now) {
      // The result is negative if now is earlier than the start time.
      return now - mDragStart;
   }
   
}
