/*
 * Shows one timed quiz question with four answer buttons and carries the running score forward.
 * onCreate loads the score stored under "rtwo"/"rplayer2", then starts a looping theme and a
 * 25-second countdown. The first button is correct and adds 10 points, while the other three keep
 * the score. Each answer stores the score under "rthree"/"rplayer3", displays a coloured verdict
 * with a sound, and moves to DivasFourActivity three seconds later. If time expires first, the
 * shown score is stored and the next screen opens straight away.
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

public class DivasThreeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Opened on the "rtwo" file, which is only read here.
     */
    SharedPreferences sharedpreferences;
    /**
     * Opened on this screen's "rthree" file each time a score is written.
     */
    SharedPreferences sharedpreferences2;
    /**
     * Each file has one key: "rtwo" holds "rplayer2" and "rthree" holds "rplayer3".
     */
    public static final String MyPREFERENCESTWO = "rtwo" ;
    public static final String MyPREFERENCESTHREE = "rthree";
    public static final String player2 = "rplayer2";
    public static final String player3 = "rplayer3";

    /**
     * mp plays the looping theme, mp2 the bell for a correct answer, and mp3 the buzzer for a
     * wrong answer or a time-out.
     */
    MediaPlayer mp, mp2, mp3;

    /**
     * Null until an answer triggers nextPage, which is why onDestroy tests it.
     */
    Timer timer;
    /**
     * Answer time in milliseconds.
     */
    long timeLeft = 25*1000;
    TextView score, time, answer;
    Button button, button2, button3, button4;
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_divas_three);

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


        // The players are created and prepared once from raw resources, and the methods below only
        // start or release them.
        mp = MediaPlayer.create(this, R.raw.power);
        mp2 = MediaPlayer.create(this, R.raw.bell);
        mp3 = MediaPlayer.create(this, R.raw.buzzer);
        playSong();
        // Looping is switched on after start, so the theme repeats until stopSong releases it.
        mp.setLooping(true);
        startTimer();

        // Uses the same transition for entering this screen as for leaving to the next one.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        // Swaps the layout's placeholder score for the stored running score.
        loadScore();
    }

    /**
     * Fetches the verdict field again and starts R.anim.fade on it, so each new verdict appears
     * with that animation.
     */
    public void fade(){
        TextView answer = findViewById(R.id.textView5);
        Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
        answer.startAnimation(fadeIn);

    }

    public void playSong(){
        mp.start();
    }
    public void stopSong(){
        mp.release();
    }
    /**
     * Starts the bell, then turns looping off so it rings only once.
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
     * Counts timeLeft plus one second in one-second steps. The first tick sees a little under
     * 26000 ms, which integer division shows as 25, so the player sees the full 25 seconds rather
     * than 24.
     */
    public void startTimer(){
        countDownTimer = new CountDownTimer(timeLeft+1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String sec = String.valueOf(millisUntilFinished / 1000);
                time.setText(sec);
            }
            @Override
            public void onFinish(){
                // A time-out counts as a wrong answer: the shown score is stored as is,
                // DivasFourActivity starts, and the buzzer replaces the theme.
                time.setText("0");
                Toast.makeText(getApplicationContext(), "TIMES UP! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(DivasThreeActivity.this, DivasFourActivity.class);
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
     * Once cancelled, the countdown sends no more ticks and skips onFinish, so an answered
     * question cannot also time out.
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
     * Schedules a task on the Timer's background thread that, after DELAY ms, opens
     * DivasFourActivity and finishes this screen. The pause keeps the verdict and its sound up for
     * three seconds.
     */
    public void nextPage(){
        timer = new Timer();
        final int DELAY = 3000;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(DivasThreeActivity.this,DivasFourActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        }, DELAY);
    }
    /**
     * Saves the shown score unchanged under "rplayer3", used for wrong answers and time-outs.
     */
    public void saveCurrentScore() {
        int scoreRes = Integer.parseInt(score.getText().toString());
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESTHREE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();
        editor.putInt(player3, scoreRes);
        editor.apply();
    }
    /**
     * Adds 10 to the shown score, displays the result and saves it. Example: a shown 10 becomes 20
     * on screen and in "rthree".
     */
    public void saveScore() {
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESTHREE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();
        int scorePlus = 10;
        int points = Integer.parseInt(score.getText().toString())+scorePlus;
        score.setText(Integer.toString(points));
        editor.putInt(player3, points);
        editor.apply();
    }
    /**
     * Loads the running score from the earlier question's file into the score field.
     */
    public void loadScore() {
        sharedpreferences = getSharedPreferences(MyPREFERENCESTWO, Context.MODE_PRIVATE);
        int scoreRes = Integer.parseInt(score.getText().toString());
        // Returns 0 when nothing is stored yet, so the count starts at zero.
        int scoreNew = sharedpreferences.getInt(player2,0);
        score.setText(Integer.toString(scoreNew));
    }
    /**
     * Adds scoreChange, possibly negative, to the shown score and displays it without saving.
     * Example: 40 with -10 shows 30.
     */
    public void calculateScore(int scoreChange){
        int points = Integer.parseInt(score.getText().toString());
        points+= scoreChange;
        score.setText(Integer.toString(points));
    }

    /**
     * Requires confirmation to quit. "No" closes the dialog and leaves the countdown and theme
     * running.
     */
    public void onBackPressed(){
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to quit this game?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                        // Kills the app's process right after requesting the home screen.
                        android.os.Process.killProcess(android.os.Process.myPid());

                        stopTimer();
                        stopSong();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }


    /**
     * Every answer runs the same sequence, differing only in score and verdict: the first button
     * is correct, and the others are wrong.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.button:
                // Turning off all four buttons first stops extra taps from scoring again or
                // queuing another nextPage.
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                // The increased score is saved now, because nextPage opens the next screen without
                // another save.
                saveScore();
                // The countdown is cancelled before nextPage so it cannot open the next screen a
                // second time.
                stopTimer();
                nextPage();
                // The theme is released before the bell plays, so the two never sound together.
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
                saveCurrentScore();
                stopTimer();
                nextPage();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Beth Phoenix!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;

            // Same steps as the other wrong answers with nextPage placed later, which changes
            // nothing since its task only runs after three seconds.
            case R.id.button3:
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveCurrentScore();
                stopTimer();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Beth Phoenix!");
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
                answer.setText("NO, the answer is Beth Phoenix!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;
        }
    }
}
