/*
 * Presents a timed four-answer quiz question and passes the running score on to the results
 * screen. onCreate shows the score kept under "rnine"/"rplayer9", then starts a looping theme and
 * a 25-second countdown. A tap on the first button adds 10 points, and a tap on any other button
 * leaves the score as it is. Both paths store the score under "rten"/"rplayer10", show a coloured
 * verdict with a sound, and open DivasResultActivity after three seconds. A countdown that runs
 * out stores the shown score and opens that screen immediately.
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

public class DivasTenActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Opened on the "rnine" file, which this screen reads but never writes.
     */
    SharedPreferences sharedpreferences;
    /**
     * Opened on this screen's "rten" file whenever a score is stored.
     */
    SharedPreferences sharedpreferences2;
    /**
     * File names pair with keys: "rnine" holds "rplayer9" and "rten" holds "rplayer10".
     */
    public static final String MyPREFERENCESNINE = "rnine" ;
    public static final String MyPREFERENCESTEN = "rten";
    public static final String player9 = "rplayer9";
    public static final String player10 = "rplayer10";


    /**
     * mp loops as the theme, mp2 rings for a right answer, and mp3 buzzes for a wrong answer or
     * when time runs out.
     */
    MediaPlayer mp, mp2, mp3;

    /**
     * Null until nextPage creates it, hence the null check in onDestroy.
     */
    Timer timer;
    /**
     * Milliseconds the player has to answer.
     */
    long timeLeft = 25*1000;
    TextView score, time, answer;
    Button button, button2, button3, button4;
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_divas_ten);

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


        // All three players are created and prepared here once, and the sound methods only start
        // or release them.
        mp = MediaPlayer.create(this, R.raw.power);
        mp2 = MediaPlayer.create(this, R.raw.bell);
        mp3 = MediaPlayer.create(this, R.raw.buzzer);
        playSong();
        // Set right after start, so the theme keeps repeating until stopSong releases it.
        mp.setLooping(true);
        startTimer();

        // Gives this screen's entry the same transition it uses when leaving for the results.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        // Overwrites the layout's score text with the stored running score.
        loadScore();
    }

    /**
     * Finds the verdict field again and runs R.anim.fade on it, so each verdict appears with that
     * animation.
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
     * The bell is started first, and turning looping off only ensures it rings a single time.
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
     * Runs for timeLeft plus 1000 ms with a tick each second. The opening tick sees just under
     * 26000 ms, shown as 25 after integer division, so the display starts at the full 25 seconds
     * instead of 24.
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
                // Running out of time scores like a wrong answer: the shown score is kept and
                // stored, the results screen opens, and the buzzer replaces the theme.
                time.setText("0");
                Toast.makeText(getApplicationContext(), "TIMES UP! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(DivasTenActivity.this, DivasResultActivity.class);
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
     * After cancel no more ticks arrive and onFinish never runs, so an answered question cannot
     * also time out.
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
     * Sleeps DELAY ms on the Timer's background thread, then starts DivasResultActivity and
     * finishes this screen, leaving the verdict visible and audible for three seconds.
     */
    public void nextPage(){
        timer = new Timer();
        final int DELAY = 3000;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(DivasTenActivity.this,DivasResultActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        }, DELAY);
    }
    /**
     * Writes the shown score, unchanged, to "rplayer10". Used after a wrong answer and on
     * time-out.
     */
    public void saveCurrentScore() {
        int scoreRes = Integer.parseInt(score.getText().toString());
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESTEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();
        editor.putInt(player10, scoreRes);
        editor.apply();
    }
    /**
     * Adds 10 to the shown score, displays the sum and stores it. Example: 70 on screen becomes
     * 80, shown and saved.
     */
    public void saveScore() {
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESTEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();
        int scorePlus = 10;
        int points = Integer.parseInt(score.getText().toString())+scorePlus;
        score.setText(Integer.toString(points));
        editor.putInt(player10, points);
        editor.apply();
    }
    /**
     * Fetches the running score from the previous question's file and puts it in the score field.
     */
    public void loadScore() {
        sharedpreferences = getSharedPreferences(MyPREFERENCESNINE, Context.MODE_PRIVATE);
        int scoreRes = Integer.parseInt(score.getText().toString());
        // Defaults to 0 when the key is absent, so a run with nothing stored starts at zero.
        int scoreNew = sharedpreferences.getInt(player9,0);
        score.setText(Integer.toString(scoreNew));
    }
    /**
     * Shifts the shown score by scoreChange, positive or negative, without storing it. Example: 50
     * with 10 shows 60.
     */
    public void calculateScore(int scoreChange){
        int points = Integer.parseInt(score.getText().toString());
        points+= scoreChange;
        score.setText(Integer.toString(points));
    }

    /**
     * Confirms before quitting. Choosing "No" just dismisses the dialog, and the countdown and
     * theme carry on.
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
                        // Terminates the app's process right after asking for the home screen.
                        android.os.Process.killProcess(android.os.Process.myPid());

                        stopTimer();
                        stopSong();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }


    /**
     * The four answers share one sequence and differ only in score and verdict: the first button
     * scores, and the rest do not.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.button:
                // All buttons are disabled before anything else, so repeated taps cannot add
                // points twice or queue a second nextPage.
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                // The raised score is saved here, since nextPage moves on without saving again.
                saveScore();
                // Cancelling before nextPage stops the countdown from also launching the results
                // screen.
                stopTimer();
                nextPage();
                // Releasing the theme first keeps it from overlapping the bell.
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
                answer.setText("NO, the answer is Nikki Bella!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;

            // Same steps as the other wrong answers in a different order. Scheduling nextPage
            // later has no effect, because its task fires three seconds on.
            case R.id.button3:
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveCurrentScore();
                stopTimer();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Nikki Bella!");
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
                answer.setText("NO, the answer is Nikki Bella!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;
        }
    }
}
