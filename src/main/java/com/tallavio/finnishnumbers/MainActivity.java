/*
 * Entry screen with its action bar hidden. Its two View-taking click handlers each open one
 * screen, either the card drill or the explanation screen, and apply a right-slide transition
 * pair.
 */
package com.tallavio.finnishnumbers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
    }

    public void onStartClick(View v)
    {
        Intent i = new Intent(this, CardPlayer.class);
        startActivity(i);

        // overridePendingTransition takes effect only when called right after startActivity, so it
        // has to stay directly after the launch.
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
    }

    public void onHowItWorksBtnClick(View v)
    {
        Intent i = new Intent(this, HowItWorksActivity.class);
        startActivity(i);

        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
    }
}
