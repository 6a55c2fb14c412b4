/*
 * One answer-grid cell, written and read by Gson under the shown keys. answer holds the player's
 * letter, or 0 when empty. solution holds the expected letter. tag stores an int the caller
 * supplies with a typed letter. revealed records whether the solution was put in by a reveal.
 */
package com.branolix.afrique4images1mot;

import com.google.gson.annotations.SerializedName;

/**
 * Model item characters slot
 */

public class LetterSlot {

    @SerializedName("answer")
    public char answer;
    @SerializedName("solution")
    public char solution;
    @SerializedName("tag")
    public int tag;
    @SerializedName("revealed")
    public boolean revealed = false;

    public char getSolution() {
        return solution;
    }

    public void setSolution(char solution) {
        this.solution = solution;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setRevealed(boolean revealed) {
        this.revealed = revealed;
    }

    public char getAnswer() {
        return answer;
    }

    public void setAnswer(char answer) {
        this.answer = answer;
    }

    public int getTag() {
        return tag;
    }

    public boolean isRevealed() {
        return revealed;
    }
}
