/*
 * Shows one quiz question with four answer buttons and a 25-second countdown, and keeps a running
 * score that passes between screens in SharedPreferences. On start it plays looping music and
 * loads the total stored under "rofive"/"roplayer5". When the player taps an answer or the time
 * runs out, it saves the total under "rosix"/"roplayer6" and swaps the music for a bell or buzzer.
 * It then opens RuthlessSevenActivity, either immediately on time-out or after three seconds
 * following a tap. The first button alone is the right answer and adds 10 points.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class RuthlessSixActivity extends AppCompatActivity implements View.OnClickListener {

    SharedPreferences sharedpreferences;
    SharedPreferences sharedpreferences2;

    /**
     * Where this screen stores its score; RuthlessSevenActivity reads this same file and key in
     * its loadScore.
     */
    public static final String MyPREFERENCESSIX = "rosix";
    public static final String player6 = "roplayer6";

    /**
     * File and key that loadScore reads the starting total from.
     */
    public static final String MyPREFERENCESFIVE = "rofive";
    public static final String player5 = "roplayer5";

    /**
     * score keeps the running total only as text, and every score method parses it back with
     * Integer.parseInt. Any non-integer text makes those calls throw NumberFormatException.
     */
    TextView score, time, answer;

    Button button;
    Button button2;
    Button button3;
    Button button4;

    Timer timer;
    /**
     * mp loops as background music, mp2 is the bell for the right answer, and mp3 is the buzzer
     * for wrong answers and time-outs.
     */
    MediaPlayer mp, mp2, mp3;

    /**
     * Seconds on the clock, in milliseconds; startTimer pads this by 1000.
     */
    long timeLeft = 25000;

    CountDownTimer countDownTimer ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruthless_six);

        score = findViewById(R.id.textView3);
        time = findViewById(R.id.textView4);
        answer = findViewById(R.id.textView5);

        button = findViewById(R.id.button);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);

        button.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);

        // MediaPlayer.create hands back a prepared player, so start can follow at once. Every
        // player must be created before playSong, onClick or onDestroy use them.
        mp = MediaPlayer.create(this,R.raw.power);
        mp2 = MediaPlayer.create(this,R.raw.bell);
        mp3 = MediaPlayer.create(this,R.raw.buzzer);
        playSong();
        mp.setLooping(true);

        startTimer();

        // START EXIT AND ENTER PAGE ANIMATIONS
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        // Overwrites the layout's score text with the stored total, or 0 if nothing was stored,
        // after the countdown is already running.
        loadScore();


    }

    // TEXT FADE ANIMATION
    public void fade(){
        TextView textview = findViewById(R.id.textView5);
        final Animation fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
        textview.startAnimation(fadeAnimation);
    }

    // MUSIC PLAYER METHODS
    public void playSong(){
        mp.start();
    }

    public void stopSong(){
        // Frees the background player instead of pausing it, so it cannot be started again on this
        // screen.
        mp.release();
    }

    public void playCorrectSong(){
        mp2.start();
        mp2.setLooping(false);
    }
    public void playWrongSong(){
        mp3.start();
        mp3.setLooping(false);
    }


    // IMPLEMENT A TIMER
    public void startTimer() {
        // The timer length is 26000 ms by default, with a tick roughly every 1000 ms. A tick at
        // 18300 ms shows 18, because integer division drops the remainder.
        countDownTimer = new CountDownTimer(timeLeft + 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                String timeLeftText = "" + millisUntilFinished / 1000;

                time.setText("" + timeLeftText);
            }

            // Time-out path: the score is saved without change, the next question opens right away
            // instead of after the delay, and the buzzer plays while this screen closes.
            public void onFinish() {
                time.setText("0");
                Toast.makeText(getApplicationContext(), "TIMES UP! ",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(RuthlessSixActivity.this, RuthlessSevenActivity .class);
                // Runs before startActivity. apply writes to the in-memory preferences
                // immediately, so the next screen can read the value while the disk write is still
                // in progress.
                saveCurrentScore();
                startActivity(intent);

                stopSong();
                playWrongSong();


                // START PAGE ANIMATIONS
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }

        }.start();
    }

    public void stopTimer(){
        // Depends on startTimer having set countDownTimer, which happens in onCreate.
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
        mp.release();
        mp2.release();
        if (!mp3.isPlaying()) {
            mp3.release();
        }
        super.onDestroy();
    }


    // AFTER DELAY, GO TO NEXT PAGE
    public void nextPage(){
        // The 3000 ms pause lets the answer text fade in and the bell or buzzer sound before the
        // next question opens. onDestroy cancels it if the screen is destroyed first.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                Intent intent = new Intent(RuthlessSixActivity.this, RuthlessSevenActivity .class);
                startActivity(intent);

                // START PAGE ANIMATIONS
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        }, 3000);
    }


    // SAVE THE CURRENT SCORE
    public void saveCurrentScore(){

        // Saves the shown total without change on a wrong answer or a time-out.
        int currentScore = Integer.parseInt( score.getText().toString());

        sharedpreferences2 = getSharedPreferences(MyPREFERENCESSIX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();
        editor.putInt(player6, currentScore);
        editor.apply(); // This line is IMPORTANT !!!
    }


    // INCREMENT SCORE
    public void saveScore(){

        sharedpreferences2 = getSharedPreferences(MyPREFERENCESSIX, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences2.edit();

        // Adds 10 points, so 20 becomes 30. The same number goes to both the view and the
        // preference.
        int currentScore = Integer.parseInt( score.getText().toString());
        currentScore = currentScore+10;

        score.setText(Integer.toString(currentScore) );
        editor.putInt(player6, currentScore);
        editor.apply(); // This line is IMPORTANT !!!
    }


    // LOAD PREVIOUS POINTS
    public void loadScore(){

        int currentScore = Integer.parseInt( score.getText().toString());

        sharedpreferences = getSharedPreferences(MyPREFERENCESFIVE, Context.MODE_PRIVATE);
        // Returns 0 when no score has been saved under this key yet.
        int savedScore = sharedpreferences.getInt(player5, 0);

        score.setText(Integer.toString(savedScore));

    }

    // ADD POINTS TO CURRENT SCORE
    public void calculateScore(int points){
        // Changes only the shown total. The preference catches up only if saveScore or
        // saveCurrentScore runs afterwards.
        int currentScore = Integer.parseInt( score.getText().toString());
        currentScore+=points;
        score.setText(Integer.toString(currentScore));
    }



    // ASK BEFORE QUITTING THE GAME
        @Override
        public void onBackPressed() {

            // Confirmation before leaving. "No" only dismisses the dialog; the clock and music
            // keep going.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure you want to quit this game?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // "Yes" opens the home screen as a new task and then terminates the
                            // app process.
                            Intent startMain = new Intent(Intent.ACTION_MAIN);
                            startMain.addCategory(Intent.CATEGORY_HOME);
                            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            startActivity(startMain);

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
        // Only button is correct. button2 to button4 run the same wrong-answer steps, just in a
        // slightly different order.
        switch (v.getId()) {
            case R.id.button:
                // Correct Answer
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveScore();
                stopTimer();
                nextPage();
                // The music is freed before the bell starts, so the two never overlap.
                stopSong();
                playCorrectSong();
                answer.setText("CORRECT!");
                answer.setTextColor(Color.parseColor("#228B22"));
                fade();
                break;

            case R.id.button2:
                // Wrong Answer
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                // The unchanged total is stored at once, before the three-second wait begins.
                saveCurrentScore();
                stopTimer();
                nextPage();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Torrie Wilson!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;
            case R.id.button3:
                // Wrong Answer
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveCurrentScore();
                stopTimer();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Torrie Wilson!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                nextPage();
                fade();
                break;
            case R.id.button4:
                // Wrong Answer
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveCurrentScore();
                stopTimer();
                nextPage();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Torrie Wilson!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;
            default:
                break;
        }
    }
}
