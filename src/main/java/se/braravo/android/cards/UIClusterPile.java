/*
 * Shows a pile's cards in clusters. Walking up from the bottom card, every clusterSize-th card
 * starts a new cluster, and its head is stored in mCardClusters. Only the last cluster is drawn,
 * fanned right, left or downward, and mCurrentClusterCardCount tracks how many cards it holds.
 * Putting and picking cards update that count, the card offsets and a drop zone rect placed just
 * past the last card, which is used for hit tests when dropping.
 */
package se.braravo.android.cards;

import android.graphics.Canvas;
import android.graphics.Point;

import java.util.Vector;

import se.braravo.android.gfx.RectFE;

public class UIClusterPile extends UIPile {

	// -------------------------------------------------------------------------
	private int mClusterSize = 3;
	private boolean mExtendHorizontal = true;
	private boolean mExtendRight = true;
	private int mCurrentClusterCardCount;
	
	private Vector< UICard > mCardClusters = new Vector< UICard >();
	
	private RectFE mDropZone = new RectFE();
	
	// -------------------------------------------------------------------------
	public UIClusterPile( Point pileSize, CardPile pile, int clusterSize, boolean extendHorizontal, boolean extendRight ) {
		super( pileSize, pile );
		mClusterSize = clusterSize;
		mExtendHorizontal = extendHorizontal;
		mExtendRight = extendRight;
		// Starting at full makes the first card open a new cluster.
		mCurrentClusterCardCount = mClusterSize;
		
			buildInitialCluster();
		
		calculateDropZone();
	}

	// -------------------------------------------------------------------------
	private void buildInitialCluster() {
		UICard c = getBottomCard();
		
		while( c != null ) {
			// With a cluster size of 3 and 7 cards, cards 1, 4 and 7 become heads and the count
			// ends at 1.
			if( mCurrentClusterCardCount >= mClusterSize ) {
				mCardClusters.add( c );
				mCurrentClusterCardCount = 0;
			}
			mCurrentClusterCardCount++;
			
			c = c.getNextCard();
		}
	}
	
	// -------------------------------------------------------------------------
	public void draw( Canvas c )
	{
		// Draws only the last cluster's head; UICard.draw follows its chain to the top card. An
		// empty pile shows the empty-pile image instead.
		if( !mCardClusters.isEmpty() ) {
			c.save();
			c.translate( getX(), getY() );
			UICard lastCard = mCardClusters.lastElement();
			lastCard.draw( c );
			c.restore();
		} else
			c.drawBitmap( mCardGraphics.getEmptyImage(), null, getArea(), getBitmapPaint() );
	}
	
	// -------------------------------------------------------------------------
	public boolean contains( Point p ) {
		UICard topCard = getBottomCard();
		
		if( topCard != null ) {
			RectFE r = getArea().copy();
				
			if( mExtendHorizontal ) {
				if( mExtendRight ) {
					// Widens the hit area by one step per card after the first, using the bottom
					// card's multiplier for all of them; for example width 60, face up, 3 cards
					// gives 60/6*2*2 = 40 px.
					r.right += ( getArea().width() / UICard.getHorizontalOffsetDivisor() ) * getBottomCard().getOffsetMultiplier() * (mCurrentClusterCardCount - 1);
				} else {
					r.left -= ( getArea().width() / UICard.getHorizontalOffsetDivisor() ) * getBottomCard().getOffsetMultiplier() * (mCurrentClusterCardCount - 1);
				}
			} else {
				r.bottom += ( getArea().height() / UICard.getVerticalOffsetDivisor() ) * getBottomCard().getOffsetMultiplier() * (mCurrentClusterCardCount - 1);
			}

			return r.contains( p.x, p.y );
		}

		// With no cards, the hit test uses the plain pile area.
		return super.contains( p );
	}	
	
	// -------------------------------------------------------------------------
	public void setSize( Point size ) {
		super.setSize( size );
		
		calculateDropZone();
	}
	
	// -------------------------------------------------------------------------
	public void setLocation( float x, float y ) {
		// Save old rect
		RectFE oldRc = getArea().copy();
		
		// Call to update source rect
		super.setLocation( x, y );
		
		RectFE rc = getArea();
		
		// Moves the drop zone by the same delta as the pile instead of recomputing it.
		mDropZone.offset( rc.left - oldRc.left, rc.top - oldRc.top );
		
		updateCardOffsets();
	}
	
	// -------------------------------------------------------------------------
	protected void onPutCard( UICard card ) {
		// When the last cluster is full, the new card heads a new cluster; the count resets to 0
		// and then becomes 1 below.
		if( mCurrentClusterCardCount >= mClusterSize ) {
			mCardClusters.add( card );
			mCurrentClusterCardCount = 0;
		}
		
		updateCardOffsets();
		
		mCurrentClusterCardCount++;
		calculateDropZone();
	}
	
	// -------------------------------------------------------------------------
	public UICard pickUpCard( UICard card ) {
		UICard retCard = super.pickUpCard( card );
		
		if( retCard != null ) {
			// If the removed card headed the last cluster, the previous cluster becomes last and
			// is treated as full.
			mCurrentClusterCardCount--;
			
			if( !mCardClusters.isEmpty() ) {
				if( retCard == mCardClusters.lastElement() ) {
					mCardClusters.remove( retCard );
					mCurrentClusterCardCount = mClusterSize;
					updateCardOffsets();
				}
			}	
			
			calculateDropZone();
		}
		
		return retCard;
	}
	
	// -------------------------------------------------------------------------
	private void calculateDropZone() {
		float offsetX = 0;
		float offsetY = 0;
		
		// The drop zone starts on the pile area and stays there when the last cluster is full,
		// because the next card then starts a new cluster at the pile origin.
		mDropZone.set( getArea() );

		if( !mCardClusters.isEmpty() ) {
			UICard c = mCardClusters.lastElement();

			if( mCurrentClusterCardCount < mClusterSize ) {
				while( c != null ) {
					if( mExtendHorizontal ) {
						// Sums a step for every card in the last cluster; for example two face-up
						// cards on width 60 give 20+20 = 40, so the zone shifts 40 px.
						offsetX += getArea().width() / UICard.getHorizontalOffsetDivisor() * c.getOffsetMultiplier();
					} else {
						offsetY += getArea().height() / UICard.getVerticalOffsetDivisor() * c.getOffsetMultiplier();
					}
					c = c.getNextCard();
				}
				
				if( !mExtendRight ) {
					// The vertical offset always moves downward, whichever way horizontal fanning
					// goes.
					mDropZone.offset( -offsetX, offsetY );
				} else {
					mDropZone.offset( offsetX, offsetY );
				}
			}
		}
	}

	// -------------------------------------------------------------------------
	public RectFE getDropZone( Card card ) {
		// The card argument is ignored; every card gets the same zone.
		return mDropZone;
	}

	// -------------------------------------------------------------------------
	public void refresh() {
		calculateDropZone();
	}

	// -------------------------------------------------------------------------
	public boolean intersects( UIElement element, float intersectRatio ) {
		return getDropZone( null ).intersects( element.getArea(), intersectRatio );
	}
	
	// -------------------------------------------------------------------------
	public void resetClusterCount() {
		mCurrentClusterCardCount = mClusterSize;
		calculateDropZone();
	}
	
	// -------------------------------------------------------------------------
	public void retract() {
		if( mCardClusters.size() > 0 ) {
			UICard c = mCardClusters.lastElement();
			
			while( c != null ) {
				// Collapses the last cluster so each card sits at zero offset, stacked on the card
				// below.
				c.setLocation( 0, 0 );
				c = c.getNextCard();
			}
		}
	}
	
	// -------------------------------------------------------------------------
	public void updateCardOffsets() {
		float xOffset = 0.f;
		float yOffset = 0.f;
		
		if( mExtendHorizontal ) {
			xOffset = getArea().width() / UICard.getHorizontalOffsetDivisor();
			
			if( !mExtendRight )
				xOffset *= -1.f;
		} else {
			yOffset = getArea().height() / UICard.getVerticalOffsetDivisor();
		}
		
		if( mCardClusters.size() > 0 ) {
			UICard c = mCardClusters.lastElement();
			float xOff = 0.f;
			float yOff = 0.f;
			
			while( c != null ) {
				// Locations are relative because of the chained translate: the head sits at 0,0
				// and each later card is offset by the previous card's multiplier, for example two
				// steps after a face-up card.
				c.setLocation( xOff, yOff );
				
				xOff = xOffset * c.getOffsetMultiplier();
				yOff = yOffset * c.getOffsetMultiplier();
				
				c = c.getNextCard();
			}
		}
	}
	// -------------------------------------------------------------------------
	protected void setCardLocation( UICard card ) {
		float xOffset = 0.f;
		float yOffset = 0.f;
		// Starts from the pile centre and adds one step for each card that precedes the given card
		// in the last cluster; a card outside that cluster receives the sum for the whole cluster.
		float newX = getArea().centerX();
		float newY = getArea().centerY();

		if( mExtendHorizontal ) {
			xOffset = getArea().width() / UICard.getHorizontalOffsetDivisor();
			if( !mExtendRight )
				xOffset *= -1.f;
		} else {
			yOffset = getArea().height() / UICard.getVerticalOffsetDivisor();
		}
		
		if( mCardClusters.size() > 0 ) {
			UICard c = mCardClusters.lastElement();
			
			while( c != null && c != card ) {
				newX += xOffset * c.getOffsetMultiplier();
				newY += yOffset * c.getOffsetMultiplier(); 
				c = c.getNextCard();
			}
		}
		
		card.setLocation( newX, newY );
	}
	
	// -------------------------------------------------------------------------
	public void setClusterSize( int size ) {
		// Only stores the size; existing clusters and the drop zone are not rebuilt.
		mClusterSize = size;
	}
}
