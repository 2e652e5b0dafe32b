/*
 * A timed quiz question with four answer buttons, where only the first button adds points.
 * onCreate binds the views, makes this activity the click listener for all four buttons, starts
 * the countdown and loops a background track. Any answer disables the buttons, shows and saves the
 * score, cancels the countdown and moves to DivasTwoActivity 3 s later. Meanwhile it swaps the
 * music for a bell or a buzzer and fades in the feedback text. If time runs out first, onFinish
 * saves the score shown and moves on at once. onDestroy cancels both timers and releases the
 * players.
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

public class DivasOneActivity extends AppCompatActivity implements View.OnClickListener {



    /**
     * Kept so that stopTimer, called from a click, the quit dialog and onDestroy, can cancel the
     * countdown; it is set in onCreate before any of those can run.
     */
    CountDownTimer countDownTimer;
    /**
     * Round length in milliseconds; startTimer adds one second to it, see there.
     */
    long timeLeft = 25000;

    /**
     * Delayed move to the next screen; it stays null until an answer is chosen, which is why
     * onDestroy checks it.
     */
    Timer timer;
    /**
     * mp loops the background track, mp2 plays once on a right answer and mp3 plays once on a
     * wrong answer or a time-out.
     */
    MediaPlayer mp;
    MediaPlayer mp2;
    MediaPlayer mp3;
    TextView score;
    TextView time;
    TextView answer;

    Button button;
    Button button2;
    Button button3;
    Button button4;

    /**
     * Preferences file and key under which the score this screen ends with is stored as an int.
     */
    public static final String MyPREFERENCES = "rone";
    SharedPreferences sharedpreferences;

    public static final String player1 = "rplayer1";

    /**
     * Points for this screen only; a new instance starts at 0, so a right answer makes it 10 and
     * any wrong answer sets it back to 0.
     */
    public int SCORE = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_divas_one);

        //Assign variable
        score = findViewById(R.id.textView3);
        time = findViewById(R.id.textView4);
        answer = findViewById(R.id.textView5);

        //Assign buttons
        button = findViewById(R.id.button);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);

        button.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        // The countdown only touches the time view, which is already bound, so it can start before
        // the players exist.
        startTimer();

        mp = MediaPlayer.create(this, R.raw.power);
        mp2 = MediaPlayer.create(this, R.raw.bell);
        mp3 = MediaPlayer.create(this, R.raw.buzzer);

        playSong();

        // Looping is switched on after start; the track then repeats until stopSong releases it.
        mp.setLooping(true);
    }

    public void playSong(){
        mp.start();

    }

    public void playCorrectSong(){
        mp2.start();
        mp2.setLooping(false);

    }

    public void playWrongSong() { mp3.start();
        mp3.setLooping(false);

    }

    public void stopSong(){

        // Releasing frees the track at once, and a fresh, unstarted player takes its place so that
        // mp still holds a live player when onDestroy releases it.
        mp.release();
        mp = MediaPlayer.create(this, R.raw.power);
    }

    public void fade(){

        TextView my_text_view = findViewById(R.id.textView5);
        Animation my_fade_animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
        my_text_view.startAnimation(my_fade_animation);

    }

    public void startTimer(){
        // The first tick reports just under the full time, e.g. 25990 ms of 26000, which shows as
        // 25, so the extra second lets the display begin at the whole 25 seconds.
        countDownTimer = new CountDownTimer(timeLeft +1000, 1000) {
            @Override
            public void onTick(long milliSecondsUntilFinish){
                // Integer division drops the remainder: 12800 ms shows as 12.
                String secondsLeft = String.valueOf(milliSecondsUntilFinish / 1000);
                time.setText(secondsLeft);
            }

            @Override
            public void onFinish(){
                // Ticks stop before the end, so the display would otherwise be left on a non-zero
                // value.
                time.setText("0");
                Toast.makeText(getApplicationContext(), "TIMES UP! ", Toast.LENGTH_SHORT).show();
                final Intent intent = new Intent(DivasOneActivity.this, DivasTwoActivity.class);
                // This runs only when no answer was chosen, because every answer cancels the
                // countdown, so the score saved is the one shown when the screen opened.
                saveScore();
                // The background track stops before the buzzer so the two do not overlap.
                stopSong();
                playWrongSong();
                startActivity(intent);
                //Smooth transition to next page
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();

            }
        }.start();

    }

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

        // A java.util.Timer runs the task on its own thread after 3000 ms, which leaves time for
        // the feedback text, the fade and the sound. The field holds only the newest Timer, and
        // that is the one onDestroy cancels.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(DivasOneActivity.this, DivasTwoActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();

            }
        }, 3000);

    }

    public void saveScore(){

        // Reads the view rather than SCORE, so it stores whatever the screen shows; the text must
        // be an integer or parseInt throws NumberFormatException.
        int currentScore = Integer.parseInt(score.getText().toString());

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();

        editor.putInt(player1, currentScore);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next screen can read the value straight away.
        editor.apply();

    }

    public void loadScore(){

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String savedScore = sharedpreferences.getString(player1, null);
        score.setText(savedScore);
    }

    public void calculateScore(int points){
        // Works from the displayed text: if 20 is shown and points is 10, it shows 30.
        int currentScore = Integer.parseInt(score.getText().toString());
        currentScore += points;
        score.setText(Integer.toString(currentScore));

    }

    public void onBackPressed(){

        // "No" passes a null listener, so it only closes the dialog and the round goes on.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to quit this game?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        //Exit the app
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(startMain);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        stopTimer();
                        stopSong();



                    }
                }).setNegativeButton("No", null).show();

    }



    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.button: {

                //Increment the score
                int increment = 10;
                SCORE += increment;

                //Disable buttons
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);

                //Show score
                score.setText(Integer.toString(SCORE));

                //Save current score
                saveScore();

                //Stop the timer
                stopTimer();

                //Go to the next page
                nextPage();

                //Stop Song & play sound
                stopSong();
                playCorrectSong();
                answer.setText("CORRECT!");
                answer.setTextColor(Color.parseColor("#228B22"));

                //Fade
                fade();

                break;

            }

            // Buttons two to four are wrong answers: each sets the points to 0, saves 0, plays the
            // buzzer and names the right answer.
            case R.id.button2: {
                //Restart score
                SCORE = 0;

                //Disable buttons
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);

                //Show score
                score.setText(Integer.toString(SCORE));

                //Save current score
                saveScore();

                //Stop the timer
                stopTimer();

                //Go to the next page
                nextPage();

                //Stop Song & play sound
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is 2008!");
                answer.setTextColor(Color.parseColor("#ff0000"));

                //Fade
                fade();

                break;

            }

            // Same outcome as button2; scheduling nextPage after the text is set makes no
            // difference, since it fires 3 s later.
            case R.id.button3: {
                //Restart score
                SCORE = 0;

                //Disable buttons
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);

                //Show score
                score.setText(Integer.toString(SCORE));

                //Save current score
                saveScore();

                //Stop the timer
                stopTimer();

                //Stop Song & play sound
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is 2008!");
                answer.setTextColor(Color.parseColor("#ff0000"));

                //Go to the next page
                nextPage();

                //Fade
                fade();

                break;

            }

            case R.id.button4: {
                //Restart score
                SCORE = 0;

                //Disable buttons
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);

                //show score
                score.setText(Integer.toString(SCORE));

                //Save current score
                saveScore();

                //Stop the timer
                stopTimer();

                //Go to the next page
                nextPage();

                //Stop Song & play sound
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is 2008!");
                answer.setTextColor(Color.parseColor("#ff0000"));

                //Fade
                fade();

                break;

            }



        }
    }
}
