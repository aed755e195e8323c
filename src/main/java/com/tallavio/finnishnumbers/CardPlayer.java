/*
 * Runs a flash-card drill over a fixed table of numbers, where each tap on the card view
 * alternates between showing a prompt alone and revealing its answer beneath it. prepareWord picks
 * a random row and a random pairing of its columns into largeValue and smallValue. setNoAnswerText
 * then draws the prompt with a fade-in, and setWithAnswerText adds the answer with its own
 * fade-in. The mode field carries the state between taps, and prepareWord must run before either
 * text method so the fields hold the current card. The up arrow and the back key both close the
 * screen with the same slide transition.
 */
package com.tallavio.finnishnumbers;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import java.util.Random;

public class CardPlayer extends AppCompatActivity
{
    VocabularyView vocabularyView;

    int mode;
    /**
     * Row index of the last card, kept so prepareWord never picks the same row twice in a row; -1
     * before the first pick matches no row.
     */
    int previousWord;

    ValueAnimator primTextAnimation;
    ValueAnimator secTextAnimation;

    /**
     * Each row holds three forms of one number: the digits as text, a string resource looked up in
     * onCreate, and a literal word. prepareWord reads columns 0 to 2 by position, so every row
     * must keep exactly three entries in this order.
     */
    String[][] numbers;
    /**
     * Text shown as the prompt in the large line; only prepareWord sets it.
     */
    String largeValue;
    /**
     * Answer for the current card, shown in the secondary line only after a reveal.
     */
    String smallValue;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_player);

        // Initialize numbers
        numbers = new String[][]
                {
                        { "0", getString(R.string.number_zero), "Nolla" },
                        { "1", getString(R.string.number_one), "Yksi" },
                        { "2", getString(R.string.number_two), "Kaksi" },
                        { "3", getString(R.string.number_three), "Kolme" },
                        { "4", getString(R.string.number_four), "Neljä" },
                        { "5", getString(R.string.number_five), "Viisi" },
                        { "6", getString(R.string.number_six), "Kuusi" },
                        { "7", getString(R.string.number_seven), "Seitsemän" },
                        { "8", getString(R.string.number_eight), "Kahdeksan" },
                        { "9", getString(R.string.number_nine), "Yhdeksän" },
                        { "10", getString(R.string.number_ten), "Kymmenen" },
                        { "11", getString(R.string.number_eleven), "Yksitoista" },
                        { "12", getString(R.string.number_twelve), "Kaksitoista" },
                        { "13", getString(R.string.number_thirteen), "Kolmetoista" },
                        { "14", getString(R.string.number_fourteen), "Neljätoista" },
                        { "15", getString(R.string.number_fifteen), "Viisitoista" },
                        { "16", getString(R.string.number_sixteen), "Kuusitoista" },
                        { "17", getString(R.string.number_seventeen), "Seitsemäntoista" },
                        { "18", getString(R.string.number_eighteen), "Kahdeksantoista" },
                        { "19", getString(R.string.number_nineteen), "Yhdeksäntoista" },
                        { "20", getString(R.string.number_twenty), "Kaksikymmentä" },
                        { "30", getString(R.string.number_thirty), "Kolmekymmentä" },
                        { "40", getString(R.string.number_fourty), "Neljäkymmentä" },
                        { "50", getString(R.string.number_fifty), "Viisikymmentä" },
                        { "60", getString(R.string.number_sixty), "Kuusikymmentä" },
                        { "70", getString(R.string.number_seventy), "Seitsemänkymmentä" },
                        { "80", getString(R.string.number_eighty), "Kahdeksankymmentä" },
                        { "90", getString(R.string.number_ninety), "Yhdeksänkymmentä" },
                        { "100", getString(R.string.number_one_hundred), "Sata" },
                        { "200", getString(R.string.number_two_hundred), "Kaksisataa" },
                        { "300", getString(R.string.number_three_hundred), "Kolmesataa" },
                        { "400", getString(R.string.number_four_hundred), "Neljäsataa" },
                        { "500", getString(R.string.number_five_hundred), "Viisisataa" },
                        { "600", getString(R.string.number_six_hundred), "Kuusisataa" },
                        { "700", getString(R.string.number_seven_hundred), "Seitsemänsataa" },
                        { "800", getString(R.string.number_eight_hundred), "Kahdeksansataa" },
                        { "900", getString(R.string.number_nine_hundred), "Yhdeksänsataa" },
                        { "1 000", getString(R.string.number_one_thousand), "Tuhat" },
                        { "1 000 000", getString(R.string.number_one_million), "Miljoona" }
                };


        // The view's overridden setOnClickListener keeps this listener itself and calls it on
        // touch release and on center or enter key release, so each of these inputs advances the
        // drill.
        vocabularyView = findViewById(R.id.view);
        vocabularyView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onNextBtnClick(v);
            }
        });

        // Setup activity toolbar styles
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The back-arrow drawable is tinted with the black color resource using SRC_ATOP, which
        // keeps the arrow's shape and replaces only its color.
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        upArrow.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // Initialize fields
        vocabularyView.setNextText(getString(R.string.next_button_text));
        // onCreate starts in the hidden state and builds the first card directly, so the first tap
        // goes to the reveal branch of triggerText.
        mode = 1; // 1: answer hidden, 0: answer shown
        previousWord = -1;

        // prepareWord has to run before setNoAnswerText, because largeValue is still null until it
        // does.
        prepareWord();
        setNoAnswerText();
    }

    /**
     * Shows the prompt with a blank answer line and fades the prompt from fully transparent to
     * opaque over 300 ms. Setting the answer to a single space removes the previous card's answer
     * at once. The RGB values match the view's default main color, so only the alpha changes.
     */
    private void setNoAnswerText()
    {
        vocabularyView.setPrimaryText(largeValue);
        vocabularyView.setSecondaryText(" ");

        ValueAnimator animation = ValueAnimator.ofInt(0, 255);
        animation.setDuration(300);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator)
            {

                // Each frame delivers an int from 0 to 255, and setting the color invalidates the
                // view, so every frame redraws the card.
                int alpha = (Integer)valueAnimator.getAnimatedValue();
                int color = Color.argb(alpha, 0, 37, 153);

                vocabularyView.setPrimaryTextColor(color);
            }
        });
        animation.start();
    }

    /**
     * Puts the answer under the prompt that is already visible and fades only the answer, from
     * transparent to black, over 300 ms. The prompt's color is left at the opaque value from the
     * previous fade.
     */
    private void setWithAnswerText()
    {
        vocabularyView.setPrimaryText(largeValue);
        vocabularyView.setSecondaryText(smallValue);
        vocabularyView.invalidate();

        ValueAnimator animation = ValueAnimator.ofInt(0, 255);
        animation.setDuration(300);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator)
            {
                int alpha = (Integer)valueAnimator.getAnimatedValue();

                int color = Color.argb(alpha, 0, 0, 0);
                vocabularyView.setSecondaryPaintColor(color);
            }
        });
        animation.start();
    }

    public void onNextBtnClick(View v)
    {
        triggerText();
    }

    /**
     * Two-step cycle driven by mode. In the hidden state (1) a tap reveals the answer and switches
     * to 0. In the shown state (0) a tap draws a new card, hides its answer and switches back to
     * 1. Example: start at 1, tap reveals and sets 0, next tap shows a new card and sets 1.
     */
    public void triggerText()
    {
        if(mode == 0)
        {
            // Prepare next word
            prepareWord();

            setNoAnswerText();

            mode = 1;
        }
        else
        {
            setWithAnswerText();

            mode = 0;
        }
    }

    /**
     * Picks a random row different from previousWord, then one of three presentations with equal
     * chance. With k 0 the digits are shown and the literal word is the answer. With k 1 the
     * literal word is shown and the resource string is the answer. With k 2 the resource string is
     * shown and the literal word is the answer. The digit column is never the answer.
     */
    public void prepareWord()
    {
        Random random = new Random();

        int i = random.nextInt(numbers.length);
        // Draws again until the index differs from the previous one; with 39 rows each draw
        // repeats with a chance of 1 in 39. On the first pick previousWord is -1, which nextInt
        // never returns, so no redraw happens.
        while(i == previousWord)
            i = random.nextInt(numbers.length);
        previousWord = i;

        int k = random.nextInt(3);

        if(k == 0)
        {
            largeValue = numbers[i][0];
            smallValue = numbers[i][2];
        }
        else if(k == 1)
        {
            largeValue = numbers[i][2];
            smallValue = numbers[i][1];
        }
        else
        {
            largeValue = numbers[i][1];
            smallValue = numbers[i][2];
        }
    }

    /**
     * Only the toolbar's up item is handled: it finishes the activity with the slide transition.
     * Every other item returns false so the default handling runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Called after super.onBackPressed, which closes the screen by default, so the slide pair
        // replaces the default exit animation.
        overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
    }
}
