/*
 * Robolectric tests that drive the Canfield engine the way the UI does. start() saves the
 * settings, builds the engine with a recording listener and a game loop, and runs the start task.
 * touch, tap and drag feed synthetic MotionEvents, and settle steps the loop until no animation is
 * active. The tests then compare the model's piles with the engine's card views and check scores,
 * sounds, drawn text, saved state and pinch zoom. The engine and loop fields and the events list
 * are shared within a test, so start must run before any helper that uses them.
 */
package se.braravo.canfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import app.cards.CardStack;
import app.cards.CardView;
import app.cards.EngineStartTask;
import app.game.CardAnimation;
import app.game.GameLoop;
import app.game.GameSurfaceView;
import se.braravo.android.cards.Card;
import se.braravo.android.cards.CardGameSettings;
import se.braravo.android.cards.CardPile;
import se.braravo.android.cards.CardSoundExecutor;
import se.braravo.canfield.free.R;

@RunWith(RobolectricTestRunner.class)
public class CanfieldEngineTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Each listener callback appends a word here. start() never clears the list, so a second start
	 * in one test keeps the earlier words.
	 */
	private final List<String> events = new ArrayList<>();
	/**
	 * Replaced by every start(), so the helpers always act on the most recent engine.
	 */
	private CanfieldEngine engine;
	private GameLoop loop;

	/** Builds and starts the engine as the main activity does. */
	private CanfieldEngine start(CanfieldGame game, CanfieldSettings settings) {
		// Settings reach the engine through a file round trip, so the engine uses what
		// loadSettings reads back, not the object passed in.
		settings.save(context, "canfield_settings.txt");
		engine = new CanfieldEngine(context, game,
				CardGameSettings.loadSettings(context, "canfield_settings.txt", CanfieldSettings.class),
				new CanfieldCardResources(context));
		// Records callbacks as words. For example, a created view adds "resume", and game over
		// adds "finish " followed by the boolean.
		engine.listeners.add(new CardAnimation() {
			public void onGameStarted() { events.add("start"); }
			public void onGameViewCreated() { events.add("resume"); }
			public void onGameViewChanged() { events.add("destroy"); }
			public void onGameStopped() { events.add("pause"); }
			public void onGameOver(boolean finished) { events.add("finish " + finished); }
		});
		// A fixed 600 by 800 display and board keep pile positions stable, and put the board
		// centre at 300, 400, where pinch places its fingers.
		engine.displaySize = new Point(600, 800);
		engine.boardSize = new Point(600, 800);
		loop = new GameLoop(engine, new GameSurfaceView(context, engine));
		// Run directly on the test thread, so its work is done before start returns.
		new EngineStartTask(engine).run();
		return engine;
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same, meta state is 0, and the event has one pointer at
		// x, y.
		engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private void tap(CardStack pile) {
		// Down and up at the pile's centre with no move in between make one tap.
		touch(MotionEvent.ACTION_DOWN, pile.getCenterX(), pile.getCenterY());
		touch(MotionEvent.ACTION_UP, pile.getCenterX(), pile.getCenterY());
	}

	/** Runs game-loop frames until every card has arrived. */
	private void settle() {
		// Steps 0.05 s frames while any animation is active, always running at least one frame,
		// capped at 5000 frames. The assert fails if cards are still moving at the cap.
		for (int i = 0; i < 5000 && (engine.hasActiveAnimations() || i == 0); i++) {
			loop.frameDelta = 0.05;
			loop.update();
		}
		assertFalse(engine.hasActiveAnimations());
	}


	/** Orders the stock so that the deal gives these cards (indices suit * 13 + value). */
	private static void arrangeDeal(CanfieldGame game, int reserveTop, int t0, int t1, int t2, int t3, int foundation) {
		// Works on the undealt stock in place. Every card whose index matches is removed, and the
		// six are reinserted just before the last 12 cards, foundation first and reserve top last.
		// The tests rely on the deal turning this position into the listed layout.
		List<Card> cards = game.getStockPile().mCards;
		List<Card> chosen = new ArrayList<>();
		for (int index : new int[] { foundation, t3, t2, t1, t0, reserveTop })
			for (Card c : new ArrayList<>(cards))
				if (c.getIndex() == index) {
					cards.remove(c);
					chosen.add(c);
				}
		cards.addAll(cards.size() - 12, chosen);
	}

	/** Deals reserve red 7, tableaux black 8, clubs 3, diamonds 6, hearts 5; base spades 5. */
	private CanfieldGame dealKnownLayout(CanfieldSettings settings) {
		CanfieldGame game = new CanfieldGame();
		// Indices are suit * 13 + value, with value 0 for an ace: 19 is hearts 7, 7 is spades 8,
		// 28 is clubs 3, 44 is diamonds 6, 17 is hearts 5 and 4 is spades 5.
		arrangeDeal(game, 13 + 6, 7, 26 + 2, 39 + 5, 13 + 4, 4);
		start(game, settings);
		// The first stock tap deals the layout, which firstStockTapDealsTheCanfieldLayout checks.
		tap(engine.stockPile);
		settle();
		return game;
	}

	private void drag(CardStack from, CardStack to) {
		touch(MotionEvent.ACTION_DOWN, from.getCenterX(), from.getCenterY());
		touch(MotionEvent.ACTION_MOVE, to.getCenterX(), to.getCenterY());
		touch(MotionEvent.ACTION_UP, to.getCenterX(), to.getCenterY());
	}

	private static List<Integer> indices(CardPile pile) {
		List<Integer> list = new ArrayList<>();
		for (Card c : pile.mCards)
			list.add(c.getIndex());
		return list;
	}

	/** Points of the moves alone, without the time penalty. */
	private static int movePoints(CanfieldGame game) {
		// Zeroing the elapsed time removes the time penalty, and it changes the game's score state
		// as a side effect.
		game.getScore().setElapsedTime(0);
		return game.getScore().getPoints();
	}

	private static int viewCount(CardStack stack) {
		int n = 0;
		// Walks the view chain upwards from the bottom card through above, counting the card views
		// the engine holds for the pile.
		for (CardView c = stack.bottomCard; c != null; c = c.above)
			n++;
		return n;
	}

	@Test
	public void firstStockTapDealsTheCanfieldLayout() {
		CanfieldGame game = new CanfieldGame();
		start(game, new CanfieldSettings());
		// Before the tap, all 52 cards are views on the stock and only the view-created event has
		// fired.
		assertEquals(52, viewCount(engine.stockPile));
		assertEquals(List.of("resume"), events);
		assertEquals(78, engine.cardLoader.cardSheet.getNumImages());

		// After the deal there are 13 reserve cards with only the top face up, one card on each of
		// the 4 tableaux and one on the first foundation, leaving 52 - 13 - 4 - 1 = 34 in the
		// stock.
		tap(engine.stockPile);
		settle();

		assertTrue(engine.running);
		assertEquals("start", events.get(1));
		assertEquals(13, game.getReservePile().size());
		assertTrue(game.getReservePile().peek().isFrontUp());
		assertFalse(game.getReservePile().getCard(0).isFrontUp());
		for (CardPile tableau : game.getTableauPiles())
			assertEquals(1, tableau.size());
		assertEquals(1, game.getFoundationPiles().get(0).size());
		assertEquals(34, game.getStockPile().size());
		assertEquals(13, viewCount(engine.reservePile));
		assertEquals(34, viewCount(engine.stockPile));
		assertEquals(1, viewCount(engine.tableauPiles.get(3)));
	}
	@Test
	public void stockTurnsAndRecyclesAsTheSettingsSay() {
		// Three cards a turn, then the empty stock recycles the waste.
		CanfieldGame game = new CanfieldGame();
		start(game, new CanfieldSettings());
		tap(engine.stockPile);
		settle();
		// Default settings turn three cards per tap. Repeated taps empty the 34-card stock into
		// the waste, and a tap on the empty stock brings all 34 back as stock views.
		tap(engine.stockPile);
		settle();
		assertEquals(3, game.getWastePile().size());
		assertEquals(3, viewCount(engine.wastePile));
		while (!game.getStockPile().isEmpty()) {
			tap(engine.stockPile);
			settle();
		}
		assertEquals(34, game.getWastePile().size());
		tap(engine.stockPile);
		settle();
		assertEquals(34, game.getStockPile().size());
		assertEquals(34, viewCount(engine.stockPile));
		assertEquals(0, viewCount(engine.wastePile));

		// One card a turn, at the slowest speed in frames that move it less than a pixel each.
		CanfieldSettings one = new CanfieldSettings();
		one.setTurnTypeOne();
		one.setCardSpeed(0.2);
		game = new CanfieldGame();
		start(game, one);
		tap(engine.stockPile);
		settle();
		tap(engine.stockPile);
		// Tiny frames need far more steps, so the cap here is 100000 instead of settle's 5000.
		for (int i = 0; i < 100000 && (engine.hasActiveAnimations() || i == 0); i++) {
			loop.frameDelta = 0.002;
			loop.update();
		}
		assertFalse(engine.hasActiveAnimations());
		assertEquals(1, game.getWastePile().size());

		// Three, then one: the lower half of the empty stock recycles and turns one card from then
		// on, with no more recycling.
		CanfieldSettings threeThenOne = new CanfieldSettings();
		threeThenOne.setTurnTypeTwo();
		game = new CanfieldGame();
		start(game, threeThenOne);
		tap(engine.stockPile);
		settle();
		while (!game.getStockPile().isEmpty()) {
			tap(engine.stockPile);
			settle();
		}
		// A quarter of the pile height below the centre lies in the lower half of the stock pile.
		float lowerHalf = engine.stockPile.getCenterY() + engine.stockPile.bounds.height() / 4;
		// Only a down event is sent, and it alone triggers the recycle that the asserts below see.
		touch(MotionEvent.ACTION_DOWN, engine.stockPile.getCenterX(), lowerHalf);
		settle();
		assertEquals(34, game.getStockPile().size());
		assertEquals(1, game.getNumCardsToTurn());
		tap(engine.stockPile);
		settle();
		assertEquals(1, game.getWastePile().size());
		assertFalse(game.getCanRecycleWaste());
	}

	@Test
	public void dragsAndDoubleTapsFollowTheRules() {
		CanfieldGame game = dealKnownLayout(new CanfieldSettings());

		// Red 7 from the reserve onto the black 8 of tableau 0 scores 35, and the next reserve
		// card is turned face up.
		drag(engine.reservePile, engine.tableauPiles.get(0));
		settle();
		assertEquals(List.of(7, 19), indices(game.getTableauPiles().get(0)));
		assertEquals(2, viewCount(engine.tableauPiles.get(0)));
		assertSame(game.getTableauPiles().get(0).peek(), engine.tableauPiles.get(0).topCard.card);
		assertEquals(12, viewCount(engine.reservePile));
		assertTrue(game.getReservePile().peek().isFrontUp());
		assertEquals(35, movePoints(game));

		// Clubs 3 onto diamonds 6 is refused, so both tableaux keep one card each.
		drag(engine.tableauPiles.get(1), engine.tableauPiles.get(2));
		settle();
		assertEquals(List.of(28), indices(game.getTableauPiles().get(1)));
		assertEquals(1, viewCount(engine.tableauPiles.get(1)));
		assertEquals(1, viewCount(engine.tableauPiles.get(2)));

		// Tapping tableau 3 sends the hearts 5, which has the base value, to the empty second
		// foundation for 60 more points: 35 + 60 = 95.
		tap(engine.tableauPiles.get(3));
		settle();
		assertTrue(game.getTableauPiles().get(3).isEmpty());
		assertEquals(List.of(17), indices(game.getFoundationPiles().get(1)));
		assertEquals(1, viewCount(engine.foundationPiles.get(1)));
		assertEquals(95, movePoints(game));
	}

	@Test
	public void turnsAndScoringMovesPlayTheirSoundsWhenSoundsAreOn() {
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
		CanfieldSettings quiet = new CanfieldSettings();
		quiet.setPlaySounds(false);
		// Runs the same play with sounds on and off. Each assertion expects a sound exactly when
		// isPlaySounds is true.
		for (CanfieldSettings settings : List.of(new CanfieldSettings(), quiet)) {
			// Lets the later drag take the spades 5 back off the foundation, which costs points.
			settings.setAllowMoveFromFoundation(true);
			dealKnownLayout(settings);
			// Reads the sound manager's private pool by reflection. clearPlayed drops the deal's
			// sounds, so only this round counts.
			ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(engine.soundManager, "mSoundPool"));
			pool.clearPlayed();
			tap(engine.stockPile);
			settle();
			assertEquals(settings.isPlaySounds(), pool.wasResourcePlayed(R.raw.sound_pick_card));
			assertEquals(settings.isPlaySounds(), pool.wasResourcePlayed(R.raw.sound_put_card));
			// Turning stock cards plays the pick and put sounds but no score sound.
			assertFalse(pool.wasResourcePlayed(R.raw.sound_increase_score));

			drag(engine.reservePile, engine.tableauPiles.get(0));
			settle();
			assertEquals(settings.isPlaySounds(), pool.wasResourcePlayed(R.raw.sound_increase_score));
			assertFalse(pool.wasResourcePlayed(R.raw.sound_decrease_score));

			// Spades 5 from foundation 0 onto the diamonds 6 on tableau 2 lowers the score and
			// plays the decrease sound.
			drag(engine.foundationPiles.get(0), engine.tableauPiles.get(2));
			settle();
			assertEquals(settings.isPlaySounds(), pool.wasResourcePlayed(R.raw.sound_decrease_score));
		}

		// Released and initialized again, the manager loads the sounds into its new pool.
		engine.soundManager.release();
		engine.soundManager.initialize(5);
		engine.soundManager.enableSounds(true);
		// 35 awarded points must play the increase sound from the pool created by initialize,
		// which is read again after the release.
		new CardSoundExecutor(engine.soundManager).onPointsAwarded(35);
		SoundPool pool = (SoundPool) ReflectionHelpers.getField(engine.soundManager, "mSoundPool");
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.sound_increase_score));
	}

	@Test
	public void scoreAndTimeAreDrawnAndFollowPlay() {
		CanfieldGame game = dealKnownLayout(new CanfieldSettings());
		// Hearts 5 to a foundation gives 60 points before any time is counted.
		tap(engine.tableauPiles.get(3));
		settle();
		// The time restarts at 0, and 20 frames of 1 s give 20 s elapsed.
		engine.elapsedTime = 0;
		for (int i = 0; i < 20; i++) {
			loop.frameDelta = 1.0;
			loop.update();
		}
		assertEquals(20, game.getScore().getElapsedTime());
		// 60 for the card to a foundation, less 3.5 for each 10 s.
		assertEquals(53, game.getScore().getPoints());

		final List<String> texts = new ArrayList<>();
		// A Canvas subclass captures every drawText string instead of drawing it, so the test can
		// read what was written.
		engine.draw(new Canvas(Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		assertTrue(texts.contains("20 s"));
		assertTrue(texts.contains("53" + engine.scoreRenderer.pointsSuffix));
	}

	@Test
	public void completedFoundationsFinishTheGameAsWon() {
		CanfieldGame game = new CanfieldGame();
		// Builds a nearly won game in the model alone. Every card not on a foundation is gathered
		// and sorted by its value counted up from the base, so base-value cards come first with
		// ties broken by index. The cards are then pushed onto the waste in reverse order, so the
		// first card in the sort ends on top.
		game.dealInitialCards();
		final int base = game.getFoundationPiles().get(0).peek().getValue();
		List<Card> cards = new ArrayList<>();
		for (CardPile pile : List.of(game.getStockPile(), game.getWastePile(), game.getReservePile(),
				game.getTableauPiles().get(0), game.getTableauPiles().get(1),
				game.getTableauPiles().get(2), game.getTableauPiles().get(3))) {
			cards.addAll(pile.mCards);
			pile.mCards.clear();
		}
		cards.sort(Comparator.comparingInt((Card c) -> (c.getValue() - base + 13) % 13)
				.thenComparingInt(Card::getIndex));
		CardPile waste = game.getWastePile();
		for (int i = cards.size() - 1; i >= 0; i--) {
			cards.get(i).setFrontUp(true);
			waste.push(cards.get(i));
		}
		// Every card but the last moves to a foundation through the model, and assertNotNull fails
		// if any move is refused. The last card is left for the engine tap.
		while (waste.size() > 1)
			assertNotNull(game.moveToFoundation(waste.peek(), waste));
		start(game, new CanfieldSettings());
		// Marks the game as started without the stock tap that would deal.
		engine.running = true;

		// The tap sends the single waste card to its foundation, which is the move that completes
		// all four.
		tap(engine.wastePile);
		settle();
		assertTrue(game.getScore().isComplete());
		assertTrue(events.contains("finish true"));
		for (CardPile foundation : game.getFoundationPiles())
			assertTrue(foundation.isEmpty());
	}

	@Test
	public void aGameWithNoMoveLeftEndsAsOver() {
		CanfieldGame game = new CanfieldGame();
		// Black cards only on the tableaux and the reserve; base ace of spades.
		arrangeDeal(game, 26 + 6, 4, 26 + 8, 10, 26 + 2, 0);
		// Deals in the model directly, then empties the stock so no turn is left.
		game.dealInitialCards();
		game.getStockPile().mCards.clear();
		start(game, new CanfieldSettings());
		engine.running = true;

		// A single down event at 5, 795 is enough for the engine to find that no move is left. It
		// then pauses and reports the game finished as false.
		touch(MotionEvent.ACTION_DOWN, 5, 795);
		settle();
		assertTrue(engine.paused);
		assertTrue(events.contains("finish false"));
	}

	@Test
	public void savedStateRestoresTheSameBoard() throws Exception {
		CanfieldGame game = new CanfieldGame();
		start(game, new CanfieldSettings());
		tap(engine.stockPile);
		settle();
		tap(engine.stockPile);
		settle();
		engine.elapsedTime = 42;
		// The reads below must follow this write order: time, running, paused, then the model.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeDouble(engine.elapsedTime);
		out.writeBoolean(engine.running);
		out.writeBoolean(engine.paused);
		out.writeObject(engine.gameModel);
		out.close();

		// Keeps the first engine to compare against, because start replaces the engine field.
		CanfieldEngine saved = engine;
		start(new CanfieldGame(), new CanfieldSettings());
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		engine.elapsedTime = in.readDouble();
		engine.running = in.readBoolean();
		engine.paused = in.readBoolean();
		// restoreState reads the model next from the stream, after the three values already
		// consumed above.
		engine.restoreState(in);

		assertEquals(42, engine.elapsedTime, 0);
		assertTrue(engine.running);
		assertEquals(indices(saved.game.getReservePile()), indices(engine.game.getReservePile()));
		assertEquals(indices(saved.game.getWastePile()), indices(engine.game.getWastePile()));
		assertEquals(indices(saved.game.getStockPile()), indices(engine.game.getStockPile()));
		for (int i = 0; i < 4; i++)
			assertEquals(indices(saved.game.getTableauPiles().get(i)), indices(engine.game.getTableauPiles().get(i)));
		// 34 stock cards less 3 turned leave 31 views, which shows the views were rebuilt from the
		// restored model.
		assertEquals(31, viewCount(engine.stockPile));
		assertEquals(13, viewCount(engine.reservePile));
	}

	private void pinch(float from, float to) {
		long now = SystemClock.uptimeMillis();
		// A first down at 5, 795 is followed by two-pointer moves. The two pointers sit
		// symmetrically about x = 300 at y = 400, and the distance between them goes from the
		// first value to the second.
		touch(MotionEvent.ACTION_DOWN, 5, 795);
		for (float distance : new float[] { from, to }) {
			MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties(),
					new MotionEvent.PointerProperties() };
			properties[1].id = 1;
			MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
			coords[0].x = 300 - distance / 2;
			coords[1].x = 300 + distance / 2;
			coords[0].y = coords[1].y = 400;
			engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 2, properties, coords,
					0, 0, 1, 1, 0, 0, 0, 0));
		}
	}

	@Test
	public void pinchZoomsOnlyWhenZoomIsAllowed() {
		CanfieldSettings zoom = new CanfieldSettings();
		zoom.setZoomAllowed(true);
		start(new CanfieldGame(), zoom);
		// Fingers 100 apart and then 150 apart give the expected scale 150 / 100 = 1.5.
		pinch(100, 150);
		assertEquals(1.5f, engine.displayTransform.scale, 0.01f);

		// Default settings refuse zoom, so the same pinch leaves the scale at exactly 1.
		start(new CanfieldGame(), new CanfieldSettings());
		pinch(100, 150);
		assertEquals(1.0f, engine.displayTransform.scale, 0.0f);
	}
}
