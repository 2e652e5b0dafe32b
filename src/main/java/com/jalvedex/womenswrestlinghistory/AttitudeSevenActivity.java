/*
 * Runs one timed, four-choice quiz question, then opens AttitudeEightActivity. onCreate wires the
 * answer buttons, starts a looping theme and a countdown, and shows the running score that the
 * previous screen stored under popsix/popplayer6. An answer click or the countdown's end saves the
 * score under popseven/popplayer7, stops the theme and plays a bell or a buzzer. A click then
 * waits three seconds on a Timer before moving on, while a time-out moves on at once. Only the
 * button with id button counts as correct and adds 10 points.
 */
package com.jalvedex.womenswrestlinghistory;

import android.annotation.SuppressLint;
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

public class AttitudeSevenActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Countdown length in milliseconds; startTimer adds one more second before starting.
     */
    long timeLeft = 25000; //time is in millisecond
    Button button;
    TextView score;
    TextView time;
    TextView answer;
    Button button2;
    Button button3;
    Button button4;
    /**
     * Created only by nextPage, so it stays null until an answer is clicked; onDestroy cancels it
     * when set so the delayed hand-off cannot run after the screen is gone.
     */
    Timer timer;
    CountDownTimer countDownTimer;
    /**
     * Theme player; stopSong releases it, so it is not started again on this screen. mp2 is the
     * bell for a right answer, mp3 the buzzer for a wrong one or a time-out.
     */
    MediaPlayer mp;
    MediaPlayer mp2;
    MediaPlayer mp3;

    SharedPreferences sharedpreferences2;
    SharedPreferences sharedpreferences;
    /**
     * File and key this screen writes its score to, through saveCurrentScore or saveScore.
     */
    public static final String MyPREFERENCESSEVEN = "popseven" ;
    public static final String player7 = "popplayer7";

    /**
     * File and key the previous screen wrote; loadScore reads them and gets 0 if the key is
     * absent.
     */
    public static final String MyPREFERENCESSIX = "popsix" ;
    public static final String player6 = "popplayer6";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold textView3 (score), textView4 (time), textView5 (answer) and the
        // four button ids, or the lookups below return null.
        setContentView(R.layout.activity_attitude_seven);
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
        mp.setLooping(true);

        // The countdown's ticks touch only the time view, so starting it before the score is
        // loaded does not affect the score.
        startTimer();

        overridePendingTransition(R.anim.right_in, R.anim.left_out);

        //retrieves the current score from sharedPreference
        loadScore();

    }

    public void fade(){ //executes the fade animation
        TextView Animation_txt = findViewById(R.id.textView5);
        Animation fade = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade);
        Animation_txt.startAnimation(fade);
    }

    public void playSong(){ //plays the theme song
        mp.start();
    }

    public void stopSong(){ //stops the theme song
        // Releases the player instead of pausing it; after this, mp must not be started again.
        mp.release();
    }

    public void playCorrectSong(){ //plays a "correct" sound
        mp2.start();
        mp2.setLooping(false);
    }
    public void playWrongSong(){ //plays a "incorrect" sound
        mp3.start();
        mp3.setLooping(false);
    }

    @SuppressLint("SetTextI18n")
    public void startTimer(){ //starts a 25 second countdown timer

        // Counts down from timeLeft + 1000 = 26000 ms in 1000 ms steps; the first tick arrives
        // just under 26000, e.g. 25998, which shows as 25 rather than 24.
        countDownTimer = new CountDownTimer(timeLeft + 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division floors, so 12400 ms left shows as 12.
                String seconds= String.valueOf(millisUntilFinished/1000);
                time.setText(seconds);
            }

            // Time-out path: the score is saved unchanged before the next screen starts, then the
            // theme gives way to the buzzer and this screen closes.
            public void onFinish() {

                time.setText("0");
                Toast.makeText(getApplicationContext(), "TIMES UP! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(AttitudeSevenActivity.this, AttitudeEightActivity.class);
                saveCurrentScore();
                startActivity(intent);
                stopSong();
                playWrongSong();
                /** USED TO START TRANSITION ANIMATION; automatically stops after transition is completed **/
                overridePendingTransition(R.anim.right_in, R.anim.left_out);

                // Closing here removes this screen from the back stack, so Back on the next screen
                // does not return to it.
                finish();
            }
        }.start();
    }

    public void stopTimer(){ //stops the countdown timer
        // Cancelling keeps onFinish from firing, so a time-out cannot also save or open the next
        // screen after an answer.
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

    public void nextPage(){ //moves the current page to the next level
        // One Timer per call; the answer buttons are disabled before this runs, so this screen
        // schedules at most one hand-off.
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer's background thread 3000 ms after the answer, while the sound
                // plays and the answer text fades.
                Intent intent = new Intent(AttitudeSevenActivity.this, AttitudeEightActivity.class);

                startActivity(intent);
                /** USED TO START TRANSITION ANIMATION; automatically stops after transition is completed **/
                overridePendingTransition(R.anim.right_in, R.anim.left_out);

                finish();

            }
        }, 3000 ); // 3000  = 3 Second
    }

    public void saveCurrentScore(){
        // Throws NumberFormatException if the score view does not hold a plain integer.
        int current = Integer.parseInt(score.getText().toString());


        sharedpreferences2 = getSharedPreferences(MyPREFERENCESSEVEN, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences2.edit();

        // Stores the score as shown, with nothing added; used for wrong answers and time-outs.
        editor.putInt(player7, current);

        editor.apply();

    }

    /**
     * Adds 10 to the shown score, shows the new total and stores it under player7, e.g. 40 becomes
     * 50.
     */
    public void saveScore(){
        int current = Integer.parseInt(score.getText().toString());


        sharedpreferences2 = getSharedPreferences(MyPREFERENCESSEVEN, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences2.edit();

        //gets the current score
        int index = Integer.parseInt(score.getText().toString());

        //adds points to the current score
        index = current + 10;

        score.setText(Integer.toString(index));
        editor.putInt(player7, index);

        editor.apply();

    }

    /**
     * Replaces the shown score with the previous screen's stored total, or 0 if none was stored;
     * the layout's initial text must still parse as an integer.
     */
    public void loadScore(){
        sharedpreferences = getSharedPreferences(MyPREFERENCESSIX, Context.MODE_PRIVATE);

        int index = Integer.parseInt(score.getText().toString());

        index = sharedpreferences.getInt(player6, 0);

        score.setText(Integer.toString(index));
    }

    /**
     * Adds points to the shown score without saving it, e.g. 30 plus 5 shows 35.
     */
    public void calculateScore(int points){

        int value = Integer.parseInt(score.getText().toString());
        value += points;

        score.setText(Integer.toString(value));
    }

    @Override
    public void onBackPressed() {
        // Asks before quitting; No only closes the dialog, leaving the countdown and theme
        // running.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to quit this game?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes opens the home screen in a new task and then ends the app's whole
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

    public void onClick(View v) {

        // Each branch first disables all four buttons, so a second tap cannot save again or
        // schedule a second hand-off.
        switch(v.getId()){
            case R.id.button2:

                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);

                // A wrong answer passes the score on as it stands.
                saveCurrentScore();

                // The countdown is cancelled before the hand-off is scheduled, so only one of the
                // two paths opens the next screen.
                stopTimer();
                nextPage();

                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Wrestlemania 17!");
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
                answer.setText("NO, the answer is Wrestlemania 17!");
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
                answer.setText("NO, the answer is Wrestlemania 17!");
                answer.setTextColor(Color.parseColor("#ff0000"));

                fade();

                break;
            // The correct choice, the only branch that adds points.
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
