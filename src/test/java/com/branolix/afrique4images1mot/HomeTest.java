/*
 * Checks the home screen against the stored game data and the dialogs its buttons open. Buttons
 * with ids are clicked directly, and buttons known only by their label are found through
 * tapButton. AlertDialog buttons are pressed through answer, which idles the looper so their
 * handlers run before the checks. Started intents are read one at a time through nextStarted.
 */
package com.branolix.afrique4images1mot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What the home screen does: level and coins, play, sound, share, reset, help, quit, other
 * games and the rate prompt.
 */
public class HomeTest extends AppTestBase {

    @Test
    public void showsStoredLevelAndCoins() {
        gameData().edit().putInt("level", 7).putInt("coin", 85).commit();
        BootstrapActivity home = openHome();
        // The stored values 7 and 85 appear with leading spaces, as "  7" and " 85".
        assertEquals("  7", text(home.findViewById(R.id.tvLevel)));
        assertEquals(" 85", text(home.findViewById(R.id.tvCoin)));
    }

    @Test
    public void soundToggleStoresTheFlagTheScreensRead() {
        String key = app.getString(R.string.etat_musique);
        // The toggle starts from the stored flag, and each click writes the flipped value under
        // the same key. The opposite defaults in the two reads prove the key was written, not
        // merely absent.
        soundSettings().edit().putBoolean(key, false).commit();
        ToggleButton toggle = openHome().findViewById(R.id.toggle);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertTrue(soundSettings().getBoolean(key, false));
        ToggleButton again = openHome().findViewById(R.id.toggle);
        assertTrue(again.isChecked());
        again.performClick();
        assertFalse(soundSettings().getBoolean(key, true));
    }

    @Test
    public void playOpensTheGameUntilTheGameIsFinished() {
        BootstrapActivity home = openHome();
        home.findViewById(R.id.button).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Starting the game finishes home, which is why the game's back press has to start home
        // again.
        assertTrue(home.isFinishing());

        // With finDuJeu stored, Play is hidden and the restart notice is shown in its place.
        gameData().edit().putBoolean("finDuJeu", true).commit();
        BootstrapActivity finished = openHome();
        assertEquals(View.GONE, finished.findViewById(R.id.button).getVisibility());
        assertEquals(app.getString(R.string.appli_redemarera), text(finished.findViewById(R.id.textView7)));
    }

    @Test
    public void shareOffersTheStoreAddress() {
        openHome().findViewById(R.id.button5).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(app.getString(R.string.string_ivoir_ethnies), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(app.getString(R.string.Installez_application) + app.getString(R.string.apps_details),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void resetClearsProgressAndRestartsOnlyWhenConfirmed() {
        gameData().edit().putInt("level", 4).commit();
        BootstrapActivity home = openHome();
        tapButton(home.getWindow().getDecorView(), "Réinitialiser");
        // The negative answer keeps the stored level and starts nothing.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(4, gameData().getInt("level", 0));
        assertNull(nextStarted());

        tapButton(home.getWindow().getDecorView(), "Réinitialiser");
        answer(AlertDialog.BUTTON_POSITIVE);
        // The positive answer empties my_data, finishes home and starts the splash again.
        assertTrue(gameData().getAll().isEmpty());
        assertEquals(ChargementDebutActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void helpShowsTheJoinedTextUnderItsTitle() {
        BootstrapActivity home = openHome();
        tapButton(home.getWindow().getDecorView(), "Aide");
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.aide19), shadowOf(help).getTitle().toString());
        String shown = text(help.findViewById(R.id.textmsg));
        // Only both ends of the joined help text are checked: aide0, a line break, then aide1 and
        // aide2 run together, and it ends with aide17 and aide18.
        assertTrue(shown.startsWith(app.getString(R.string.aide0) + "\n" + app.getString(R.string.aide1) + app.getString(R.string.aide2)));
        assertTrue(shown.endsWith(app.getString(R.string.aide17) + app.getString(R.string.aide18)));
    }

    @Test
    public void quitAsksFirstFromTheButtonAndFromBack() {
        BootstrapActivity home = openHome();
        tapButton(home.getWindow().getDecorView(), "Quitter");
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());
        // Back opens the same quit question, and the positive answer finishes home.
        home.onBackPressed();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void otherGamesOpensTheStoreAppOrElseTheWebPage() {
        BootstrapActivity home = openHome();
        home.onBackPressed();
        // The neutral answer opens the other games after a delay, hence idle(500). It starts
        // apps_details_autre2 first, or apps_details_autre1 when that is the only link that
        // resolves, and home stays open either way.
        answer(AlertDialog.BUTTON_NEUTRAL);
        idle(500);
        assertEquals(app.getString(R.string.apps_details_autre2), nextStarted().getDataString());

        onlyOpens(app.getString(R.string.apps_details_autre1));
        tapButton(home.getWindow().getDecorView(), "Quitter");
        answer(AlertDialog.BUTTON_NEUTRAL);
        idle(500);
        assertEquals(app.getString(R.string.apps_details_autre1), nextStarted().getDataString());
        assertFalse(home.isFinishing());
    }

    @Test
    public void ratePromptComesOnTheFifthStartOnly() {
        for (int i = 0; i < 4; i++) {
            openHome();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // hostTheApp resets the launch count, so the first four starts show no prompt. The fifth
        // shows it, and a sixth start adds no new dialog.
        openHome();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.rate_app_title), shadowOf(prompt).getTitle().toString());
        openHome();
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());

        // Neutral sets the launch count back to 0. Positive on the same dialog opens the store
        // page and disables any further prompt.
        answer(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(0, AppPrefs.getInstance(app).getLaunchCount());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.branolix.afrique4images1mot",
                nextStarted().getDataString());
        assertFalse(AppPrefs.getInstance(app).isRateEnabled());
    }

    /** Taps a button of the dialog on screen. */
    private void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // idle(0) runs the work the click posted before the test checks its result.
        idle(0);
    }
}
