/*
 * Keeps one LetterSlot per character of the answer word and draws each slot as a grid cell. Typed
 * letters go into the first empty slot. clearSlot empties a slot again. The two reveal methods
 * copy a slot's solution into its answer and mark it revealed. Every change calls
 * notifyDataSetChanged so the grid redraws. A character value of 0 marks an empty slot in every
 * method that tests for emptiness. A non-empty slot list given to the constructor is used as it
 * stands instead of building new slots.
 */
package com.branolix.afrique4images1mot;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AnswerGridAdapter extends BaseAdapter {

    Context context;
    String answer;
    /**
     * Either filled by fillSlots or replaced by the caller's list in the constructor.
     */
    List<LetterSlot> slots = new ArrayList<>();
    private Typeface typeface;

    public AnswerGridAdapter(Context context, String answer, List<LetterSlot> slots,
                             Typeface typeface) {
        this.context = context;
        this.answer = answer;
        this.typeface = typeface;

        // An empty list means there is nothing to restore. The adapter then fills its own list and
        // does not keep the caller's empty one.
        if (slots.isEmpty()) {
            fillSlots(answer);
        } else {
            // reuse previously saved slots
            this.slots = slots;
        }
    }

    /**
     * Slots follow the answer's character order. "SUN" gives three slots with solutions S, U and
     * N, answer 0, not revealed.
     */
    private void fillSlots(String answer) {
        for (char c : answer.toCharArray()) {
            LetterSlot newSlot = new LetterSlot();
            newSlot.setSolution(c);
            newSlot.setRevealed(false);
            slots.add(newSlot);
        }
    }

    public LetterSlot getSlot(int i) {
        return slots.get(i);
    }

    public List<LetterSlot> getSlots() {
        return slots;
    }

    /**
     * Only the leftmost slot whose answer is 0 is filled, together with the caller's tag. When no
     * slot is empty, nothing changes and no redraw is requested.
     */
    public void fillNextSlot(char letter, int tag) {
        for (LetterSlot slot : slots) {
            if (slot.getAnswer() == 0) {
                slot.setAnswer(letter);
                slot.setTag(tag);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void clearSlot(int position) {
        LetterSlot slot = getSlot(position);
        // Zero is the empty marker that fillNextSlot, revealFirstEmptySlot and allSlotsFilled
        // check for. The slot's tag and revealed flag are left unchanged.
        slot.setAnswer((char) 0); // set to zero
        notifyDataSetChanged();
    }

    /**
     * Empty slots are skipped rather than counted. Answer "SUN" with slots S, 0, N gives "SN",
     * which does not match.
     */
    public boolean isCorrect() {
        String userAnswer = "";
        for (LetterSlot slot : slots) {
            if (slot.getAnswer() != 0) {
                userAnswer += slot.getAnswer();
            }
        }

        return userAnswer.equals(answer);
    }

    /**
     * Returns the revealed solution character, or 0 when every slot already holds a letter.
     */
    public char revealFirstEmptySlot() {
        for (LetterSlot slot : slots) {
            if (slot.getAnswer() == 0) {
                slot.setRevealed(true);
                slot.setAnswer(slot.getSolution());
                notifyDataSetChanged();
                return slot.getSolution();
            }
        }
        return 0;
    }

    public boolean isSlotRevealed(int position) {
        return getSlot(position).isRevealed();
    }

    /**
     * Picks the first slot not yet revealed, even one holding a typed letter, and overwrites that
     * letter with the solution. Returns null once every slot is revealed.
     */
    public LetterSlot revealFirstHiddenSlot() {
        for (LetterSlot slot : slots) {
            if (!slot.isRevealed()) {
                slot.setRevealed(true);
                slot.setAnswer(slot.getSolution());
                notifyDataSetChanged();
                return slot;
            }
        }
        return null;
    }

    /**
     * A slot counts as filled when it holds an answer or is revealed.
     */
    public boolean allSlotsFilled() {
        for (LetterSlot slot : slots) {
            if (slot.getAnswer() == 0 && !slot.isRevealed()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int getCount() {
        return slots.size();
    }

    @Override
    public Object getItem(int i) {
        return getSlot(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getCount() == position) {
            // Position past the last slot gets an empty, non-clickable placeholder
            ImageView imageView = new ImageView(context);
            imageView.setClickable(false);
            return imageView;
        }
        // A fresh cell is inflated on every call; convertView is not reused.
        View itemView = LayoutInflater.from(context).inflate(R.layout.grid_solution, parent, false);
        TextView tvSolution = itemView.findViewById(R.id.tvSolution);
        tvSolution.setTypeface(typeface);

        LetterSlot slot = getSlot(position);

        // The revealed flag takes priority, so a revealed slot shows its solution whatever its
        // answer holds.
        if (slot.isRevealed()) {
            // revealing the value
            tvSolution.setText("" + slot.getSolution() + "");
        } else if (slot.getAnswer() == 0) {
            // empty slot
            tvSolution.setText("");
        } else {
            tvSolution.setText("" + slot.getAnswer() + "");
        }

        return itemView;
    }
}
