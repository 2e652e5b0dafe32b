/*
 * Shows the quiz's final score and lets the player start over or return to the main menu. In
 * onCreate it reads the score from a private preferences file, shows it in textView7 and makes
 * that view blink, then starts loading an interstitial ad. A click on "play again" opens
 * EightiesOneActivity. A click on "main menu" opens MainActivity and shows the ad over it if it
 * has finished loading. Back asks for confirmation before leaving the app.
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

public class EightiesResultActivity extends AppCompatActivity implements View.OnClickListener {
    Button playAgain;
    Button mainMenu;
    TextView score;
    TextView score2;
    /**
     * Preferences file name and int key that loadScore reads the displayed score from.
     */
    public static final String MyPREFERENCESTEN = "hipten" ;
    public static final String player10 = "hipplayer10";
    private InterstitialAd mInterstitialAd;

    SharedPreferences sharedpreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eighties_result);

        score = findViewById(R.id.textView7);
        score2 = findViewById(R.id.textView8);

        playAgain = findViewById(R.id.button10);
        mainMenu = findViewById(R.id.button11);

        playAgain.setOnClickListener(this);
        mainMenu.setOnClickListener(this);
        loadScore();
        blink();

        // The ad is requested here so it has the whole time the player spends on this screen to
        // load; onClick only shows it once isLoaded reports true.
        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");


        AdRequest adRequest = new AdRequest.Builder()

                .build();
        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);
    }
    public void blink() {
        // This is the same view that score refers to, so the blink makes the number itself flash.
        final TextView blink = findViewById(R.id.textView7);
        Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        blink.startAnimation(startAnimation);
    }
    public void loadScore() {
        sharedpreferences = getSharedPreferences(MyPREFERENCESTEN,
                Context.MODE_PRIVATE);
        // A missing key gives 0, so the screen shows "0" when no score was saved.
        int loadedscore = sharedpreferences.getInt(player10, 0);
        score.setText(Integer.toString(loadedscore));
    }
    @Override
    public void onBackPressed() {
        // "No" passes a null listener, so it only closes the dialog.
        new AlertDialog.Builder(this).setMessage("Are you sure you want to quit this game?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                // Once the home screen is launched, the whole app process is ended, not just this
                // screen.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }).setNegativeButton("No", null).show();
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.button10:
                startActivity(new Intent(EightiesResultActivity.this, EightiesOneActivity.class));
                break;
            case R.id.button11:
                startActivity(new Intent(EightiesResultActivity.this, MainActivity.class));
                // MainActivity is started first and the ad is shown over it; if the ad is not
                // ready, the menu opens without one and only a debug line is logged.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                break;
        }
    }
}
