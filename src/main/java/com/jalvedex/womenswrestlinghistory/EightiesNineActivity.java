/*
 * Presents one timed quiz question. On start it loads the score kept in SharedPreferences file
 * "hipeight" under "hipplayer8", shows it and begins a 25-second countdown with looping music. The
 * first button press settles the answer. The button with id button is right and adds 10, and any
 * other button leaves the score as it is. The score is then written to file "hipnine" under
 * "hipplayer9", and EightiesTenActivity follows three seconds later. A time-out saves the score
 * unchanged and moves on immediately.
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

public class EightiesNineActivity extends AppCompatActivity implements View.OnClickListener{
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
     * Time allowed for the question in milliseconds, before startTimer's extra second.
     */
    long timeLeft = 25000;
    SharedPreferences sharedpreferences;
    SharedPreferences sharedpreferences2;

    /**
     * Destination of this screen's score; the "hipeight" pair below is only read, by loadScore.
     */
    public static final String MyPREFERENCESNINE = "hipnine";
    public static final String player9 = "hipplayer9";

    public static final String MyPREFERENCESEIGHT = "hipeight";
    public static final String player8 = "hipplayer8";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eighties_nine);

        // Holds the running score as text; every method that reads it parses it back with
        // Integer.parseInt.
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

        // Music, a correct-answer bell and a wrong-answer buzzer, each created once per screen.
        mp = MediaPlayer.create(this, R.raw.power);
        mp2 = MediaPlayer.create(this, R.raw.bell);
        mp3 = MediaPlayer.create(this, R.raw.buzzer);

        playSong();
        mp.setLooping(true);
        startTimer();

        overridePendingTransition(R.anim.right_in, R.anim.left_out);

        // Runs after the views are found, since it writes into the score view.
        loadScore();

    }


    /**
     * Starts the single fade animation on the answer text.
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
    public void playSong() {
        mp.start();
    }

    /**
     * After this release the music player cannot play again until a new screen creates one.
     */
    public void stopSong() {
        mp.release();
    }

    public void playCorrectSong() {
        mp2.start();
        mp2.setLooping(false);
    }

    public void playWrongSong() {
        mp3.start();
        mp3.setLooping(false);
    }

    public void startTimer(){
        // Total length 26000 ms with ticks every 1000 ms; since each tick is truncated to whole
        // seconds, a first tick a little under 26000 ms (say 25997) shows 25.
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
                Intent mIntent = new Intent(EightiesNineActivity.this, EightiesTenActivity.class);
                // Stores the shown score as this question's result before the next screen starts.
                saveCurrentScore();
                startActivity(mIntent);
                stopSong();
                playWrongSong();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        }.start();
    }

    public void stopTimer(){
        // Relies on startTimer having set countDownTimer in onCreate.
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
        // Timertask
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                Intent mIntent = new Intent(EightiesNineActivity.this, EightiesTenActivity.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        }, 3000);
    }

    public void saveCurrentScore(){
        // Keeps the score as shown; apply changes the in-memory preferences at once and writes the
        // file asynchronously.
        int currentScore = Integer.parseInt(score.getText().toString());
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESNINE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();
        editor.putInt(player9, currentScore);
        editor.apply();
    }

    public void saveScore(){
        int currentScore = Integer.parseInt(score.getText().toString());
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESNINE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();
        // Example: 40 shown becomes 50 on screen and in the stored value.
        int newScore = currentScore + 10;
        score.setText(Integer.toString(newScore));
        editor.putInt(player9, newScore);
        editor.apply();
    }

    public void loadScore(){
        sharedpreferences = getSharedPreferences(MyPREFERENCESEIGHT, Context.MODE_PRIVATE );
        String currentScore = score.getText().toString();
        int newScore = Integer.parseInt(currentScore);
        // Uses 0 if that key has never been stored.
        int savedScore = sharedpreferences.getInt(player8, 0);
        score.setText(Integer.toString(savedScore));
    }


    public void calculateScore(int rightScore){
        // Parses the shown score, adds rightScore and writes it back; "50" plus 10 gives "60".
        String currentScore = score.getText().toString();
        int newScore = Integer.parseInt(currentScore);
        int changedScore = newScore + rightScore;
        score.setText(Integer.toString(changedScore));
    }

    @Override
    public void onBackPressed() {
        // Confirms quitting; choosing "No" dismisses the dialog and the question continues.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to quit this game?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Brings up the home screen and then ends this app's process.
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
                // All buttons are disabled before anything else so repeated taps cannot save twice
                // or start a second Timer.
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                // Wrong answer: the shown score is stored with no points added.
                saveCurrentScore();
                stopTimer();
                nextPage();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Wrestlemania 12!");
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
                answer.setText("NO, the answer is Wrestlemania 12!");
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
                answer.setText("NO, the answer is Wrestlemania 12!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;
            case R.id.button:
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                // Right answer: 10 points are added and the new total is stored and shown.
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
