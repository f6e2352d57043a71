/*
 * Checks NumberButton's count: its add and subtract buttons and its text field never take it below
 * one, and every press is reported to the listener. A second test checks that its nb_textSize
 * attribute sets the size of the field's text.
 */
package com.eltatro.cvs.common.widgets;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import android.widget.EditText;

import com.eltatro.cvs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NumberButtonTest {

    @Test
    public void addAndSubtractKeepTheCountAtOneOrMore() {
        NumberButton button = new NumberButton(RuntimeEnvironment.getApplication());
        final List<String> changes = new ArrayList<>();
        button.setOnNumChangedListener(new NumberButton.OnNumChangedListener() {
            @Override
            public void onNumChanged(int previousNumber, int currentNumber) {
                changes.add(previousNumber + ">" + currentNumber);
            }
        });

        // Subtracting at 1 leaves 1 but still reports a change, recorded as 1>1 in the list
        // checked below.
        button.findViewById(R.id.button_sub).performClick();
        assertEquals(1, button.getNumber());
        button.findViewById(R.id.button_add).performClick();
        button.findViewById(R.id.button_add).performClick();
        assertEquals(3, button.getNumber());
        button.findViewById(R.id.button_sub).performClick();
        assertEquals(2, button.getNumber());
        assertEquals("[1>1, 1>2, 2>3, 3>2]", changes.toString());

        ((EditText) button.findViewById(R.id.text_count)).setText("0");
        // Typing 0 into the field also reads back as 1.
        assertEquals(1, button.getNumber());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theTextSizeAttributeIsItsSizeOnAnyDensity() {
        // On xhdpi the density is 2, so 14sp becomes 28 px at the default font scale. The
        // attribute is therefore converted to pixels exactly once; scaling it twice would give 56.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.nb_textSize, "14sp").build();
        NumberButton button = new NumberButton(RuntimeEnvironment.getApplication(), attrs);

        assertEquals(28f, ((EditText) button.findViewById(R.id.text_count)).getTextSize(), 0.01f);
    }
}
