/*
 * Shared setup and helpers for the Robolectric tests. hostTheApp runs before each test, and then a
 * test opens screens through openHome, openGame and play, which get from home to game by capturing
 * the intent the Play button starts. Static helpers read and tap views, and idle advances the
 * paused main looper so posted work runs. gameData and soundSettings expose the two preference
 * files the app writes.
 */
package com.branolix.afrique4images1mot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Robolectric hosts the app: it plays no media, so every sound is given a short length here, as
 * the start does. The helpers open screens with the intents the app gives them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;

    @Before
    public void hostTheApp() {
        app = RuntimeEnvironment.getApplication();
        // The second MediaInfo argument is a zero preparation delay, so preparing any sound
        // completes at once.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // AppPrefs is a singleton that outlives one test's app.
        AppPrefs.getInstance(app).resetLaunchCount();
        // Re-enabled here because answering the rate prompt positively, as HomeTest does, turns it
        // off in the shared instance.
        AppPrefs.getInstance(app).setRateEnabled(true);
    }

    SharedPreferences gameData() {
        return app.getSharedPreferences("my_data", Context.MODE_PRIVATE);
    }

    SharedPreferences soundSettings() {
        return app.getSharedPreferences(app.getString(R.string.get_shared_preferences), Context.MODE_PRIVATE);
    }

    /** The home screen, opened as the splash and the game open it. */
    BootstrapActivity openHome() {
        Intent intent = new Intent(app, BootstrapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(app.getString(R.string.parler_ou_pas), false);
        intent.putExtras(bundle);
        return Robolectric.buildActivity(BootstrapActivity.class, intent).setup().get();
    }

    /** The game, opened from the home screen's Play button, with no free letter due. */
    MainActivity openGame() {
        // Marking the free letter as already given keeps the first board's slots all blank, which
        // the tests comparing slots to blank(answer) rely on.
        gameData().edit().putBoolean("une_lettre_cadeau", true).commit();
        return play(openHome());
    }

    /** Taps Play and opens the game that it starts. */
    MainActivity play(BootstrapActivity home) {
        home.findViewById(R.id.button).performClick();
        // The Play click only records the intent on the shadow application, so building
        // MainActivity from that intent is what actually creates the game.
        return Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
    }

    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    void idle(long millis) {
        // Runs every main-looper task due within millis of virtual time: idle(1600) lets delayed
        // moves after a dialog button run, while idle(0) runs only work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the button that shows this label, as layouts name some buttons only by their handler. */
    static void tapButton(View root, String label) {
        // Walks the tree depth first and clicks every Button with this label, not only the first;
        // nothing is clicked if none match.
        if (root instanceof Button && text(root).equals(label)) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapButton(((ViewGroup) root).getChildAt(i), label);
            }
        }
    }

    /** From now on a started activity needs an app that opens it, and only this link has one. */
    void onlyOpens(String url) {
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException instead of being recorded, which is what sends the app to its
        // second link in the tests.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The view a player sees at a grid position. */
    static View cell(GridView grid, int position) {
        // Passing no convertView asks the adapter for a newly built view, so the result reflects
        // the adapter's current state rather than a recycled cell.
        return grid.getAdapter().getView(position, null, grid);
    }

    static void tap(GridView grid, int position) {
        // performItemClick calls the grid's item click listener with the built cell and position,
        // as a real tap would, without any layout pass.
        grid.performItemClick(cell(grid, position), position, 0);
    }
}
