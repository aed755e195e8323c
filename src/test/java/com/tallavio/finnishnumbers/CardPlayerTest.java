/*
 * Robolectric tests that drive the card activity the way a user would and then check what the card
 * shows. Taps, key presses, Up and Back go through the real dispatch paths. The card's two text
 * lines are read from the view's private fields by reflection, so those field names are part of
 * what the tests depend on. The last test checks the shared table of numbers and then draws many
 * cards directly through prepareWord.
 */
package com.tallavio.finnishnumbers;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardPlayerTest
{
    /**
     * Looks the field up by its name on the view class, so a renamed field makes the test throw
     * NoSuchFieldException instead of failing an assertion.
     */
    private static String shown(CardPlayer player, String line) throws Exception
    {
        Field field = VocabularyView.class.getDeclaredField(line);
        field.setAccessible(true);
        return (String) field.get(player.vocabularyView);
    }

    /**
     * A down and an up at the same point and time make one complete tap, which is what the view
     * reacts to.
     */
    private static void touch(CardPlayer player)
    {
        player.vocabularyView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        player.vocabularyView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /**
     * Sends a press and its release through the activity, so key handling at both activity and
     * view level is exercised.
     */
    private static void key(CardPlayer player, int keyCode)
    {
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void touchShowsTheAnswerThenANewCard() throws Exception
    {
        CardPlayer player = Robolectric.buildActivity(CardPlayer.class).setup().get();
        String prompt = shown(player, "primaryText");
        int row = player.previousWord;
        // Before any tap the answer line holds a single space, not an empty string.
        assertEquals(" ", shown(player, "secondaryText"));

        touch(player);
        assertEquals(prompt, shown(player, "primaryText"));
        assertEquals(player.smallValue, shown(player, "secondaryText"));
        // The revealed answer must come from the same row as the prompt.
        assertTrue(Arrays.asList(player.numbers[row]).contains(player.smallValue));

        // The second tap moves to a different row, shows its prompt and hides the answer again.
        touch(player);
        assertNotEquals(row, player.previousWord);
        assertEquals(player.largeValue, shown(player, "primaryText"));
        assertEquals(" ", shown(player, "secondaryText"));
    }

    @Test
    public void enterAndCentreKeysActAsATouchWhileTheCardHasFocus() throws Exception
    {
        // Touch mode is switched off before the activity is built so the card can take focus as it
        // would with a keyboard or D-pad.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        CardPlayer player = Robolectric.buildActivity(CardPlayer.class).setup().get();
        assertTrue(player.vocabularyView.hasFocus());
        int row = player.previousWord;

        key(player, KeyEvent.KEYCODE_ENTER);
        assertEquals(player.smallValue, shown(player, "secondaryText"));

        // A key other than Enter or Centre must leave both the row and the revealed answer as they
        // were.
        key(player, KeyEvent.KEYCODE_A);
        assertEquals(row, player.previousWord);
        assertEquals(player.smallValue, shown(player, "secondaryText"));

        key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotEquals(row, player.previousWord);
        assertEquals(" ", shown(player, "secondaryText"));
    }

    @Test
    public void upAndBackBothLeaveTheCards()
    {
        CardPlayer up = Robolectric.buildActivity(CardPlayer.class).setup().get();
        // Up arrives as the home item and must be reported as handled.
        assertTrue(up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(up.isFinishing());
        ShadowActivity shadow = shadowOf(up);
        // Each transition resource is checked in its own slot, so swapping them fails the test.
        assertEquals(R.anim.slide_out, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_in, shadow.getPendingTransitionExitAnimationResourceId());

        // A fresh activity is needed because the first one is already finishing.
        CardPlayer back = Robolectric.buildActivity(CardPlayer.class).setup().get();
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }

    @Test
    public void cardsFollowTheRowsOfNumbers() throws Exception
    {
        CardPlayer player = Robolectric.buildActivity(CardPlayer.class).setup().get();

        // Each row holds its digits, an English word from strings.xml and the Finnish word.
        Set<String> english = new HashSet<>();
        // Collects the text of every string resource whose name starts with number_.
        for (Field field : R.string.class.getFields())
            if (field.getName().startsWith("number_"))
                english.add(player.getString(field.getInt(null)));
        Set<String> digits = new HashSet<>(), words = new HashSet<>(), finnish = new HashSet<>();
        for (String[] row : player.numbers)
        {
            // Digits and spaces only, then an English word from those resources, then one capital
            // followed by lower-case letters.
            assertTrue(row[0], row[0].matches("[0-9 ]+"));
            assertTrue(row[1], english.contains(row[1]));
            assertTrue(row[2], row[2].matches("\\p{Lu}\\p{Ll}+"));
            digits.add(row[0]);
            words.add(row[1]);
            finnish.add(row[2]);
        }
        // With 39 rows, 39 distinct digit strings and 39 distinct Finnish words, no two rows share
        // either value, and every number_ string is used.
        assertEquals(39, player.numbers.length);
        assertEquals(english, words);
        assertEquals(39, digits.size());
        assertEquals(39, finnish.size());

        // A card's prompt and answer come from one row, the digits are never the answer and no
        // row follows itself.
        for (int i = 0; i < 500; i++)
        {
            // 500 draws make a repeat of the previous row very likely to show up if the code
            // allowed one.
            int previous = player.previousWord;
            player.prepareWord();
            String[] row = player.numbers[player.previousWord];
            assertNotEquals(previous, player.previousWord);
            assertTrue(Arrays.asList(row[1], row[2]).contains(player.smallValue));
            assertTrue(Arrays.asList(row).contains(player.largeValue));
            assertNotEquals(player.largeValue, player.smallValue);
        }
    }
}
