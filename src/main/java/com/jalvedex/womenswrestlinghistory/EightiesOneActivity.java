/*
 * Runs the first timed quiz question, keeping the score in the SCORE field, which starts at 0. It
 * loops background music and counts down 25 seconds. The button with id button sets the score to
 * 10 and any other button sets it to 0. The value is shown, saved as an int to file "hipone" under
 * "hipplayer1", and followed three seconds later by EightiesTwoActivity. If time runs out, the
 * score view's text is saved instead and that screen opens at once.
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

public class EightiesOneActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * In-memory score for this question; the right answer adds 10 to its starting 0, so it ends as
     * 0 or 10.
     */
    public int SCORE = 0;
    TextView score;
    TextView time;
    TextView answer;
    Button button;
    Button button2;
    Button button3;
    Button button4;
    MediaPlayer mp;
    MediaPlayer mp2;
    MediaPlayer mp3;
    Timer timer;
    CountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds; startTimer runs one second longer.
     */
    long timeLeft = 25000;
    SharedPreferences sharedpreferences;

    /**
     * File and key where this screen stores its score.
     */
    public static final String MyPREFERENCES = "hipone";
    public static final String player1 = "hipplayer1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eighties_one);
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
        // The countdown starts before the players are created; this order holds because onFinish,
        // the only timer callback that touches them, comes 26 seconds later.
        startTimer();

        // Looping music, a bell for a right answer and a buzzer for a wrong answer or time-out.
        mp = MediaPlayer.create(this, R.raw.power);
        mp2 = MediaPlayer.create(this, R.raw.bell);
        mp3 = MediaPlayer.create(this, R.raw.buzzer);
        playSong();
        mp.setLooping(true);

    }


    public void playSong() {
        mp.start();
    }

    public void playCorrectSong() {
        mp2.start();
        mp2.setLooping(false);
    }

    public void playWrongSong() {
        mp3.start();
        mp3.setLooping(false);
    }

    /**
     * Releases the music, then creates a fresh idle player, so mp is still a valid object when
     * onDestroy releases it.
     */
    public void stopSong() {
        mp.release();
        mp = MediaPlayer.create(this, R.raw.power);
    }

    /**
     * Runs the one fade animation on the answer text.
     */
    public void fade(){
        TextView textView = findViewById(R.id.textView5);

        Animation animate[] = {
                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade),
        };

        for (int i = 0; i < animate.length; i++) {
            Animation anim = animate[i];
            textView.startAnimation(anim);

        }
    }

    public void startTimer() {
        // 26000 ms in total with one tick per second; a first tick just under 26000 ms shows 25
        // after integer division (25996 / 1000 = 25).
        countDownTimer = new CountDownTimer(timeLeft + 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String seconds = String.valueOf(millisUntilFinished / 1000);
                time.setText(seconds);
            }

            @Override
            public void onFinish() {
                time.setText("0");
                Toast.makeText(getApplicationContext(), "TIMES UP! ", Toast.LENGTH_SHORT).show();
                Intent mIntent = new Intent(EightiesOneActivity.this, EightiesTwoActivity.class);
                // No button set the score on a time-out, so this stores whatever number the score
                // view shows.
                saveScore();
                stopSong();
                playWrongSong();
                startActivity(mIntent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        }.start();
    }

    public void stopTimer(){
        // countDownTimer is assigned in startTimer, which onCreate calls.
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
        //Timertask
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                Intent mIntent = new Intent(EightiesOneActivity.this, EightiesTwoActivity.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        }, 3000);
    }

    public void saveScore(){
        // Parses the score view's text, so that text must be an integer; apply updates memory at
        // once and writes to disk in the background.
        int currentScore = Integer.parseInt(score.getText().toString());
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(player1, currentScore);
        editor.apply();
    }

    public void loadScore(){
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String savedText = sharedpreferences.getString(player1, null);
        score.setText(savedText);
    }

    public void calculateScore(int rightScore){
        // Adds rightScore to the shown score: "10" with rightScore 10 gives "20".
        String currentScore = score.getText().toString();
        int newScore = Integer.parseInt(currentScore);
        int changedScore = newScore + rightScore;
        score.setText(Integer.toString(changedScore));
    }

    @Override
    public void onBackPressed() {
        // Asks before quitting; "No" closes the dialog and play continues.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to quit this game?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Opens the home screen, then ends the app's process.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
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
        switch (v.getId()) {
            case R.id.button2:
                // Wrong answer: the score becomes 0 and is shown and saved before the buzzer and
                // the delayed move on.
                SCORE = 0;
                // Disabling every button first stops a second tap from saving again or scheduling
                // a second move to the next screen.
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
                answer.setText("NO, the answer is 1984!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;
            case R.id.button3:
                SCORE = 0;
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                score.setText(Integer.toString(SCORE));
                saveScore();
                stopTimer();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is 1984!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                nextPage();
                fade();
                break;
            case R.id.button4:
                SCORE = 0;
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
                answer.setText("NO, the answer is 1984!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;
            case R.id.button:
                // Right answer: SCORE goes from 0 to 10, is shown in the score view and is then
                // saved from that text.
                SCORE = SCORE+ 10;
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
        }
    }
}
