/*
 * Runs one timed quiz question with four answer buttons. It reads the running total from one
 * preferences file and key, and writes the new total under a second file and key. A 26-second
 * countdown and the answer buttons race to end the question: an answer disables every button and
 * cancels the countdown, then opens AttitudeTenActivity after a three-second pause, while a
 * time-out opens it at once. Three media players are used: a looping background track that is
 * released when the question ends, a bell for the right answer and a buzzer for a wrong answer or
 * time-out.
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

public class AttitudeNineActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * mp is the looping background track, released by stopSong when the question ends; mp2 and mp3
     * hold the bell and buzzer played once after an answer or time-out.
     */
    MediaPlayer mp;
    MediaPlayer mp2;
    MediaPlayer mp3;

    /**
     * button is the right answer and the other three are wrong; all four share the onClick handler
     * below.
     */
    Button button;
    Button button2;
    Button button3;
    Button button4;
    /**
     * The score view holds the running total as plain digits; every save and add parses this text
     * back to an int, so it must always hold a whole number.
     */
    TextView score;
    TextView time;
    TextView answer;
    /**
     * timer is set only by nextPage, so it stays null when the question ends by time-out, which is
     * why onDestroy checks it.
     */
    Timer timer;
    CountDownTimer countDownTimer;

    /**
     * sharedpreferences reads the total carried in (MyPREFERENCESEIGHT), and sharedpreferences2
     * writes this question's total (MyPREFERENCESNINE).
     */
    SharedPreferences sharedpreferences;
    SharedPreferences sharedpreferences2;

    /**
     * player8 in MyPREFERENCESEIGHT is read on start; player9 in MyPREFERENCESNINE is written when
     * the question ends.
     */
    public static final String player8 = "popplayer8";
    public static final String player9 = "popplayer9";
    public static final String MyPREFERENCESEIGHT = "popeight";
    public static final String MyPREFERENCESNINE = "popnine";

    long timeLeft = 25000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_attitude_nine);


        // textView3 shows the score, textView4 the seconds left and textView5 the message shown
        // after an answer.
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

        // MediaPlayer.create returns prepared players, so start() can be called on them directly.
        mp = MediaPlayer.create(this, R.raw.power);
        mp2 = MediaPlayer.create(this, R.raw.bell);
        mp3 = MediaPlayer.create(this, R.raw.buzzer);

        playSong();

        // Setting looping after start still makes the playing track repeat until stopSong releases
        // it.
        mp.setLooping(true);

        startTimer();

        overridePendingTransition(R.anim.right_in, R.anim.left_out);

        // Loading the score last replaces whatever text the layout put in the score view with the
        // stored total.
        loadScore();

    }


    public void fade() {
        TextView textview = findViewById(R.id.textView5);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);

        textview.startAnimation(animation);

    }

    public void playSong() {
        mp.start();

    }

    /**
     * Releases the background player rather than pausing it, so playSong cannot restart it on this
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


    /**
     * The countdown runs for 26 000 ms with a tick each second, and it must be cancelled by
     * stopTimer if an answer ends the question first.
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

                // On time-out the displayed score is saved unchanged, so a missed question adds
                // nothing, and question ten opens with no pause.
                Intent intent = new Intent(AttitudeNineActivity.this, AttitudeTenActivity.class);
                saveCurrentScore();
                startActivity(intent);
                // The background track is released before the buzzer starts so the two do not
                // overlap.
                stopSong();
                playWrongSong();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        }.start();

    }

    /**
     * Cancelling stops onFinish from later saving the score a second time and opening the next
     * screen again after an answer.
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
     * Gives the feedback message and sound time to show before question ten opens and this screen
     * finishes; java.util.Timer runs the task on its own background thread.
     */
    public void nextPage() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run()
            {
                // this code will be executed after 3 seconds

                Intent intent = new Intent(AttitudeNineActivity.this, AttitudeTenActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();

            }
        }, 3000);
    }

    /**
     * Stores the displayed score as it stands under player9, used for a wrong answer or a
     * time-out; a shown 40 is stored as 40, and apply writes it in the background.
     */
    public void saveCurrentScore() {
        int savedValue = Integer.parseInt(this.score.getText().toString());

        this.sharedpreferences2 = this.getSharedPreferences(MyPREFERENCESNINE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();

        editor.putInt(player9, savedValue);
        editor.apply();
    }

    /**
     * Adds 10 to the displayed score, shows it and stores it under player9: a shown 40 becomes 50
     * both on screen and in MyPREFERENCESNINE.
     */
    public void saveScore() {

        this.sharedpreferences2 = this.getSharedPreferences(MyPREFERENCESNINE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();

        int currentScore = Integer.parseInt(this.score.getText().toString());
        currentScore += 10;
        score.setText(Integer.toString(currentScore));
        editor.putInt(player9, currentScore);
        editor.apply();
    }

    public void loadScore() {
        this.sharedpreferences = this.getSharedPreferences(MyPREFERENCESEIGHT, Context.MODE_PRIVATE);

        // The parsed text is overwritten on the next line, so the value shown comes only from
        // preferences, or 0 if player8 was never stored.
        int receivedValue = Integer.parseInt(this.score.getText().toString());
        receivedValue = sharedpreferences.getInt(player8, 0);

        this.score.setText(Integer.toString(receivedValue));
    }

    //adds points to the displayed score
    public void calculateScore(int points) {

        // Only the view changes and nothing is stored; a shown 30 with points 10 becomes 40.
        int currentScore = Integer.parseInt(score.getText().toString());


        int result = currentScore + points;


        score.setText(Integer.toString(result));

    }

    //handles dialog when back button is pressed
    @Override
    public void onBackPressed() {

        // Yes opens the home screen and kills the whole app process; No only closes the dialog,
        // and the countdown keeps running while it is open.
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

            // Right answer: the score is raised and stored, then the countdown is cancelled before
            // the move is scheduled, so onFinish cannot save or navigate again.
            case R.id.button:
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveScore();
                stopTimer();
                nextPage();
                // The background track is released before the bell starts.
                stopSong();
                playCorrectSong();
                answer.setText("CORRECT!");
                answer.setTextColor(Color.parseColor("#228B22"));
                fade();

                break;
            // Wrong answers store the score unchanged and show the right answer instead.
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
                answer.setText("NO, the answer is T and A!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();

                break;
            // Same steps as the other wrong answers in a different order; nextPage only acts after
            // its delay, so the order changes nothing on screen.
            case R.id.button3:
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveCurrentScore();
                stopTimer();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is T and A!");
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
                answer.setText("NO, the answer is T and A!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;
        }
    }
}
