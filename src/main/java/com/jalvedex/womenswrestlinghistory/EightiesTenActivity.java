/*
 * Runs one timed quiz question with four answer buttons, a score carried over from the previous
 * question, a 26-second countdown and three sound clips. onCreate wires up the views, starts the
 * looping background track and the countdown, then shows the total saved in the "hipnine" store.
 * Tapping the first button adds 10 and saves the total under "hipten". Any other button, or the
 * countdown running out, saves the total unchanged. Every ending stops the countdown and the
 * background track, plays the bell or the buzzer, and opens EightiesResultActivity, after a
 * 3-second pause for an answer or at once on time-out.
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

public class EightiesTenActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Only button adds points; the other three are wrong answers and leave the total as it is.
     */
    Button button;
    Button button2;
    Button button3;
    Button button4;
    /**
     * Holds the running total as text, and every score method parses it back with
     * Integer.parseInt, so it must always contain a whole number.
     */
    TextView score;
    TextView time;
    TextView answer;
    long timeLeft = 25000;
    /**
     * startTimer sets this from onCreate, and stopTimer and onDestroy call cancel on it assuming
     * it is already set.
     */
    CountDownTimer countDownTimer;
    /**
     * Stays null until an answer calls nextPage, which is why onDestroy checks it before
     * cancelling.
     */
    Timer timer;
    /**
     * mp loops the background track, mp2 is the bell for a right answer and mp3 is the buzzer for
     * a wrong answer or a time-out.
     */
    MediaPlayer mp;
    MediaPlayer mp2;
    MediaPlayer mp3;
    SharedPreferences sharedpreferences;
    SharedPreferences sharedpreferences2;
    /**
     * The NINE store and player9 key carry the total in from the previous question; the TEN store
     * and player10 key are where this screen writes its own total.
     */
    public static final String MyPREFERENCESNINE = "hipnine";
    public static final String MyPREFERENCESTEN = "hipten";
    public static final String player9 = "hipplayer9";
    public static final String player10 = "hipplayer10";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eighties_ten);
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
        // Looping is switched on just after starting, so the track repeats until stopSong releases
        // it.
        playSong();
        mp.setLooping(true);
        startTimer();

        overridePendingTransition(R.anim.right_in, R.anim.left_out);

        loadScore();
    }

    //CUSTOM FUNCTIONS FOR USE

    public void fade(){

        TextView textView;
        textView = findViewById(R.id.textView5);
        // Loads a fresh fade animation on every call and runs it on the answer text.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
        textView.startAnimation(animation);
    } //Fade Animation Function

    public void playSong(){
        mp.start(); //Starts song
    } //Function to Play Song

    public void stopSong(){
        // This releases rather than pauses, so mp cannot play again on this screen and playSong
        // must never follow a call here.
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
        // Runs for 26000 ms with a tick about every 1000 ms; the first tick, with just under 26000
        // ms left, shows 25.
        countDownTimer = new CountDownTimer(26000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so 7400 ms left shows 7.
                String remainTime = String.valueOf(millisUntilFinished / 1000);
                time.setText(remainTime);
            }

            @Override
            public void onFinish() {
                // The last tick can land above zero, so the display is set to 0 here explicitly.
                time.setText("0");

                Toast.makeText(getApplicationContext(),"TIMES UP! ",Toast.LENGTH_SHORT).show();

                Intent next = new Intent(EightiesTenActivity.this, EightiesResultActivity.class);
                // Stores the unchanged total before the next screen starts; apply updates the
                // in-memory preferences at once, so a screen opened next can read it.
                saveCurrentScore();
                startActivity(next);
                stopSong();
                // The buzzer starts after the background track is released and keeps playing past
                // finish, because onDestroy skips releasing mp3 while it plays.
                playWrongSong();

                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();

            }
        }.start();
    } // MEthod for Countdown timer

    public void stopTimer(){
        // Cancelling stops both further ticks and onFinish, so an answered screen cannot also move
        // on through a time-out.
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
        // Each call creates a new Timer; because the buttons are disabled, it runs at most once
        // per screen.
        timer = new Timer();
        // The task runs on the Timer's own background thread after 3000 ms, which leaves time for
        // the answer text and sound before the next screen opens.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(EightiesTenActivity.this, EightiesResultActivity.class);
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
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESTEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();
        // Overwrites any earlier value under player10, so the latest save is the one the store
        // holds.
        editor.putInt(player10, currentScore);
        editor.apply();
    }//Saving Score per Question


    public void saveScore(){
        int currentScore = Integer.parseInt(score.getText().toString());
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESTEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();
        currentScore = Integer.parseInt(score.getText().toString());
        // A right answer is worth 10, so a shown 30 becomes 40, and that same 40 is stored.
        currentScore = currentScore+ 10;
        score.setText(Integer.toString(currentScore));
        editor.putInt(player10, currentScore);
        editor.apply();
    }//Saving Score per Question


    // Load Score Function
    public void loadScore(){
        sharedpreferences = getSharedPreferences(MyPREFERENCESNINE, Context.MODE_PRIVATE);
        // The layout's starting score text is parsed first, so it must be a whole number even
        // though the value is replaced straight away.
        int currentScore = Integer.parseInt(score.getText().toString());
        // Falls back to 0 when nothing was saved under player9.
        currentScore =  sharedpreferences.getInt(player9, 0);
        score.setText(Integer.toString(currentScore));
    }//Loading Save Score



    //CALCULATE SCORE

    public void calculateScore(int points){
        // This adds a signed amount to the shown score, for example 40 with points = -10 gives 30.
        int currentScore = Integer.parseInt(score.getText().toString());
        int changedScore = currentScore + points;
        score.setText(Integer.toString(changedScore));
    } // Method to calculate score




    @Override
    public void onBackPressed(){
        // Back only asks for confirmation: No closes the dialog through its null listener, and the
        // countdown keeps running all the while.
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
                // All four buttons are disabled first, so a second tap cannot add points again or
                // schedule another move.
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveScore();
                // Stopping the countdown keeps onFinish from saving and opening the next screen a
                // second time.
                stopTimer();
                nextPage();
                stopSong();
                // stopSong has just released mp, so only the bell is heard.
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
                // Wrong answers store the total unchanged, so the next screen still finds a value
                // to load.
                saveCurrentScore();
                stopTimer();
                nextPage();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Royal Rumble 96!");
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
                answer.setText("NO, the answer is Royal Rumble 96!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                // Here nextPage comes after the text is set, unlike the other branches, but with
                // its 3-second delay the outcome is the same.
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
                answer.setText("NO, the answer is Royal Rumble 96!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;



        }

    }//On Click Listener



    }
