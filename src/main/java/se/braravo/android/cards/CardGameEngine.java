/*
 * Drives a card table view on top of GameEngine. CardStack views are kept in pileMap, keyed by
 * their model piles; model events arriving through PileListener become card animations, and
 * touches become drags, taps, panning and pinch zooming. Model events put CardMover animations in
 * activeMoves, while drops and cancelled drags go through addAnimation into pendingMoves. Many
 * methods cast this to CanfieldEngine and use its game, piles and random, so a concrete engine
 * must be a CanfieldEngine. restoreState swaps in a deserialized model and calls resetState, which
 * rebuilds piles only when enabled and needsRestore are both set.
 */
package se.braravo.android.cards;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.Xml;
import android.view.MotionEvent;

import app.cards.CardMover;
import app.cards.CardSlot;
import app.cards.CardStack;
import app.cards.CardView;
import app.cards.DeckXmlHandler;
import app.cards.FannedPile;
import app.cards.PendingMove;
import app.cards.PileEventForwarder;
import app.cards.PileLabelPainter;
import app.cards.PileListener;
import app.cards.PointCardMover;
import app.cards.SpriteBase;
import app.cards.StockPile;
import app.cards.TableauPile;

import app.game.GameEngine;
import app.game.ZoomPanState;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import se.braravo.canfield.CanfieldEngine;
import se.braravo.canfield.CanfieldGame;
import se.braravo.android.gfx.ImageMatrix;

// Engine for a simple card game
public abstract class CardGameEngine extends GameEngine implements PileListener {

	
	/**
	 * The card held by a finger, with the pile it came from and its pickup time in seconds; set by
	 * onPress, cleared by releaseDrag or cancelDrag, null when nothing is held.
	 */
	public PendingMove						dragState;
	/**
	 * Which gesture the current touch drives; chosen on ACTION_DOWN and changed by finger count
	 * during ACTION_MOVE in onTouchEvent.
	 */
	public MotionType						motionType;
	/**
	 * While true, onPress ignores every press.
	 */
	public boolean							blocked;
	public CardGameSettings					settings = null;
	/**
	 * addPile puts CardStack slots in stackPiles (which receive touches) and all other slots here.
	 */
	public Vector<CardSlot>					otherPiles = new Vector<CardSlot>();
	public Vector<CardStack>				stackPiles = new Vector<CardStack>();
	/**
	 * All four queues count toward hasActiveAnimations and are emptied by resetState.
	 */
	public Vector<CardMover>				pendingMoves	= new Vector<CardMover>();
	public Vector<CardMover>				activeMoves	= new Vector<CardMover>();
	public Vector<CardMover>				waitingMoves	= new Vector<CardMover>();
	public Vector<SpriteBase>				moveQueue	= new Vector<SpriteBase>();
	/**
	 * Maps a model CardPile to its CardStack view; the model event handlers use it to find the
	 * view for each pile.
	 */
	public HashMap							pileMap = new HashMap();
	public Point							cardSize = new Point(80,121);
	public Point							displaySize = new Point(240,240);		
	public Point							boardSize = new Point(240,240);
	public boolean							enabled = false;
	public boolean							dragging = false;
	public boolean							touching = false;
	/**
	 * Recomputed from the card speed setting by updateSpacing.
	 */
	public double							cardSpacing = 0.45;
	/**
	 * Reset to zero whenever a model event adds the only entry in activeMoves.
	 */
	public double							timer = 0;
	public CardSoundExecutor				soundExecutor = null;
	public Matrix							matrix = new Matrix();
	public PointF							lastTouch = new PointF(0,0);
	public float							zoomBase = 1.0f;
	public ZoomPanState						displayTransform = new ZoomPanState();
	public PointF							touchPoint = new PointF();
	public boolean							needsRestore = false;
	public boolean							autoFinishRequested = false;
	/**
	 * Guards the pile rebuild in resetState.
	 */
	public Object							stateLock = new Object();
	public CardResources					dealer;
	public PileLabelPainter					cardLoader;
	public PileEventForwarder				gameModel;
	
	/**
	 * MOVE_CARD drags a card, MOVE_DISPLAY pans the board, ZOOM_DISPLAY pinch-zooms it.
	 */
	public enum MotionType 
	{
		MOVE_CARD,
		MOVE_DISPLAY,
		ZOOM_DISPLAY
	}
	

	public abstract void onStateRestored(CardResources dealer);
	public abstract void onRestoreFailed();
	/**
	 * Returns whether the card was sent to another pile; releaseDrag relies on this result for
	 * quick taps.
	 */
	public abstract boolean tryMoveCard(CardView card);
	public abstract void createPiles();
	
	
	/**
	 * The order matters: the label painter is stored in the static CardSlot.resources so every
	 * slot shares it, soundManager from GameEngine must exist before the sound executor and
	 * setSettings use it, and registering as listener last routes model events here.
	 */
	public CardGameEngine(Context context, PileEventForwarder gameModel, CardGameSettings settings, CardResources dealer) {
		
		super(context);

		this.dealer = dealer;
		this.cardLoader = new PileLabelPainter(context);
		CardSlot.resources = this.cardLoader;
		this.soundExecutor = new CardSoundExecutor(this.soundManager);
		
		this.matrix.reset();
		this.setSettings(settings);
		this.gameModel = gameModel;
		this.gameModel.setListener(this);		
		this.displayTransform.reset();
		
	}
	
	/**
	 * True while any of the four animation queues still holds an entry.
	 */
	public final boolean hasActiveAnimations() {
		return pendingMoves.size() > 0 ||
			   activeMoves.size() > 0 ||
			   waitingMoves.size() > 0 ||
			   moveQueue.size() > 0;
	}

	// Set new game settings
	public final void setSettings(CardGameSettings settings) {
				
		this.settings = settings;
		// Sound on or off follows the new settings at once.
		this.soundManager.enableSounds(this.settings.isPlaySounds());
	}
	
	// Load card images
	public static void loadCardImages(CardGameEngine engine) { 
		
		// Get a resource stream to the XML file
		InputStream dataSource;
		DeckXmlHandler xmlHandler;
		ImageMatrix cardDeck;
		
		// Open the source file
		try {
			
			// Free all existing bitmaps and force garbage collection
			engine.cardLoader.setCardSheet(null);
			// The old sheet is dropped and a collection requested before the new sheet is parsed.
			System.gc();
			dataSource = null;
			
			// Look for localized card file
			try {
			
				// A missing localized file, for example Cards-sv.xml under a Swedish default
				// locale, is swallowed and leaves dataSource null, so the default file is used.
				String lang = Locale.getDefault().getLanguage();
				dataSource = engine.context.getAssets().open("Cards-" + lang + ".xml");
			
			} catch (Exception e) {}
			
			// Fall back to the default card file
			if (dataSource == null) {
				// If this file cannot be opened either, the IOException lands in the outer catch
				// and the sheet stays null.
				dataSource = engine.context.getAssets().open("Cards.xml");
			}
			
			// Read the data from the stream
			xmlHandler = new DeckXmlHandler(engine.context, engine.cardSize);
			cardDeck = null;
			
			// Parse the XML stream
			try {
				// Any parse error is swallowed, leaving cardDeck null, so a null sheet is assigned
				// below.
				Xml.parse(dataSource, Xml.Encoding.UTF_8, xmlHandler);
				cardDeck = xmlHandler.deck;
			} catch (Exception e) {}
			
			try { dataSource.close(); } catch (Exception e) {}

			// Assign card sheet to card image loader
			engine.cardLoader.setCardSheet(cardDeck);
			
			// Set active layout
			engine.cardLoader.setSelected(engine.dealer.getCardBacksideId(engine.settings.getCardBackside()));
		
		} catch (IOException ex) {
			engine.cardLoader.setCardSheet(null);
		}
	}
	
	/** Resize all piles and reposition elements. The layout will be different in landscape and portrait orientations */
	public final void layoutPiles() {
		
		// Positions are card centres. Margin is an all-zero Point, so gapX is the visible width
		// minus nine card widths, divided by getPileSpacing(true). Example with card size 80x121:
		// gapY = 121 / 16 = 7, top = 7, and the first row sits at y = 60 + 7 = 67.
		if (isLandscape()) {
			
			CanfieldEngine engine = (CanfieldEngine)this;
			Point margin = new Point();
			Point cardSize = engine.cardSize;
			int gapX = (int)((engine.backgroundImage.visibleSize.x - cardSize.x * 9.0f - margin.x * 2) / engine.getPileSpacing(true));
			int gapY = cardSize.y / 16;
			int left = cardSize.x / 2 + (margin.x + gapX);
			int top = margin.y + gapY;
			
			// All piles in one row, stock and waste below
			for (int i = 0; i < engine.foundationPiles.size(); i++) {
				CardStack pile = engine.foundationPiles.get(i);
				pile.resize(cardSize);
				// Foundations are spaced by half a gap plus one card width, starting at left.
				pile.setPosition((gapX * 0.5f + cardSize.x) * i + left, cardSize.y / 2 + top);
			}
			
			// The reserve takes column 4, and the tableau takes columns 5 onward in the same row.
			engine.reservePile.resize(cardSize);
			engine.reservePile.setPosition((cardSize.x + gapX) * 4 + left, cardSize.y / 2 + top);
			
			for (int i = 0; i < engine.tableauPiles.size(); i++) {
				TableauPile pile = engine.tableauPiles.get(i);
				pile.resize(cardSize);
				Point areaSize = engine.backgroundImage.visibleSize;
				// Each tableau pile gets the visible area as its bottom limit before adjustScale
				// runs.
				pile.bottomLimit.set(areaSize.x, areaSize.y);
				pile.adjustScale();
				pile.setPosition((i + 5) * (cardSize.x + gapX) + left, cardSize.y / 2 + top);
			}
			
			engine.stockPile.resize(cardSize);
			// Stock and waste sit one and a half rows (card height plus gapY) below the first row.
			engine.stockPile.setPosition((cardSize.x + gapX) * 0 + left, (cardSize.y + gapY) * 1.5f + (cardSize.y / 2 + top));
			
			engine.wastePile.resize(cardSize);
			engine.wastePile.setPosition((gapX * 0.5f + cardSize.x) * 2.0f + left, (cardSize.y + gapY) * 1.5f + (cardSize.y / 2 + top));
			
		} else {
			
			CanfieldEngine engine = (CanfieldEngine)this;
			Point margin = new Point();
			Point cardSize = engine.cardSize;
			// Portrait leaves room for six card widths; foundations and tableau start at column 2,
			// and the left columns stack reserve, stock and waste at rising heights.
			int gapX = (int)((engine.backgroundImage.visibleSize.x - cardSize.x * 6 - margin.x * 2) / engine.getPileSpacing(false));
			int gapY = cardSize.y / 16;
			int left = cardSize.x / 2 + (margin.x + gapX);
			int top = margin.y + gapY;
			
			// Piles on the right, stock, reserve and waste stacked in the left columns
			for (int i = 0; i < engine.foundationPiles.size(); i++) {
				CardStack pile = engine.foundationPiles.get(i);
				pile.resize(cardSize);
				pile.setPosition((i + 2) * (cardSize.x + gapX) + left, cardSize.y / 2 + top);
			}
			
			engine.stockPile.resize(cardSize);
			engine.stockPile.setPosition((cardSize.x + gapX) * 0 + left, 2.5f * gapY + (cardSize.y * 2.5f + (cardSize.y / 2 + top)));
			
			engine.reservePile.resize(cardSize);
			// The reserve is offset half a column to the right and one row down.
			engine.reservePile.setPosition((cardSize.x + gapX) * 0.5f + left, gapY * 1 + (cardSize.y * 1 + (cardSize.y / 2 + top)));
			
			engine.wastePile.resize(cardSize);
			engine.wastePile.setPosition((cardSize.x + gapX) * 0 + left, gapY * 3.5f + (cardSize.y * 3.5f + (cardSize.y / 2 + top)));
			
			for (int i = 0; i < engine.tableauPiles.size(); i++) {
				TableauPile pile = engine.tableauPiles.get(i);
				pile.resize(cardSize);
				Point areaSize = engine.backgroundImage.visibleSize;
				pile.bottomLimit.set(areaSize.x, areaSize.y);
				pile.adjustScale();
				// Tableau piles form a second row one card height plus two gaps below the
				// foundations.
				pile.setPosition((i + 2) * (cardSize.x + gapX) + left, gapY * 2 + (cardSize.y / 2 + top + cardSize.y));
			}
		}
	}    
        

	// Update card speed and spacing based on game settings
	public final void updateSpacing() {
		
		// Compute overall card speed
		double dist = Math.sqrt(boardSize.x * boardSize.x + boardSize.y * boardSize.y);
		// Speed scales with the board diagonal: a 240x240 board gives about 339.4, so a setting of
		// 1.0 yields about 339.4, inside the 10 to 10000 window; a value outside it keeps the
		// previous shared CardMover.speed.
		double speed = dist * this.settings.getCardSpeed();
		
		// Update card speed if a valid speed is given
		if (speed > 10 && speed < 10000) {
			CardMover.speed = speed;
	    }
		
		// Compute card spacing from the speed setting
		double normalizedSpeed = this.settings.getCardSpeed();
		double currentSpeed = this.settings.getCardSpeed();
		
		// Both variables hold the same setting. Examples: 0.5 gives (1 - 0.5) * 0.5 + 0.2 = 0.45;
		// 1.5 gives 0.2 - 0.5 * 0.4 / 6 ≈ 0.167; 3.0 gives 0.12 - 2 * 0.12 / 6 = 0.08.
		if (normalizedSpeed <= 1.0) {
			this.cardSpacing = (1.0 - currentSpeed) * 0.5 + 0.2;
		} else if (currentSpeed <= 2.0) {
			this.cardSpacing = 0.2 - (this.settings.getCardSpeed() - 1.0) * 0.4 / 6.0;
		} else {
			this.cardSpacing = 0.12 - (this.settings.getCardSpeed() - 1.0) * 0.12 / 6.0;
		}
		
	}
	

	
	// Check for a landscape orientation
	public final boolean isLandscape() { 
		return this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE; 
	}

	
	// Prepare zoom/pan state
	public final void updateDisplayMatrix() { 

		// Scale is pinned to 1 unless zoom is allowed, which opens it to between 1 and 2.
		this.displayTransform.minScale = 1.0f;
		this.displayTransform.maxScale = 1.0f;

		if (this.settings.isZoomAllowed()) {
			this.displayTransform.minScale = 1.0f;
			this.displayTransform.maxScale = 2.0f;
		}
		
		// The view size must be set before reset so the transform starts from the current board
		// size.
		this.displayTransform.viewSize.set(this.boardSize.x, this.boardSize.y);
		this.displayTransform.reset();
	}   
 
	
	/** Restore saved game state */
	public final void restoreState(ObjectInputStream stream) {
		
		// The model is also stored as CanfieldEngine.game, and the listener is registered again so
		// events from the restored model reach this engine. Any failure, including a wrong class,
		// calls onRestoreFailed.
		try {
			
			// Restore game model
			this.gameModel = (PileEventForwarder)stream.readObject();
			((CanfieldEngine)this).game = (CanfieldGame)this.gameModel;
			this.gameModel.setListener(this);

			// Reset state
	    	this.resetState();
			
		} catch (Exception e) { 
			this.onRestoreFailed();
		} 
	}
	
	
	/** Reset cached state after restoring a game */
	public final void resetState() {
		
		// Reset state
	    this.displayTransform.reset();
	        	    
	    // Reset piles and card motion state
	    this.pileMap.clear();
	    // Every view and queued animation is dropped; outside the locked block below these lists
	    // stay empty.
	    this.otherPiles.clear();
	    this.stackPiles.clear();
	    this.pendingMoves.clear();
	    this.activeMoves.clear();
	    this.waitingMoves.clear();
	    this.moveQueue.clear();
	    
	    // Recreate and lay out the piles if the view is ready
	    synchronized (this.stateLock) { 
		    // Piles are rebuilt, laid out and given the chosen card back only when both flags are
		    // set.
		    if (this.enabled && this.needsRestore) {
		    	this.createPiles();
		    	this.layoutPiles();
		    	this.cardLoader.setSelected(this.dealer.getCardBacksideId(this.settings.getCardBackside()));
		    }
	    }
	}
	
	
	@Override
	public final void onCardDropped(Card card, CardPile src, CardPile dst) {
		
		// The source view must be a StockPile; if either lookup finds nothing, the event is
		// ignored.
		StockPile stockPile = (StockPile)pileMap.get(src);		
		CardStack dstPile = (CardStack)pileMap.get(dst); 
		
		if (stockPile != null && dstPile != null) {
		 	
			CardView cardImage = stockPile.findCard(card);
			
			if (cardImage != null) {
									
				CardView removed = stockPile.removeCard(cardImage);
				
				if (removed != null) {
					
					// Hide card and add animation
					removed.visible = false;
					// The card is hidden and animated into dstPile, with the stock pile listening
					// to the animation.
					CardMover animation = new CardMover(removed, dstPile);
					animation.sounds = soundExecutor;
					animation.soundIndex = 0;
					animation.listeners.add(stockPile);
					this.activeMoves.add(animation);
					if (activeMoves.size() <= 1) {
						timer = 0;
					}
					
					// Update state for stock pile
					stockPile.movementsToStart++;
					stockPile.movementsToFinish++;
					
					// Sanity check
					if (stockPile.movementsToStart == 0 || stockPile.movementsToFinish == 0) {
						stockPile.movementsToStart = 0;
						stockPile.movementsToFinish = 0;
					}
				}
			}
		}
	}
	
 
	@Override
	public final void onCardSelected(Card card, CardPile src) {
		
		// Only piles registered through addPile are handled; any other pile is ignored.
		CardStack pile = (CardStack)pileMap.get(src);
		
		if (pile != null) {
			
			CardView cardImage = pile.findCard(card);
			
			if (cardImage != null) {
						
				// Create the move animation
				CanfieldEngine engine = (CanfieldEngine)this;
				// r below 0.5 centres the angle on π/2, otherwise on π, each spread by up to ±π/4;
				// the shift by π/2 below turns these into 0 and π/2.
				double r = engine.random.nextDouble();
				Point cardSize = engine.cardSize;
				Point stageSize = engine.boardSize;
				
				double halfStageDiagonal = 0.5 * Math.sqrt(stageSize.x * stageSize.x + stageSize.y * stageSize.y);
				// The start point lies this far from the board centre, outside the board. On
				// 240x240 with 121-high cards that is about 169.7 + 121 ≈ 290.7, so an angle of 0
				// puts it near (410.7, 120).
				double distance = cardSize.y + halfStageDiagonal;
				double quarterTurn = Math.PI * 0.5;
				double angle;
				
				if (r < 0.0) {
					angle = quarterTurn * (engine.random.nextDouble() - 0.5);
				} else if (r < 0.0) {
					angle = Math.PI * 1.5 + quarterTurn * (engine.random.nextDouble() - 0.5);
				} else if (r < 0.5) {
					angle = Math.PI * 0.5 + quarterTurn * (engine.random.nextDouble() - 0.5);
				} else {
					angle = Math.PI + quarterTurn * (engine.random.nextDouble() - 0.5);
				}
				
				angle -= 0.5 * Math.PI;
				
				PointF startPoint = new PointF(); 
				startPoint.x = (float)(distance * Math.cos(angle)) + 0.5f * engine.boardSize.x;
				startPoint.y = (float)(distance * Math.sin(angle)) + 0.5f * engine.boardSize.y;
				
				boolean flipLeft = engine.random.nextBoolean();
				// Spin is 90 to 360 degrees per unit time, with a random sign.
				float rotationSpeed = 90.0f + engine.random.nextFloat() * 270.0f;
				
				if (!flipLeft) 
					rotationSpeed = -rotationSpeed;

				PointCardMover animation = new PointCardMover(cardImage, startPoint, this.boardSize);
				animation.rotates = true;
				animation.rotationSpeed = rotationSpeed;
				
				if (animation.card != null) { 
					animation.card.rotated = true;
					animation.card.angle = 0;
				}
				
				// Sound effect
				animation.sounds = soundExecutor;
				animation.soundIndex = -1;
				this.activeMoves.add(animation);
					
				if (activeMoves.size() <= 1) { 
					timer = 0;
				}
			}
		}
		
	}

	
	@Override
	public final void onProgress(int points) {
		// Play sound when points are rewarded (or taken away)
		this.soundExecutor.onPointsAwarded(points);
	}

	
	@Override
	public final void onCardMoved(Card card, CardPile src, CardPile dst) {
		
		// The view is moved between piles at once, with no animation; a lookup miss on either pile
		// skips the move.
		CardStack oldPile = (CardStack)this.pileMap.get(src);
		CardStack newPile = (CardStack)this.pileMap.get(dst);
		
		if (oldPile != null && newPile != null) {
			
			CardView cardImage = oldPile.findCard(card);
			
			if (cardImage != null) {
				
				cardImage = oldPile.removeCard(cardImage);
				
				if (cardImage != null) {
					newPile.addCard(cardImage);
				}
			}
		}
	}
	
	
	/**
	 * Only CardStack slots enter pileMap and stackPiles, so only they receive model events and
	 * touches.
	 */
	public final void addPile(CardSlot cardSlot) {
	
		if (cardSlot instanceof CardStack) {
			CardStack pileSlot = (CardStack)cardSlot;
			this.stackPiles.add(pileSlot);
			// The model pile is the key, so a second slot for the same pile replaces the map entry
			// while both stay in stackPiles.
			this.pileMap.put(pileSlot.pile, pileSlot);
		} else {
			this.otherPiles.add(cardSlot);
		}
	}
 
	
	public final void addAnimation(CardMover animation) {
	
		// A default sound is filled in only when the animation has none.
		if (animation.sounds == null) {
			animation.sounds = soundExecutor;
			animation.soundIndex = 1;
		}
		
		animation.playPickSound();
		// Drop animations go to pendingMoves, unlike model events, which use activeMoves.
		this.pendingMoves.add(animation);
		
	}
	
	
	public final void cancelDrag() {
	
		if (this.dragState != null) {
			// Animates the held card back to the pile it was taken from; does nothing when no card
			// is held.
			CardMover animation = new CardMover(this.dragState.card, this.dragState.pile);
			this.addAnimation(animation);
			this.dragState = null;
		}
	}
	
	
	// Calculate distance between two touch points
	public final float pinchDistance(MotionEvent e) {
			
		// Needs at least two pointers. Example: fingers at (0,0) and (30,40) give 50.
		float x = e.getX(0) - e.getX(1);
		float y = e.getY(0) - e.getY(1);
		return (float)Math.sqrt(x * x + y * y);		
	}
	
	
	public final boolean moveDragged(float x, float y) {
		
		boolean moved = false;
		
		if (enabled && this.dragState != null) {
			
			// The held card follows the finger only while the engine is enabled.
			this.dragState.card.setPosition((int)x, (int)y);
			moved = true;
		}
		
		return moved;
	}
	
	
	/**
	 * Returns true when a card was taken for dragging or a move was attempted, and false
	 * otherwise. The first pile in stackPiles that contains the point wins.
	 */
	public final boolean onPress(float x, float y) {
	
		boolean cardPicked = false;
		
		if (this.enabled && !this.blocked) {

			Point touchPoint = new Point();
			touchPoint.x = (int)x;
			touchPoint.y = (int)y;

			for (CardStack pile : this.stackPiles) {

				if (pile.containsPoint(touchPoint)) {

					CardView card = pile.cardAt(touchPoint); 

					if (card != null) {																	
						
						boolean canDrag = false;
						
						// A card with no home pile is never dragged, so the press falls to
						// tryMoveCard.
						if (card.home != null) {
							
							CanfieldEngine engine = (CanfieldEngine)this;						
							canDrag = engine.game.canDragCard(card.card, card.home.pile);
						}
						
						// Handle start of drag
						if (canDrag) {

							// If removal fails, the loop goes on to the next pile.
							card = pile.removeCard(card);
							
							if (card != null) {
								// The pickup time in seconds lets releaseDrag spot a quick tap.
								double time = System.currentTimeMillis() * 0.001;
								this.dragState = new PendingMove(card, pile, time);
								card.setPosition(x, y);
								this.dragging = true;
								return true;
							}
						} else {
							
							// Try to move the card to some other pile 
							tryMoveCard(card);
							
							// The press counts as handled whether or not the move succeeded.
							return true;
						}
					}
				}
			}
			
			// Reached when no card was taken or tried; a won game is then finished automatically.
			if (((CanfieldEngine)this).game.isGameWon()) {
				((CanfieldEngine)this).autoFinish();
			}
		}
		
		return cardPicked;
	}

	
	public final void releaseDrag() {
		
		// Try to drop card on other pile
		if(this.enabled && this.dragState != null) {
			
			// Find a pile the card was dropped on
			for(CardStack pile : this.stackPiles) {
				
				// Each overlapping pile is tried in order until one accepts the drop.
				if(pile.overlaps(this.dragState.card)) {
					
					// Check for double tap
					if (pile == this.dragState.pile) {
						
						double time = System.currentTimeMillis() * 0.001;
						// Example: picked up at 10.00 s and released on the same pile at 10.25 s
						// gives 0.25 < 0.30, a tap. If tryMoveCard then fails, the normal drop
						// check below still runs.
						boolean summonCard = (time - this.dragState.time) < 0.30;
						
						if (summonCard && tryMoveCard(this.dragState.card)) {
							this.dragState = null;
							return;
						}
					}
					
					CardView card = this.dragState.card;
					CanfieldEngine engine = (CanfieldEngine)this;
					boolean canDrop = false;
					
					if (card.origin != null) {						
						// The game performs the move and reports whether it was allowed, using the
						// card's origin pile as source.
						canDrop = engine.game.moveCards(card.card, card.origin.pile, pile.pile);
					}
										
					// The drop move is valid
					if (canDrop) {
						
						CardMover animation = new CardMover(card, pile);
						this.addAnimation(animation);		
												
						if (engine.game.isGameWon()) {
							((CanfieldEngine)this).autoFinish();
						}						
						
						this.dragState = null;
						return;
					}
				}
			}
			
			// Return card to original pile
			this.cancelDrag();
		}			
	}
	 
  	
	@Override
	public final boolean onTouchEvent(MotionEvent e) {
		
		boolean handled = false;
		
		// Handle touch events
		if (this.paused)
			return false;
		
		// Without zoom, raw screen coordinates go straight to card handling and no gesture state
		// is kept.
		if (!this.settings.isZoomAllowed()) {
			
			if (e.getAction() == MotionEvent.ACTION_MOVE) {								
				handled = this.moveDragged(e.getX(), e.getY());
			} else if (e.getAction() == MotionEvent.ACTION_DOWN) {								
				handled = this.onPress(e.getX(), e.getY());
			} else if (e.getAction() == MotionEvent.ACTION_UP) {								
				this.releaseDrag();
				handled = true;
			}
			
			return handled;
		}

		final MotionType MOVE_CARD = MotionType.MOVE_CARD;  
		final MotionType MOVE_DISPLAY = MotionType.MOVE_DISPLAY;  
		final MotionType ZOOM_DISPLAY = MotionType.ZOOM_DISPLAY;
		
		// Handle multitouch events
		this.touchPoint.set(e.getX(), e.getY());
		// Card hits use board coordinates from the zoom/pan transform, while panning and pinching
		// below use raw screen coordinates.
		this.displayTransform.toScaledSpace(this.touchPoint);
		
		if (e.getAction() == MotionEvent.ACTION_MOVE) {
			
			if (this.motionType == MOVE_CARD) {
				
				if (e.getPointerCount() == 1) { 					
					this.moveDragged(this.touchPoint.x, this.touchPoint.y);
				} else if (this.settings.isZoomAllowed()) { 
					// A second finger during a drag sends the card home and starts a pinch.
					this.cancelDrag();
					this.motionType = ZOOM_DISPLAY;
					this.lastTouch.set(e.getX(), e.getY());
					this.displayTransform.saveState();
					this.zoomBase = this.pinchDistance(e);
					this.displayTransform.updateFocus(e);
					
					// Fingers closer than 10 pixels give too small a base for a zoom ratio, so the
					// gesture pans instead.
					if (this.zoomBase < 10) { 
						this.motionType = MOVE_DISPLAY;
					} 
				}
			} else if (this.motionType == MOVE_DISPLAY) { //  One-finger pan, or switch to zoom

				if (e.getPointerCount() == 1) { 

					// The offset is rebuilt from the state saved at gesture start, plus the total
					// finger travel since lastTouch, rather than accumulated per event.
					this.displayTransform.offset.set(this.displayTransform.lastOffset);
					this.displayTransform.scale = this.displayTransform.lastScale;
					this.displayTransform.animating = false;
					this.displayTransform.clampOffset(e.getX() - this.lastTouch.x, e.getY() - this.lastTouch.y);
				} else {
					this.motionType = ZOOM_DISPLAY;
					this.lastTouch.set(e.getX(), e.getY());
					this.displayTransform.saveState();
					this.zoomBase = this.pinchDistance(e);
					this.displayTransform.updateFocus(e);
					
					if (this.zoomBase < 10) { 
						this.motionType = MOVE_DISPLAY;
					} 
				}
			} else if (this.motionType == ZOOM_DISPLAY) { //  Two-finger zoom operation
				if (e.getPointerCount() > 1) {

					float distance = this.pinchDistance(e);

					if (distance > 10) {
						
						this.displayTransform.offset.set(this.displayTransform.lastOffset);
						this.displayTransform.scale = this.displayTransform.lastScale;
						this.displayTransform.animating = false;
						// Example: a base of 100 and a current distance of 150 give s = 1.5
						// relative to the saved scale.
						float s = distance / this.zoomBase; 
						
						this.displayTransform.zoom(s);
					}
				} else {
					// When one finger lifts, panning restarts from the current position and state.
					this.motionType = MOVE_DISPLAY;
					this.lastTouch.set(e.getX(), e.getY());
					this.displayTransform.saveState();
				}
			}
		} else if (e.getAction() == MotionEvent.ACTION_DOWN) { 
			
			this.touching = true;																					
			this.lastTouch.set(e.getX(), e.getY());				
			// The current transform is saved as the base for any pan or zoom that follows.
			this.displayTransform.saveState();

			// Handle the press
			if (this.onPress(this.touchPoint.x, this.touchPoint.y)) {
				this.motionType = MOVE_CARD;
				this.displayTransform.animating = true;
				this.displayTransform.animationTime = 0.8f;
			} else if (this.settings.isZoomAllowed()) { 
				this.motionType = MOVE_DISPLAY;
			}
			
		} else if (e.getAction() == MotionEvent.ACTION_UP) {
			
			this.touching = false;																					
			
			// Only a card gesture ends a drag on release.
			if (this.motionType == MOVE_CARD) {
				this.releaseDrag();		
			}
		}
		
		return true;
	}
}
