/*
 * The final result screen. It reads the score stored as an int under the "rten" file and
 * "rplayer10" key, shows it with a blinking animation and starts loading an interstitial ad. "Play
 * again" opens DivasOneActivity, while "main menu" opens MainActivity and shows the ad if it has
 * loaded. Back asks for confirmation before quitting the app.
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

public class DivasResultActivity extends AppCompatActivity implements View.OnClickListener {



    TextView score;

    TextView score2;

    Button playAgain;
    Button mainMenu;

    /**
     * File and key that the final score is read from; this screen only reads them and never
     * writes.
     */
    public static final String MyPREFERENCESTEN = "rten";
    public static final String player10 = "rplayer10";
    SharedPreferences sharedpreferences;

    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_divas_result);

        score = findViewById(R.id.textView7);
        score2 = findViewById(R.id.textView8);

        playAgain = findViewById(R.id.button10);
        mainMenu = findViewById(R.id.button11);

        playAgain.setOnClickListener(this);
        mainMenu.setOnClickListener(this);

        loadScore();
        blink();

        mInterstitialAd = new InterstitialAd(this);
        // Loading begins on creation so that the ad has time to arrive before the main-menu button
        // is pressed.
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());



    }

    public void blink(){

        TextView my_text_view = findViewById(R.id.textView7);
        Animation my_blink_animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        my_text_view.startAnimation(my_blink_animation);
    }

    public void loadScore(){

        sharedpreferences = getSharedPreferences(MyPREFERENCESTEN, Context.MODE_PRIVATE);
        // getInt falls back to 0 when nothing has been stored under the key.
        int savedScore = sharedpreferences.getInt(player10, 0);
        score.setText(Integer.toString(savedScore));
    }

    public void onBackPressed(){

        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to quit this game?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        //Exit the app
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(startMain);
                        android.os.Process.killProcess(android.os.Process.myPid());



                    }
                }).setNegativeButton("No", null).show();

    }





    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.button10: {

                // Starts a new round at the first question screen.
                Intent intent = new Intent(DivasResultActivity.this, DivasOneActivity.class);
                startActivity(intent);

                break;
            }

            case R.id.button11: {

                // The menu is started first and the ad is then shown over it if it finished
                // loading; otherwise only a debug log line is written and the user lands straight
                // on the menu.
                Intent intent = new Intent(DivasResultActivity.this, MainActivity.class);
                startActivity(intent);

                //Show Ad
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

                break;
            }


        }
    }
}
