/*
 * Draws a card holding a long prompt into a bitmap with native graphics and checks that the prompt
 * stays inside the card. The check is done for one tall and one wide size, and the prompt is found
 * by pixel colour.
 */
package com.tallavio.finnishnumbers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VocabularyViewTest
{
    @Test
    public void longPromptFitsPortraitAndLandscapeCards()
    {
        // Uses one tall narrow card and one wide card.
        assertPromptFits("Seitsemänkymmentä", 200, 600);
        assertPromptFits("Kahdeksankymmentä", 600, 560);
    }

    private void assertPromptFits(String prompt, int width, int height)
    {
        VocabularyView view = new VocabularyView(RuntimeEnvironment.getApplication());
        view.setPrimaryText(prompt);
        // EXACTLY specs force the given size, the same way a parent layout would.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        int promptPixels = 0;
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
            {
                int pixel = bitmap.getPixel(x, y);
                // A pixel counts as prompt when its blue exceeds its red by more than 100. For
                // example (0,0,255) counts and white (255,255,255) does not.
                if (Color.blue(pixel) > Color.red(pixel) + 100)
                {
                    promptPixels++;
                    // Each prompt pixel needs a margin. For width 200 this means x from 2 to 197.
                    assertTrue("prompt drawn at x=" + x, x > 1 && x < width - 2);
                }
            }
        // If no pixel was found, the prompt was not drawn at all, so the test fails.
        assertNotEquals(0, promptPixels);
    }
}
