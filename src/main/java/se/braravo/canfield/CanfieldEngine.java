/*
 * Drives the Canfield board on top of the generic card engine. It wraps the game model's
 * foundation, stock, waste, reserve and tableau piles in view piles, turns stock taps and card
 * taps into model calls and animations, and paints the board. applySettings copies options into
 * the model and picks the turn count and score bonus. createPiles has to run before deckClicked or
 * tryMoveCard, because those read the pile fields that the constructor leaves null or empty.
 * onRestoreFailed puts the engine and model back into a fresh, not-yet-started state.
 */
package se.braravo.canfield;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;

import app.cards.CardMover;
import app.cards.CardSlot;
import app.cards.CardStack;
import app.cards.CardView;
import app.cards.FannedPile;
import app.cards.FoundationPile;
import app.cards.GameOverText;
import app.cards.PileBitmap;
import app.cards.PileBitmapFactory;
import app.cards.StockPile;
import app.cards.TableauPile;

import app.game.CardAnimation;

import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

import se.braravo.android.cards.CardDeck;
import se.braravo.android.cards.CardGameEngine;
import se.braravo.android.cards.CardGameSettings;
import se.braravo.android.cards.CardResources;
import se.braravo.android.cards.DeckListener;
import se.braravo.android.cards.CardPile;
import se.braravo.android.game.Score;

public final class CanfieldEngine extends CardGameEngine implements DeckListener
{
	/**
	 * The same object the constructor passes to the base class, kept with its Canfield type so
	 * that Canfield-only calls need no cast.
	 */
	public CanfieldGame			game;
	public GameOverText			scoreRenderer = null;
	public PileBitmap			backgroundImage;
	/**
	 * View stacks for the model's foundation piles, in the model's order; tryMoveCard searches
	 * them by pile identity to find the one that received a card.
	 */
	public Vector<CardStack>	foundationPiles;
	public Vector<TableauPile>	tableauPiles;
	/**
	 * The stock, waste and reserve views are set by createPiles, and are null from construction
	 * until then.
	 */
	public StockPile			stockPile;
	public FannedPile			wastePile;
	public FoundationPile		reservePile;
	public Random				random;

	public final float getPileSpacing(boolean wide)
	{
		if (wide)
			return 10.2F;
		return 7.2F;
	}

	@Override
	public final Score getScore()
	{
		return game.getScore();
	}

	/**
	 * Handles a tap on the stock. Before the game is active, the tap starts it: the engine is
	 * marked running, each listener hears onGameStarted, and the opening layout is dealt. Once
	 * active, the tap deals from the stock into the waste.
	 */
	public final void deckClicked(float x, float y)
	{
		// Taps are ignored while the stock still has movements to finish.
		if (stockPile.movementsToFinish > 0)
			return;

		if (isActive())
		{
			// A locked waste pile blocks dealing.
			if (wastePile.isLocked() == true)
				return;
			// With an empty stock and a won game, the tap triggers auto-finish. If that pauses the
			// engine, the paused check below stops the deal.
			if ((stockPile.pile.isEmpty()) && (game.isGameWon() == true))
				autoFinish();
			if (paused == true)
				return;
			// Turn type two with an empty stock widens the waste fan to its full limit before
			// dealing. A tap on the lower half of the stock then falls back to one-card turns with
			// no waste recycling.
			if ((stockPile.pile.isEmpty()) && (settings.isTurnTypeTwo()))
			{
				wastePile.fanCount = wastePile.fanLimit;
				wastePile.updateFanBounds();
				game.dealFromStock();
				if (y > 0.5f)
				{
					game.setNumCardsToTurn(1);
					game.setCanRecycleWaste(false);
					stockPile.allowRecycle = false;
					wastePile.fanLimit = 1;
				}
			}
			else
			{
				// Opens the fan to its limit, then walks from the last fanned card through its
				// above links and puts each card back at offset 0,0, so the new deal fans out from
				// a closed stack.
				wastePile.fanCount = wastePile.fanLimit;
				wastePile.updateFanBounds();
				CardView cardView;
				if (wastePile.fannedCards.size() > 0)
				{
					for (cardView = wastePile.fannedCards.lastElement(); cardView != null; cardView = cardView.above)
						cardView.setPosition(0.0F, 0.0F);
				}
				game.dealFromStock();
			}
		}
		else
		{
			if (paused == true)
				return;
			running = true;
			Iterator<CardAnimation> listenerIterator = this.listeners.iterator();
			while (listenerIterator.hasNext())
				listenerIterator.next().onGameStarted();
			this.game.dealInitialCards();
		}
	}

	/**
	 * The request is recorded first, so it stays set when the engine is paused or animations are
	 * still running and the finish cannot start yet. Only a complete score lets the model finish
	 * the game. The engine is then paused in either case, which makes draw show the success or
	 * failure message.
	 */
	public final void autoFinish()
	{
		autoFinishRequested = true;
		if ((paused == true) || (hasActiveAnimations()))
			return;
		if (game.getScore().isComplete())
			game.autoFinish();
		pause();
	}

	/**
	 * Paint order sets stacking: background, score text, card stacks, other piles, pending moves,
	 * queued sprites, the dragged card, then the pause message on top.
	 */
	public final void draw(Canvas canvas)
	{
		// A disabled engine paints nothing and leaves the canvas as it was.
		if (enabled == false)
			return;
		if (this.backgroundImage != null)
			canvas.drawBitmap(this.backgroundImage.bitmap, 0.0F, 0.0F, null);
		CanfieldScore score = this.game.getScore();
		if (score != null)
		{
			// Elapsed time in the lower left corner, points in the lower right corner
			String timeText = "" + score.getElapsedTime() + " s";
			String pointsText = "" + score.getPoints() + scoreRenderer.pointsSuffix;
			canvas.save();
			// The time text starts 10 in from the left edge and 5 above the board's bottom, drawn
			// at twice the renderer scale; a renderer scale of 1.5 gives 3.0.
			canvas.translate(10.0F, this.boardSize.y - 5);
			float scale = scoreRenderer.scale * 2.0F;
			canvas.scale(scale, scale);
			canvas.drawText(timeText, 0.0F, 0.0F, scoreRenderer.textPaint);
			canvas.restore();
			canvas.save();
			canvas.translate(this.boardSize.x - 10, this.boardSize.y - 5);
			canvas.scale(scale, scale);
			canvas.drawText(pointsText, 0.0F, 0.0F, scoreRenderer.rightPaint);
			canvas.restore();
		}
		// Card stacks are drawn before the other piles, so where they overlap, the other piles
		// appear on top; hidden slots are skipped.
		Iterator<? extends CardSlot> iterator = this.stackPiles.iterator();
		while (iterator.hasNext())
		{
			CardSlot slot = iterator.next();
			if (slot.visible)
				slot.draw(canvas);
		}
		iterator = this.otherPiles.iterator();
		while (iterator.hasNext())
		{
			CardSlot slot = iterator.next();
			if (slot.visible)
				slot.draw(canvas);
		}
		// Cards carried by pending moves are drawn after every pile so they pass over them; movers
		// without a card are skipped.
		Iterator<CardMover> moverIterator = this.pendingMoves.iterator();
		while (moverIterator.hasNext())
		{
			CardMover mover = moverIterator.next();
			if ((mover.card != null) && (mover.card.visible))
				mover.card.draw(canvas);
		}
		Iterator<? extends CardSlot> spriteIterator = this.moveQueue.iterator();
		while (spriteIterator.hasNext())
		{
			CardSlot sprite = spriteIterator.next();
			if (sprite.visible)
				sprite.draw(canvas);
		}
		// The dragged card is drawn after all other cards, so only the pause message can cover it.
		if (dragState != null)
			dragState.card.draw(canvas);
		if (paused == true)
		{
			boolean complete = this.game.getScore().isComplete();
			canvas.save();
			// The message origin is the horizontal middle and a quarter of the way down, using
			// integer division; a 1080 by 1920 board puts it at 540, 480.
			canvas.translate(this.boardSize.x / 2, this.boardSize.y / 4);
			float scale = scoreRenderer.scale * 3.0F;
			canvas.scale(scale, scale);
			String message;
			if (complete)
				message = scoreRenderer.successMessage;
			else
				message = scoreRenderer.failureMessage;
			canvas.drawText(message, 0.0F, 0.0F, scoreRenderer.highlightPaint);
			canvas.drawText(message, 0.0F, 0.0F, scoreRenderer.highlightPaint);
			canvas.drawText(message, 0.0F, 0.0F, scoreRenderer.highlightPaint);
			canvas.drawText(message, 0.0F, 0.0F, scoreRenderer.highlightPaint);
			canvas.drawText(message, 0.0F, 0.0F, scoreRenderer.highlightPaint);
			canvas.restore();
		}
	}

	/**
	 * Copies the Canfield-only options when settings is a CanfieldSettings; a failed cast is
	 * caught, and those three options keep their old values. The turn defaults follow: three
	 * cards, waste recycling, megabonus, and no recycle change. Turn type one switches to one card
	 * with the normal bonus. Turn type two keeps three cards, takes the extra bonus and allows the
	 * recycle option to change.
	 */
	public final void applySettings()
	{
		try
		{
			CanfieldSettings canfieldSettings = (CanfieldSettings) this.settings;
			if (canfieldSettings != null)
			{
				this.game.setAllowMoveFromFoundation(canfieldSettings.getAllowMoveFromFoundation());
				this.game.setAllowSplitTableau(canfieldSettings.getAllowSplitTableau());
				this.game.setAllowAnyCardOnEmptyTableau(canfieldSettings.getAllowAllCardsOnEmptyTableau());
			}
		}
		catch (Exception e)
		{
		}
		this.game.setNumCardsToTurn(3);
		this.game.setCanRecycleWaste(true);
		this.game.getScore().setBonus(CanfieldScore.Bonus.MEGABONUS);
		this.game.setAllowRecycleChange(false);
		if (this.settings.isTurnTypeOne())
		{
			this.game.setNumCardsToTurn(1);
			this.game.getScore().setBonus(CanfieldScore.Bonus.NORMALBONUS);
		}
		else if (this.settings.isTurnTypeTwo())
		{
			this.game.getScore().setBonus(CanfieldScore.Bonus.EXTRABONUS);
			this.game.setAllowRecycleChange(true);
		}
		// Skipped on the constructor's call, which runs before scoreRenderer is created.
		if (scoreRenderer != null)
		{
			scoreRenderer.successMessage = scoreRenderer.pickSuccessMessage(this.context);
			scoreRenderer.failureMessage = scoreRenderer.pickFailureMessage(this.context);
		}
	}

	public CanfieldEngine(Context ctx, CanfieldGame game, CardGameSettings settings, CardResources resources)
	{
		super(ctx, game, settings, resources);
		foundationPiles = new Vector<CardStack>();
		tableauPiles = new Vector<TableauPile>();
		stockPile = null;
		wastePile = null;
		reservePile = null;
		random = new Random();
		this.game = game;
		applySettings();
		scoreRenderer = new GameOverText(ctx);
	}

	/**
	 * Sends a tapped card straight to a foundation if the model accepts it. The model returns the
	 * target pile or null. The matching view stack is found by identity, an animation carries the
	 * card there, and a win starts auto-finish. Returns false for a card with no origin, a refused
	 * move, or a target with no view stack.
	 */
	@Override
	public final boolean tryMoveCard(CardView card)
	{
		CardStack origin = card.origin;
		if (origin != null)
		{
			CardPile pile = game.moveToFoundation(card.card, origin.pile);
			if (pile != null)
			{
				for (int i = 0; i < foundationPiles.size(); i++)
					if (foundationPiles.get(i).pile == pile)
					{
						addAnimation(new CardMover(card, foundationPiles.get(i)));
						if (game.isGameWon() == true)
							autoFinish();
						return true;
					}
			}
		}
		return false;
	}

	/**
	 * Rebuilds the view piles from the model and registers them with addPile in this order:
	 * foundations, stock, waste, reserve, then tableaux. The stock reports taps back to this
	 * engine as its DeckListener.
	 */
	@Override
	public final void createPiles()
	{
		CardStack foundation = null;

		foundationPiles.clear();
		tableauPiles.clear();
		stockPile = null;
		wastePile = null;
		reservePile = null;

		System.gc();

		Vector<CardPile> foundations = game.getFoundationPiles();

		for (int i = 0; i < foundations.size(); i++)
		{
			foundation = new CardStack(cardSize, foundations.get(i));
			foundationPiles.add(foundation);
			addPile(foundation);
		}
		CardDeck stock = game.getStockPile();
		stockPile = new StockPile(cardSize, stock);
		stockPile.listener = this;
		// Recycling permission is copied once here; deckClicked later changes
		// stockPile.allowRecycle directly.
		stockPile.allowRecycle = game.getCanRecycleWaste();
		stockPile.allowRecycleChange = game.getAllowRecycleChange();
		addPile(stockPile);
		CardPile waste = game.getWastePile();
		// The fan count passed in comes from the turn type, but fanLimit is then overwritten with
		// the model's card count.
		wastePile = new FannedPile(cardSize, waste, settings.isTurnTypeOne() ? 1 : 3);
		wastePile.fanLimit = game.getNumCardsToTurn();
		addPile(wastePile);
		CardPile reserve = game.getReservePile();
		reservePile = new FoundationPile(cardSize, reserve);
		addPile(reservePile);
		Vector<CardPile> tableaux = game.getTableauPiles();
		for (int i = 0; i < tableaux.size(); i++)
		{
			TableauPile tableau = new TableauPile(cardSize, tableaux.get(i));
			tableauPiles.add(tableau);
			addPile(tableau);
		}
	}

	/**
	 * Rebuilds the table background for the current board size. The height reserved for the score
	 * text is twice the renderer's text height times its scale, or 0 without a renderer; for
	 * example, height 20 and scale 1.5 give 60. If the configured table can't be built, a green
	 * gradient is used instead.
	 */
	@Override
	public final void onStateRestored(CardResources resources)
	{
		Point pileSize = new Point(boardSize);
		int heightBelowBoard = displaySize.y - boardSize.y;
		float textHeight = scoreRenderer == null ? 0f
				: ((scoreRenderer.textHeight * 2f) * scoreRenderer.scale);

		backgroundImage = null;
		try
		{
			System.gc();
			String bgId = settings.getCardTable();
			// An unknown table name falls back to entry 0 for the build type and the resource alike.
			int buildType = resources.getCardTableBuildType(bgId);
			String colorKey = resources.getCardTableResourceId(bgId);
			backgroundImage = PileBitmapFactory.create(context, buildType, colorKey, pileSize, heightBelowBoard, textHeight);
		}
		catch (Exception e)
		{
			backgroundImage = PileBitmapFactory.createGradient(pileSize, "green", textHeight);
		}
	}

	/**
	 * Settings are reapplied after gameModel.reset, so the model ends up with the current options
	 * whatever reset changed; resetState runs last.
	 */
	@Override
	public final void onRestoreFailed()
	{
		paused = false;
		running = false;
		elapsedTime = 0.0D;
		autoFinishRequested = false;
		matrix.reset();
		gameModel.reset();
		applySettings();
		resetState();
	}
}
