/*
 * Draws a full-size white card with a large primary line, a smaller secondary line beneath it, and
 * a faint label in a strip at the bottom. The whole layout is recalculated on every draw from the
 * view's current width and height. Text is sized by turning a wanted line height or width into a
 * font size, measured at a reference size of 200. Clicks are held in the view's own listener field
 * and fired on touch release or on center or enter key release, bypassing the standard click
 * handling. The color setters and setNextText redraw at once, while setPrimaryText and
 * setSecondaryText wait for the next redraw.
 */
package com.tallavio.finnishnumbers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class VocabularyView extends View
{
    private Paint backgroundPaint;
    private Paint mainPaint;
    private Paint secondaryPaint;
    private Paint nextLabelPaint;
    private Paint dividerPaint;

    private Paint technicalPaint;

    private String primaryText;
    private String secondaryText;
    private String nextText;

    /**
     * Uses scaledDensity, so every size derived from it also follows the user's font-scale
     * setting, not only screen density.
     */
    private float pixelDensity;
    private float horizontalPadding;
    private float verticalPadding;
    private float mediumPadding;

    /**
     * Target ascent-to-descent heights for the two text lines, recomputed in each onDraw from the
     * free height; the font size helpers turn them into text sizes.
     */
    private float primaryLineHeight;
    private float secondaryLineHeight;
    private float nextButtonHeight;

    /**
     * Held here instead of being passed to View's own setter, so the dispatch methods below are
     * the only place clicks are delivered.
     */
    private View.OnClickListener onClickListener;

    /**
     * Set by comparing width against height at the start of every onDraw and read for the rest of
     * that draw.
     */
    Orientation orientation;
    FontScale fontScaleMethod;

    public void setPrimaryText(String primaryText)
    {
        this.primaryText = primaryText;
    }

    public void setSecondaryText(String secondaryText)
    {
        this.secondaryText = secondaryText;
    }

    public void setPrimaryTextColor(int color)
    {
        mainPaint.setColor(color);
        this.invalidate();
    }

    public void setSecondaryPaintColor(int color)
    {
        secondaryPaint.setColor(color);
        this.invalidate();
    }

    private enum FontScale
    {
        LARGE,
        MEDIUM,
        SMALL
    }

    private enum Orientation
    {
        HORIZONTAL,
        VERTICAL
    }

    public VocabularyView(Context context)
    {
        super(context);
        init(null, 0);
    }

    public VocabularyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs, 0);
    }

    public VocabularyView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public void setNextText(String nextText)
    {
        this.nextText = nextText;
        this.invalidate();
    }

    private void init(AttributeSet attrs, int defStyle)
    {
        // Get the pixel density
        pixelDensity = this.getResources().getDisplayMetrics().scaledDensity;

        // Initialize styles
        this.setClickable(true);
        fontScaleMethod = FontScale.LARGE;
        onClickListener = null;

        // Default texts
        primaryText = "kahdeksan";
        secondaryText = "eight";
        nextText = "Tap to continue";

        // Initialize colors
        int mainColor = Color.argb(255, 0, 37, 153);
        int secondaryColor = Color.argb(255, 0, 0, 0);
        int nextLabelColor = Color.argb(96, 0, 0, 0);
        int backgroundColor = Color.argb(255, 255, 255, 255);

        // Primary text paint
        mainPaint = new Paint();
        mainPaint.setAntiAlias(true);
        mainPaint.setColor(mainColor);
        mainPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        secondaryPaint = new Paint();
        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setColor(secondaryColor);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);

        nextLabelPaint = new Paint();
        nextLabelPaint.setAntiAlias(true);
        nextLabelPaint.setColor(nextLabelColor);
        nextLabelPaint.setTextSize(14 * pixelDensity);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(nextLabelColor);
        dividerPaint.setStrokeWidth(1 * pixelDensity);

        // Technical paint
        technicalPaint = new Paint();
        technicalPaint.setAntiAlias(true);
        technicalPaint.setColor(Color.argb(128, 255, 0, 0));
        technicalPaint.setStrokeWidth(1 * pixelDensity);

        // Default padding
        this.nextButtonHeight = (int)(54 * pixelDensity);
        this.horizontalPadding = (int)(16 * pixelDensity);
        this.verticalPadding = (int)(32 * pixelDensity);
        this.mediumPadding = (int)(8 * pixelDensity);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        float cx = getWidth();
        float cy = getHeight();

        // Card background
        canvas.drawRect(0, 0, cx, cy, backgroundPaint);

        // Determine the orientation of the device
        if(cx > cy)
        {
            orientation = Orientation.HORIZONTAL;
            horizontalPadding = 32 * pixelDensity;
            verticalPadding = 16 * pixelDensity;
        }
        else
        {
            orientation = Orientation.VERTICAL;
            horizontalPadding = 24 * pixelDensity;
            verticalPadding = 48 * pixelDensity;
        }

        // Height of each of the two text areas above the next label
        float mainAreaHeight = (cy - nextButtonHeight - verticalPadding * 2 - mediumPadding) / 2;

        if(orientation == Orientation.VERTICAL)
        {
            primaryLineHeight = mainAreaHeight / 4;
            secondaryLineHeight = mainAreaHeight / 6;
        }
        else
        {
            primaryLineHeight = mainAreaHeight / 2;
            secondaryLineHeight = mainAreaHeight / 3;
        }

        // Prepare "tap to continue" label variables
        Rect bounds = new Rect();
        nextLabelPaint.getTextBounds(nextText, 0, nextText.length(), bounds);
        float descent = nextLabelPaint.descent();

        // Calculate lable text position
        float nextLabelTextPosX = (cx / 2) - (bounds.width() / 2f);
        // Places the label's measured bounds centered on the middle of the bottom strip, lifted by
        // the paint's descent.
        float nextLabelTextPosY = (cy - nextButtonHeight) + (nextButtonHeight / 2) + (bounds.height() / 2f) - descent;

        // Draw next text
        canvas.drawText(nextText, nextLabelTextPosX, nextLabelTextPosY, nextLabelPaint);

        // Primary text
        float fontSize = getPrimaryFontSize() * 2;

        if(orientation == Orientation.VERTICAL)
            fontSize = getPrimaryFontSize() * 3;

        mainPaint.setTextSize(fontSize);

        // Determine the widht of the primary text
        mainPaint.getTextBounds(primaryText, 0, primaryText.length(), bounds);

        // Scale the text as needed
        float desiredTextWidth = cx - (horizontalPadding * 2);
        float textWidth = bounds.width();

        // Shrinks in steps until the word fits. Vertical mode tries 3x, then 2x, then 1x;
        // horizontal mode tries 2x, then 1x. If even 1x is too wide, the size is computed directly
        // from the width.
        if(textWidth > desiredTextWidth && orientation == Orientation.VERTICAL)
        {
            // Scale the font to 2x
            fontSize = getPrimaryFontSize() * 2;
            mainPaint.setTextSize(fontSize);
            mainPaint.getTextBounds(primaryText, 0, primaryText.length(), bounds);

            // Get the scaled with
            textWidth = bounds.width();

            // Again, optimize the word
            if(textWidth > desiredTextWidth)
            {
                // Fall back to the base font size
                fontSize = getPrimaryFontSize();
                mainPaint.setTextSize(fontSize);
                mainPaint.getTextBounds(primaryText, 0, primaryText.length(), bounds);

                // Get the scaled width
                textWidth = bounds.width();
            }

            // Optimze the width to fit within the given width
            if(textWidth > desiredTextWidth)
            {
                // Apply the scaling
                setPrimaryFontSizeToFit(primaryText, desiredTextWidth);
                mainPaint.getTextBounds(primaryText, 0, primaryText.length(), bounds);

                // Get the new, scaled width
                textWidth = bounds.width();
            }
        }
        else if(textWidth > desiredTextWidth && orientation == Orientation.HORIZONTAL)
        {
            // Even in horizontal mode, longer text are needed to be scaled down
            fontSize = getPrimaryFontSize();
            mainPaint.setTextSize(fontSize);

            mainPaint.getTextBounds(primaryText, 0, primaryText.length(), bounds);
            textWidth = bounds.width();

            // Still too wide at the base size: fit it to the given width
            if(textWidth > desiredTextWidth)
            {
                setPrimaryFontSizeToFit(primaryText, desiredTextWidth);
                mainPaint.getTextBounds(primaryText, 0, primaryText.length(), bounds);
                textWidth = bounds.width();
            }
        }

        // Center the primary text horizontally, resting on the bottom of the upper area
        float textCenterPosX = (cx / 2) - (textWidth / 2);
        // The baseline sits one descent above the bottom of the upper area, so descenders end
        // exactly at the area's edge at any chosen size.
        float textCenterPosY = verticalPadding + (mainAreaHeight - mainPaint.descent());

        canvas.drawText(primaryText, textCenterPosX, textCenterPosY, mainPaint);

        // Secondary text
        fontSize = getSecondaryFontSize();

        secondaryPaint.setTextSize(fontSize);
        secondaryPaint.getTextBounds(secondaryText, 0, secondaryText.length(), bounds);

        // Calculate position
        float secondaryTextPosX = (cx / 2) - (bounds.width() / 2f);
        // The baseline is one secondaryLineHeight below the gap under the upper area, less the
        // descent, so the whole secondary line fits inside that height.
        float secondaryTextPosY = verticalPadding + mainAreaHeight + mediumPadding + secondaryLineHeight - secondaryPaint.descent();

        // Draw secondary text
        canvas.drawText(secondaryText, secondaryTextPosX, secondaryTextPosY, secondaryPaint);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only key release counts, so a held key fires once; the event still goes on to View's own
        // handling.
        if(event.getAction() == KeyEvent.ACTION_UP)
        {
            // Simulate click action
            if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
            {
                if(onClickListener != null)
                    onClickListener.onClick(this);
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Dispatch the clicks to the listener
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // A down event marks the view pressed, and a release calls the listener, so a click fires
        // on every ACTION_UP wherever the finger ends. Any other action, including a move, clears
        // the pressed state.
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            setPressed(true);
        }
        else if(event.getAction() == MotionEvent.ACTION_UP)
        {
            if(onClickListener != null)
                onClickListener.onClick(this);
            setPressed(false);
        }
        else
            setPressed(false);

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setOnClickListener(OnClickListener l)
    {
        onClickListener = l;
    }

    /**
     * Relies on font height growing in proportion to text size, so one measurement at 200 gives a
     * factor. Example: if ascent-to-descent is 234 at size 200, a line height of 200.5 gives 200.5
     * x 200 / 234 ≈ 171.4. Leaves mainPaint at size 200.
     */
    private float getPrimaryFontSize()
    {
        mainPaint.setTextSize(200);
        float fontHeight = mainPaint.descent() - mainPaint.ascent();

        float ratio = 200 / fontHeight;

        return primaryLineHeight * ratio;
    }

    /**
     * Same conversion as for the primary line, using the secondary paint and its line height; it
     * also leaves that paint at size 200 until the caller sets the result.
     */
    private float getSecondaryFontSize()
    {
        secondaryPaint.setTextSize(200);
        float fontHeight = secondaryPaint.descent() - secondaryPaint.ascent();

        float scale = 200 / fontHeight;

        return secondaryLineHeight * scale;
    }

    /**
     * Applies the same proportional idea to width. Example: if the word is 1500 px wide at size
     * 200, the ratio is 7.5, and a 984 px limit gives size 131.2.
     */
    private void setPrimaryFontSizeToFit(String text, float desiredWidth)
    {
        // Measure the text at a reference size
        mainPaint.setTextSize(200);

        // Gets the width of the text
        Rect bounds = new Rect();
        mainPaint.getTextBounds(text, 0, text.length(), bounds);

        float ratio = bounds.width() / 200f;

        // Convert the font to a size that fits the desired width
        float fittedFontSize = desiredWidth / ratio;

        // Apply the fitted size
        mainPaint.setTextSize(fittedFontSize);
    }
}
