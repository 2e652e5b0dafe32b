/*
 * Runs one timed four-choice quiz question and carries a running score from the screen before it
 * to the screen after it. onCreate starts a looping track and a 26-second countdown, then loads
 * the total the previous screen stored. A tap on any choice locks all four buttons and stores the
 * score, with 10 points added only for the correct choice. It then swaps the track for a bell or
 * buzzer, shows the result and opens AttitudeFourActivity three seconds later through nextPage. If
 * the countdown ends first, onFinish stores the score unchanged and moves on at once; the total
 * lives only as text in the score view and is parsed back to an int for every save.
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
 * One listener, onClick, serves all four choice buttons by switching on the tapped view's id.
 */
public class AttitudeThreeActivity extends AppCompatActivity implements View.OnClickListener {

    Button button, button2, button3, button4;
    /**
     * score holds the running total as decimal text, time shows the seconds left, and answer shows
     * the result message after a tap.
     */
    TextView answer, score, time;

    /**
     * Set only when a choice is tapped, in nextPage, so it is still null after a time-out or when
     * the screen closes before any answer.
     */
    Timer timer;
    CountDownTimer countDownTimer;
    long timeLeft = 25000;

    /**
     * songPlayer loops the background track; correctPlayer and wrongPlayer each play one clip
     * after an answer or a time-out.
     */
    MediaPlayer songPlayer, correctPlayer, wrongPlayer;
    SharedPreferences savePreferences, loadPreferences;
    /**
     * This screen writes its total under the THREE names and reads the TWO names, the same file
     * and key AttitudeTwoActivity writes, which chains the score from screen to screen.
     */
    public static final String MyPREFERENCESTHREE = "popthree";
    public static final String player3 = "popplayer3";
    public static final String MyPREFERENCESTWO = "poptwo";
    public static final String player2 = "popplayer2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attitude_three);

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

        // MediaPlayer.create returns players already prepared, so start() can be called on them
        // directly.
        songPlayer = MediaPlayer.create(this, R.raw.power);
        correctPlayer = MediaPlayer.create(this, R.raw.bell);
        wrongPlayer = MediaPlayer.create(this, R.raw.buzzer);

        // Looping is switched on right after start, so the track repeats until stopSong releases
        // the player.
        playSong();
        songPlayer.setLooping(true);
        startTimer();

        overridePendingTransition(R.anim.right_in, R.anim.left_out);

        // Runs after the views are found because it writes into score; with nothing stored yet the
        // total shown starts at 0.
        loadScore();

    }

    /**
     * Looks the result view up again and plays the fade animation resource on it, so the message
     * just set on answer is animated.
     */
    public void fade() {
        TextView answer = findViewById(R.id.textView5);
        answer.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade));
    }

    public void playSong() {
        songPlayer.start();

    }

    /**
     * Releases the player rather than pausing it; a released MediaPlayer cannot be started again,
     * so this is only called once the question is over.
     */
    public void stopSong() {
        songPlayer.release();

    }

    /**
     * Plays the bell clip once; looping is set false so it stops at its end.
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

        // Counts down 26000 ms in 1000 ms steps; each tick shows whole seconds by integer
        // division, so 25999 ms left shows 25 and 999 ms shows 0, and onFinish then writes 0
        // itself.
        countDownTimer = new CountDownTimer(26000, 1000) {
            @Override
            public void onTick(long millisUntilDone) {
                String seconds = String.valueOf(millisUntilDone / 1000);

                time.setText(seconds);

            }

            @Override
            public void onFinish() {
                time.setText("0");

                // Time-out path: the score is stored with no points added, the next screen opens
                // at once without the three-second pause, and finish removes this screen so back
                // does not return to it.
                Toast.makeText(getApplicationContext(), "TIMES UP! ", Toast.LENGTH_SHORT).show();
                Intent myIntent = new Intent(AttitudeThreeActivity.this, AttitudeFourActivity.class);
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
     * Cancelling stops onFinish from firing later and opening the next screen a second time after
     * an answer has already scheduled the switch.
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
     * Waits 3000 ms on a java.util.Timer so the result text and sound can play, then opens the
     * next screen and finishes this one; the timer is kept in the field so onDestroy can cancel a
     * pending switch.
     */
    public void nextPage() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent myIntent = new Intent(AttitudeThreeActivity.this, AttitudeFourActivity.class);
                startActivity(myIntent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();

            }
        }, 3000);

    }

    /**
     * Stores the shown score unchanged under the THREE key; used for a wrong answer and for a
     * time-out, so a miss keeps the total from earlier screens.
     */
    public void saveCurrentScore() {
        int currentScore = Integer.parseInt(score.getText().toString());

        savePreferences = getSharedPreferences(MyPREFERENCESTHREE, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = savePreferences.edit();
        editor.putInt(player3, currentScore);
        editor.apply();

    }

    /**
     * Adds 10 for a correct answer, shows the new total and stores it; for example, a score of 30
     * becomes 40 both on screen and in the THREE file.
     */
    public void saveScore() {
        savePreferences = getSharedPreferences(MyPREFERENCESTHREE, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = savePreferences.edit();
        int currentScore = Integer.parseInt(score.getText().toString());
        int newScore = currentScore + 10;
        score.setText(Integer.toString(newScore));
        editor.putInt(player3, newScore);
        editor.apply();
    }

    /**
     * Shows the total the previous screen stored; getInt returns the default 0 when no value has
     * been stored under that key.
     */
    public void loadScore() {
        loadPreferences = getSharedPreferences(MyPREFERENCESTWO, Context.MODE_PRIVATE);
        Integer.parseInt(score.getText().toString());
        int savedScore = loadPreferences.getInt(player2, 0);
        score.setText(Integer.toString(savedScore));
    }

    /**
     * Adds the given points to the shown total without storing it; for example, 20 with points 5
     * shows 25.
     */
    public void calculateScore(int points) {
        int currentScore = Integer.parseInt(score.getText().toString());
        currentScore += points;
        score.setText(Integer.toString(currentScore));
    }

    /**
     * Asks before quitting; Yes sends the user to the home screen and ends the app process, while
     * No, with a null listener, only closes the dialog.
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
        // The view with id button is the right answer and the only one that scores; each case
        // first disables all four buttons so a second tap cannot add points or schedule another
        // screen change.
        switch (v.getId()) {
            case R.id.button:
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                // The new total is shown and stored before the countdown is cancelled and the
                // three-second switch begins.
                saveScore();
                stopTimer();
                nextPage();
                stopSong();
                playCorrectSong();
                answer.setText("CORRECT!");
                answer.setTextColor(Color.parseColor("#228B22"));
                fade();
                break;

            // The three wrong choices store the score unchanged and show the same message naming
            // the right answer.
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
                answer.setText("NO, the answer is Sable!");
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
                answer.setText("NO, the answer is Sable!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                // Here nextPage comes after the message is set rather than before; the switch
                // still waits the same three seconds either way.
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
                answer.setText("NO, the answer is Sable!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;
        }
    }
}
