/*
 * Shows the main menu and sends each of its four buttons to the first screen of one quiz. onCreate
 * inflates the layout, finds the four buttons and registers the activity itself as their one
 * shared click listener. onClick then switches on the clicked view's id to choose which quiz
 * activity to start.
 */
package com.jalvedex.womenswrestlinghistory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Main menu and launcher screen. Each button opens the first question of its quiz.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    Button eighties;
    Button attitude;
    Button ruthless;
    Button divas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        eighties = findViewById(R.id.button5);
        attitude = findViewById(R.id.button6);
        ruthless = findViewById(R.id.button7);
        divas = findViewById(R.id.button8);

        // Because the activity is the only listener, any button added here also needs its own case
        // in onClick.
        eighties.setOnClickListener(this);
        attitude.setOnClickListener(this);
        ruthless.setOnClickListener(this);
        divas.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the four registered ids have cases, so a click from any other view starts nothing.
        // The menu is never finished, so it stays under the quiz it opens.
        switch (v.getId()) {
            case R.id.button5:
                startActivity(new Intent(MainActivity.this, EightiesOneActivity.class));
                break;
            case R.id.button6:
                startActivity(new Intent(MainActivity.this, AttitudeOneActivity.class));
                break;
            case R.id.button7:
                startActivity(new Intent(MainActivity.this, RuthlessOneActivity.class));
                break;
            case R.id.button8:
                startActivity(new Intent(MainActivity.this, DivasOneActivity.class));
                break;
        }
    }
}
