/*
 * Shows one fixed screen from the how-it-works layout, with no state or input handling of its own.
 */
package com.tallavio.finnishnumbers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Tells how the cards work.
 */
public class HowItWorksActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_it_works);
    }
}
