/*
 * Shows the final quiz score, read from one preferences file and key, with a blinking animation.
 * It offers two ways on: play again, which reopens the first question, or main menu, which opens
 * the main screen and shows an interstitial ad if the ad has finished loading. The ad starts
 * loading when this screen is created, before either button can be pressed.
 */
package com.jalvedex.womenswrestlinghistory;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AttitudeResultActivity extends AppCompatActivity implements View.OnClickListener {

    Button playAgain;
    Button mainMenu;
    /**
     * score shows the final total and is the same view that blink animates.
     */
    TextView score;
    TextView score2;
    private InterstitialAd mInterstitialAd;

    SharedPreferences sharedpreferences;

    /**
     * player10 in MyPREFERENCESTEN holds the total this screen reads.
     */
    public static final String player10 = "popplayer10";
    public static final String MyPREFERENCESTEN = "popten";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attitude_result);

        score = findViewById(R.id.textView7);

        score2 = findViewById(R.id.textView8);

        playAgain = findViewById(R.id.button10);
        mainMenu = findViewById(R.id.button11);

        playAgain.setOnClickListener(this);
        mainMenu.setOnClickListener(this);

        loadScore();
        blink();

        // The ad is only loaded here; it is shown later, from the main-menu button, and only once
        // isLoaded reports true.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }

    public void blink() {
        TextView textview = findViewById(R.id.textView7);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);

        textview.startAnimation(animation);

    }

    /**
     * Reads player10 from MyPREFERENCESTEN and shows 0 when nothing was stored.
     */
    public void loadScore() {
        this.sharedpreferences = this.getSharedPreferences(MyPREFERENCESTEN, Context.MODE_PRIVATE);

        int savedScore = sharedpreferences.getInt(player10, 0);


        this.score.setText(Integer.toString(savedScore));
    }

    //handles dialog when back button is pressed
    @Override
    public void onBackPressed() {

        // Yes opens the home screen and kills the whole app process; No only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to quit this game?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }).setNegativeButton("No", null).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Play again opens question one without finishing this screen, so this screen stays on
            // the back stack.
            case R.id.button10:
                Intent intent = new Intent(this, AttitudeOneActivity.class);

                startActivity(intent);
                break;

            case R.id.button11:
                Intent intent2 = new Intent(this, MainActivity.class);
                startActivity(intent2);

                // If the ad has not finished loading, the press only writes a debug log line and
                // no ad is shown.
                if (mInterstitialAd.isLoaded()) {

                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                break;


        }

    }
}
