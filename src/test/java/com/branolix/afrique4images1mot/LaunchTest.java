/*
 * Starts the app from its launcher intent and waits in real time for the splash to fill its bar
 * and start the next screen. It then opens home from that intent and checks the level and coins of
 * a new game.
 */
package com.branolix.afrique4images1mot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: the launcher activity, through the splash, to the home screen.
 */
public class LaunchTest extends AppTestBase {

    @Test
    public void launcherFillsTheBarThenOpensHomeWithIntro() throws InterruptedException {
        soundSettings().edit().putBoolean(app.getString(R.string.etat_musique), true).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ChargementDebutActivity.class.getName(), launch.getComponent().getClassName());

        ChargementDebutActivity splash = Robolectric.buildActivity(ChargementDebutActivity.class, launch).setup().get();
        // Opening the splash turns the stored sound flag to false, even though the test stored
        // true.
        assertFalse(soundSettings().getBoolean(app.getString(R.string.etat_musique), true));
        Intent next = null;
        // Real sleeps alternate with idles, up to 200 × 50 ms = 10 s, because the bar doesn't
        // finish on virtual time alone. The loop stops at the first started intent.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            idle(0);
            next = nextStarted();
        }
        // One more idle lets the last posted updates to the bar and its label land before they are
        // read.
        idle(0);
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progressBar1)).getProgress());
        assertEquals("100 %", text(splash.findViewById(R.id.textView2)));
        assertTrue(splash.isFinishing());
        assertEquals(BootstrapActivity.class.getName(), next.getComponent().getClassName());
        // The splash sends true in this extra, while openHome sends false.
        assertTrue(next.getBooleanExtra(app.getString(R.string.parler_ou_pas), false));

        BootstrapActivity home = Robolectric.buildActivity(BootstrapActivity.class, next).setup().get();
        String level = text(home.findViewById(R.id.tvLevel)).trim();
        String coins = text(home.findViewById(R.id.tvCoin)).trim();
        assertEquals("0", level);
        assertEquals("200", coins);
        System.out.println("Home screen open: level " + level + ", coins " + coins);
    }
}
