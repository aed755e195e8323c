/*
 * Robolectric tests for the start screen and the screens it opens. Each test gets a freshly built
 * start activity. The tests press a button and read the intent it started from the activity's
 * shadow, and the last test opens the target activity with that intent.
 */
package com.tallavio.finnishnumbers;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * JUnit creates a new instance for each test method, so each test starts from an untouched
     * activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Returns null if the click started nothing, and the callers then fail on getComponent.
     */
    private Intent click(int buttonId)
    {
        activity.findViewById(buttonId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensWithoutActionBarAndShowsBothButtons()
    {
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals("Start", ((Button) activity.findViewById(R.id.start_button)).getText().toString());
        assertEquals("How it works", ((Button) activity.findViewById(R.id.how_it_works_button)).getText().toString());
    }

    @Test
    public void startOpensTheCards()
    {
        assertEquals(CardPlayer.class.getName(), click(R.id.start_button).getComponent().getClassName());
    }

    @Test
    public void howItWorksOpensItsText()
    {
        Intent intent = click(R.id.how_it_works_button);
        assertEquals(HowItWorksActivity.class.getName(), intent.getComponent().getClassName());

        // Building the activity from the captured intent checks the screen the button really
        // opens.
        HowItWorksActivity howItWorks = Robolectric.buildActivity(HowItWorksActivity.class, intent).setup().get();
        TextView text = howItWorks.findViewById(R.id.how_it_works_text);
        assertEquals(howItWorks.getString(R.string.how_it_works_text), text.getText().toString());
    }
}
