/*
 * Shows the third quiz question as a timed screen, with four answer buttons, a 26-second countdown
 * and three sound clips. onCreate sets up the views, starts the looping background track and the
 * countdown, then loads the total that EightiesTwoActivity stored under "hiptwo" and "hipplayer2".
 * The first button adds 10 and writes the total to "hipthree". The other buttons, and a time-out,
 * write it unchanged. Each way out stops the countdown and the background track, plays the bell or
 * the buzzer, and opens EightiesFourActivity, after 3 seconds for an answer or straight away on
 * time-out.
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

public class EightiesThreeActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * button is the right answer; button2 to button4 are wrong and keep the total unchanged.
     */
    Button button;
    Button button2;
    Button button3;
    Button button4;
    /**
     * The running total lives only in this view's text, which each score method parses, so it must
     * stay a whole number.
     */
    TextView score;
    TextView time;
    TextView answer;
    long timeLeft = 25000;
    /**
     * Assigned by startTimer in onCreate; stopTimer and onDestroy both cancel it and expect it to
     * exist.
     */
    CountDownTimer countDownTimer;
    /**
     * null until nextPage runs after an answer, hence the null check in onDestroy.
     */
    Timer timer;
    /**
     * mp is the looping background track, mp2 the correct-answer bell and mp3 the buzzer for wrong
     * answers and time-outs.
     */
    MediaPlayer mp;
    MediaPlayer mp2;
    MediaPlayer mp3;
    SharedPreferences sharedpreferences;
    SharedPreferences sharedpreferences2;
    /**
     * TWO and player2 name the store and key read from the previous question; THREE and player3
     * name where this screen saves.
     */
    public static final String MyPREFERENCESTWO = "hiptwo";
    public static final String MyPREFERENCESTHREE = "hipthree";
    public static final String player2 = "hipplayer2";
    public static final String player3 = "hipplayer3";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eighties_three);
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
        // Looping is set right after start, so the track repeats until stopSong releases it.
        mp.setLooping(true);
        startTimer();

        overridePendingTransition(R.anim.right_in, R.anim.left_out);

        loadScore();
    }

    //CUSTOM FUNCTIONS FOR USE

    public void fade(){

        TextView textView;
        textView = findViewById(R.id.textView5);
        // Each call loads the fade animation again and starts it on the answer text.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
        textView.startAnimation(animation);
    } //Fade Animation Function

    public void playSong(){
        mp.start(); //Starts song
    } //Function to Play Song

    public void stopSong(){
        // The player is released, not paused, so it cannot be restarted here; playSong must not
        // come after this.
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
        // The countdown lasts 26000 ms and ticks about every 1000 ms, so its first tick shows 25.
        countDownTimer = new CountDownTimer(26000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so 12900 ms left displays 12.
                String remainTime = String.valueOf(millisUntilFinished / 1000);
                time.setText(remainTime);
            }

            @Override
            public void onFinish() {
                // onTick is not promised a call at zero, so 0 is written here.
                time.setText("0");

                Toast.makeText(getApplicationContext(),"TIMES UP! ",Toast.LENGTH_SHORT).show();

                Intent next = new Intent(EightiesThreeActivity.this, EightiesFourActivity.class);
                // Saves the total unchanged before moving on; apply updates the in-memory store at
                // once, so EightiesFourActivity can read it right away.
                saveCurrentScore();
                startActivity(next);
                stopSong();
                // The buzzer plays after the background track is released and outlives finish,
                // since onDestroy leaves mp3 alone while it is playing.
                playWrongSong();

                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();

            }
        }.start();
    } // MEthod for Countdown timer

    public void stopTimer(){
        // Cancelling also drops the pending onFinish, so an answered question is not then timed
        // out.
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
        // A new Timer is made per call; the disabled buttons limit it to one call per screen.
        timer = new Timer();
        // Runs on the Timer's background thread 3000 ms later, giving the answer message and sound
        // time before the move.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(EightiesThreeActivity.this, EightiesFourActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        }, 3000); //Next Page Holding Time

    }

    //Save Score Function

    public void saveCurrentScore(){
        // Integer.parseInt throws NumberFormatException on score text that is not a whole number.
        int currentScore = Integer.parseInt(score.getText().toString());
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESTHREE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();
        // Replaces whatever player3 held before, so the last save wins.
        editor.putInt(player3, currentScore);
        editor.apply();
    }//Saving Score per Question


    public void saveScore(){
        int currentScore = Integer.parseInt(score.getText().toString());
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESTHREE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();
        currentScore = Integer.parseInt(score.getText().toString());
        // Each right answer adds 10; for example, 20 shown becomes 30, which is both displayed and
        // stored.
        currentScore = currentScore+ 10;
        score.setText(Integer.toString(currentScore));
        editor.putInt(player3, currentScore);
        editor.apply();
    }//Saving Score per Question


    // Load Score Function
    public void loadScore(){
        sharedpreferences = getSharedPreferences(MyPREFERENCESTWO, Context.MODE_PRIVATE);
        // The layout's starting score text is parsed here and must be numeric, even though the
        // stored value replaces it on the next line.
        int currentScore = Integer.parseInt(score.getText().toString());
        // Gives 0 if EightiesTwoActivity stored nothing under player2.
        currentScore =  sharedpreferences.getInt(player2, 0);
        score.setText(Integer.toString(currentScore));
    }//Loading Save Score



    //CALCULATE SCORE

    public void calculateScore(int points){
        // This adds a signed amount to the shown score, for example 20 with points = 5 gives 25.
        int currentScore = Integer.parseInt(score.getText().toString());
        int changedScore = currentScore + points;
        score.setText(Integer.toString(changedScore));
    } // Method to calculate score




    @Override
    public void onBackPressed(){
        // Back only asks for confirmation; choosing No closes the dialog through its null listener
        // while the countdown runs on.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to quit this game?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes opens the home screen, then ends the app's whole process.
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
                // Disabling every button first stops a second tap from scoring again or scheduling
                // a second move.
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveScore();
                // Stopping the countdown prevents onFinish from saving and navigating as well.
                stopTimer();
                nextPage();
                stopSong();
                // mp has just been released, so the bell plays alone.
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
                // A wrong answer still saves the current total, so the next screen has something
                // to load.
                saveCurrentScore();
                stopTimer();
                nextPage();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Fabulous Moolah!");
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
                answer.setText("NO, the answer is Fabulous Moolah!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                // nextPage is called later here than in the other branches, but because of its
                // 3-second delay this changes nothing.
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
                answer.setText("NO, the answer is Fabulous Moolah!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;



        }

    }//On Click Listener



}
