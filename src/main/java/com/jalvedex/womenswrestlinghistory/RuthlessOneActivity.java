/*
 * Runs the first question of the timed quiz and starts the running score. The score comes from the
 * SCORE field, which is 0 for each new instance. A tap on button sets it to 10 and any other
 * answer sets it to 0; either value is shown and stored under roplayer1 in roone before a
 * three-second delayed move to RuthlessTwoActivity. A 26-second countdown runs alongside, and if
 * it ends, the score text is stored as shown and the next screen opens at once. Background music
 * loops from creation, and a bell or buzzer marks the outcome.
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

public class RuthlessOneActivity extends AppCompatActivity implements View.OnClickListener {
    TextView score;
    /**
     * Starts at 0 for each instance, so each pass through this screen begins from zero. The answer
     * handlers write it to the score view before saving, since saveScore reads the view and not
     * this field.
     */
    public int SCORE = 0;
    TextView time;
    TextView answer;
    Button button, button2, button3, button4;
    /**
     * Kept in a field so stopTimer and onDestroy can cancel the countdown.
     */
    CountDownTimer countDownTimer;
    long timeLeft = 25000;

    /**
     * Set only by nextPage, so it stays null until an answer is tapped, and onDestroy checks for
     * that.
     */
    Timer timer;

    /**
     * mp plays the power track on a loop, mp2 the bell for the right answer and mp3 the buzzer for
     * a wrong answer or a time-out.
     */
    MediaPlayer mp;
    MediaPlayer mp2;
    MediaPlayer mp3;

    /**
     * File and key that saveScore writes the first question's score to.
     */
    public static final String MyPREFERENCES = "roone" ;
    public static final String player1 = "roplayer1";
    SharedPreferences sharedpreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruthless_one);

        score = findViewById(R.id.textView3);
        time =findViewById(R.id.textView4);
        answer = findViewById(R.id.textView5);
        button = findViewById(R.id.button);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);

        button.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);



        // The countdown starts before the players exist; the tick code never touches them, and
        // onFinish only comes 26 seconds later.
        startTimer();

        //initiate each instance
        mp = MediaPlayer.create(this, R.raw.power);
        mp2 = MediaPlayer.create(this, R.raw.bell);
        mp3 = MediaPlayer.create(this, R.raw.buzzer);
        playSong();
        //make sure that it *only loops
        mp.setLooping(true);

    }

    public void playSong(){
        mp.start();
    }

    /**
     * Looping is switched off after start, so each bell or buzzer plays once.
     */
    public void playCorrectSong(){
        mp2.start();
        mp2.setLooping(false);
    }
    public void playWrongSong(){
        mp3.start();
        mp3.setLooping(false);
    }

    // Stop playing the music
    public void stopSong(){
        // Release ends playback for good, so a fresh player for the same track is created at once.
        // mp then always refers to a live player that onDestroy can release.
        mp.release();
        mp = MediaPlayer.create(this, R.raw.power);
    }

    /**
     * Plays the fade animation on textView5, the same view as answer, after the feedback text is
     * set.
     */
    public void fade(){
        TextView tv = findViewById(R.id.textView5);
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade);
        tv.startAnimation(anim);
    }

    /**
     * 26000 ms with 1000 ms ticks; integer division shows whole seconds, e.g. 25400 ms shows 25
     * and 1999 ms shows 1.
     */
    public void startTimer(){
        countDownTimer = new CountDownTimer(26000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String count = String.valueOf(millisUntilFinished / 1000);
                time.setText(count);
            }

            @Override
            public void onFinish() {
                time.setText("0");
                Toast.makeText(getApplicationContext(), "TIMES UP! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(RuthlessOneActivity.this, RuthlessTwoActivity.class);
                saveScore();
                stopSong();
                playWrongSong();
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        }.start();
    }
    /**
     * countDownTimer is always set by startTimer in onCreate, so it is non-null here.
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
     * Waits 3000 ms on a java.util.Timer thread so the answer text can fade and the sound play,
     * then opens RuthlessTwoActivity and finishes this screen.
     */
    public void nextPage(){
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(RuthlessOneActivity.this, RuthlessTwoActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        },3000);
    }

    /**
     * Stores the score text, not SCORE; the answer handlers set the text from SCORE first so the
     * two match. The text must parse as an int.
     */
    public void saveScore(){
        int currentScore = Integer.parseInt(score.getText().toString());
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
       editor.putInt(player1, currentScore);
        editor.apply();
    }
    
    public void loadScore(){
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String savedScore = sharedpreferences.getString(player1, null);
        score.setText(savedScore);
    }
    
    /**
     * Adds point to the shown score without changing SCORE or storing anything.
     */
    public void calculateScore(int point){
        int currentScore = Integer.parseInt(score.getText().toString()) + point;
        score.setText(Integer.toString(currentScore));
    }

    /**
     * Asks before quitting: Yes opens the home screen and ends the whole app process, and No only
     * closes the dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to quit this game?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which){
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                        android.os.Process.killProcess(android.os.Process.myPid());

                        stopTimer();
                        stopSong();
                    }
                })
                .setNegativeButton("No",null)
                .show();
    }
    @Override
    public void onClick(View view) {
        // Every case disables all four buttons first, so a second tap cannot save again or
        // schedule a second move.
        switch (view.getId()){
            // The only correct answer: with SCORE starting at 0, this shows and stores 10.
            case R.id.button:
                //increase score for correct answer
                SCORE += 10;
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                score.setText(Integer.toString(SCORE));
                saveScore();
                stopTimer();
                nextPage();
                stopSong();
                playCorrectSong();
                answer.setText("CORRECT!");
                answer.setTextColor(Color.parseColor("#228B22"));
                fade();
                break;

            // Wrong answer: SCORE is set to 0, so 0 is shown and stored for this question, and the
            // right answer appears in red.
            case R.id.button2:
                SCORE=0;
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                score.setText(Integer.toString(SCORE));
                saveScore();
                stopTimer();
                nextPage();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Trish Stratus and Lita!");
                answer.setTextColor(Color.RED);
                fade();
                break;

            // Same as button2, with nextPage scheduled after the message is set; the order has no
            // effect because the move waits 3000 ms.
            case R.id.button3:
                SCORE=0;
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                score.setText(Integer.toString(SCORE));
                saveScore();
                stopTimer();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Trish Stratus and Lita!");
                answer.setTextColor(Color.RED);
                nextPage();
                fade();
                break;

            case R.id.button4:
                SCORE=0;
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                score.setText(Integer.toString(SCORE));
                saveScore();
                stopTimer();
                nextPage();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Trish Stratus and Lita!");
                answer.setTextColor(Color.RED);
                fade();
                break;
        }

    }
}
