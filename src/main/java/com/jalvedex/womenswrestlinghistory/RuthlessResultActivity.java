/*
 * Shows the final score at the end of the quiz and offers to play again or return to the main
 * menu. onCreate reads the score stored under roplayer10 in roten, makes it blink and starts
 * loading an interstitial ad. Play again opens RuthlessOneActivity, whose score starts from 0.
 * Main menu opens MainActivity, then shows the ad if it has loaded and otherwise logs that it has
 * not.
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

public class RuthlessResultActivity extends AppCompatActivity implements View.OnClickListener {

    TextView score;
    TextView score2;
    Button playAgain;
    Button mainMenu;
    public static final String MyPREFERENCESTEN = "roten" ;
    public static final String player10 = "roplayer10";
    SharedPreferences sharedpreferences;
    /**
     * Created and loaded in onCreate, and shown only from the main menu button.
     */
    private InterstitialAd mInterstitialAd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruthless_result);

        score = findViewById(R.id.textView7);
        score2 = findViewById(R.id.textView8);
        playAgain = findViewById(R.id.button10);
        mainMenu = findViewById(R.id.button11);

        playAgain.setOnClickListener(this);
        mainMenu.setOnClickListener(this);

        loadScore();
        blink();

        // Loading starts here so the ad may be ready by the time main menu is tapped; show is
        // called only after isLoaded confirms it.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


    }
    /**
     * Runs the blink animation on textView7, the same view that holds the score.
     */
    public void blink(){
        TextView tv = findViewById(R.id.textView7);
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.blink);
        tv.startAnimation(anim);
    }


    /**
     * Shows 0 when no score has been stored under roplayer10.
     */
    public void loadScore(){
        sharedpreferences = getSharedPreferences(MyPREFERENCESTEN, Context.MODE_PRIVATE);
        int savedScore = sharedpreferences.getInt(player10, 0);
        score.setText(Integer.toString(savedScore));
    }

    /**
     * Asks before quitting: Yes opens the home screen and ends the whole app process, and No only
     * closes the dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to quit this game?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which){
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                })
                .setNegativeButton("No",null)
                .show();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // This screen is not finished here, so it stays in the back stack beneath the new
            // first question.
            case R.id.button10:
                startActivity(new Intent(RuthlessResultActivity.this, RuthlessOneActivity.class));
                break;
            // The ad is shown after MainActivity is started; if it has not loaded, the tap only
            // opens the menu and writes a debug log.
            case R.id.button11:
                startActivity(new Intent(RuthlessResultActivity.this, MainActivity.class));

                if (mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                break;
        }
    }
}
