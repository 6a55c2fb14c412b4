/*
 * Builds the grid of suggestion tiles: the solution's letters plus random letters from A to Z,
 * padded to twelve tiles and shuffled. The caller hides or shows tiles by position, or hides one
 * by its letter, and each change triggers a redraw. A non-empty saved list given to the
 * constructor skips generation and is used as it stands.
 */
package com.branolix.afrique4images1mot;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SuggestGridAdapter extends BaseAdapter {

    Context context;
    Random random = new Random();
    List<SuggestLetter> letters = new ArrayList<>();
    private Typeface typeface;

    public SuggestGridAdapter(Context context, String solution, List<SuggestLetter> letters,
                              Typeface typeface) {
        this.context = context;
        this.typeface = typeface;

        if (letters.isEmpty()) {
            fillLetters(solution);
        } else {
            this.letters = letters;
        }
    }

    private void fillLetters(String solution) {
        // "CAT" gives 12 - 3 = 9 filler tiles. A solution of twelve or more characters gets none,
        // because the loop below does not run for zero or a negative count.
        int lettersToHideCount = 12 - solution.length();
        char[] chars = solution.toCharArray();

        for (char c : chars) {
            SuggestLetter suggestLetter = new SuggestLetter();
            suggestLetter.setLetter(c);
            suggestLetter.setHidden(false);
            suggestLetter.setMatched(true); // letters of the solution are marked as matching
            letters.add(suggestLetter);
        }

        for (int i = 0; i < lettersToHideCount; i++) {
            // nextInt(26) gives 0 to 25, and adding 65 maps that to 'A' through 'Z'. Fillers can
            // repeat letters of the solution.
            char randomLetter = (char) (random.nextInt(26) + 65);
            SuggestLetter suggestLetter = new SuggestLetter();
            suggestLetter.setLetter(randomLetter);
            suggestLetter.setHidden(false);
            suggestLetter.setMatched(false);
            letters.add(suggestLetter);
        }

        // shuffle
        int position1, position2, shuffleTimes = 24;
        // Performs 24 random swaps over all the tiles.
        for (int i = 0; i < shuffleTimes; i++) {
            // Both positions can be equal, which makes that swap a no-op, so some tiles may keep
            // their place.
            position1 = random.nextInt(letters.size());
            position2 = random.nextInt(letters.size());
            SuggestLetter temp = letters.get(position1);
            letters.set(position1, letters.get(position2));
            letters.set(position2, temp);
        }
    }

    public SuggestLetter getLetter(int i) {
        return letters.get(i);
    }

    public List<SuggestLetter> getLetters() {
        return letters;
    }

    /**
     * Hides the first tile in list order with that letter, whether it is a solution tile or a
     * filler and whether or not it is already hidden. The redraw is requested even when no tile
     * matches.
     */
    public void hideMatchingLetter(char letter) {
        for (SuggestLetter l : letters) {
            if (l.getLetter() == letter) {
                l.setHidden(true);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only the hidden flag changes; the tile keeps its place in the grid.
     */
    public void showLetter(int position) {
        SuggestLetter letter = getLetter(position);
        letter.setHidden(false);
        notifyDataSetChanged();
    }

    public void hideLetter(int position) {
        SuggestLetter letter = getLetter(position);
        letter.setHidden(true);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return letters.size();
    }

    @Override
    public Object getItem(int position) {
        return getLetter(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call, so the visibility set below never carries over to
        // another position.
        View itemView = LayoutInflater.from(context).inflate(R.layout.grid_suggest, parent, false);
        TextView tvSuggest = itemView.findViewById(R.id.tvSuggest);
        tvSuggest.setTypeface(typeface);
        SuggestLetter suggestLetter = getLetter(position);
        if (suggestLetter.isHidden()) {
            // INVISIBLE keeps the cell's space, so the other tiles do not shift.
            tvSuggest.setVisibility(View.INVISIBLE);
        } else {
            tvSuggest.setText("" + suggestLetter.getLetter());
        }

        return itemView;
    }
}
