/*
 * Runs one timed multiple-choice question in a chain of quiz screens, and carries a running score
 * from screen to screen through shared preferences. onCreate wires the four answer buttons, starts
 * looping music and a 25-second countdown, then shows the score stored under "roplayer7" in the
 * "roseven" file. A tap on any button locks all four and stores the score under "roplayer8" in
 * "roeight", adding ten points only for the first button. It then swaps the music for a bell or
 * buzzer and opens RuthlessNineActivity three seconds later. If the countdown ends first, the
 * unchanged score is stored and the next screen opens at once.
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

public class RuthlessEightActivity extends AppCompatActivity implements View.OnClickListener {
    TextView score;
    TextView time;
    TextView answer;
    MediaPlayer mp;
    MediaPlayer mp2;
    MediaPlayer mp3;
    CountDownTimer countDownTimer;
    Timer timer;
    Button button;
    Button button2;
    Button button3;
    Button button4;
    /**
     * Question length in milliseconds. startTimer adds one more second to it.
     */
    long timeLeft = 25000;
    SharedPreferences sharedpreferences;
    /**
     * File and key that this screen writes its score to.
     */
    public static final String MyPREFERENCESEIGHT = "roeight" ;
    public static final String player8 = "roplayer8";
    /**
     * File and key of the previous screen's score, read once by loadScore.
     */
    public static final String MyPREFERENCESSEVEN = "roseven" ;
    public static final String player7 = "roplayer7";
    SharedPreferences sharedpreferences2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruthless_eight);
        score = findViewById(R.id.textView3);
        time = findViewById(R.id.textView4);
        answer = findViewById(R.id.textView5);


        //defining buttons and setting listeners
        button = findViewById(R.id.button);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);

        button.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);

    // music stuff
        mp = MediaPlayer.create(this, R.raw.power);

        //sound effects
        mp2 = MediaPlayer.create(this, R.raw.bell);
        mp3 = MediaPlayer.create(this, R.raw.buzzer);

        playSong();
        mp.setLooping(true);

        startTimer();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        // loadScore runs after setContentView because it parses and then replaces the score view's
        // text.
        loadScore();
    }


    /**
     * Fades textView5, the same view held in answer, so the feedback text that onClick has just
     * set fades out.
     */
    public void fade() {
        final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade);
        TextView textView = findViewById(R.id.textView5);
        textView.startAnimation(animation);

    }

    public void playSong(){
        mp.start();
    }

    /**
     * Releases the music rather than pausing it, so mp cannot be started again on this screen.
     */
    public void stopSong(){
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

    public void startTimer(){
        // Counts down 25000 + 1000 = 26000 ms and ticks every 1000 ms.
        countDownTimer = new CountDownTimer(timeLeft+1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Shows whole seconds by integer division, so 25400 ms left is shown as 25.
                String remaining = String.valueOf(millisUntilFinished/1000);
                time.setText(remaining);

            }

            // Saves the unchanged score before starting the next screen, so that screen's
            // loadScore finds it. apply() updates the in-memory preferences at once.
            public void onFinish() {
                time.setText("0");
                Toast.makeText(getApplicationContext(),"TIMES UP! ", Toast.LENGTH_SHORT).show();
                Intent i = new Intent(RuthlessEightActivity.this, RuthlessNineActivity.class);
                saveCurrentScore();
                startActivity(i);
                stopSong();
                playWrongSong();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();

            }
        }.start();
    }

    /**
     * Cancelling stops later onTick and onFinish calls, so an answered question does not also time
     * out.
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
        mp.release();
        mp2.release();
        if (!mp3.isPlaying()) {
            mp3.release();
        }
        super.onDestroy();
    }
    /**
     * Opens RuthlessNineActivity after 3000 ms on a java.util.Timer thread, which leaves the
     * feedback on screen meanwhile. onDestroy cancels the timer if the screen goes away first.
     */
    public void nextPage(){
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent i = new Intent(RuthlessEightActivity.this, RuthlessNineActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        }, 3000);
    }

    /**
     * Stores the shown score unchanged, for wrong answers and time-outs. It throws
     * NumberFormatException if the score text is not a whole number.
     */
    public void saveCurrentScore(){
        int newScore = Integer.parseInt(score.getText().toString());
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESEIGHT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sharedpreferences2.edit();
        editor2.putInt(player8, newScore);
        editor2.apply();
    }

    /**
     * Adds 10 to the shown score, then displays and stores the result: a screen showing 30
     * displays and stores 40. The first parse is overwritten before use.
     */
    public void saveScore(){

        int newScore = Integer.parseInt(score.getText().toString());
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESEIGHT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sharedpreferences2.edit();

        int currentScore = Integer.parseInt(score.getText().toString());
        newScore = currentScore + 10 ;
        score.setText(Integer.toString(newScore));
        editor2.putInt(player8, newScore);
        editor2.apply();
    }

    /**
     * Shows the previous screen's stored score, or 0 if none was stored. The first parse is
     * discarded, but the layout's starting text must still be numeric.
     */
    public void loadScore(){
        sharedpreferences = getSharedPreferences(MyPREFERENCESSEVEN, Context.MODE_PRIVATE);
        int newScore = Integer.parseInt(score.getText().toString());
        newScore = sharedpreferences.getInt(player7, 0);
        score.setText(Integer.toString(newScore));
    }

    /**
     * Adds plus to the displayed score only. Nothing is stored until a save method runs.
     */
    public void calculateScore(int plus) {
        int currentScore = Integer.parseInt(score.getText().toString());
        currentScore = currentScore + plus ;
        score.setText(Integer.toString(currentScore));
    }

    /**
     * Back asks before quitting instead of returning to the previous question. Yes goes to the
     * home screen and ends the app process. No only closes the dialog.
     */
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setMessage("Are you sure you want to quit this game?")


                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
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
        // The first button holds the right answer. The other three show the same correction.
        switch (v.getId()) {
            case R.id.button :
                // All four buttons are disabled first, so a second tap cannot add points twice or
                // schedule a second move.
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveScore();
                // Cancelling the countdown keeps onFinish from opening the next screen before
                // nextPage's delay runs out.
                stopTimer();
                nextPage();
                stopSong();
                playCorrectSong();
                answer.setText("CORRECT!");
                answer.setTextColor(Color.parseColor("#228B22"));
                fade();
                break;
            case R.id.button2 :
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                // A wrong answer still stores the score, without the 10 points, so the next screen
                // has a value to read.
                saveCurrentScore();
                stopTimer();
                nextPage();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is 2 times!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;
            case R.id.button3 :
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveCurrentScore();
                stopTimer();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is 2 times!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                // nextPage is called later here than in the other cases, but it only schedules the
                // move, so the result is the same.
                nextPage();
                fade();
                break;
            case R.id.button4 :
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveCurrentScore();
                stopTimer();
                nextPage();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is 2 times!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;
        }
    }
}
