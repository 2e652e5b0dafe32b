/*
 * Runs the second timed question in the chain, with the same flow as its neighbours. It reads the
 * score saved by the first screen under "roone"/"roplayer1". It writes its result under
 * "rotwo"/"roplayer2", which RuthlessThreeActivity loads next. The first answer button adds ten;
 * the other buttons and a time-out carry the score through unchanged. After an answer it moves on
 * after three seconds, and on time-out it moves on at once, with the countdown cancelled first so
 * only one move happens.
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

public class RuthlessTwoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Looping background music, released by stopSong when the question ends. It cannot be
     * restarted on this screen afterwards.
     */
    MediaPlayer mp;
    /**
     * Single-shot bell for a correct answer and buzzer for a wrong answer or time-out.
     */
    MediaPlayer mp2;
    MediaPlayer mp3;
    SharedPreferences sharedpreferences2;
    SharedPreferences sharedpreferences;
    CountDownTimer countDownTimer;
    TextView score;
    TextView time;
    TextView answer;
    Button button;
    Button button2;
    Button button3;
    Button button4;
    /**
     * Set to 0 on each creation; the running score itself is kept as the text of the score view.
     */
    public int SCORE;
    /**
     * Stays null until nextPage runs; onDestroy cancels it only when present.
     */
    Timer timer;



    long timeLeft = 25000;

    /**
     * Source of the carried-in score, written by the first screen.
     */
    public static final String MyPREFERENCES = "roone" ;
    public static final String player1 = "roplayer1";

    /**
     * Destination for this screen's score, which RuthlessThreeActivity reads as its starting
     * value.
     */
    public static final String MyPREFERENCESTWO = "rotwo" ;
    public static final String player2 = "roplayer2";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruthless_two);

        SCORE = 0;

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


        // All three players exist before playSong starts mp.
        mp = MediaPlayer.create(this, R.raw.power);
        mp2 = MediaPlayer.create(this, R.raw.bell);
        mp3 = MediaPlayer.create(this, R.raw.buzzer);
        playSong();
        mp.setLooping(true);
        startTimer();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        // Shows the previous screen's total, or 0 if nothing was saved, so later parsing always
        // sees an integer string.
        loadScore();



    }



    /**
     * Replays the fade animation on the verdict view, which is the same view as answer.
     */
    public void fade() {
        TextView textView = findViewById(R.id.textView5);
        Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade);
        textView.startAnimation(animation1);
    }


    public void playSong(){
        mp.start();
    }

    /**
     * Releasing rather than pausing means the music cannot resume on this screen.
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


        // 26000 ms in 1000 ms steps. Remaining milliseconds are shown as whole seconds by integer
        // division, so 999 ms left shows as 0 before onFinish sets "0".
        countDownTimer = new CountDownTimer(26000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
              String seconds = String.valueOf(millisUntilFinished/1000);
                          time.setText(seconds);

            }

            @Override
            public void onFinish() {
                time.setText("0");
                Toast.makeText(getApplicationContext(), "TIMES UP! ", Toast.LENGTH_SHORT).show();

                Intent i = new Intent(RuthlessTwoActivity.this, RuthlessThreeActivity.class);

                // Saved before the next screen starts. apply() updates the in-memory preferences
                // immediately, so RuthlessThreeActivity's loadScore sees this value.
                saveCurrentScore();

                startActivity(i);

                stopSong();

                playWrongSong();

                overridePendingTransition(R.anim.right_in, R.anim.left_out);

                // Ends this screen so the finished question is not left on the back stack.
                finish();


            }
        }.start();



    }
    /**
     * Cancelling also suppresses onFinish and its save-and-advance.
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

        // A fresh Timer per call. Disabled buttons ensure it is called at most once per question.
        timer = new Timer();
        // Waits 3000 ms so the verdict fades in and the sound plays. The task runs on the Timer's
        // background thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent i = new Intent(RuthlessTwoActivity.this, RuthlessThreeActivity.class);


                startActivity(i);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);

                finish();



            }
        }, 3000);
    }



    public void saveCurrentScore(){

        // Passes the displayed score on without change, for wrong answers and time-outs.
        int CurrentScore = Integer.parseInt(score.getText().toString());


        sharedpreferences2 = getSharedPreferences(MyPREFERENCESTWO, Context.MODE_PRIVATE);

       SharedPreferences.Editor editor = sharedpreferences2.edit();



      editor.putInt(player2, CurrentScore);
      editor.apply();


    }



    /**
     * Adds ten points and stores the result; for example, 0 becomes 10, both on screen and under
     * player2.
     */
    public void saveScore(){

        sharedpreferences2 = getSharedPreferences(MyPREFERENCESTWO, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences2.edit();




        int oldScore = Integer.parseInt(score.getText().toString());
        int newScore = oldScore + 10;


        score.setText(Integer.toString(newScore));

        editor.putInt(player2, newScore);
        editor.apply();

    }




    public void loadScore(){
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);


        int oldScore = Integer.parseInt(score.getText().toString());

        // Falls back to 0 if the first screen never stored a score.
        int LoadedScore = sharedpreferences.getInt(player1, 0);
        score.setText(Integer.toString(LoadedScore));
    }


    /**
     * Adds val to the shown score only; nothing is written to SharedPreferences.
     */
    public void calculateScore(int val) {
        int currentScore;

        currentScore = Integer.parseInt(score.getText().toString());

        currentScore = currentScore + val;
        score.setText(Integer.toString(currentScore));

    }









    @Override
    public void onBackPressed() {

        // "No" has a null listener and just closes the dialog, leaving the countdown running.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to quit this game?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // "Yes" opens the home screen in a new task and then ends the app's
                        // process.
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
    public void onClick(View view) {

        switch(view.getId()){

            // The correct answer gets ten points and the bell.
            case R.id.button:

            // All four buttons are disabled so a second click cannot add points again or schedule
            // another move.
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


            // Each wrong button saves the score unchanged, buzzes and shows the correct answer in
            // red.
            case R.id.button2:

            button.setEnabled(false);
            button2.setEnabled(false);
            button3.setEnabled(false);
            button4.setEnabled(false);



            // Writing the unchanged score keeps the next screen from loading a value left over
            // from an earlier game.
            saveCurrentScore();
            // The countdown is cancelled before nextPage, so a time-out cannot open a second copy
            // of the next screen.
            stopTimer();
            nextPage();
            stopSong();
            playWrongSong();

             answer.setText("NO, the answer is Jacqueline!");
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


            answer.setText("NO, the answer is Jacqueline!");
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


            answer.setText("NO, the answer is Jacqueline!");
            answer.setTextColor(Color.parseColor("#ff0000"));


            fade();




            break;

        }



    }


}
