/*
 * Runs one timed four-choice quiz question and passes a running score on to DivasNineActivity.
 * onCreate starts looping music and a 26-second countdown and shows the total stored under the
 * rseven preferences. A tap on any choice locks all four buttons and saves the score under reight,
 * adding 10 only for the correct choice. It then plays a bell or buzzer, shows the result and
 * changes screen after three seconds through nextPage. If the countdown ends first, onFinish saves
 * the unchanged score and changes screen at once; the total exists only as the score view's text
 * and is parsed to an int whenever it is saved or adjusted.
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
 * The activity is the click listener for all four choice buttons, and onClick switches on the view
 * id.
 */
public class DivasEightActivity extends AppCompatActivity implements View.OnClickListener {

    Button button, button2, button3, button4;
    /**
     * score holds the running total as decimal text, time the remaining seconds, and answer the
     * result message shown after a tap.
     */
    TextView answer, score, time;

    /**
     * Created only in nextPage, so it stays null when the countdown ends or the screen closes with
     * no answer given.
     */
    Timer timer;
    CountDownTimer countDownTimer;
    long timeLeft = 25000;

    /**
     * songPlayer loops the background track; correctPlayer and wrongPlayer play one clip each when
     * the question ends.
     */
    MediaPlayer songPlayer, correctPlayer, wrongPlayer;
    SharedPreferences savePreferences, loadPreferences;
    /**
     * The total is written under the EIGHT file and key and read from the SEVEN ones, linking this
     * screen's score to the one before.
     */
    public static final String MyPREFERENCESEIGHT ="reight";
    public static final String player8 = "rplayer8";
    public static final String MyPREFERENCESSEVEN ="rseven";
    public static final String player7 = "rplayer7";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_divas_eight);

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

        // Players from MediaPlayer.create are already prepared, so they can be started directly.
        songPlayer = MediaPlayer.create(this, R.raw.power);
        correctPlayer = MediaPlayer.create(this, R.raw.bell);
        wrongPlayer = MediaPlayer.create(this, R.raw.buzzer);

        // Looping is enabled right after start, so the track repeats until stopSong releases the
        // player.
        playSong();
        songPlayer.setLooping(true);
        startTimer();

        overridePendingTransition(R.anim.right_in, R.anim.left_out);

        // Runs after score is found because it sets its text; if no total was stored it shows 0.
        loadScore();

    }

    /**
     * Looks up the result view again and plays the fade animation resource on it, animating the
     * message just set.
     */
    public void fade() {
        TextView answer = findViewById(R.id.textView5);
        answer.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade));
    }

    public void playSong() {
        songPlayer.start();

    }

    /**
     * Releases rather than pauses the looping player; a released MediaPlayer cannot start again,
     * so this is only called when the question is over.
     */
    public void stopSong() {
        songPlayer.release();

    }

    /**
     * Plays the bell clip a single time, with looping off.
     */
    public void playCorrectSong() {
        correctPlayer.start();
        correctPlayer.setLooping(false);

    }

    public void playWrongSong() {
        wrongPlayer.start();
        wrongPlayer.setLooping(false);

    }

    public void startTimer() {

        // Counts 26000 ms in 1000 ms ticks, showing whole seconds by integer division: 25999 ms
        // shows 25 and 999 ms shows 0, and onFinish writes 0 at the end.
        countDownTimer = new CountDownTimer(26000, 1000) {
            @Override
            public void onTick(long millisUntilDone) {
                String seconds = String.valueOf(millisUntilDone / 1000);

                time.setText(seconds);

            }

            @Override
            public void onFinish() {
                time.setText("0");

                // On time-out the score is saved with nothing added, the next screen opens without
                // the three-second delay, and finish keeps back from returning here.
                Toast.makeText(getApplicationContext(), "TIMES UP! ", Toast.LENGTH_SHORT).show();
                Intent myIntent = new Intent(DivasEightActivity.this, DivasNineActivity.class);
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
     * Cancels the countdown so a later onFinish cannot open the next screen again while an
     * answer's delayed switch is pending.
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
        songPlayer.release();
        correctPlayer.release();
        if (!wrongPlayer.isPlaying()) {
            wrongPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Schedules the screen change 3000 ms ahead on a java.util.Timer so the result message and
     * sound can finish; keeping it in the field lets onDestroy cancel it.
     */
    public void nextPage() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent myIntent = new Intent(DivasEightActivity.this, DivasNineActivity.class);
                startActivity(myIntent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();

            }
        }, 3000);

    }

    /**
     * Stores the shown score unchanged under the rplayer8 key; used for wrong answers and
     * time-outs, so the earlier total survives a miss.
     */
    public void saveCurrentScore() {
        int currentScore = Integer.parseInt(score.getText().toString());

        savePreferences = getSharedPreferences(MyPREFERENCESEIGHT, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = savePreferences.edit();
        editor.putInt(player8, currentScore);
        editor.apply();

    }

    /**
     * Adds 10 for a correct answer, displays the new total and stores it; for example, 70 becomes
     * 80 on screen and in reight.
     */
    public void saveScore() {
        savePreferences = getSharedPreferences(MyPREFERENCESEIGHT, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = savePreferences.edit();
        int currentScore = Integer.parseInt(score.getText().toString());
        int newScore = currentScore + 10;
        score.setText(Integer.toString(newScore));
        editor.putInt(player8, newScore);
        editor.apply();
    }

    /**
     * Shows the total the previous screen stored under rplayer7; getInt supplies 0 when nothing is
     * stored under that key.
     */
    public void loadScore() {
        loadPreferences = getSharedPreferences(MyPREFERENCESSEVEN, Context.MODE_PRIVATE);
        Integer.parseInt(score.getText().toString());
        int savedScore = loadPreferences.getInt(player7, 0);
        score.setText(Integer.toString(savedScore));
    }

    /**
     * Adds the given points to the displayed total without storing anything; for example, 60 with
     * points 10 shows 70.
     */
    public void calculateScore(int points) {
        int currentScore = Integer.parseInt(score.getText().toString());
        currentScore += points;
        score.setText(Integer.toString(currentScore));
    }

    /**
     * Confirms the quit; Yes goes to the home screen and kills the app process, while No, with a
     * null listener, only closes the dialog.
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
        // The view with id button is the correct choice and the only one worth 10 points; each
        // case disables all four buttons first so a second tap cannot score or schedule another
        // screen change.
        switch (v.getId()) {
            case R.id.button:
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                // The new total is shown and stored before the countdown stops and the
                // three-second switch is set up.
                saveScore();
                stopTimer();
                nextPage();
                stopSong();
                playCorrectSong();
                answer.setText("CORRECT!");
                answer.setTextColor(Color.parseColor("#228B22"));
                fade();
                break;

            // All three wrong choices keep the score unchanged and show one message naming the
            // correct answer.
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
                answer.setText("NO, the answer is Eve Torres and AJ Lee!");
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
                answer.setText("NO, the answer is Eve Torres and AJ Lee!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                // This case calls nextPage after setting the message rather than before; the delay
                // before the switch is still three seconds.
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
                answer.setText("NO, the answer is Eve Torres and AJ Lee!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;
        }
    }
}
