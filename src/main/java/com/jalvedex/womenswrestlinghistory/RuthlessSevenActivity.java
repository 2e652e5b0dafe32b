/*
 * Runs one timed quiz question with four answer buttons and carries a running score from screen to
 * screen through SharedPreferences. onCreate wires the buttons, starts looping background music
 * and a countdown, then shows the total saved under "rosix"/"roplayer6". A tap or the end of the
 * countdown writes the score under "roseven"/"roplayer7", releases the music and plays a bell or
 * buzzer. It then opens RuthlessEightActivity: at once on time-out, or three seconds after a tap.
 * Only the first button adds points; the other three save the score as it stood.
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

public class RuthlessSevenActivity extends AppCompatActivity implements View.OnClickListener {

    SharedPreferences sharedpreferences;
    SharedPreferences sharedpreferences2;

    /**
     * Preference file and int key that this screen writes its score into, on every path that
     * leaves the screen.
     */
    public static final String MyPREFERENCESSEVEN = "roseven";
    public static final String player7 = "roplayer7";

    /**
     * File and key that RuthlessSixActivity writes its score to; loadScore reads the starting
     * total from them.
     */
    public static final String MyPREFERENCESSIX = "rosix";
    public static final String player6 = "roplayer6";

    /**
     * The score view doubles as the score variable: every score method parses its text with
     * Integer.parseInt, so it must always hold a plain integer or those calls throw
     * NumberFormatException.
     */
    TextView score, time, answer;

    Button button;
    Button button2;
    Button button3;
    Button button4;

    Timer timer;
    /**
     * mp is the looping background track, mp2 the bell for the right answer, and mp3 the buzzer
     * for a wrong answer or a time-out.
     */
    MediaPlayer mp, mp2, mp3;

    /**
     * Countdown length in milliseconds; startTimer adds one more second before handing it to
     * CountDownTimer.
     */
    long timeLeft = 25000;

    CountDownTimer countDownTimer ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruthless_seven);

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

        // MediaPlayer.create returns an already prepared player, so playSong can call start
        // straight away. The three players must exist before playSong, the button handlers or
        // onDestroy touch them.
        mp = MediaPlayer.create(this,R.raw.power);
        mp2 = MediaPlayer.create(this,R.raw.bell);
        mp3 = MediaPlayer.create(this,R.raw.buzzer);
        playSong();
        mp.setLooping(true);

        startTimer();

        // START EXIT AND ENTER PAGE ANIMATIONS
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        // Runs after the countdown has started and replaces the layout's score text with the saved
        // total, or 0 when the key is absent.
        loadScore();


    }

    // TEXT FADE ANIMATION
    public void fade(){
        TextView textview = findViewById(R.id.textView5);
        final Animation fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
        textview.startAnimation(fadeAnimation);
    }

    // MUSIC PLAYER METHODS
    public void playSong(){
        mp.start();
    }

    public void stopSong(){
        // Releases rather than pauses, so mp cannot be started again on this screen once this has
        // run.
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


    // IMPLEMENT A TIMER
    public void startTimer() {
        // Runs for timeLeft plus one second (26000 ms by default) with a tick about once a second.
        // Integer division drops the fraction, so a tick at 24600 ms shows 24.
        countDownTimer = new CountDownTimer(timeLeft + 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                String timeLeftText = "" + millisUntilFinished / 1000;

                time.setText("" + timeLeftText);
            }

            // Time-out path: the score is kept unchanged, the next question opens without the
            // three-second delay, and the buzzer starts as this screen finishes.
            public void onFinish() {
                time.setText("0");
                Toast.makeText(getApplicationContext(), "TIMES UP! ",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(RuthlessSevenActivity.this, RuthlessEightActivity .class);
                // Saved before startActivity. apply updates the in-memory preferences at once, so
                // the next screen's read sees the value even if the disk write is still pending.
                saveCurrentScore();
                startActivity(intent);

                stopSong();
                playWrongSong();


                // START PAGE ANIMATIONS
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }

        }.start();
    }

    public void stopTimer(){
        // countDownTimer is only assigned in startTimer, so this relies on onCreate having run
        // first.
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


    // AFTER DELAY, GO TO NEXT PAGE
    public void nextPage(){
        // Waits 3000 ms so the answer text, its fade and the bell or buzzer can be seen and heard
        // before the next question opens. onDestroy cancels this timer if the screen goes away
        // first.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                Intent intent = new Intent(RuthlessSevenActivity.this, RuthlessEightActivity .class);
                startActivity(intent);

                // START PAGE ANIMATIONS
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        }, 3000);
    }


    // SAVE THE CURRENT SCORE
    public void saveCurrentScore(){

        // Stores the shown total as it is; the wrong-answer and time-out paths use this, so they
        // neither add nor take away points.
        int currentScore = Integer.parseInt( score.getText().toString());

        sharedpreferences2 = getSharedPreferences(MyPREFERENCESSEVEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();
        editor.putInt(player7, currentScore);
        editor.apply(); // This line is IMPORTANT !!!
    }


    // INCREMENT SCORE
    public void saveScore(){

        sharedpreferences2 = getSharedPreferences(MyPREFERENCESSEVEN, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences2.edit();

        // Adds 10 to the shown total, so 40 becomes 50. The same value is written to the screen
        // and to the preference, keeping the two in step.
        int currentScore = Integer.parseInt( score.getText().toString());
        currentScore = currentScore+10;

        score.setText(Integer.toString(currentScore) );
        editor.putInt(player7, currentScore);
        editor.apply(); // This line is IMPORTANT !!!
    }


    // LOAD PREVIOUS POINTS
    public void loadScore(){

        int currentScore = Integer.parseInt( score.getText().toString());

        sharedpreferences = getSharedPreferences(MyPREFERENCESSIX, Context.MODE_PRIVATE);
        // getInt falls back to 0 when the previous screen never stored a score under this key.
        int savedScore = sharedpreferences.getInt(player6, 0);

        score.setText(Integer.toString(savedScore));

    }

    // ADD POINTS TO CURRENT SCORE
    public void calculateScore(int points){
        // Changes only the shown total, not the preference. The new value is stored only when
        // saveScore or saveCurrentScore runs later.
        int currentScore = Integer.parseInt( score.getText().toString());
        currentScore+=points;
        score.setText(Integer.toString(currentScore));
    }



    // ASK BEFORE QUITTING THE GAME
        @Override
        public void onBackPressed() {

            // Asks before quitting. "No" just closes the dialog, so the countdown and music carry
            // on.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure you want to quit this game?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // "Yes" brings up the home screen in a new task and then ends the
                            // app's whole process.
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
        public void onClick(View v) {
        // Only the view with id button is the right answer. The other three cases run the same
        // wrong-answer steps and differ only in the order of calls.
        switch (v.getId()) {
            case R.id.button:
                // Correct Answer
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveScore();
                stopTimer();
                nextPage();
                // The background track is released before the bell starts, so only the bell is
                // heard.
                stopSong();
                playCorrectSong();
                answer.setText("CORRECT!");
                answer.setTextColor(Color.parseColor("#228B22"));
                fade();
                break;

            case R.id.button2:
                // Wrong Answer
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                // The score is saved unchanged before the move is scheduled, so it is stored even
                // though the next screen opens three seconds later.
                saveCurrentScore();
                stopTimer();
                nextPage();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Linda Miles and Jackie Gayda!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;
            case R.id.button3:
                // Wrong Answer
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveCurrentScore();
                stopTimer();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Linda Miles and Jackie Gayda!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                nextPage();
                fade();
                break;
            case R.id.button4:
                // Wrong Answer
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveCurrentScore();
                stopTimer();
                nextPage();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Linda Miles and Jackie Gayda!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;
            default:
                break;
        }
    }
}
