/*
 * Collects up to two distinct cards and marks each one as it is taken. An already marked card is
 * refused, so one card cannot fill both slots. Adds beyond two are ignored. unmarkAndClear removes
 * the markings before emptying the pair, whereas clear only drops the references and leaves the
 * cards marked.
 */
package se.braravo.android.cards;

public class UICardPair {
	private UICard mCard1 = null;
	private UICard mCard2 = null;

	// -------------------------------------------------------------------------
	public void clear() {
		mCard1 = null;
		mCard2 = null;
	}
	
	// -------------------------------------------------------------------------
	public void unmarkAndClear() {
		if( mCard1 != null )
			mCard1.setMarked( false );
		
		if( mCard2 != null )
			mCard2.setMarked( false );
		
		clear();
	}
	
	// -------------------------------------------------------------------------
	public void addCard( UICard c ) {
		if( mCard1 == null ) {
			if( !c.isMarked() ) {
				mCard1 = c;
				mCard1.setMarked( true );
			}
		}
		else if( mCard2 == null ) {
			// do not add same card again
			if( mCard1 != c ) {
				// do not mark a marked card
				if( !c.isMarked() ) {
					mCard2 = c;
					mCard2.setMarked( true );
				}
			}
		}
	}

	// -------------------------------------------------------------------------
	public boolean isPair() {
		if( mCard1 != null && mCard2 != null ) {
			return true;
		}
		
		return false;
	}
	
	public boolean isEmpty() {
		return( mCard1 == null && mCard2 == null );
	}
	
	public UICard getFirst() {
		return mCard1;
	}
	
	public UICard getSecond() {
		return mCard2;
	}
}
