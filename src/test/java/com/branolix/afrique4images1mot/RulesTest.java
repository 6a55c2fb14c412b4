/*
 * Exercises the rules without screens: AnswerGridAdapter filling and judging a word,
 * SuggestGridAdapter building and hiding tiles, PhotoRepository returning pools, and clearAppData
 * run on real files in the app directory.
 */
package com.branolix.afrique4images1mot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The rules the screens rest on: the answer slots, the tiles, the puzzle data and the reset's
 * file sweep.
 */
public class RulesTest extends AppTestBase {

    @Test
    public void answerSlotsFillClearRevealAndJudge() {
        AnswerGridAdapter slots = new AnswerGridAdapter(app, "CAT", new ArrayList<>(), null);
        // Each fill goes to the first empty slot, tagged with the tile position, so C, X and T go
        // to slots 0, 1 and 2. Clearing slot 1 leaves C_T.
        slots.fillNextSlot('C', 4);
        slots.fillNextSlot('X', 7);
        slots.fillNextSlot('T', 9);
        slots.clearSlot(1);
        assertFalse(slots.allSlotsFilled());
        assertFalse("a gap is not skipped over", slots.isCorrect());
        // A refills the gap at slot 1 rather than the end, tagged with tile 2, so the word reads
        // CAT and is correct.
        slots.fillNextSlot('A', 2);
        assertEquals('A', slots.getSlot(1).getAnswer());
        assertEquals(2, slots.getSlot(1).getTag());
        assertTrue(slots.isCorrect());
        // On a full board a further fill changes nothing.
        slots.fillNextSlot('Z', 0);
        assertEquals("CAT", "" + slots.getSlot(0).getAnswer() + slots.getSlot(1).getAnswer() + slots.getSlot(2).getAnswer());

        // With no empty slot revealFirstEmptySlot returns the zero char, and with one empty slot
        // it returns the letter it placed, as 'K' shows below.
        assertEquals(0, slots.revealFirstEmptySlot());
        slots.getSlot(0).setAnswer('Q');
        // revealFirstHiddenSlot writes the right letter into the first slot not yet revealed, even
        // over a wrong one, and returns that slot. Once all three slots are revealed it returns
        // null.
        assertEquals(slots.getSlot(0), slots.revealFirstHiddenSlot());
        assertEquals('C', slots.getSlot(0).getAnswer());
        assertEquals(slots.getSlot(1), slots.revealFirstHiddenSlot());
        slots.revealFirstHiddenSlot();
        assertNull(slots.revealFirstHiddenSlot());

        AnswerGridAdapter empty = new AnswerGridAdapter(app, "OK", new ArrayList<>(), null);
        empty.fillNextSlot('O', 0);
        assertEquals('K', empty.revealFirstEmptySlot());
        // A slot filled by revealFirstEmptySlot counts as both revealed and filled.
        assertTrue(empty.isSlotRevealed(1));
        assertTrue(empty.allSlotsFilled());
    }

    @Test
    public void tilesHoldTheAnswerAndHideOneMatchAtATime() {
        SuggestGridAdapter tiles = new SuggestGridAdapter(app, "BAOBAB", new ArrayList<>(), null);
        // BAOBAB's six letters fill a twelve-tile grid, while a 13-letter word gets 13 tiles.
        assertEquals(12, tiles.getCount());
        // Only one tile hides, the first B in tile order, even though BAOBAB has three.
        tiles.hideMatchingLetter('B');
        int hidden = 0;
        for (SuggestLetter tile : tiles.getLetters()) {
            if (tile.isHidden()) {
                hidden++;
                assertEquals('B', tile.getLetter());
            }
        }
        assertEquals(1, hidden);
        int first = 0;
        while (tiles.getLetter(first).getLetter() != 'B') {
            first++;
        }
        assertTrue(tiles.getLetter(first).isHidden());

        assertEquals(13, new SuggestGridAdapter(app, "ABCDEFGHIJKLM", new ArrayList<>(), null).getCount());
    }

    @Test
    public void anUnknownPoolHasNoPuzzles() {
        PhotoRepository repository = new PhotoRepository(app);
        // Pool 3 has two puzzles, and the unknown pool 4 yields an empty list rather than null.
        assertEquals(2, repository.getPhotosByPool(3).size());
        assertTrue(repository.getPhotosByPool(4).isEmpty());
    }

    @Test
    public void clearingAppDataKeepsOnlyLib() throws IOException {
        BootstrapActivity home = openHome();
        File appDir = home.getCacheDir().getParentFile();
        File lib = new File(appDir, "lib/libgame.so");
        File saved = new File(appDir, "files/save/slot.json");
        // mkdirs and createNewFile return false when the target already exists, so each check
        // fails unless both were newly made.
        assertTrue(lib.getParentFile().mkdirs() && lib.createNewFile());
        assertTrue(saved.getParentFile().mkdirs() && saved.createNewFile());
        // clearAppData keeps lib and its file but deletes files and cache entirely, nested
        // directories included.
        home.clearAppData();
        assertTrue(lib.exists());
        assertFalse(new File(appDir, "files").exists());
        assertFalse(new File(appDir, "cache").exists());
    }
}
