/*
 * Runs the ninth question of a timed four-answer quiz and passes the running score on. onCreate
 * binds the score, time and answer views and the four buttons. It starts a looping background
 * track and a 26-second countdown, then shows the score read from the roeight preferences. A tap
 * on any answer disables every button and stores the score in this screen's own preferences: 10
 * more for button, unchanged for the others. It then cancels the countdown, plays a bell or buzzer
 * and schedules a move to RuthlessTenActivity three seconds later. If the countdown ends first,
 * the unchanged score is stored and the next screen opens at once.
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

/**
 * The activity is its own click listener for the four answer buttons, and only the view with id
 * button is scored as correct.
 */
public class RuthlessNineActivity extends AppCompatActivity implements View.OnClickListener {
    TextView score;
    TextView time;
    TextView answer;
    Button button, button2, button3, button4;

    /**
     * Kept in a field so stopTimer and onDestroy can cancel the countdown that startTimer began.
     */
    CountDownTimer countDownTimer;
    long timeLeft = 25000;

    /**
     * Set only by nextPage, so it stays null until an answer is tapped; that is why onDestroy
     * checks it before cancelling.
     */
    Timer timer;

    /**
     * mp plays the power track on a loop, mp2 the bell for the right answer and mp3 the buzzer for
     * a wrong answer or a time-out.
     */
    MediaPlayer mp;
    MediaPlayer mp2;
    MediaPlayer mp3;

    /**
     * File and key that loadScore reads to get the score carried into this screen.
     */
    public static final String MyPREFERENCESEIGHT = "roeight" ;
    public static final String player8 = "roplayer8";
    SharedPreferences sharedpreferences;

    /**
     * File and key that this screen writes its score to, through both saveCurrentScore and
     * saveScore.
     */
    SharedPreferences sharedpreferences2;
    public static final String MyPREFERENCESNINE = "ronine" ;
    public static final String player9 = "roplayer9";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruthless_nine);

        score = findViewById(R.id.textView3);
        time =findViewById(R.id.textView4);
        answer = findViewById(R.id.textView5);
        button = findViewById(R.id.button);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);

        button.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);


        //initiate each instance
        mp = MediaPlayer.create(this, R.raw.power);
        mp2 = MediaPlayer.create(this, R.raw.bell);
        mp3 = MediaPlayer.create(this, R.raw.buzzer);
        playSong();
        //make sure that it *only loops
        mp.setLooping(true);

        startTimer();

        // Applies the right_in and left_out animations to the change into this screen.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);

        // Replaces the score text with the value read from roeight, so the layout's own text is
        // shown only until this call.
        loadScore();



    }

    /**
     * Plays the fade animation on textView5, which is the same view as the answer field, so the
     * feedback message fades after it is set.
     */
    public void fade(){
        TextView tv = findViewById(R.id.textView5);
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade);
        tv.startAnimation(anim);
    }

    public void playSong(){
        mp.start();
    }
    /**
     * Releases rather than pauses the player, so mp cannot be started again on this screen after
     * this call.
     */
    public void stopSong(){
        mp.release();
    }
    /**
     * Looping is switched off after start, so the bell plays once per call; playWrongSong does the
     * same for the buzzer.
     */
    public void playCorrectSong(){
        mp2.start();
        mp2.setLooping(false);
    }
    public void playWrongSong(){
        mp3.start();
        mp3.setLooping(false);
    }

    /**
     * 26000 ms with 1000 ms ticks; each tick shows whole seconds left by integer division, e.g.
     * 25400 ms shows 25 and 1999 ms shows 1.
     */
    public void startTimer(){
        countDownTimer = new CountDownTimer(26000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String count = String.valueOf(millisUntilFinished / 1000);
                time.setText(count);
            }

            @Override
            public void onFinish() {
                time.setText("0");
                Toast.makeText(getApplicationContext(), "TIMES UP! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(RuthlessNineActivity.this, RuthlessTenActivity.class);
                saveCurrentScore();
                startActivity(intent);
                stopSong();
                playWrongSong();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        }.start();
    }
    /**
     * countDownTimer is always set by startTimer in onCreate, so it is non-null here for the life
     * of the screen.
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
     * The task runs on a java.util.Timer thread after 3000 ms, leaving time for the answer text to
     * fade and the sound to play. The Timer is kept in timer so onDestroy can cancel it if the
     * screen goes first.
     */
    public void nextPage(){
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(RuthlessNineActivity.this, RuthlessTenActivity.class);
                startActivity(intent);
                overridePendingTransition( R.anim.right_in, R.anim.left_out);
                finish();
            }
        },3000);
    }

    /**
     * Stores the score exactly as shown; the text must parse as an int or parseInt throws
     * NumberFormatException. apply writes to disk in the background, so the call returns at once.
     */
    public void saveCurrentScore(){
        int currentScore = Integer.parseInt(score.getText().toString());
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESNINE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();
        editor.putInt(player9, currentScore);
        editor.apply();
    }

    /**
     * Adds 10 to the shown score, displays it and stores it; e.g. a shown 40 becomes 50 both in
     * the view and under roplayer9.
     */
    public void saveScore(){
        int currentScore = Integer.parseInt(score.getText().toString());
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESNINE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();
        currentScore += 10;
        score.setText(Integer.toString(currentScore));
        editor.putInt(player9, currentScore);
        editor.apply();
    }

    /**
     * Uses 0 when roplayer8 has never been stored.
     */
    public void loadScore(){
        sharedpreferences = getSharedPreferences(MyPREFERENCESEIGHT, Context.MODE_PRIVATE);
        int savedScore = Integer.parseInt(score.getText().toString());
        savedScore = sharedpreferences.getInt(player8, 0);
        score.setText(Integer.toString(savedScore));
    }

    /**
     * Adds point to the shown score without storing it; only a later save writes the sum.
     */
    public void calculateScore(int point){
        int currentScore = Integer.parseInt(score.getText().toString()) + point;
        score.setText(Integer.toString(currentScore));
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
                        stopTimer();
                        stopSong();
                    }
                })
                .setNegativeButton("No",null)
                .show();
    }

    @Override
    public void onClick(View view) {
        // Every case first disables all four buttons, so a second tap cannot save the score again
        // or schedule a second move to the next screen.
        switch (view.getId()){

            // The only correct answer: saveScore adds the 10 points, then the bell and a green
            // CORRECT! message play while nextPage waits.
            case R.id.button:
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveScore();
                stopTimer();
                nextPage();
                stopSong();
                playCorrectSong();
                answer.setText("CORRECT!");
                answer.setTextColor(Color.parseColor("#228B22"));
                fade();
                break;

            // Wrong answers keep the score as it was and show the right answer in red.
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
                answer.setText("NO, the answer is 0 times!");
                answer.setTextColor(Color.RED);
                fade();
                break;

            // Same as button2, but nextPage is scheduled after the message is set; the order has
            // no effect because the move waits 3000 ms.
            case R.id.button3:
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveCurrentScore();
                stopTimer();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is 0 times!");
                answer.setTextColor(Color.RED);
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
                answer.setText("NO, the answer is 0 times!");
                answer.setTextColor(Color.RED);
                fade();
                break;
        }

    }
}
