/*
 * Runs one timed multiple-choice quiz question. It shows the running score carried in from shared
 * preferences, loops background music and counts down from 25 seconds. The first button is the
 * right answer and adds 10 points; the other three buttons, or the countdown running out, leave
 * the score unchanged. Every one of these outcomes writes the score to this screen's own
 * preferences file, stops the countdown and music, plays a bell or buzzer and opens
 * DivasThreeActivity. An answer waits 3 seconds on a java.util.Timer so the result can be seen,
 * while a time-out moves on at once.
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
 * Registers itself as the click listener of all four answer buttons, so every answer arrives in
 * onClick and is told apart by view id.
 */
public class DivasTwoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set only when an answer schedules the move to the next screen, and still null after a
     * time-out, which is why onDestroy checks it before cancelling.
     */
    Timer timer;
    TextView score;
    TextView answer;
    CountDownTimer countDownTimer;
    TextView time;
    public int SCORE = 0;
    SharedPreferences sharedpreferences;
    SharedPreferences sharedpreferences2;
    /**
     * MyPREFERENCES and player1 are the file and key that loadScore reads on entry;
     * MyPREFERENCESTWO and player2 are where this screen writes its result.
     */
    public static final String MyPREFERENCES = "rone";
    public static final String player1 = "rplayer1";
    public static final String player2 = "rplayer2";
    public static final String MyPREFERENCESTWO = "rtwo";
    Button button;
    Button button2;
    Button button3;
    Button button4;
    /**
     * mp is the looping background track, mp2 the bell for a right answer and mp3 the buzzer for a
     * wrong answer or time-out.
     */
    MediaPlayer mp;
    MediaPlayer mp2;
    MediaPlayer mp3;

    long timeLeft = 25000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_divas_two);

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


        // MediaPlayer.create returns players that are already prepared, so the bell or buzzer can
        // start the moment an answer arrives.
        mp = MediaPlayer.create(this, R.raw.power);
        mp2 = MediaPlayer.create(this, R.raw.bell);
        mp3 = MediaPlayer.create(this, R.raw.buzzer);
        playSong();
        // Looping is set just after start; the track still repeats until stopSong releases it.
        mp.setLooping(true);

        // Countdown callbacks run on the main thread after onCreate returns, so loadScore has
        // filled the score label before any answer or time-out parses it.
        startTimer();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        loadScore();


    }

    /**
     * Restarts the fade animation on the answer label each time its result text is set.
     */
    public void fade() {

        TextView textViewObject = findViewById(R.id.textView5);
        Animation animationObject = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
        textViewObject.startAnimation(animationObject);
    }


    public void playSong() {

        mp.start();
    }

    /**
     * Releases the player rather than pausing it, so mp cannot be started again on this screen.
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
     * Counts down from 26000 ms in 1000 ms steps. The first tick comes almost at once with just
     * under 26000 ms left, and 25999 / 1000 = 25 by integer division, so the label shows 25, 24
     * and so on. The last partial second may get no tick, so onFinish writes 0 itself.
     */
    public void startTimer() {

        countDownTimer = new CountDownTimer(26000, 1000) {

            public void onTick(long millisUntilFinished) {
                time.setText(String.valueOf(millisUntilFinished / 1000));
            }

            // A time-out is scored like a wrong answer: the unchanged score is stored before the
            // next screen starts, then the music stops, the buzzer plays and this screen finishes
            // with no 3 second pause.
            public void onFinish() {
                time.setText("0");
                Toast.makeText(getApplicationContext(), "TIMES UP! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(DivasTwoActivity.this,
                        DivasThreeActivity.class); //Launches the next activity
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
     * Cancelling a countdown that has already finished does nothing, which lets onDestroy call
     * this after a time-out as well.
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
     * Opens DivasThreeActivity 3000 ms after an answer, leaving the result text, its colour and
     * the sound on screen meanwhile. Callers stop the countdown first so that onFinish cannot open
     * the next screen a second time.
     */
    public void nextPage() {

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                Intent intent = new Intent(DivasTwoActivity.this,
                        DivasThreeActivity.class); //Launches the next activity
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();


            }
        }, 3000);

    }


    /**
     * Stores the shown score unchanged, for a wrong answer or a time-out. apply() updates the
     * in-memory preferences at once and writes them to disk in the background.
     */
    public void saveCurrentScore() {

        int currentScore = Integer.parseInt(score.getText().toString());

        sharedpreferences2 = getSharedPreferences(MyPREFERENCESTWO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sharedpreferences2.edit();
        editor2.putInt(player2, currentScore);
        editor2.apply();


    }


    /**
     * Adds 10 for a right answer, shows the new total and stores it under the same file and key as
     * saveCurrentScore. Each answer path calls only one of the two methods. Example: a label of 30
     * becomes 40, both on screen and in preferences.
     */
    public void saveScore() {

        int currentScore = Integer.parseInt(score.getText().toString());

        sharedpreferences2 = getSharedPreferences(MyPREFERENCESTWO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sharedpreferences2.edit();
        int newScore = currentScore + 10;
        score.setText(Integer.toString(newScore));
        editor2.putInt(player2, newScore);
        editor2.apply();


    }


    /**
     * Replaces the label with the score stored under MyPREFERENCES and player1, or with 0 when
     * nothing has been stored there yet.
     */
    public void loadScore() {

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        int currentScore = Integer.parseInt(score.getText().toString());
        int savedScore = sharedpreferences.getInt(player1, 0);
        score.setText(Integer.toString(savedScore));


    }


    /**
     * Adds pointsAdded to the shown score without storing it; for example, 40 with 5 added shows
     * 45.
     */
    public void calculateScore(int pointsAdded) {

        int scoreFinal = Integer.parseInt(score.getText().toString());
        int scoreFinalNew = scoreFinal + pointsAdded;

        score.setText(Integer.toString(scoreFinalNew));
    }

    /**
     * Back asks for confirmation instead of returning to an earlier question. No only closes the
     * dialog, so the countdown keeps running. Yes opens the home screen and ends the app's
     * process.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to quit this game?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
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


        // The view with id button is the right answer. The other three cases show the same
        // correction text and differ only in the order of their calls.
        switch (v.getId()) {
            case R.id.button:
                // All four buttons are disabled first, so a second tap cannot score again or
                // schedule a second move.
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                // The score is saved before anything else, so the stored value already includes
                // the 10 points if the screen ends early.
                saveScore();
                // Stopping the countdown before nextPage is scheduled keeps a later time-out from
                // also opening the next screen.
                stopTimer();
                nextPage();
                // The music is released before the bell starts, so the two do not overlap.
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
                // A wrong answer keeps the score but still writes it, so this screen's key gets a
                // value on this path too.
                saveCurrentScore();
                stopTimer();
                nextPage();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Natalya and Michelle McCool!");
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
                answer.setText("NO, the answer is Natalya and Michelle McCool!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                // Here nextPage is scheduled after the sound and text are set; because of its 3000
                // ms delay, this order looks the same as in the other cases.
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
                answer.setText("NO, the answer is Natalya and Michelle McCool!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;

        }


    }
}
