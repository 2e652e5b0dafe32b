/*
 * Presents the second quiz question on a timed screen with four answer buttons, a 26-second
 * countdown and three sound clips. onCreate binds the views, starts the looping background track
 * and the countdown, then loads the total stored under "hipone" and "hipplayer1". A right answer
 * adds 10 and saves to "hiptwo" and "hipplayer2", the same store and key that
 * EightiesThreeActivity loads from. Wrong answers and time-outs save the total unchanged. Every
 * path stops the countdown and the background track, plays the bell or the buzzer, and opens
 * EightiesThreeActivity, after 3 seconds for an answer or immediately on time-out.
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

public class EightiesTwoActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Tapping button is the only way to gain points; the other three count as wrong.
     */
    Button button;
    Button button2;
    Button button3;
    Button button4;
    /**
     * The running total is kept as text in this view and parsed back by each score method, so it
     * must remain a whole number.
     */
    TextView score;
    TextView time;
    TextView answer;
    long timeLeft = 25000;
    /**
     * Created in startTimer during onCreate; stopTimer and onDestroy cancel it assuming it is
     * there.
     */
    CountDownTimer countDownTimer;
    /**
     * Remains null until nextPage, which is why onDestroy checks before cancelling.
     */
    Timer timer;
    /**
     * mp plays the looping background track, mp2 the right-answer bell and mp3 the buzzer.
     */
    MediaPlayer mp;
    MediaPlayer mp2;
    MediaPlayer mp3;
    SharedPreferences sharedpreferences;
    SharedPreferences sharedpreferences2;
    /**
     * The first name and key are read to load the total; the TWO name and key are where this
     * screen writes it.
     */
    public static final String MyPREFERENCES = "hipone";
    public static final String MyPREFERENCESTWO = "hiptwo";
    public static final String player1 = "hipplayer1";
    public static final String player2 = "hipplayer2";
    public int SCORE = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eighties_two);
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

        mp = MediaPlayer.create(this, R.raw.power);
        mp2 = MediaPlayer.create(this, R.raw.bell);
        mp3 = MediaPlayer.create(this, R.raw.buzzer);
        playSong();
        // Looping is turned on just after start, so the track repeats until stopSong releases it.
        mp.setLooping(true);
        startTimer();

        overridePendingTransition(R.anim.right_in, R.anim.left_out);

        loadScore();
    }

    //CUSTOM FUNCTIONS FOR USE

    public void fade(){

        TextView textView;
        textView = findViewById(R.id.textView5);
        // A new fade animation is loaded on each call and started on the answer text.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
        textView.startAnimation(animation);
    } //Fade Animation Function

    public void playSong(){
        mp.start(); //Starts song
    } //Function to Play Song

    public void stopSong(){
        // mp is released, not paused, so nothing may call playSong afterwards on this screen.
        mp.release();
    } //Function to Stop Song

    public void playCorrectSong(){
        mp2.start();
        mp2.setLooping(false);
    }

    public void playWrongSong(){
        mp3.start();
        mp3.setLooping(false);
    }

    // TIMER

    public void startTimer(){
        // Counts down 26000 ms with roughly 1000 ms ticks, so the first value shown is 25.
        countDownTimer = new CountDownTimer(26000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 3600 ms left shows 3.
                String remainTime = String.valueOf(millisUntilFinished / 1000);
                time.setText(remainTime);
            }

            @Override
            public void onFinish() {
                // There may be no tick at zero, so 0 is set here.
                time.setText("0");

                Toast.makeText(getApplicationContext(),"TIMES UP! ",Toast.LENGTH_SHORT).show();

                Intent next = new Intent(EightiesTwoActivity.this, EightiesThreeActivity.class);
                // The total is saved unchanged before the next screen starts; apply updates the
                // in-memory store immediately, so EightiesThreeActivity reads it.
                saveCurrentScore();
                startActivity(next);
                stopSong();
                // The buzzer starts after the background track is released and keeps sounding past
                // finish, since onDestroy does not release mp3 while it plays.
                playWrongSong();

                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();

            }
        }.start();
    } // MEthod for Countdown timer

    public void stopTimer(){
        // Cancelling also stops onFinish, so a question already answered cannot time out
        // afterwards.
        countDownTimer.cancel();
    }// Stops Timer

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
        // A fresh Timer per call; with the buttons disabled, only one is ever scheduled per
        // screen.
        timer = new Timer();
        // The task fires on the Timer's background thread after 3000 ms, so the answer message and
        // sound are seen before the move.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(EightiesTwoActivity.this, EightiesThreeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        }, 3000); //Next Page Holding Time

    }

    //Save Score Function

    public void saveCurrentScore(){
        // Integer.parseInt throws NumberFormatException if the score text is not a whole number.
        int currentScore = Integer.parseInt(score.getText().toString());
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESTWO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();
        // Overwrites the previous value under player2, which EightiesThreeActivity then loads.
        editor.putInt(player2, currentScore);
        editor.apply();
    }//Saving Score per Question


    public void saveScore(){
        int currentScore = Integer.parseInt(score.getText().toString());
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESTWO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();
        currentScore = Integer.parseInt(score.getText().toString());
        // A right answer adds 10: for example, 0 shown becomes 10, and 10 is stored.
        currentScore = currentScore+ 10;
        score.setText(Integer.toString(currentScore));
        editor.putInt(player2, currentScore);
        editor.apply();
    }//Saving Score per Question


    // Load Score Function
    public void loadScore(){
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // The layout's starting score text is parsed before being replaced, so it must be numeric.
        int currentScore = Integer.parseInt(score.getText().toString());
        // Defaults to 0 if nothing was stored under player1.
        currentScore =  sharedpreferences.getInt(player1, 0);
        score.setText(Integer.toString(currentScore));
    }//Loading Save Score



    //CALCULATE SCORE

    public void calculateScore(int points){
        // This adds a signed amount to the displayed score, for example 10 with points = -10 gives 0.
        int currentScore = Integer.parseInt(score.getText().toString());
        int changedScore = currentScore + points;
        score.setText(Integer.toString(changedScore));
    } // Method to calculate score




    @Override
    public void onBackPressed(){
        // Back only asks for confirmation; No closes the dialog through its null listener, and the
        // countdown continues meanwhile.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to quit this game?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes opens the home screen and then ends the app's whole process.
                        Intent setIntent = new Intent(Intent.ACTION_MAIN);
                        setIntent.addCategory(Intent.CATEGORY_HOME);
                        setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(setIntent);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        stopTimer();
                        stopSong();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }//Overriding Phone Back Button



    //IMPLEMENT CLICK LISTENERS

    public void onClick(View v){
        switch (v.getId()){

            case R.id.button: //Press Correct Answer
                // All buttons are disabled first, so another tap cannot score twice or schedule a
                // second move.
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveScore();
                // Stopping the countdown keeps onFinish from saving and navigating too.
                stopTimer();
                nextPage();
                stopSong();
                // mp was just released by stopSong, so only the bell plays.
                playCorrectSong();
                answer.setText("CORRECT!");
                answer.setTextColor(Color.parseColor("#228B22"));
                fade();
                break;

            case R.id.button2: //Press Wrong Answer
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                // Wrong answers save the total unchanged, so EightiesThreeActivity still finds a
                // value.
                saveCurrentScore();
                stopTimer();
                nextPage();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is 2 times!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;

            case R.id.button3: //Press Wrong Answer
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveCurrentScore();
                stopTimer();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is 2 times!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                // nextPage comes after the text here, but given its 3-second delay the result
                // matches the other branches.
                nextPage();
                fade();
                break;

            case R.id.button4: //Press Wrong Answer
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveCurrentScore();
                stopTimer();
                nextPage();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is 2 times!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;



        }

    }//On Click Listener



}
