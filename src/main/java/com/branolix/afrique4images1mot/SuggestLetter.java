/*
 * Gson model of one suggestion tile. It holds the letter (key "answer"), whether the letter
 * belongs to the solution (key "match"), and whether the tile is hidden.
 */
package com.branolix.afrique4images1mot;

import com.google.gson.annotations.SerializedName;

public class SuggestLetter {

    @SerializedName("answer")
    char letter;
    @SerializedName("match")
    boolean matched;
    @SerializedName("hidden")
    boolean hidden = false;

    public char getLetter() {
        return letter;
    }

    public void setLetter(char letter) {
        this.letter = letter;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setMatched(boolean matched) {
        this.matched = matched;
    }

    public boolean isHidden() {
        return hidden;
    }
}
