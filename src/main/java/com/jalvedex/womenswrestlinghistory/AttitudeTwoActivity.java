/*
 * Runs one timed four-choice quiz question and passes a running score from the previous screen on
 * to AttitudeThreeActivity. onCreate starts a looping track and a 26-second countdown, then shows
 * the total read from the previous screen's preferences. Tapping a choice disables every button
 * and stores the score, adding 10 only for the correct choice. It then plays a bell or buzzer,
 * shows the result and switches screens after three seconds through nextPage. When the countdown
 * runs out first, onFinish saves the score as it is and switches immediately; the total is kept
 * only as the score view's text and is parsed back to an int whenever it is saved or changed.
 */
package com.jalvedex.womenswrestlinghistory;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * All four choice buttons share onClick, which tells them apart by view id.
 */
public class AttitudeTwoActivity extends AppCompatActivity implements View.OnClickListener {

    Button button, button2, button3, button4;
    /**
     * score carries the running total as decimal text, time shows the seconds remaining, and
     * answer shows the result message after a tap.
     */
    TextView answer, score, time;
    public int SCORE =0;

    /**
     * Assigned only in nextPage, so it remains null if the countdown ends or the screen closes
     * before a choice is tapped.
     */
    Timer timer;

    CountDownTimer countDownTimer;
    long timeLeft = 25000;
    /**
     * songPlayer plays the looping background track, and correctPlayer and wrongPlayer each play a
     * single clip once the question is decided.
     */
    MediaPlayer songPlayer, correctPlayer, wrongPlayer;

    SharedPreferences savePreferences, loadPreferences;
    /**
     * Reads the total from the popone file and key and writes its own total under poptwo;
     * AttitudeThreeActivity reads poptwo in its loadScore, which carries the score forward.
     */
    public static final String MyPREFERENCES = "popone" ;
    public static final String player1 = "popplayer1";
    public static final String MyPREFERENCESTWO = "poptwo" ;
    public static final String player2 = "popplayer2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attitude_two);

        score = findViewById(R.id.textView3);
        time = findViewById(R.id.textView4);
        answer = findViewById(R.id.textView5);

        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        button2 = findViewById(R.id.button2);
        button2.setOnClickListener(this);
        button3 = findViewById(R.id.button3);
        button3.setOnClickListener(this);
        button4 = findViewById(R.id.button4);
        button4.setOnClickListener(this);


        // MediaPlayer.create hands back prepared players, so no separate prepare call is needed
        // before start().
        songPlayer = MediaPlayer.create(this, R.raw.power);
        correctPlayer = MediaPlayer.create(this, R.raw.bell);
        wrongPlayer = MediaPlayer.create(this, R.raw.buzzer);

        // The track starts and is then set to loop, so it plays until stopSong releases it.
        playSong();
        songPlayer.setLooping(true);
        // The countdown starts as the screen is created, so the time display begins dropping
        // straight away.
        startTimer();

        overridePendingTransition(R.anim.right_in, R.anim.left_out);

        // Must follow the findViewById calls because it sets score's text; with no stored total it
        // shows 0.
        loadScore();
    }

    /**
     * Fetches the result view again and plays the fade animation resource on it, so the freshly
     * set message is animated.
     */
    public void fade(){
        TextView answer = findViewById(R.id.textView5);
        answer.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade));
    }

    public void playSong(){
        songPlayer.start();

    }

    /**
     * Frees the looping player instead of pausing it; a released MediaPlayer cannot start again,
     * so this only happens once the question is finished.
     */
    public void stopSong(){
        songPlayer.release();

    }

    /**
     * Starts the bell clip with looping off so it plays a single time.
     */
    public void playCorrectSong(){
        correctPlayer.start();
        correctPlayer.setLooping(false);

    }

    public void playWrongSong(){
        wrongPlayer.start();
        wrongPlayer.setLooping(false);

    }

    public void startTimer(){

        // 26000 ms counted in 1000 ms ticks; integer division gives whole seconds, for example
        // 25999 ms shows 25 and 999 ms shows 0, and onFinish sets 0 explicitly.
        countDownTimer= new CountDownTimer(26000, 1000) {
            @Override
            public void onTick(long millisUntilDone) {
                String seconds = String.valueOf(millisUntilDone /1000);

                time.setText(seconds);

            }

            @Override
            public void onFinish() {
                time.setText("0");

                // When time runs out, no points are added; the score is saved, the next screen
                // opens without the three-second pause, and finish keeps back from returning here.
                Toast.makeText(getApplicationContext(),  "TIMES UP! ", Toast.LENGTH_SHORT).show();
                Intent myIntent = new Intent(AttitudeTwoActivity.this, AttitudeThreeActivity.class);
                saveCurrentScore();
                startActivity(myIntent);
                stopSong();
                playWrongSong();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }

        }.start();
    }

    /**
     * Cancelling after an answer keeps onFinish from also opening the next screen while the
     * three-second switch is pending.
     */
    public void stopTimer(){
        countDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        // A screen destroyed early, on rotation say, must not play on or open the next screen
        // later. The buzzer that a time-out starts as the screen finishes is left to play out.
        stopTimer();
        if (timer != null) {
            timer.cancel();
        }
        songPlayer.release();
        correctPlayer.release();
        if (!wrongPlayer.isPlaying()) {
            wrongPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Delays the screen change by 3000 ms on a java.util.Timer so the result message and sound get
     * time to play; the field lets onDestroy cancel the pending change.
     */
    public void nextPage(){
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent myIntent = new Intent(AttitudeTwoActivity.this, AttitudeThreeActivity.class);
                startActivity(myIntent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();

            }
        }, 3000);

    }

    /**
     * Saves the shown score unchanged under the poptwo key; called on a wrong answer and on
     * time-out, so the earlier total carries forward.
     */
    public void saveCurrentScore(){
        int currentScore = Integer.parseInt(score.getText().toString());

        savePreferences = getSharedPreferences(MyPREFERENCESTWO, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = savePreferences.edit();
        editor.putInt(player2, currentScore);
        editor.apply();

    }
    /**
     * Adds 10 for the right answer, then shows and stores the new total; for example, 10 becomes
     * 20 on screen and in poptwo.
     */
    public void saveScore(){
        savePreferences = getSharedPreferences(MyPREFERENCESTWO, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = savePreferences.edit();
        int currentScore = Integer.parseInt(score.getText().toString());
        int newScore = currentScore+10;
        score.setText(Integer.toString(newScore));
        editor.putInt(player2, newScore);
        editor.apply();
    }
    /**
     * Shows the total the previous screen saved; getInt gives 0 when that key holds no value.
     */
    public void loadScore(){
        loadPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Integer.parseInt(score.getText().toString());
        int savedScore = loadPreferences.getInt(player1,0);
        score.setText(Integer.toString(savedScore));
    }
    /**
     * Adds the given points to the shown total without saving; for example, 40 with points 10
     * shows 50.
     */
    public void calculateScore(int points){
        int currentScore = Integer.parseInt(score.getText().toString());
        currentScore += points;
        score.setText(Integer.toString(currentScore));
    }

    /**
     * Confirms before quitting; Yes opens the home screen and kills the app process, and No, with
     * a null listener, just dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to quit this game?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
                        mainIntent.addCategory(Intent.CATEGORY_HOME);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(mainIntent);
                        android.os.Process.killProcess(android.os.Process.myPid());

                        stopTimer();
                        stopSong();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    @Override
    public void onClick(View v) {
        // The view with id button is correct and earns 10 points; every case first disables all
        // four buttons so a second tap cannot score again or schedule another screen change.
        switch(v.getId()){
            case R.id.button:
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                // The total is updated and stored before the countdown is cancelled and the
                // delayed switch is scheduled.
                saveScore();
                stopTimer();
                nextPage();
                stopSong();
                playCorrectSong();
                answer.setText("CORRECT!");
                answer.setTextColor(Color.parseColor("#228B22"));
                fade();
                break;


            // Each wrong choice keeps the score as it is and shows the same message giving the
            // right answer.
            case R.id.button2:
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveCurrentScore();
                stopTimer();
                nextPage();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Jacqueline!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;
            case R.id.button3:
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveCurrentScore();
                stopTimer();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Jacqueline!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                // In this case nextPage is called after the message is set instead of before; the
                // delay is the same three seconds.
                nextPage();
                fade();
                break;

            case R.id.button4:
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveCurrentScore();
                stopTimer();
                nextPage();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Jacqueline!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;
        }

    }
}
