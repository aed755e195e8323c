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
    public void longPromptFitsANarrowPortraitCard()
    {
        VocabularyView view = new VocabularyView(RuntimeEnvironment.getApplication());
        view.setPrimaryText("Seitsemänkymmentä");
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 600);
        Bitmap bitmap = Bitmap.createBitmap(200, 600, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        int promptPixels = 0;
        for (int y = 0; y < 600; y++)
            for (int x = 0; x < 200; x++)
            {
                int pixel = bitmap.getPixel(x, y);
                if (Color.blue(pixel) > Color.red(pixel) + 100)
                {
                    promptPixels++;
                    assertTrue("prompt drawn at x=" + x, x > 1 && x < 198);
                }
            }
        assertNotEquals(0, promptPixels);
    }
}
