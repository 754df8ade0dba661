/*
 * Opens each secondary screen directly with the intent extras the game sends, then checks what it
 * shows and what it stores. Highscore, statistics and settings files are written first through the
 * same load and save calls the screens use, the activity is built, and its views are read or
 * clicked before the files are loaded again. score() builds a CanfieldScore from a count of
 * waste-to-foundation awards and a time in seconds. Reset confirmations go through confirm(),
 * which also runs queued main-looper work. Ad and consent singletons are cleared before each test.
 */
package se.braravo.canfield.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import ads.consent.ConsentManager;
import se.braravo.android.ads.AdManager;
import se.braravo.android.cards.CardGameSettings;
import se.braravo.android.cards.CardGameStatistics;
import se.braravo.android.cards.EnterHighscoreActivity;
import se.braravo.android.cards.Highscore;
import se.braravo.android.cards.HighscoreItem;
import se.braravo.android.cards.StatisticsActivity;
import se.braravo.android.cards.ads.InfoActivity_Ads;
import se.braravo.canfield.CanfieldScore;
import se.braravo.canfield.CanfieldSettings;

/** The secondary screens, opened with the intents the program sends. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Files written through this context are the ones each screen reads by the name passed in its
	 * intent.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void newProcess() {
		// Clearing the process-wide ad and consent singletons lets each test start without units
		// or consent state left by earlier ones.
		AdManager.instance = null;
		ConsentManager.instance = null;
	}

	private static void idle() {
		// Runs every task already due on the main looper without advancing its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The time is set after all awards; with 0 seconds one award yields 60 points and two yield
	 * 120 in these tests.
	 */
	private static CanfieldScore score(int cardsToFoundation, int seconds) {
		CanfieldScore score = new CanfieldScore();
		for (int i = 0; i < cardsToFoundation; i++)
			score.awardWasteToFoundation();
		score.setElapsedTime(seconds);
		return score;
	}

	private static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static String text(View view) {
		// Casts without a check, so the view must be a TextView.
		return ((TextView) view).getText().toString();
	}

	@Test
	public void highscoreListShowsTheRowsHighlightsAndResets() {
		// Loading then saving adds one real entry to whatever the file held; the highlight extra 0
		// marks the first row.
		Highscore highscore = Highscore.load(context, "canfield_highscore.txt");
		highscore.insertItem(new HighscoreItem("Ann", score(2, 0)));
		highscore.save(context, "canfield_highscore.txt");
		Intent intent = new Intent(context, HighscoreActivity_Ads.class).putExtra("highlight", 0)
				.putExtra("highscoreFile", "canfield_highscore.txt");
		Activity activity = Robolectric.buildActivity(HighscoreActivity_Ads.class, intent).setup().get();

		TableLayout table = (TableLayout) activity.findViewById(R.id.highscoreTable);
		// The table always shows 10 rows, with sample rows after the one real entry.
		assertEquals(10, table.getChildCount());
		TableRow first = (TableRow) table.getChildAt(0);
		LinearLayout details = (LinearLayout) first.getChildAt(1);
		assertEquals("1.", text(first.getChildAt(0)));
		assertEquals("Ann", text(details.getChildAt(0)));
		// For two awards the row reports 3 cards removed and 120 points.
		assertEquals(" 3 " + context.getString(R.string.cardsRemoved), text(details.getChildAt(1)));
		assertFalse(text(details.getChildAt(2)).isEmpty());
		assertEquals("120", text(first.getChildAt(2)));
		int highlight = context.getResources().getColor(R.color.highscore_highlight);
		// Only the highlighted row takes the highlight colour; the sample row below does not.
		assertEquals(highlight, ((TextView) details.getChildAt(0)).getCurrentTextColor());
		TextView second = (TextView) ((LinearLayout) ((TableRow) table.getChildAt(1)).getChildAt(1)).getChildAt(0);
		assertEquals("- Sample Games -", second.getText().toString());
		assertTrue(highlight != second.getCurrentTextColor());

		// After the confirmed reset the real entry is gone and all 10 rows are sample rows.
		activity.findViewById(R.id.highscoreResetButton).performClick();
		confirm();
		assertEquals(10, table.getChildCount());
		assertEquals("- Sample Games -", text(((LinearLayout) ((TableRow) table.getChildAt(0)).getChildAt(1)).getChildAt(0)));
	}

	private ActivityController<EnterHighscoreActivity> enterHighscore(CanfieldScore score) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("score", score);
		// The score travels as a serializable extra under "score", the key the activity test reads
		// from the started intent.
		Intent intent = new Intent(context, EnterHighscoreActivity.class).putExtras(bundle)
				.putExtra("highscoreFile", "canfield_highscore.txt");
		return Robolectric.buildActivity(EnterHighscoreActivity.class, intent).setup();
	}

	@Test
	public void highscoreEntryAsksForANameOnlyWhenTheScorePlaces() {
		Activity activity = enterHighscore(score(1, 0)).get();
		// One award on an otherwise empty list places, so the winner title shows; OK with a name
		// saves the 60 points and returns place 0.
		assertEquals(context.getString(R.string.highscore_winnerTitle1), text(activity.findViewById(R.id.highscoreTitle)));
		((EditText) activity.findViewById(R.id.highscoreEditName)).setText("Bob");
		activity.findViewById(R.id.highscoreOkButton).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("place", -1));
		assertEquals(60, Highscore.load(context, "canfield_highscore.txt").getItem(0).getScore().getPoints());

		// An empty name is not entered.
		activity = enterHighscore(score(1, 0)).get();
		// Without a name the screen still finishes, but cancelled and with no place.
		activity.findViewById(R.id.highscoreOkButton).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

		// A full list of better scores: no place.
		Highscore highscore = Highscore.load(context, "canfield_highscore.txt");
		// Ten entries of 600 points each fill the list, so a score of 0 cannot place: the looser
		// title shows, the name field is hidden and OK cancels.
		for (int i = 0; i < 10; i++)
			highscore.insertItem(new HighscoreItem("Pro", score(10, 0)));
		highscore.save(context, "canfield_highscore.txt");
		activity = enterHighscore(score(0, 0)).get();
		assertEquals(context.getString(R.string.highscore_looserTitle1), text(activity.findViewById(R.id.highscoreTitle)));
		assertEquals(View.GONE, activity.findViewById(R.id.highscoreEditName).getVisibility());
		activity.findViewById(R.id.highscoreOkButton).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	@Test
	public void statisticsShowTheRecordedGamesAndReset() {
		CardGameStatistics statistics = CardGameStatistics.load(context, "canfield_statistics.txt");
		// One game with 10 cards at 300 seconds and one with 51 at 120 seconds; the checks below
		// expect one win and one loss.
		statistics.recordResult(score(10, 300));
		statistics.recordResult(score(51, 120));
		statistics.save(context, "canfield_statistics.txt");
		Intent intent = new Intent(context, StatisticsActivity.class).putExtra("statisticsFile", "canfield_statistics.txt");
		Activity activity = Robolectric.buildActivity(StatisticsActivity.class, intent).setup().get();

		assertEquals("2", text(activity.findViewById(R.id.statistics_totalGames)));
		assertTrue(text(activity.findViewById(R.id.statistics_totalWins)).startsWith("1 ("));
		assertTrue(text(activity.findViewById(R.id.statistics_totalLosses)).startsWith("1 ("));
		// Only the won game sets the streak and the times: best and average completion are both
		// its 120 seconds, and the 300 seconds of the loss do not count.
		assertEquals("1", text(activity.findViewById(R.id.statistics_currentWinStreak)));
		assertEquals("120", text(activity.findViewById(R.id.statistics_bestCompletionTime)));
		assertEquals("120", text(activity.findViewById(R.id.statistics_averageCompletionTime)));
		assertEquals(String.valueOf(score(51, 120).getPoints()), text(activity.findViewById(R.id.statistics_bestScore)));

		activity.findViewById(R.id.statistics_resetButton).performClick();
		confirm();
		assertEquals("0", text(activity.findViewById(R.id.statistics_totalGames)));
		// After the reset no games remain and the best time shows a dash.
		assertEquals("-", text(activity.findViewById(R.id.statistics_bestCompletionTime)));
	}

	@Test
	public void instructionsShowTheRulesAndOpenTheInfo() {
		Activity activity = Robolectric.buildActivity(InstructionsActivity_Ads.class).setup().get();
		LinearLayout content = (LinearLayout) activity.findViewById(R.id.instructionsContent);
		// The first rules text is the second child of the content and is visible from the start.
		assertEquals(context.getString(R.string.instructions_rules1), text(content.getChildAt(1)));
		assertEquals(View.VISIBLE, content.getChildAt(1).getVisibility());

		activity.findViewById(R.id.instructionsInfoButton).performClick();
		// The info button starts the info screen with a plain intent rather than one for a result.
		assertEquals(InfoActivity_Ads.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void infoShowsVersionChangeLogProductsAndStoreLinks() {
		Activity activity = Robolectric.buildActivity(InfoActivity_Ads.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.info_versionText).getVisibility());
		// The version text shows while the app-support entry stays hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.info_appSupport).getVisibility());

		activity.findViewById(R.id.info_versionChangeLog).performClick();
		assertEquals(context.getString(R.string.changelog_title), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());

		activity.findViewById(R.id.info_companyProducts).performClick();
		Dialog products = ShadowDialog.getLatestDialog();
		assertEquals(context.getString(R.string.product_listing_title1), text(products.findViewById(R.id.productList_title)));
		assertEquals(context.getResources().getStringArray(R.array.product_names)[0], text(products.findViewById(R.id.productList_title1)));

		activity.findViewById(R.id.info_versionLink).performClick();
		// The version link opens the store page named by the marketLink string; the rate link
		// opens this package's own page.
		assertEquals("market://details?id=" + context.getString(R.string.marketLink),
				shadowOf(activity).getNextStartedActivity().getData().toString());
		activity.findViewById(R.id.info_rateLink).performClick();
		assertEquals("market://details?id=" + context.getPackageName(), shadowOf(activity).getNextStartedActivity().getData().toString());
	}

	private ActivityController<CanfieldSettingsActivityFree> settingsScreen() {
		Intent intent = new Intent(context, CanfieldSettingsActivityFree.class).putExtra("settingsFile", "canfield_settings.txt");
		ActivityController<CanfieldSettingsActivityFree> controller = Robolectric.buildActivity(CanfieldSettingsActivityFree.class, intent).setup();
		// Running due looper work after setup lets whatever the screen posted while starting
		// finish before its views are read.
		idle();
		return controller;
	}

	private CanfieldSettings saved() {
		// Reads back the settings file as the screen or the test last saved it.
		return (CanfieldSettings) CardGameSettings.loadSettings(context, "canfield_settings.txt", CanfieldSettings.class);
	}

	@Test
	public void settingsShowTheSavedValuesAndSaveChangesOnLeaving() throws Exception {
		CanfieldSettings settings = new CanfieldSettings();
		settings.setTurnTypeOne();
		settings.setCardBackside(context.getString(R.string.card_backside_red));
		settings.setCardTable(context.getString(R.string.card_table_oakTree));
		settings.setCardSpeed(2.5);
		settings.setZoomAllowed(true);
		settings.setPlaySounds(false);
		settings.setAllowMoveFromFoundation(true);
		settings.setAllowSplitTableau(false);
		settings.setAllowAllCardsOnEmptyTableau(false);
		settings.save(context, "canfield_settings.txt");
		// The stored save date shows later whether leaving the screen wrote the file again.
		Date savedAt = saved().getLastSavedDate();

		ActivityController<CanfieldSettingsActivityFree> controller = settingsScreen();
		Activity activity = controller.get();
		assertTrue(((RadioButton) activity.findViewById(R.id.settings_radio_turnOne)).isChecked());
		assertEquals(settings.getCardBackside(), ((Spinner) activity.findViewById(R.id.settings_cardBackside)).getSelectedItem());
		assertEquals(settings.getCardTable(), ((Spinner) activity.findViewById(R.id.settings_cardTable)).getSelectedItem());
		// Card speed maps to the seek bar at ten steps per unit: 2.5 shows as 25, and progress 40
		// is saved as 4.0 further down.
		assertEquals(25, ((SeekBar) activity.findViewById(R.id.settings_cardSpeed)).getProgress());
		assertTrue(((CheckBox) activity.findViewById(R.id.settings_allowZoom)).isChecked());
		assertFalse(((CheckBox) activity.findViewById(R.id.settings_playSounds)).isChecked());
		assertTrue(((CheckBox) activity.findViewById(R.id.settings_allowMoveFromFoundation)).isChecked());
		assertFalse(((CheckBox) activity.findViewById(R.id.settings_allowSplitTableau)).isChecked());
		assertFalse(((CheckBox) activity.findViewById(R.id.settings_allowAllCardsOnEmptyTableau)).isChecked());
		// Leaving without a change must not save, so the save date stays the same.
		activity.findViewById(R.id.settingsBackButton).performClick();
		controller.pause();
		assertEquals(savedAt, saved().getLastSavedDate());

		// The sleep makes a new save get a date strictly later than savedAt.
		Thread.sleep(5);
		controller = settingsScreen();
		activity = controller.get();
		((RadioButton) activity.findViewById(R.id.settings_radio_turnThreeAndOne)).setChecked(true);
		((Spinner) activity.findViewById(R.id.settings_cardBackside)).setSelection(7);
		((Spinner) activity.findViewById(R.id.settings_cardTable)).setSelection(4);
		((SeekBar) activity.findViewById(R.id.settings_cardSpeed)).setProgress(40);
		// Each click toggles one box, inverting every flag saved in the first round.
		for (int id : new int[] { R.id.settings_allowZoom, R.id.settings_playSounds, R.id.settings_allowMoveFromFoundation,
				R.id.settings_allowSplitTableau, R.id.settings_allowAllCardsOnEmptyTableau })
			activity.findViewById(id).performClick();
		idle();
		// Pausing writes the changes, and the checks read them back from the file.
		controller.pause();
		CanfieldSettings changed = saved();
		assertTrue(changed.getLastSavedDate().after(savedAt));
		assertTrue(changed.isTurnTypeTwo());
		// Spinner positions 7 and 4 come back as the dice backside and the birch table, and the
		// three-and-one button as turn type two.
		assertEquals(context.getString(R.string.card_backside_dice), changed.getCardBackside());
		assertEquals(context.getString(R.string.card_table_birchTree), changed.getCardTable());
		assertEquals(4.0, changed.getCardSpeed(), 0.001);
		assertFalse(changed.isZoomAllowed());
		assertTrue(changed.isPlaySounds());
		assertFalse(changed.getAllowMoveFromFoundation());
		assertTrue(changed.getAllowSplitTableau());
		assertTrue(changed.getAllowAllCardsOnEmptyTableau());
	}
}
