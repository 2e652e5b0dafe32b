/*
 * Runs one timed multiple-choice question in a chain of quiz screens. The running score is read
 * from the "hipfive" preferences file, and the result is written to "hipsix", which
 * EightiesSevenActivity reads next. A 25-second countdown runs with looping music. Only the first
 * button adds 10 points; the other three save the score unchanged. After an answer, all the
 * buttons are disabled, a bell or buzzer plays, a fading verdict appears, and
 * EightiesSevenActivity opens 3 seconds later. A time-out saves the score and opens that screen at
 * once.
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

public class EightiesSixActivity extends AppCompatActivity implements View.OnClickListener {
    TextView score, time, answer;
    Button button, button2, button3, button4;
    /**
     * Countdown length in milliseconds; the timer actually runs this plus 1000 ms.
     */
    long timeLeft = 25000;
    /**
     * The first handle reads the "hipfive" file and the second writes "hipsix".
     */
    SharedPreferences sharedpreferences, sharedpreferences2;
    public static final String MyPREFERENCESFIVE = "hipfive" ;
    public static final String MyPREFERENCESSIX = "hipsix" ;
    public static final String player5 = "hipplayer5";
    public static final String player6 = "hipplayer6";
    /**
     * Set only by nextPage; it is null before any answer, so onDestroy checks it first.
     */
    Timer timer;
    MediaPlayer mp;
    MediaPlayer mp2;
    MediaPlayer mp3;
    CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eighties_six);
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

        // mp loops as background music until an answer or time-out releases it; mp2 and mp3 are
        // one-shot bell and buzzer sounds.
        mp = MediaPlayer.create(this, R.raw.power);
        mp2 =MediaPlayer.create(this, R.raw.bell);
        mp3 = MediaPlayer.create(this, R.raw.buzzer);
        playSong();
        mp.setLooping(true);

        startTimer();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);



        loadScore();
    }
    public void fade() {
        TextView mTextView = findViewById(R.id.textView5);
        Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
        mTextView.startAnimation(startAnimation);
    }
    public void playSong()
    {
        mp.start();
    }
    /**
     * Releasing mp ends it permanently, so playSong cannot restart it afterwards.
     */
    public void stopSong()
    {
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
        // Fires once a second. Integer division truncates, so 7,800 ms remaining shows "7".
        countDownTimer = new CountDownTimer(timeLeft + 1000, 1000){
            public void onTick(long millisUntilFinished) {
                String seconds = String.valueOf(millisUntilFinished / 1000);
                time.setText(seconds);
            }
            public void onFinish() {
                time.setText("0");
                Toast.makeText(getApplicationContext(), "TIMES UP! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(EightiesSixActivity.this, EightiesSevenActivity.class);
                // Saving before startActivity lets EightiesSevenActivity's loadScore read this
                // screen's score from "hipsix".
                saveCurrentScore();
                startActivity(intent);
                stopSong();
                playWrongSong();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        }.start();
    }
    public void stopTimer(){
        // countDownTimer is assigned in startTimer, so this method relies on onCreate having
        // already started the countdown.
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
        timer = new Timer();
        // The task runs 3000 ms later on the Timer's own thread, not the UI thread, and then
        // starts the next screen and finishes this one.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(EightiesSixActivity.this, EightiesSevenActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();

            }
        }, 3000);
    }
    /**
     * Copies the shown score unchanged into "hipsix" under player6; it is used for wrong answers
     * and time-outs.
     */
    public void saveCurrentScore(){
        int current_score = Integer.parseInt(score.getText().toString());
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESSIX,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sharedpreferences2.edit();
        editor2.putInt(player6, current_score);
        editor2.apply();
    }
    public void saveScore(){
        // For example, a shown score of 50 becomes 60 on screen and 60 is stored under player6.
        int current_score = Integer.parseInt(score.getText().toString());
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESSIX,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sharedpreferences2.edit();

        int updated = current_score + 10;
        score.setText(Integer.toString(updated));
        editor2.putInt(player6, updated);
        editor2.apply();

    }
    public void loadScore(){
        sharedpreferences = getSharedPreferences(MyPREFERENCESFIVE,
                Context.MODE_PRIVATE);
        // The initial text of textView3 in the layout has to be an integer, because it is parsed
        // before loadScore replaces it.
        int currentScore = Integer.parseInt(score.getText().toString());
        // Falls back to 0 when "hipfive" has no player5 entry, so the screen starts from "0".
        int loadedscore = sharedpreferences.getInt(player5, 0);
        score.setText(Integer.toString(loadedscore));

    }
    /**
     * Adds scoreValue to the shown number only; nothing is written to preferences.
     */
    public void calculateScore(int scoreValue){
        int current = Integer.parseInt(score.getText().toString());
        int updated = current + scoreValue;
        score.setText(Integer.toString(updated));
    }
    @Override
    public void onBackPressed() {
        // Confirming opens the home screen in a new task and then kills the app's process.
        new android.support.v7.app.AlertDialog.Builder(this).setMessage("Are you sure you want to quit this game?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                android.os.Process.killProcess(android.os.Process.myPid());
                stopTimer();
                stopSong();
            }
        }).setNegativeButton("No", null).show();
    }


    @Override
    public void onClick(View v) {
        // Disabling all four buttons at the start of each case stops a second tap from scoring
        // again or scheduling another Timer.
        switch(v.getId()){
            case R.id.button:
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                // The correct answer: the new score is stored before the countdown is cancelled.
                saveScore();
                stopTimer();
                nextPage();
                stopSong();
                playCorrectSong();
                answer.setText("CORRECT!");
                answer.setTextColor(Color.parseColor("#228B22"));
                fade();
                break;
            case R.id.button2:
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                // A wrong answer carries the loaded score forward unchanged.
                saveCurrentScore();
                stopTimer();
                nextPage();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is 1993!");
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
                answer.setText("NO, the answer is 1993!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                // nextPage is called later in this case than in the others, but the 3-second delay
                // makes the order invisible.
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
                answer.setText("NO, the answer is 1993!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;
        }
    }
}
