package com.hsalf.smilerating;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Stand-in for the SmileRating view, which no registry serves: five faces, one under another, of
 * which the user taps one.
 */
public class SmileRating extends RadioGroup {
    public static final int GOOD = 3;
    public static final int GREAT = 4;
    private static final String[] FACES = {"Terrible", "Bad", "Okay", "Good", "Great"};

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (String face : FACES) {
            RadioButton button = new RadioButton(context);
            button.setId(generateViewId());
            button.setText(face);
            addView(button);
        }
    }

    /** The picked face, 0 to 4, or -1 before a pick. */
    public int getSelectedSmile() {
        return indexOfChild(findViewById(getCheckedRadioButtonId()));
    }
}
