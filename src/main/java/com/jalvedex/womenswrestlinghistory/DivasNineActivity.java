/*
 * Runs one timed quiz question with four answer buttons, where only the first is scored as right.
 * On creation it loads the total stored under "reight"/player8, starts looping music and starts a
 * 26-second countdown. Any tap locks every button and stores the total under "rnine"/player9,
 * adding 10 for the right button. It then cancels the countdown, swaps the music for a bell or
 * buzzer, shows feedback and opens DivasTenActivity after three seconds. A time-out stores the
 * total unchanged and opens DivasTenActivity straight away.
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
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class DivasNineActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Only button counts as correct; the remaining three give the same wrong-answer text and leave
     * the total as it is.
     */
    Button button, button2, button3, button4;
    /**
     * The score lives only as this view's decimal text, which each score method parses and
     * rewrites.
     */
    TextView score;
    TextView time;
    TextView answer;

    /**
     * Created only in nextPage, so it is null before any answer; onDestroy tests for that before
     * cancelling.
     */
    Timer timer;

    long timeLeft = 25000; // 25 seconds

    CountDownTimer countDownTimer;

    /**
     * Looping background track, bell for a right answer, and buzzer for a wrong answer or a
     * time-out.
     */
    MediaPlayer mp;
    MediaPlayer mp2;
    MediaPlayer mp3;

    /**
     * Output pair of this screen; the "reight" pair below is the input that loadScore reads.
     */
    public static final String MyPREFERENCESNINE = "rnine" ;
    SharedPreferences sharedpreferences2;

    public static final String player9 = "rplayer9";

    public static final String MyPREFERENCESEIGHT = "reight" ;
    SharedPreferences sharedpreferences;

    public static final String player8 = "rplayer8";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_divas_nine);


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



        // MediaPlayer.create prepares each player, so the start calls in playSong and the sound
        // methods need no prepare step.
        mp = MediaPlayer.create(this, R.raw.power);
        mp2 = MediaPlayer.create(this, R.raw.bell);
        mp3 = MediaPlayer.create(this, R.raw.buzzer);

        playSong();
        mp.setLooping(true); // Set looping
        startTimer();

        overridePendingTransition(R.anim.right_in, R.anim.left_out);

        // Shows the stored total in place of the layout's score text, or 0 when player8 has never
        // been written.
        loadScore();

    }
    /**
     * Fades the feedback view, which is the same view as answer, during the three-second wait.
     */
    public void fade(){
        TextView myFader = findViewById(R.id.textView5);
        Animation fadefast = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade);

        myFader.startAnimation(fadefast);
    }
    public void playSong(){

        mp.start();

    }
    /**
     * Releasing rather than pausing means mp cannot play again on this screen once this has run.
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
        // Ticks every second over 26 seconds; with 9,999 ms left the display reads 9, because the
        // division drops the remainder.
        countDownTimer = new CountDownTimer(26000, 1000) {
            public void onTick(long millisUntilFinished) {
                String timeLeftText = String.valueOf(millisUntilFinished/1000);
                time.setText(timeLeftText);
            }

            // Time-out path: the total is saved unchanged before DivasTenActivity starts, and
            // finish follows at once with no three-second pause.
            public void onFinish() {
                time.setText("0");
                Toast.makeText(getApplicationContext(), "TIMES UP! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(DivasNineActivity.this, DivasTenActivity.class);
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
     * Cancelling stops any pending onTick and onFinish, so an answered question cannot also time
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

    public void nextPage(){
        // The 3000 ms delay leaves the sound and feedback visible; java.util.Timer runs the task
        // on a background thread, not the main thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(DivasNineActivity.this, DivasTenActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        }, 3000);
    }
    /**
     * Saves the shown total unchanged for wrong answers and time-outs; apply updates memory at
     * once and writes to disk in the background.
     */
    public void saveCurrentScore(){

        int prevScore = Integer.parseInt(score.getText().toString());

        sharedpreferences2 = getSharedPreferences(MyPREFERENCESNINE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();


        editor.putInt(player9, prevScore);

        editor.apply();


    }
    /**
     * Adds 10 for a right answer: a total of 70 becomes 80 on screen and under player9.
     */
    public void saveScore(){
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESNINE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();


        int newScore = 10 + Integer.parseInt(score.getText().toString());

        score.setText(Integer.toString(newScore));

        editor.putInt(player9, newScore);

        editor.apply();
    }

    public void loadScore(){
        sharedpreferences = getSharedPreferences(MyPREFERENCESEIGHT, Context.MODE_PRIVATE);
        int defaultScore = 0;
        // The layout's starting score text must parse as an integer, since it is parsed here
        // before the stored value replaces it.
        int savedScore = Integer.parseInt(score.getText().toString());

        savedScore = sharedpreferences.getInt(player8, defaultScore);

        score.setText(Integer.toString(savedScore));


    }

    /**
     * Changes only the displayed total and saves nothing; an amount of 10 on 0 shows 10.
     */
    public void calculateScore(int amount){

        int currentScore = Integer.parseInt(score.getText().toString());
        int totalscore = currentScore + amount;

        score.setText(Integer.toString(totalscore));


    }
    /**
     * Yes opens the home screen in a new task and then kills the app's process; No only closes the
     * dialog.
     */
    public void onBackPressed(){
        new android.support.v7.app.AlertDialog.Builder(this).setMessage("Are you sure you want to quit this game?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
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
                })
                .setNegativeButton("No", null)
                .show();
    }

    @Override
    public void onClick (View v){
        // Each branch disables all buttons first so a second tap cannot count, then saves, stops
        // the countdown and schedules the page change.
        switch(v.getId()) {
            case R.id.button:

                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveScore();
                stopTimer();
                nextPage();
                // The looping track is released before the bell so they never overlap.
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
                // A wrong answer still writes player9, so a value is stored for this screen
                // whichever button was tapped.
                saveCurrentScore();
                stopTimer();
                nextPage();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Paige!");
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
                answer.setText("NO, the answer is Paige!");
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
                answer.setText("NO, the answer is Paige!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;
        }
    }
}
