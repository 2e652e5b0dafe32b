/*
 * Presents a single quiz question on a 26-second clock, with four answer buttons, a looping song
 * and a running score. onCreate shows the score stored under "popthree"/"popplayer3" (0 if none),
 * then starts the music and the countdown. The correct button adds 10 points. Every tap stores the
 * score under "popfour"/"popplayer4", which AttitudeFiveActivity loads as its starting score. It
 * then plays a bell or buzzer, fades in a verdict and, after 3 seconds, nextPage opens
 * AttitudeFiveActivity. A countdown that runs out saves the score unchanged and moves on at once.
 * onDestroy cancels the shared timers and releases the shared players.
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

public class AttitudeFourActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Written by both save methods; AttitudeFiveActivity reads this same file and key on its
     * start.
     */
    public static final String MyPREFERENCESFOUR = "popfour";
    public static final String player4 = "popplayer4";


    /**
     * Source of the starting score in loadScore.
     */
    public static final String MyPREFERENCESTHREE = "popthree";
    public static final String player3 = "popplayer3";
    SharedPreferences sharedpreferences;
    SharedPreferences sharedpreferences2;

    /**
     * Only nextPage assigns it, so before any answer it is null; onDestroy guards for that.
     */
    Timer timer;
    /**
     * mp is the background song set to loop, mp2 the bell for the correct answer, and mp3 the
     * buzzer for a wrong answer or when time runs out.
     */
    MediaPlayer mp;
    MediaPlayer mp2;
    MediaPlayer mp3;

    Button button;
    Button button2;
    Button button3;
    Button button4;

    TextView score;
    TextView time;

    CountDownTimer countDownTimer;
    long timeLeft = 25000;
    TextView answer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attitude_four);

        // textView3 carries the score as digits that later calls parse back into an int; textView4
        // is the clock and textView5 the verdict line.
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


        //Media Player
        mp = MediaPlayer.create(this, R.raw.power);
        mp2 = MediaPlayer.create(this, R.raw.bell);
        mp3 = MediaPlayer.create(this, R.raw.buzzer);

        // The song loops once started and runs until stopSong releases it; the countdown begins
        // here too, and loadScore finally puts the stored score on screen.
        playSong();
        mp.setLooping(true);
        startTimer();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        loadScore();
    }

    //Fade Answer Animation
    public void fade() {
        // Animates the verdict line with R.anim.fade once onClick has filled in its message and
        // colour.
        TextView textView2 = findViewById(R.id.textView5);
        Animation fade1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
        textView2.startAnimation(fade1);
    }

    //Start Media Player Method
    public void playSong() {
        mp.start();
    }
    //Stop Media Player Method
    public void stopSong() {
        // The player is released, not paused, so mp is unusable afterwards on this screen.
        mp.release();
    }

    //Starts The Correct Song Method
    public void playCorrectSong() {
        // Looping is off, so the bell sounds once; onDestroy frees mp2.
        mp2.start();
        mp2.setLooping(false);
    }
    //Starts The Wrong Song Method
    public void playWrongSong() {
        mp3.start();
        mp3.setLooping(false);
    }



    //Timer Start and Stop Methods
    public void startTimer() {

        // A 26,000 ms countdown that ticks each 1,000 ms; integer division turns the remaining
        // time into whole seconds, e.g. 14,700 ms shows 14, and onFinish sets 0 explicitly.
        countDownTimer = new CountDownTimer(26000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String displayedTime = String.valueOf(millisUntilFinished/1000);
                time.setText(displayedTime);

            }

            @Override
            public void onFinish() {
                // On time-out no points are added; the score is stored as shown and
                // AttitudeFiveActivity opens without the 3-second pause.
                time.setText("0");
                Toast.makeText(getApplicationContext(), "TIMES UP! ", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(AttitudeFourActivity.this, AttitudeFiveActivity.class);
                saveCurrentScore();
                startActivity(intent);
                stopSong();
                playWrongSong();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();

            }
        }.start();
    }
    public void stopTimer() {
        // Keeps a late onFinish from saving the score again and opening AttitudeFiveActivity a
        // second time while nextPage is waiting.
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


    // Next Page Method
    public void nextPage() {
        // After 3,000 ms, opens AttitudeFiveActivity and finishes this screen, which gives the
        // sound and the fade time to play; keeping the handle lets onDestroy cancel a move that is
        // still pending.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(AttitudeFourActivity.this, AttitudeFiveActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        }, 3000);
    }

    //Save Current Score Method
    public void saveCurrentScore(){
        // Writes the displayed score unchanged under popplayer4; apply queues the write and
        // returns without waiting.
        int scoreNumber = Integer.parseInt(score.getText().toString()); //Getting the score amount
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESFOUR, Context.MODE_PRIVATE); //Get refences to shared preferences
        SharedPreferences.Editor editor = sharedpreferences2.edit(); //Get an Editor
        editor.putInt(player4, scoreNumber); //Putting values in the Editor
        editor.apply(); //Save the values in the file
    }

    //Save Score Method
    public void saveScore() {
        // The correct answer adds 10, so a shown 20 becomes 30 on screen and 30 is stored.
        int scoreNumber = Integer.parseInt(score.getText().toString()); //Getting the score amount
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESFOUR, Context.MODE_PRIVATE); //Get refences to shared preferences
        SharedPreferences.Editor editor = sharedpreferences2.edit(); //Get an Editor

        scoreNumber +=10;
        score.setText(Integer.toString(scoreNumber));

        editor.putInt(player4, scoreNumber); //Putting values in the Editor
        editor.apply(); //Save the values in the file
    }



    //Load Score Method
    public void loadScore() {
        sharedpreferences = getSharedPreferences(MyPREFERENCESTHREE,
                Context.MODE_PRIVATE);
        Integer.parseInt(score.getText().toString());
        // A missing popplayer3 value gives 0, so the score then starts at zero.
        int loadedScore = sharedpreferences.getInt(player3, 0);
        score.setText(Integer.toString(loadedScore));
    }

    //Calculate Score Method
    public void calculateScore(int points) {
        // Adds points to the score on screen only; unlike the save methods it stores nothing.
        int scoreNumber = Integer.parseInt(score.getText().toString());
        scoreNumber += points;
        score.setText(Integer.toString(scoreNumber));
    }



    @Override
    //Alert Dialog on Back Press
    public void onBackPressed() {
        // Confirms a quit: No leaves the question running, and Yes opens the home screen as a new
        // task and kills the app's process.
        new android.support.v7.app.AlertDialog.Builder(this)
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


        // Only button scores; button2 to button4 all store the unchanged score and show the same
        // red message.
        switch (v.getId()) {

            case R.id.button:

                // Disabling every button first stops a double tap from adding 10 twice or
                // scheduling two delayed moves.
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveScore();
                stopTimer();
                nextPage();
                // Releasing the looping song first lets the bell play on its own.
                stopSong();
                playCorrectSong();
                answer.setText("CORRECT!");
                // #228B22 green marks the correct answer, and #ff0000 red marks the wrong ones.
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
                answer.setText("NO, the answer is Molly Holly!");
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
                answer.setText("NO, the answer is Molly Holly!");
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
                answer.setText("NO, the answer is Molly Holly!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;


        }
    }
}
