/*
 * Runs one timed multiple-choice question in a chain of question screens, carrying a running score
 * forward through SharedPreferences. On creation it shows the score the previous screen saved, and
 * it starts looping music and a 26-second countdown. An answer button or the countdown's end
 * writes the score to this screen's own file and key, adding ten only for the first button. It
 * then opens RuthlessFourActivity, three seconds after an answer or at once on time-out. The
 * countdown is cancelled before the delayed move is scheduled, so it cannot finish and advance a
 * second time.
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

public class RuthlessThreeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Looping background music. It starts in onCreate and is released by stopSong once an answer
     * or a time-out ends the question.
     */
    MediaPlayer mp;
    /**
     * Bell for a correct answer and buzzer for a wrong answer or time-out, each played once
     * without looping.
     */
    MediaPlayer mp2;
    MediaPlayer mp3;
    /**
     * When saving, sharedpreferences2 points at this screen's own score file; when loading,
     * sharedpreferences points at the previous screen's file.
     */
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
     * Only nextPage creates this timer, so it is null until an answer is given; onDestroy checks
     * for that before cancelling.
     */
    Timer timer;



    long timeLeft = 25000;

    /**
     * File and key the previous screen saves its score under; loadScore reads them.
     */
    public static final String MyPREFERENCESTWO = "rotwo" ;
    public static final String player2 = "roplayer2";

    /**
     * File and key this screen saves under, for RuthlessFourActivity to read in turn.
     */
    public static final String MyPREFERENCESTHREE = "rothree" ;
    public static final String player3 = "roplayer3";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruthless_three);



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


        // The players are created before playSong, because playSong starts mp straight away.
        mp = MediaPlayer.create(this, R.raw.power);
        mp2 = MediaPlayer.create(this, R.raw.bell);
        mp3 = MediaPlayer.create(this, R.raw.buzzer);
        playSong();
        mp.setLooping(true);
        startTimer();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        // Replaces the layout's score text with the carried-over value, so later Integer.parseInt
        // calls see a number written by Integer.toString.
        loadScore();



    }



    /**
     * Looks up the same view held in answer and replays the fade animation on it, so each verdict
     * fades in.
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
     * Releases the player instead of pausing it, so mp cannot be started again on this screen
     * after an answer or time-out.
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


        // The countdown lasts 26000 ms and ticks every 1000 ms. onTick shows whole seconds by
        // integer division, so 25400 ms left shows as 25. onFinish then writes the final 0.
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

                Intent i = new Intent(RuthlessThreeActivity.this, RuthlessFourActivity.class);

                // The score is saved before the next screen starts. apply() updates the in-memory
                // preferences at once, so that screen's load sees the new value.
                saveCurrentScore();

                startActivity(i);

                stopSong();

                playWrongSong();

                overridePendingTransition(R.anim.right_in, R.anim.left_out);

                // Removes this screen from the back stack, so Back cannot return to a question
                // that has already ended.
                finish();


            }
        }.start();



    }
    /**
     * Cancelling also prevents onFinish, which would otherwise save and open the next screen a
     * second time.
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

        // A new Timer is made on each call. The answer buttons are disabled on the first click, so
        // only one move is scheduled per question.
        timer = new Timer();
        // The 3000 ms delay leaves time for the verdict text and sound. run() executes on the
        // Timer's own background thread, not the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent i = new Intent(RuthlessThreeActivity.this, RuthlessFourActivity.class);


                startActivity(i);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);

                finish();



            }
        }, 3000);
    }



    public void saveCurrentScore(){

        // Carries the displayed score forward unchanged, for a wrong answer or a time-out.
        int CurrentScore = Integer.parseInt(score.getText().toString());


        sharedpreferences2 = getSharedPreferences(MyPREFERENCESTHREE, Context.MODE_PRIVATE);

       SharedPreferences.Editor editor = sharedpreferences2.edit();



      editor.putInt(player3, CurrentScore);
      editor.apply();


    }



    /**
     * Adds ten to the displayed score and saves it; for example, "30" becomes 40, both on screen
     * and under player3.
     */
    public void saveScore(){

        sharedpreferences2 = getSharedPreferences(MyPREFERENCESTHREE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences2.edit();




        int oldScore = Integer.parseInt(score.getText().toString());
        int newScore = oldScore + 10;


        score.setText(Integer.toString(newScore));

        editor.putInt(player3, newScore);
        editor.apply();

    }




    public void loadScore(){
        sharedpreferences = getSharedPreferences(MyPREFERENCESTWO, Context.MODE_PRIVATE);


        int oldScore = Integer.parseInt(score.getText().toString());

        // Falls back to 0 when the previous screen never saved a score.
        int LoadedScore = sharedpreferences.getInt(player2, 0);
        score.setText(Integer.toString(LoadedScore));
    }


    /**
     * Adds val to the displayed score without writing it to SharedPreferences.
     */
    public void calculateScore(int val) {
        int currentScore;

        currentScore = Integer.parseInt(score.getText().toString());

        currentScore = currentScore + val;
        score.setText(Integer.toString(currentScore));

    }









    @Override
    public void onBackPressed() {

        // The "No" button has a null listener, so it only dismisses the dialog and the question
        // carries on.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to quit this game?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // "Yes" brings up the home screen in a new task, then ends the app's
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

            // Each of the three wrong buttons saves the score unchanged, buzzes and shows the same
            // correction.
            case R.id.button4:

            // Disabling all four buttons blocks a second click that would score again or schedule
            // a second move.
            button.setEnabled(false);
            button2.setEnabled(false);
            button3.setEnabled(false);
            button4.setEnabled(false);

             // The unchanged score is still written, so the next screen loads this game's total
             // and not an older or missing value.
             saveCurrentScore();
            // The countdown is cancelled before the move is scheduled, so it cannot also time out
            // and open a second next screen.
            stopTimer();
            nextPage();
            stopSong();
            playWrongSong();

            answer.setText("NO, the answer is 2003!");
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


            answer.setText("NO, the answer is 2003!");
            answer.setTextColor(Color.parseColor("#ff0000"));


            nextPage();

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

             answer.setText("NO, the answer is 2003!");
             answer.setTextColor(Color.parseColor("#ff0000"));

            fade();


            break;


            // Only this button is the correct answer; it gains ten points and plays the bell.
            case R.id.button:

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








        }



    }


}
