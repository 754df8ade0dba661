/*
 * Drives the free Canfield activity under Robolectric the way the host would, then checks the
 * menu, the game, saving, settings, the version check, ads and consent through its fields and the
 * intents it starts. launch() builds the activity, fires the surface callbacks by hand and
 * advances both real time and the main looper until the splash ends. Most tests then answer the
 * next menu intent with choose(). Started screens are mostly not run: nextStarted() reads each one
 * back and receiveResult() answers it. Ad and consent singletons are reset before each test and
 * the game loop is stopped after it, so no state or thread carries over.
 */
package se.braravo.canfield.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ads.consent.ConsentManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import se.braravo.android.ads.AdFallbackView;
import se.braravo.android.ads.interstitial.InterstitialUnit;
import se.braravo.android.ads.AdManager;
import se.braravo.android.cards.Card;
import se.braravo.android.cards.CardGameSettings;
import se.braravo.android.cards.CardGameStatistics;
import se.braravo.android.cards.CardPile;
import se.braravo.android.cards.EnterHighscoreActivity;
import se.braravo.android.game.Score;
import se.braravo.android.gui.MenuItem;
import se.braravo.canfield.CanfieldGame;
import se.braravo.canfield.CanfieldSettings;

@RunWith(RobolectricTestRunner.class)
public class CanfieldActivityFreeTest {
	/**
	 * Files and preferences written through this application context persist across launches
	 * within one test, which the save and version tests rely on.
	 */
	final Context context = RuntimeEnvironment.getApplication();
	ActivityController<CanfieldActivityFree> controller;
	CanfieldActivityFree activity;

	/** The ad manager and the consent manager live as long as the process. */
	@Before
	public void newProcess() {
		// Clearing the singletons makes each test start like a fresh process; otherwise units and
		// consent state from an earlier test would leak in.
		AdManager.instance = null;
		ConsentManager.instance = null;
		// These defaults let ads be requested and require no privacy options; single tests change
		// them before building an activity.
		consent().canRequestAds = true;
		consent().privacyOptionsRequirementStatus = ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED;
	}

	ConsentInformation consent() {
		return UserMessagingPlatform.getConsentInformation(context);
	}

	@After
	public void stopLoop() {
		// The loop runs on its own thread, and stopping it keeps it from running on into the next
		// test; activity is null when a test never launched one.
		if (activity != null && activity.gameLoop != null)
			activity.gameLoop.stop();
	}

	static void idle(long millis) {
		// Advances the main looper's clock by the given time and runs each task posted for that
		// span; real threads are not waited for.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts the program as the host does: its surface appears, the engine starts, the splash ends. */
	CanfieldActivityFree launch() throws Exception {
		controller = Robolectric.buildActivity(CanfieldActivityFree.class).setup();
		activity = controller.get();
		SurfaceHolder holder = activity.gameSurface.getHolder();
		// Fires each registered surface callback by hand, as if a surface 480 wide and 800 high
		// had been created, since the test surface reports none on its own.
		for (SurfaceHolder.Callback callback : shadowOf(activity.gameSurface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, 480, 800);
		}
		// The engine starts on its own thread and hides the loading view through the main looper.
		for (int i = 0; i < 1000 && activity.splashScreen.isLoadingVisible(); i++) {
			Thread.sleep(10);
			idle(10);
		}
		// Three more seconds of looper time let timed posts run, such as the opening of the menu
		// that the first test expects right after launch.
		idle(3000);
		return activity;
	}

	ShadowActivity.IntentForResult nextStarted(int requestCode) {
		// Takes the next not yet checked activity started for a result and fails unless one exists
		// with the expected request code; each call consumes one.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertNotNull(started);
		assertEquals(requestCode, started.requestCode);
		return started;
	}

	void choose(String identifier) {
		// 8344 is the menu's request code, as the first test shows; the result mimics a tapped
		// item by its identifier extra.
		ShadowActivity.IntentForResult menu = nextStarted(8344);
		shadowOf(activity).receiveResult(menu.intent, Activity.RESULT_OK, new Intent().putExtra("identifier", identifier));
	}

	/** Taps the stock through the game surface, then waits for the cards to arrive. */
	void tapStock() throws Exception {
		// Taps the centre of the stock in surface coordinates, with down and up at the same time
		// and point.
		float x = activity.canfieldEngine.stockPile.getCenterX(), y = activity.canfieldEngine.stockPile.getCenterY();
		long now = SystemClock.uptimeMillis();
		activity.gameSurface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.gameSurface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		// The i == 0 term forces at least one sleep, so a move started by the tap can register as
		// an animation before the loop checks; the wait is capped at about twenty seconds.
		for (int i = 0; i < 2000 && (activity.canfieldEngine.hasActiveAnimations() || i == 0); i++)
			Thread.sleep(10);
	}

	static List<Integer> indices(CardPile pile) {
		List<Integer> list = new ArrayList<>();
		// Card indices compare piles by which cards they hold and in what order, whether or not
		// they hold the same objects.
		for (Card c : pile.mCards)
			list.add(c.getIndex());
		return list;
	}

	@Test
	public void startShowsTheSplashThenOpensTheMenu() throws Exception {
		launch();
		assertNotNull(activity.canfieldEngine.stockPile);
		assertFalse(activity.splashScreen.isLogoVisible());
		ShadowActivity.IntentForResult menu = nextStarted(8344);
		assertEquals(MenuActivityFree.class.getName(), menu.intent.getComponent().getClassName());
		// The default of true means a false here proves the extra is explicitly off at start.
		assertFalse(menu.intent.getBooleanExtra("resume", true));

		// The menu the program opens, with its items; "resume" is off while no game is active.
		Activity menuActivity = Robolectric.buildActivity(MenuActivityFree.class, menu.intent).setup().get();
		ViewGroup items = (ViewGroup) menuActivity.findViewById(R.id.customMenu);
		StringBuilder shown = new StringBuilder("Menu:");
		for (int i = 0; i < items.getChildCount(); i++) {
			MenuItem item = (MenuItem) items.getChildAt(i);
			shown.append(' ').append(item.getItemIdentifier()).append(item.hasOnClickListeners() ? "" : " (off)");
		}
		System.out.println(shown);
		assertEquals("Menu: resume (off) new_game highscore statistics instructions settings quit", shown.toString());
		((MenuItem) items.getChildAt(1)).performClick();
		assertEquals("new_game", shadowOf(menuActivity).getResultIntent().getStringExtra("identifier"));
	}

	@Test
	public void menuStartsResumesAndQuitsTheGame() throws Exception {
		launch();
		choose("new_game");
		assertNotNull(activity.gameLoop.thread);
		tapStock();
		assertTrue(activity.canfieldEngine.isActive());
		assertEquals(13, activity.canfieldEngine.game.getReservePile().size());

		// With a game active the back key opens the menu with resume offered; answering resume
		// restarts the loop and keeps the activity.
		activity.onBackPressed();
		ShadowActivity.IntentForResult menu = nextStarted(8344);
		assertTrue(menu.intent.getBooleanExtra("resume", false));
		shadowOf(activity).receiveResult(menu.intent, Activity.RESULT_OK, new Intent().putExtra("identifier", "resume"));
		assertNotNull(activity.gameLoop.thread);
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		menu = nextStarted(8344);
		// A cancelled menu result finishes the activity.
		shadowOf(activity).receiveResult(menu.intent, Activity.RESULT_CANCELED, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuButtonAndAbandonDialog() throws Exception {
		launch();
		choose("new_game");
		tapStock();

		activity.findViewById(R.id.mainMenuButton).performClick();
		// The menu button stops the loop before the menu opens, leaving no thread.
		assertNull(activity.gameLoop.thread);
		choose("resume");

		activity.findViewById(R.id.mainAbandonButton).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Declining closes the dialog and leaves the game active.
		dialog.findViewById(R.id.resignNo).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(activity.canfieldEngine.isActive());

		activity.findViewById(R.id.mainAbandonButton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.resignYes).performClick();
		// After a resign the engine pauses at once, but the entry screen opens only later: nothing
		// after 100 ms, the highscore entry (39813) after a further 2000 ms.
		idle(100);
		assertTrue(activity.canfieldEngine.paused);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		idle(2000);
		ShadowActivity.IntentForResult entry = nextStarted(39813);
		assertEquals(EnterHighscoreActivity.class.getName(), entry.intent.getComponent().getClassName());
		Score score = (Score) entry.intent.getExtras().getSerializable("score");
		assertEquals(activity.canfieldEngine.getScore().getPoints(), score.getPoints());
		// The resigned game's score is passed on with the engine's points and marked incomplete.
		assertFalse(score.isComplete());
	}

	@Test
	public void gameIsSavedOnStopAndRestoredOnStart() throws Exception {
		launch();
		choose("new_game");
		tapStock();
		tapStock();
		CanfieldGame played = activity.canfieldEngine.game;
		Thread loop = activity.gameLoop.thread;
		// Pausing and stopping saves the game; joining the old loop thread keeps it from
		// overlapping the next launch.
		controller.pause().stop();
		loop.join(2000);

		launch();
		assertTrue(activity.canfieldEngine.running);
		// Stock, waste and reserve must come back with the same cards in the same order after a
		// relaunch in the same process.
		assertEquals(indices(played.getStockPile()), indices(activity.canfieldEngine.game.getStockPile()));
		assertEquals(indices(played.getWastePile()), indices(activity.canfieldEngine.game.getWastePile()));
		assertEquals(indices(played.getReservePile()), indices(activity.canfieldEngine.game.getReservePile()));
		assertTrue(nextStarted(8344).intent.getBooleanExtra("resume", false));

		// A three-byte save that cannot be read as a game must not stop the launch: the engine
		// starts over with all 52 cards in the stock and is not running.
		FileOutputStream out = context.openFileOutput("canfield_save", Context.MODE_PRIVATE);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		launch();
		assertFalse(activity.canfieldEngine.running);
		assertEquals(52, activity.canfieldEngine.game.getStockPile().size());
	}

	@Test
	public void finishedGamesOpenTheHighscoreEntryAndCountInTheStatistics() throws Exception {
		// A saved game that is one move from the end; the last move completes it.
		CanfieldGame game = new CanfieldGame();
		game.dealInitialCards();
		// Rank of the card placed on the first foundation by the deal; the sort below measures
		// every rank from it.
		final int base = game.getFoundationPiles().get(0).peek().getValue();
		List<Card> cards = new ArrayList<>();
		for (CardPile pile : List.of(game.getStockPile(), game.getReservePile(), game.getTableauPiles().get(0),
				game.getTableauPiles().get(1), game.getTableauPiles().get(2), game.getTableauPiles().get(3))) {
			// Every card from the stock, the reserve and the four tableau piles is gathered,
			// leaving those piles empty.
			cards.addAll(pile.mCards);
			pile.mCards.clear();
		}
		// Orders cards by how far their rank lies above the base, wrapping round: with a base of
		// 5, a 5 maps to 0, a 6 to 1 and a 4 to (4 - 5 + 13) % 13 = 12.
		cards.sort(Comparator.comparingInt((Card c) -> (c.getValue() - base + 13) % 13));
		// Pushing from the back leaves the smallest distances on top of the waste, all face up.
		for (int i = cards.size() - 1; i >= 0; i--) {
			cards.get(i).setFrontUp(true);
			game.getWastePile().push(cards.get(i));
		}
		// Moving each top card in turn builds the foundations upward, because every card one rank
		// lower has already been moved.
		while (game.getWastePile().size() > 0)
			game.moveToFoundation(game.getWastePile().peek(), game.getWastePile());
		// Writes the save in the layout the activity reads back: a double, two booleans, then the
		// game object.
		ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput("canfield_save", Context.MODE_PRIVATE));
		out.writeDouble(30);
		out.writeBoolean(true);
		out.writeBoolean(false);
		out.writeObject(game);
		out.close();

		launch();
		choose("resume");
		activity.gameLoop.stop();
		activity.canfieldEngine.pause();
		activity.canfieldEngine.finish();
		idle(10);
		// The finished game reaches the highscore entry as complete and is recorded as one win in
		// the statistics file.
		assertTrue(((Score) nextStarted(39813).intent.getExtras().getSerializable("score")).isComplete());
		CardGameStatistics statistics = CardGameStatistics.load(context, "canfield_statistics.txt");
		assertEquals(1, statistics.getTotalWins());
	}

	@Test
	public void versionCheckStoresTheVersionAndStartsTheGame() throws Exception {
		launch();
		SharedPreferences prefs = context.getSharedPreferences("VERSION_INFORMATION", Context.MODE_PRIVATE);
		// The first launch stores the version name and code and shows no changelog.
		assertEquals("1.0.0", prefs.getString("VersionName", null));
		assertEquals(1, prefs.getInt("VersionCode", 0));
		assertNull(ShadowDialog.getLatestDialog());

		launch();
		assertNotNull(activity.canfieldEngine.stockPile);

		// An older stored version makes the next launch show the changelog dialog while still
		// starting the game.
		prefs.edit().putString("VersionName", "0.9.0").putInt("VersionCode", 0).commit();
		launch();
		assertNotNull(activity.canfieldEngine.stockPile);
		AlertDialog changeLog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(context.getString(R.string.changelog_title), shadowOf(changeLog).getTitle());
	}

	@Test
	public void settingsReturnReopensTheMenuOrReloadsTheBoard() throws Exception {
		launch();
		choose("settings");
		// 39815 is the request code expected after choosing settings; a cancelled return with
		// unchanged settings reopens the menu, which the next choose() consumes.
		ShadowActivity.IntentForResult settings = nextStarted(39815);
		shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);

		// This time the settings screen saved new settings.
		choose("settings");
		settings = nextStarted(39815);
		// The short sleep gives the new save a later date than the settings already loaded.
		Thread.sleep(5);
		CanfieldSettings changed = new CanfieldSettings();
		changed.setCardBackside(context.getString(R.string.card_backside_red));
		changed.setZoomAllowed(true);
		changed.save(context, "canfield_settings.txt");
		shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
		// The reload is awaited by polling resumePending while advancing real and looper time, for
		// at most about ten seconds.
		for (int i = 0; i < 1000 && activity.resumePending; i++) {
			Thread.sleep(10);
			idle(10);
		}
		assertTrue(activity.canfieldEngine.settings.isZoomAllowed());
		assertEquals(57, activity.canfieldEngine.cardLoader.selected);
		// After the reload the menu opens again.
		nextStarted(8344);
	}
	// Ads and consent of the free variant.

	@Test
	public void startChecksConsentAndInitializesTheAds() throws Exception {
		launch();
		AdManager ads = AdManager.getInstance();
		// Launching with consent available starts the ads and creates the first banner and
		// interstitial unit, with a request ready for the interstitial.
		assertTrue(ads.consentReceived);
		assertTrue(ads.initialized);
		assertFalse(ads.initStarted);
		assertNotNull(ads.requestBuilder);
		assertTrue(ads.bannerUnits.get(0).isCreated());
		assertTrue(ads.interstitialUnits.get(0).isCreated());
		assertNotNull(ads.interstitialUnits.get(0).unit.adRequest);

		// A new activity in the same process keeps only its own units.
		controller.pause().stop().destroy();
		launch();
		assertEquals(1, ads.bannerUnits.size());
		assertEquals(1, ads.interstitialUnits.size());
		assertTrue(ads.bannerUnits.get(0).isCreated());
	}

	@Test
	public void bannerWithoutFillShowsTheHouseAd() throws Exception {
		launch();
		choose("new_game");
		// With no ad fill the banner view stays hidden and the house ad shows the first promotion
		// text instead.
		idle(100);
		RelativeLayout container = (RelativeLayout) activity.findViewById(R.id.main_ad);
		assertEquals(View.VISIBLE, container.getVisibility());
		AdView adView = (AdView) container.getChildAt(0);
		AdFallbackView houseAd = (AdFallbackView) container.getChildAt(1);
		assertEquals(View.GONE, adView.getVisibility());
		assertEquals(View.VISIBLE, houseAd.getVisibility());
		TextView promotion = (TextView) houseAd.findViewById(R.id.adfallback_promotionText);
		assertEquals(View.VISIBLE, promotion.getVisibility());
		assertEquals(context.getResources().getStringArray(R.array.product_promo)[0], promotion.getText().toString());
	}

	/** Loses the game, places in the highscore list and leaves the list. */
	private void enterHighscoreAndLeaveTheList() {
		// After 2100 ms the entry screen (39813) has opened; answering it with place 0 opens the
		// highscore list (39812), and leaving that list is the point where an interstitial may
		// show.
		activity.canfieldEngine.pause();
		activity.canfieldEngine.finish();
		idle(2100);
		shadowOf(activity).receiveResult(nextStarted(39813).intent, Activity.RESULT_OK, new Intent().putExtra("place", 0));
		ShadowActivity.IntentForResult list = nextStarted(39812);
		assertEquals(HighscoreActivity_Ads.class.getName(), list.intent.getComponent().getClassName());
		shadowOf(activity).receiveResult(list.intent, Activity.RESULT_OK, null);
	}

	@Test
	public void interstitialChanceAfterAHighscoreEntry() throws Exception {
		launch();
		choose("new_game");
		InterstitialUnit unit = AdManager.getInstance().interstitialUnits.get(0).unit;
		enterHighscoreAndLeaveTheList();
		// No interstitial is ready: the menu opened at once.
		choose("new_game");
		// Setting the elapsed seconds to the minimum interval and handing the unit a loaded ad
		// makes an interstitial ready to show.
		unit.totalSeconds = unit.minIntervalSeconds;
		unit.loadListener.onAdLoaded(new InterstitialAd());
		enterHighscoreAndLeaveTheList();
		// This time the ad is shown before the menu; the unit then drops the used ad and returns
		// to the state where it can load another.
		nextStarted(8344);
		assertNull(unit.interstitialAd);
		assertEquals(InterstitialUnit.InterstitialShowState.ReadyToLoad, unit.showState);
	}

	private int reaskCount() {
		// -100 stands for a missing key, so an unset counter is not mistaken for a real count.
		return context.getSharedPreferences("canfield_reask_consent_counter", Context.MODE_PRIVATE).getInt("mReaskConsentCount", -100);
	}

	@Test
	public void menuCountsDownToAskForConsentAgain() {
		ActivityController<MenuActivityFree> menu = Robolectric.buildActivity(MenuActivityFree.class).setup();
		// Creating the menu sets the counter to 5.
		assertEquals(5, reaskCount());

		consent().canRequestAds = false;
		// While ads may not be requested, each resume counts down by one, and after 0 it starts
		// over at 5.
		for (int expected : new int[] { 4, 3, 2, 1, 0, 5 }) {
			menu.pause().resume();
			assertEquals(expected, reaskCount());
		}
	}

	@Test
	public void privacyLinkShowsOnlyWhenRequired() {
		Intent intent = new Intent(context, CanfieldSettingsActivityFree.class).putExtra("settingsFile", "canfield_settings.txt");
		Activity settings = Robolectric.buildActivity(CanfieldSettingsActivityFree.class, intent).setup().get();
		// With no privacy options required the consent link stays hidden.
		assertEquals(View.GONE, settings.findViewById(R.id.gameSettings_euConsentLink).getVisibility());

		consent().privacyOptionsRequirementStatus = ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
		settings = Robolectric.buildActivity(CanfieldSettingsActivityFree.class, intent).setup().get();
		View link = settings.findViewById(R.id.gameSettings_euConsentLink);
		assertEquals(View.VISIBLE, link.getVisibility());
		// Runs queued main-looper work before the tap, so a busy looper afterwards comes from the
		// click itself.
		idle(10);
		link.performClick();
		// The consent SDK answers the request for its form.
		assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
	}
}
