/*
 * Drives MainActivity the way a player would, then reads the board back as strings. slots renders
 * the answer grid gv2 with _ for an empty slot, and tiles renders the letter grid gv3 with . for a
 * hidden tile, so board states compare as plain text. tapTile, solve, reveal and solveAndContinue
 * build on those strings. Dialogs are reached through ShadowDialog.getLatestDialog, so each helper
 * expects the dialog it just opened to be the latest one shown. Every test starts from a fresh
 * game at level 0 with 200 coins.
 */
package com.branolix.afrique4images1mot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the game screen does, played through its grids and dialogs.
 */
public class GameTest extends AppTestBase {

    @Test
    public void firstBoardShowsAPoolOnePuzzle() {
        MainActivity game = openGame();
        PhotoItem puzzle = game.currentModel;
        assertEquals(1, puzzle.getPoolId());
        // The puzzle on screen must be one of those serialized under "models" in the game data,
        // matched by its JSON solution field.
        assertTrue(gameData().getString("models", "").contains("\"solution\":\"" + puzzle.getSolution() + "\""));
        GridView pictures = game.findViewById(R.id.gv1);
        assertEquals(4, pictures.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            int picture = ((ImageGridAdapter) pictures.getAdapter()).getImageId(i);
            // Picture i is the resource named _<photoId>_<i+1>, so photo 12 gives _12_1 to _12_4.
            assertEquals("_" + puzzle.getPhotoId() + "_" + (i + 1), app.getResources().getResourceEntryName(picture));
            assertNotNull(((ImageView) cell(pictures, i).findViewById(R.id.ivPhoto)).getDrawable());
        }
        // Handing cell 0 back as convertView checks that a recycled view is rebound to picture 1
        // rather than keeping picture 0.
        View reused = pictures.getAdapter().getView(1, cell(pictures, 0), pictures);
        ImageView second = reused.findViewById(R.id.ivPhoto);
        assertEquals(((ImageGridAdapter) pictures.getAdapter()).getImageId(1), shadowOf(second.getDrawable()).getCreatedFromResId());
        assertEquals(blank(puzzle.getSolution()), slots(game));
        // The tile grid holds twelve letters, and assertHolds checks that the answer's letters are
        // among them, with duplicates counted.
        assertEquals(12, ((GridView) game.findViewById(R.id.gv3)).getAdapter().getCount());
        assertHolds(tiles(game), puzzle.getSolution());
        assertEquals("  0", text(game.findViewById(R.id.tvLevel)));
        assertEquals(" 200", text(game.findViewById(R.id.tvCoin)));
    }

    @Test
    public void tilesFillSlotsAndOnlyTheRightWordWins() {
        MainActivity game = openGame();
        String answer = game.currentModel.getSolution();
        GridView slotGrid = game.findViewById(R.id.gv2);
        // Placing the answer's second letter first shows that a tile fills the first empty slot,
        // not the slot its letter belongs to: for CAT the slots read A__.
        int tile = tapTile(game, answer.charAt(1));
        assertEquals(answer.charAt(1) + blank(answer).substring(1), slots(game));
        assertEquals(View.INVISIBLE, cell(game.findViewById(R.id.gv3), tile).getVisibility());
        // Tapping a filled slot empties it and shows its tile again at the same grid position.
        tap(slotGrid, 0);
        assertEquals(blank(answer), slots(game));
        assertEquals(View.VISIBLE, cell(game.findViewById(R.id.gv3), tile).getVisibility());

        // Rotating the answer left by one gives a full but wrong word, so CAT becomes ATC, and no
        // dialog may open for it.
        String wrong = answer.substring(1) + answer.charAt(0);
        for (char letter : wrong.toCharArray()) {
            tapTile(game, letter);
        }
        assertEquals(wrong, slots(game));
        assertNull(ShadowDialog.getLatestDialog());

        // Clearing every slot returns every tile, so solve then fills the board from empty.
        for (int i = 0; i < answer.length(); i++) {
            tap(slotGrid, i);
        }
        solve(game);
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        // The bonus text is followed by 10, the coins a solved board pays.
        assertEquals(app.getString(R.string.bonus_dialog) + 10, text(success.findViewById(R.id.textView)));
        // split("") yields one string per letter, so CAT is shown as "C A T ", with a space after
        // each letter.
        assertEquals(String.join(" ", answer.split("")) + " ", text(success.findViewById(R.id.tvResult)));
    }

    @Test
    public void aTappedPictureFillsTheViewUntilTappedAgain() {
        MainActivity game = openGame();
        GridView pictures = game.findViewById(R.id.gv1);
        // Tapping picture 2 swaps the grid for the zoom view, and tapping ivZoom swaps them back.
        tap(pictures, 2);
        assertEquals(View.VISIBLE, game.findViewById(R.id.rZoom).getVisibility());
        assertEquals(View.INVISIBLE, pictures.getVisibility());
        assertNotNull(((ImageView) game.findViewById(R.id.ivZoom)).getDrawable());
        game.findViewById(R.id.ivZoom).performClick();
        assertEquals(View.INVISIBLE, game.findViewById(R.id.rZoom).getVisibility());
        assertEquals(View.VISIBLE, pictures.getVisibility());
    }

    @Test
    public void revealCostsThirtyCoinsForALetter() {
        MainActivity game = openGame();
        String answer = game.currentModel.getSolution();
        // A confirmed reveal costs 30 (200 - 30 = 170) and puts the right letter in the first
        // empty slot.
        reveal(game);
        assertEquals(" 170", text(game.findViewById(R.id.tvCoin)));
        assertEquals(answer.charAt(0) + blank(answer).substring(1), slots(game));

        // This fills every remaining slot with wrong letters, so CAT reads CTA. The second reveal
        // then corrects the first slot not yet revealed, giving CAA, and costs 170 - 30 = 140.
        String rest = answer.substring(2) + answer.charAt(1);
        for (char letter : rest.toCharArray()) {
            tapTile(game, letter);
        }
        reveal(game);
        assertEquals(" 140", text(game.findViewById(R.id.tvCoin)));
        assertEquals(answer.substring(0, 2) + rest.substring(1), slots(game));

        // With 20 coins, below the 30 a reveal costs, the new game's confirmed reveal changes
        // neither the coins nor the slots.
        gameData().edit().putInt("coin", 20).commit();
        MainActivity poor = openGame();
        reveal(poor);
        assertEquals(" 20", text(poor.findViewById(R.id.tvCoin)));
        assertEquals(blank(poor.currentModel.getSolution()), slots(poor));
    }

    @Test
    public void facebookOpensTheAppLinkOrElseTheWebLink() {
        MainActivity game = openGame();
        // By default every started intent is recorded, so the dialog's button starts the first
        // link, groupe_facebook.
        game.findViewById(R.id.ivRemove).performClick();
        Dialog facebook = ShadowDialog.getLatestDialog();
        facebook.findViewById(R.id.allerFb).performClick();
        assertFalse(facebook.isShowing());
        assertEquals(app.getString(R.string.groupe_facebook), nextStarted().getDataString());

        // Once only groupe_facebook1 resolves, starting the first link fails and the dialog starts
        // the second one instead.
        onlyOpens(app.getString(R.string.groupe_facebook1));
        game.findViewById(R.id.ivRemove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.allerFb).performClick();
        assertEquals(app.getString(R.string.groupe_facebook1), nextStarted().getDataString());

        game.findViewById(R.id.ivRemove).performClick();
        Dialog cancelled = ShadowDialog.getLatestDialog();
        cancelled.findViewById(R.id.bCancel_cncl).performClick();
        assertFalse(cancelled.isShowing());
        // nextStarted already consumed the earlier intents, so null here means Cancel started
        // nothing new.
        assertNull(nextStarted());
    }

    @Test
    public void continueMovesThroughEveryPoolToTheEnd() {
        MainActivity game = openGame();
        String first = game.currentModel.getSolution();
        // The first win moves level 0 to 1 and coins from 200 to 210, and the next puzzle still
        // comes from pool 1.
        solveAndContinue(game);
        assertEquals("  1", text(game.findViewById(R.id.tvLevel)));
        assertEquals(" 210", text(game.findViewById(R.id.tvCoin)));
        assertEquals(1, game.currentModel.getPoolId());
        assertFalse(first.equals(game.currentModel.getSolution()));
        assertFreshBoard(game);

        // The pool's last puzzle, left and played again, gives way to the next pool's own board.
        game = backAndPlayAgain(game);
        solveAndContinue(game);
        assertEquals(2, game.currentModel.getPoolId());
        assertFreshBoard(game);
        // Three more wins take level 2 to 5. Pool 3 holds two puzzles, so levels 4 and 5 belong to
        // it and pool 2 covers levels 2 and 3.
        for (int level = 3; level <= 5; level++) {
            solveAndContinue(game);
            assertFreshBoard(game);
        }
        assertEquals(3, game.currentModel.getPoolId());
        solveAndContinue(game);
        // Winning the last puzzle of the last pool shows the end dialog instead of a new board,
        // and btnEnd finishes the game and starts home.
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end.isShowing());
        end.findViewById(R.id.btnEnd).performClick();
        assertTrue(game.isFinishing());

        BootstrapActivity home = Robolectric.buildActivity(BootstrapActivity.class, nextStarted()).setup().get();
        // Home now shows level 6 and hides Play, the same state HomeTest gets by setting finDuJeu
        // directly.
        assertEquals("  6", text(home.findViewById(R.id.tvLevel)));
        assertEquals(View.GONE, home.findViewById(R.id.button).getVisibility());
        assertEquals(app.getString(R.string.appli_redemarera), text(home.findViewById(R.id.textView7)));
    }

    @Test
    public void theRewardedVideoPaysTenCoinsMore() {
        MainActivity game = openGame();
        solve(game);
        // The reward path pays 10 more than Continue, so coins go from 200 to 220, and the wait
        // lets both the payment and the move to the next board run.
        View rewarded = ShadowDialog.getLatestDialog().findViewById(R.id.btnRewarded);
        assertEquals(View.VISIBLE, rewarded.getVisibility());
        rewarded.performClick();
        idle(1600);
        assertEquals("  1", text(game.findViewById(R.id.tvLevel)));
        assertEquals(" 220", text(game.findViewById(R.id.tvCoin)));
        assertFreshBoard(game);
    }

    @Test
    public void backSavesAndTheGameComesBackAsItWas() {
        MainActivity game = openGame();
        String answer = game.currentModel.getSolution();
        tapTile(game, answer.charAt(2));
        reveal(game);
        String slots = slots(game);
        String tiles = tiles(game);
        // The answer, slots, tiles and spent coins must all be saved when leaving, since the new
        // activity has to show them unchanged.
        MainActivity again = backAndPlayAgain(game);
        assertTrue(game.isFinishing());
        assertEquals(answer, again.currentModel.getSolution());
        assertEquals(slots, slots(again));
        assertEquals(tiles, tiles(again));
        assertEquals(" 170", text(again.findViewById(R.id.tvCoin)));
    }

    @Test
    public void aFreeLetterIsRevealedOnSomeBoards() {
        // One Play tap yields an intent reused for up to 300 new games, and the free-letter flag
        // is cleared before each so any board may give one.
        openHome().findViewById(R.id.button).performClick();
        Intent play = nextStarted();
        for (int board = 0; board < 300; board++) {
            gameData().edit().putBoolean("une_lettre_cadeau", false).commit();
            MainActivity game = Robolectric.buildActivity(MainActivity.class, play).setup().get();
            String answer = game.currentModel.getSolution();
            // A board that isn't blank may show only its first letter, and giving that letter sets
            // the flag back to true.
            if (!slots(game).equals(blank(answer))) {
                assertEquals(answer.charAt(0) + blank(answer).substring(1), slots(game));
                assertTrue(gameData().getBoolean("une_lettre_cadeau", false));
                return;
            }
        }
        fail("no free letter in 300 boards");
    }

    /** Back to the home screen, then Play again. */
    private MainActivity backAndPlayAgain(MainActivity game) {
        game.onBackPressed();
        Intent home = nextStarted();
        // Back must start the home screen, and play then taps that screen's Play button.
        assertEquals(BootstrapActivity.class.getName(), home.getComponent().getClassName());
        return play(Robolectric.buildActivity(BootstrapActivity.class, home).setup().get());
    }

    private static String blank(String answer) {
        // Every character becomes _, so CAT gives ___, the form slots() uses for an empty board.
        return answer.replaceAll(".", "_");
    }

    /** The slots as a player reads them, _ for an empty one. */
    private static String slots(MainActivity game) {
        GridView grid = game.findViewById(R.id.gv2);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            String letter = text(cell(grid, i));
            // Empty text stands for an empty slot.
            shown.append(letter.isEmpty() ? "_" : letter);
        }
        return shown.toString();
    }

    /** The tiles as a player sees them, . for a hidden one. */
    private static String tiles(MainActivity game) {
        GridView grid = game.findViewById(R.id.gv3);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = cell(grid, i);
            shown.append(tile.getVisibility() == View.VISIBLE ? text(tile) : ".");
        }
        return shown.toString();
    }

    private static int tapTile(MainActivity game, char letter) {
        GridView grid = game.findViewById(R.id.gv3);
        // Hidden tiles render as '.', so indexOf finds the leftmost visible tile with the letter;
        // with duplicate letters the earliest one is tapped first.
        int position = tiles(game).indexOf(letter);
        assertTrue("no tile " + letter, position >= 0);
        tap(grid, position);
        return position;
    }

    /** Fills each empty slot with its right letter. */
    private static void solve(MainActivity game) {
        String answer = game.currentModel.getSolution();
        String shown = slots(game);
        for (int i = 0; i < answer.length(); i++) {
            // Only empty slots are filled, so letters already placed, such as a revealed first
            // letter, aren't tapped twice, and a wrong letter already in place is left alone.
            if (shown.charAt(i) == '_') {
                tapTile(game, answer.charAt(i));
            }
        }
    }

    private void solveAndContinue(MainActivity game) {
        solve(game);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();
        // 1600 ms of virtual time lets the delayed move to the next board run before the test
        // reads it.
        idle(1600);
    }

    private static void reveal(MainActivity game) {
        game.findViewById(R.id.ivReveal).performClick();
        // bReveal confirms the dialog that ivReveal just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.bReveal).performClick();
    }

    /** A new puzzle: its own slots, empty but for a free letter, and tiles that hold its answer. */
    private static void assertFreshBoard(MainActivity game) {
        String answer = game.currentModel.getSolution();
        String shown = slots(game);
        // Accepts either an all-blank board or one whose first slot holds the free letter.
        assertTrue(shown, shown.equals(blank(answer)) || shown.equals(answer.charAt(0) + blank(answer).substring(1)));
        // Tiles and slots are checked together, so a placed free letter still counts although its
        // tile is hidden.
        assertHolds(tiles(game) + shown, answer);
    }

    private static void assertHolds(String letters, String word) {
        List<Character> left = new ArrayList<>();
        for (char letter : letters.toCharArray()) {
            left.add(letter);
        }
        for (char letter : word.toCharArray()) {
            // remove(Character) takes out one matching occurrence, so a double letter needs two.
            // The cast selects remove(Object) over remove(int).
            assertTrue(letters + " lacks the letters of " + word, left.remove((Character) letter));
        }
    }
}
