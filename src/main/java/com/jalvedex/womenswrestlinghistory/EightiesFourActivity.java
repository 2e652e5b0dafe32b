/*
 * Runs one timed quiz question. It shows the score a prior screen stored in SharedPreferences file
 * "hipthree", loops background music and counts down 25 seconds. A tap on any of the four buttons
 * ends the question: the button with id button adds 10 points and the other three keep the score.
 * Either way the total is written to file "hipfour" under key "hipplayer4", a sound plays and
 * EightiesFiveActivity opens three seconds later. If the countdown runs out first, the unchanged
 * score is saved and the next screen opens at once.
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

public class EightiesFourActivity extends AppCompatActivity implements View.OnClickListener{
    TextView score;
    TextView time;
    TextView answer;
    Button button;
    Button button2;
    Button button3;
    Button button4;
    MediaPlayer mp;
    MediaPlayer mp2;
    MediaPlayer mp3;
    Timer timer;
    CountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds; startTimer adds one second to it before use.
     */
    long timeLeft = 25000;
    SharedPreferences sharedpreferences;
    SharedPreferences sharedpreferences2;

    /**
     * This screen writes its score to this file and key; the pair below is where loadScore reads
     * the score a prior screen left.
     */
    public static final String MyPREFERENCESFOUR = "hipfour";
    public static final String player4 = "hipplayer4";

    public static final String MyPREFERENCESTHREE = "hipthree";
    public static final String player3 = "hipplayer3";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eighties_four);

        // The score view's text is the working score: the save and load methods parse it with
        // Integer.parseInt, so it must hold a plain integer.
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

        // Three players: looping background music, a bell for a right answer and a buzzer for a
        // wrong answer or a time-out.
        mp = MediaPlayer.create(this, R.raw.power);
        mp2 = MediaPlayer.create(this, R.raw.bell);
        mp3 = MediaPlayer.create(this, R.raw.buzzer);

        playSong();
        mp.setLooping(true);
        startTimer();

        overridePendingTransition(R.anim.right_in, R.anim.left_out);

        // Replaces the score view's text with the carried-in score.
        loadScore();

    }


    /**
     * Plays the fade animation once on the answer text; the array holds a single animation.
     */
    public void fade(){
        TextView textView = findViewById(R.id.textView5);

        Animation animate[] = {
                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade),
        };

        for (int i = 0; i < animate.length; i++) {
            Animation anim = animate[i];
            textView.startAnimation(anim);

        }
    }
    public void playSong() {
        mp.start();
    }

    /**
     * Releases the music player rather than pausing it, so it cannot be started again on this
     * screen.
     */
    public void stopSong() {
        mp.release();
    }

    public void playCorrectSong() {
        mp2.start();
        mp2.setLooping(false);
    }

    public void playWrongSong() {
        mp3.start();
        mp3.setLooping(false);
    }

    public void startTimer(){
        // Runs for 26000 ms with one tick each second; the extra second lets the first tick,
        // arriving just under 26000 ms, show 25 after integer division (25998 / 1000 = 25).
        countDownTimer = new CountDownTimer(timeLeft + 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String seconds = String.valueOf(millisUntilFinished / 1000);
                time.setText(seconds);
            }
            @Override
            public void onFinish() {
                time.setText("0");
                Toast.makeText(getApplicationContext(), "TIMES UP! ", Toast.LENGTH_SHORT).show();
                Intent mIntent = new Intent(EightiesFourActivity.this, EightiesFiveActivity.class);
                // Saves before leaving so the stored value is this question's result, which on a
                // time-out is the unchanged carried-in score.
                saveCurrentScore();
                startActivity(mIntent);
                stopSong();
                playWrongSong();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        }.start();
    }

    public void stopTimer(){
        // countDownTimer is set only by startTimer, which onCreate calls, so this must not run
        // before onCreate.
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

    public void nextPage(){
        // Timertask
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                Intent mIntent = new Intent(EightiesFourActivity.this, EightiesFiveActivity.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        }, 3000);
    }

    public void saveCurrentScore(){
        // Stores the shown score unchanged; apply updates the in-memory preferences at once and
        // writes to disk in the background.
        int currentScore = Integer.parseInt(score.getText().toString());
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESFOUR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();
        editor.putInt(player4, currentScore);
        editor.apply();
    }

    public void saveScore(){
        int currentScore = Integer.parseInt(score.getText().toString());
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESFOUR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();
        // Example: a shown score of 20 becomes 30, both on screen and in the saved value.
        int newScore = currentScore + 10;
        score.setText(Integer.toString(newScore));
        editor.putInt(player4, newScore);
        editor.apply();
    }

    public void loadScore(){
        sharedpreferences = getSharedPreferences(MyPREFERENCESTHREE, Context.MODE_PRIVATE);
        String currentScore = score.getText().toString();
        int newScore = Integer.parseInt(currentScore);
        // Falls back to 0 when nothing was stored under that key.
        int savedScore = sharedpreferences.getInt(player3, 0);
        score.setText(Integer.toString(savedScore));
    }


    public void calculateScore(int rightScore){
        // Adds rightScore to the shown score: text "30" with rightScore 10 becomes "40".
        String currentScore = score.getText().toString();
        int newScore = Integer.parseInt(currentScore);
        int changedScore = newScore + rightScore;
        score.setText(Integer.toString(changedScore));
    }

    @Override
    public void onBackPressed() {
        // Asks before quitting; "No" only closes the dialog and the countdown keeps running.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to quit this game?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Sends the user to the home screen, then ends the app's process.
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
        switch (v.getId()) {
            case R.id.button2:
                // Every button is disabled first so a second tap cannot save again or schedule a
                // second move to the next screen.
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                // Wrong answer: the score is stored as shown, without the 10 points.
                saveCurrentScore();
                stopTimer();
                nextPage();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is 1987 Survivor Series!");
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
                answer.setText("NO, the answer is 1987 Survivor Series!");
                answer.setTextColor(Color.parseColor("#ff0000"));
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
                answer.setText("NO, the answer is 1987 Survivor Series!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;
            case R.id.button:
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                // Right answer: saveScore adds 10 to the shown score and stores the new total.
                saveScore();
                stopTimer();
                nextPage();
                stopSong();
                playCorrectSong();
                answer.setText("CORRECT!");
                answer.setTextColor(Color.parseColor("#228B22"));
                fade();
                break;
        }
    }
}
