/*
 * Runs the first timed quiz question, which starts the running score: a right answer stores 10, a
 * wrong answer stores 0, and a time-out stores whatever the score view shows, all under one
 * preferences file and key. A 26-second countdown and the four answer buttons race to end the
 * question. An answer cancels the countdown and opens AttitudeTwoActivity after a three-second
 * pause, while a time-out opens it at once. A looping background track plays throughout, then a
 * bell for the right answer or a buzzer otherwise.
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

public class AttitudeOneActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * SCORE starts at 0 for each new instance of this screen, and each answer sets it before it is
     * copied into the score view, so a right answer gives 10 and a wrong one 0.
     */
    public int SCORE = 0;

    /**
     * mp is the looping background track; mp2 and mp3 hold the bell and buzzer, each played once.
     */
    MediaPlayer mp;
    MediaPlayer mp2;
    MediaPlayer mp3;

    Button button;
    Button button2;
    Button button3;
    Button button4;
    /**
     * The score view holds digits only, because saveScore and calculateScore parse its text back
     * to an int.
     */
    TextView score;
    TextView time;
    TextView answer;
    /**
     * timer is set only by nextPage, so it stays null after a time-out, and onDestroy checks for
     * that.
     */
    Timer timer;

    SharedPreferences sharedpreferences;

    /**
     * player1 in MyPREFERENCES is the key and file this question writes its score to.
     */
    public static final String player1 = "popplayer1";
    public static final String MyPREFERENCES = "popone";

    CountDownTimer countDownTimer;
    long timeLeft = 25000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attitude_one);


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


        startTimer();


        // MediaPlayer.create returns prepared players, so start() works on them directly.
        mp = MediaPlayer.create(this, R.raw.power);
        mp2 = MediaPlayer.create(this, R.raw.bell);
        mp3 = MediaPlayer.create(this, R.raw.buzzer);

        playSong();

        // Setting looping after start still makes the playing track repeat until it is released.
        mp.setLooping(true);


    }

    public void playSong() {
        mp.start();
    }

    public void playCorrectSong() {
        mp2.start();
        mp2.setLooping(false);
    }

    public void playWrongSong() {
        mp3.start();
        mp3.setLooping(false);
    }

    /**
     * Releases the background player and puts a fresh, unstarted one in its place, so mp always
     * refers to a live player that onDestroy can release.
     */
    public void stopSong() {
        mp.release();
        mp = MediaPlayer.create(this, R.raw.power);


    }

    public void fade() {
        TextView textview = findViewById(R.id.textView5);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);

        textview.startAnimation(animation);

    }

    /**
     * The countdown runs for 26 000 ms with a tick each second; an answer must cancel it through
     * stopTimer.
     */
    public void startTimer() {

        //set timer to give time for the questions and automatically go to next page when timer runs out.
        countDownTimer = new CountDownTimer(26000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division drops the fraction, e.g. 25 400 ms left shows "25".
                String result = String.valueOf(millisUntilFinished / 1000);

                time.setText(result);
            }

            @Override
            public void onFinish() {
                time.setText("0");

                Toast.makeText(getApplicationContext(), "TIMES UP! ", Toast.LENGTH_SHORT).show();

                // Time-out stores the displayed score as it stands, then opens question two with
                // no pause.
                Intent intent = new Intent(AttitudeOneActivity.this, AttitudeTwoActivity.class);
                saveScore();
                // The background track is stopped before the buzzer so the two do not overlap.
                stopSong();
                playWrongSong();

                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();

            }
        }.start();

    }

    /**
     * Cancelling stops onFinish from later saving again and opening a second copy of the next
     * screen after an answer.
     */
    public void stopTimer() {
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
     * Delays the move to question two so the feedback message and sound can be seen;
     * java.util.Timer runs the task on its own background thread.
     */
    public void nextPage() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // this code will be executed after 3 seconds

                Intent intent = new Intent(AttitudeOneActivity.this, AttitudeTwoActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();

            }
        }, 3000);
    }




    /**
     * Stores whatever the score view shows under player1, so callers set the view from SCORE
     * first: SCORE 10 → text "10" → stored 10.
     */
    public void saveScore() {
        int savedValue = Integer.parseInt(this.score.getText().toString());

        this.sharedpreferences = this.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();

        editor.putInt(player1, savedValue);
        editor.apply();
    }

    public void loadScore() {
        // Shows the stored player1 value, or 0 when none was saved.
        this.sharedpreferences = this.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // the score is stored as an int by saveScore()
        int savedScore = sharedpreferences.getInt(player1, 0);
        score.setText(Integer.toString(savedScore));

    }

    //adds points to the displayed score
    public void calculateScore(int points) {

        // Only the view changes and nothing is stored; a shown 10 with points 10 becomes 20.
        int currentScore = Integer.parseInt(score.getText().toString());


        int result = currentScore + points;


        score.setText(Integer.toString(result));

    }

    //handles dialog when back button is pressed
    @Override
    public void onBackPressed() {

        // Yes opens the home screen and kills the whole app process; No only closes the dialog,
        // and the countdown keeps running meanwhile.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to quit this game?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        stopTimer();
                        stopSong();
                    }
                }).setNegativeButton("No", null).show();
    }

    @Override
    public void onClick(View v) {
        // Each answer first disables all four buttons so only one answer per question is counted.
        switch (v.getId()) {


            // Right answer: SCORE goes from 0 to 10, the view shows "10" and saveScore stores 10,
            // all before the countdown is cancelled and the move is scheduled.
            case R.id.button:
                SCORE += 10;
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                score.setText(Integer.toString(SCORE));
                saveScore();
                stopTimer();
                nextPage();
                // The background track is swapped out before the bell starts.
                stopSong();
                playCorrectSong();
                answer.setText("CORRECT!");
                answer.setTextColor(Color.parseColor("#228B22"));
                fade();

                break;
            case R.id.button2:
                // Wrong answer: SCORE becomes 0 and 0 is stored, so this question adds no points
                // to the run.
                SCORE = 0;
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                score.setText(Integer.toString(SCORE));
                saveScore();
                stopTimer();
                nextPage();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Chyna!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();

                break;
            // Same steps as the other wrong answers in a different order; nextPage only acts after
            // its delay, so nothing on screen changes.
            case R.id.button3:
                SCORE = 0;
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                score.setText(Integer.toString(SCORE));
                saveScore();
                stopTimer();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Chyna!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                nextPage();
                fade();


                break;
            case R.id.button4:
                SCORE = 0;
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                score.setText(Integer.toString(SCORE));
                saveScore();
                stopTimer();
                nextPage();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Chyna!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();


                break;

        }

    }

}
