/*
 * Runs one timed multiple-choice question in a chain of quiz screens. The running score is read
 * from the previous screen's preferences file ("hipsix"), and the result is written to this
 * screen's own file ("hipseven") for the next screen to read. A 25-second countdown runs while
 * looping background music plays. The first button is the only answer that adds 10 points; the
 * other three keep the score unchanged. Each answer disables all the buttons, plays a bell or
 * buzzer, shows a fading verdict and opens EightiesEightActivity after 3 seconds. A time-out saves
 * the score and moves on at once.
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

public class EightiesSevenActivity extends AppCompatActivity implements View.OnClickListener {
    TextView score, time, answer;
    Button button, button2, button3, button4;
    /**
     * Countdown length in milliseconds (25 s); startTimer runs for one second more than this.
     */
    long timeLeft = 25000;
    /**
     * sharedpreferences is only read, from the previous screen's file; sharedpreferences2 is only
     * written, to this screen's file.
     */
    SharedPreferences sharedpreferences, sharedpreferences2;
    public static final String MyPREFERENCESSIX = "hipsix";
    public static final String MyPREFERENCESSEVEN = "hipseven";
    public static final String player6 = "hipplayer6";
    public static final String player7 = "hipplayer7";
    /**
     * Stays null until an answer calls nextPage, which is why onDestroy checks it before
     * cancelling.
     */
    Timer timer;
    /**
     * mp is the looping background music, mp2 the bell for a correct answer, and mp3 the buzzer
     * for a wrong answer or a time-out.
     */
    MediaPlayer mp;
    MediaPlayer mp2;
    MediaPlayer mp3;
    CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eighties_seven);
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

        startTimer();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        loadScore();

    }
    public void fade() {
        TextView mTextView = findViewById(R.id.textView5);
        Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
        mTextView.startAnimation(startAnimation);
    }

    public void playSong()
    {
        mp.start();
    }

    /**
     * Release frees the player for good, so after this call mp cannot be started again with
     * playSong.
     */
    public void stopSong()
    {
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

    public void startTimer() {
        // Ticks every 1000 ms. The seconds shown are the remaining milliseconds divided as
        // integers, so 12,400 ms shows "12".
        countDownTimer = new CountDownTimer(timeLeft + 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                String seconds = String.valueOf(millisUntilFinished / 1000);
                time.setText(seconds);
            }

            public void onFinish() {
                time.setText("0");
                Toast.makeText(getApplicationContext(), "TIMES UP! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(EightiesSevenActivity.this, EightiesEightActivity.class);
                // The unchanged score is saved before the next screen starts, because that screen
                // reads it in its own onCreate.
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
        // Needs startTimer to have run first, since countDownTimer is null until then; onCreate
        // always calls startTimer.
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
    public void nextPage() {
        timer = new Timer();
        // java.util.Timer runs this task on its own background thread after 3000 ms, which leaves
        // time for the verdict, fade and sound. The new screen is started and this one finished
        // from that thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(EightiesSevenActivity.this, EightiesEightActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();

            }
        }, 3000);
    }
    public void saveCurrentScore(){
        // Stores the shown score unchanged under player7 in "hipseven"; wrong answers and a
        // time-out use this. apply updates the in-memory preferences at once, so the next screen's
        // read sees the value.
        int current_score = Integer.parseInt(score.getText().toString());
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESSEVEN,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sharedpreferences2.edit();
        editor2.putInt(player7, current_score);
        editor2.apply();
    }
    public void saveScore() {

        // Adds 10 to the shown score, shows the new value and stores it; for example, 30 becomes
        // 40, and 40 is written under player7.
        int current_score = Integer.parseInt(score.getText().toString());
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESSEVEN,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sharedpreferences2.edit();

        int updated = current_score + 10;
        score.setText(Integer.toString(updated));
        editor2.putInt(player7, updated);
        editor2.apply();

    }
    public void loadScore() {
        sharedpreferences = getSharedPreferences(MyPREFERENCESSIX,
                Context.MODE_PRIVATE);
        // The layout's initial text in textView3 must parse as an integer, because it is parsed
        // here before being replaced.
        int currentScore = Integer.parseInt(score.getText().toString());
        // Reads the score the previous screen stored under player6, or 0 when none exists; the
        // parsing in saveScore and saveCurrentScore relies on this number being shown.
        int loadedscore = sharedpreferences.getInt(player6, 0);

        score.setText(Integer.toString(loadedscore));

    }


    /**
     * Adds scoreValue to the shown score without saving it; for example, 20 with 5 shows 25.
     */
    public void calculateScore(int scoreValue){
        int current = Integer.parseInt(score.getText().toString());
        int updated = current + scoreValue;

        score.setText(Integer.toString(updated));
    }
    @Override
    public void onBackPressed() {

        // "Yes" launches the home screen in a new task and then ends the app's process; "No" only
        // closes the dialog.
        new android.support.v7.app.AlertDialog.Builder(this).setMessage("Are you sure you want to quit this game?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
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
    public void onClick(View v) {

        // Every case first disables all four buttons, so only one answer is counted and only one
        // delayed move to the next screen is scheduled.
        switch(v.getId()){

            case R.id.button:
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                // The correct answer: the 10 points are saved before stopTimer, so a time-out
                // cannot overwrite them.
                saveScore();
                stopTimer();
                nextPage();
                stopSong();
                playCorrectSong();
                answer.setText("CORRECT!");
                answer.setTextColor(Color.parseColor("#228B22"));
                fade();
                break;

            case R.id.button2:
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                // A wrong answer keeps the score loaded from the previous screen as it is.
                saveCurrentScore();
                stopTimer();
                nextPage();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Nakano!");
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
                answer.setText("NO, the answer is Nakano!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                // Here nextPage comes after the sound and text, unlike the other cases, but the
                // 3-second delay gives the same result on screen.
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
                answer.setText("NO, the answer is Nakano!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;




        }

    }
}
