/*
 * A timed quiz question in which the score carries over from the previous screen. onCreate loops
 * the background track, starts the countdown and replaces the displayed score with the int that
 * screen six stored. A right answer adds 10 and stores the new total; a wrong answer or a time-out
 * stores the total unchanged, and every path goes on to DivasEightActivity. Every answer disables
 * the buttons, cancels the countdown and schedules the move 3 s later with a bell or buzzer and
 * fading feedback. onDestroy cancels both timers and releases the players.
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

public class DivasSevenActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Countdown kept for stopTimer, which each answer, the quit dialog and onDestroy call.
     */
    CountDownTimer countDownTimer;
    long timeLeft = 25000;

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
     * The score comes in through the "rsix" file and "rplayer6" key and goes out through the
     * "rseven" file and "rplayer7" key, stored as an int each time.
     */
    public static final String MyPREFERENCESSEVEN = "rseven";
    public static final String MyPREFERENCESSIX = "rsix";
    SharedPreferences sharedpreferences;
    SharedPreferences sharedpreferences2;

    public static final String player6 = "rplayer6";
    public static final String player7 = "rplayer7";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_divas_seven);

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

        mp = MediaPlayer.create(this, R.raw.power);
        mp2 = MediaPlayer.create(this, R.raw.bell);
        mp3 = MediaPlayer.create(this, R.raw.buzzer);

        playSong();

        mp.setLooping(true);

        startTimer();

        //Smooth transition to next page
        overridePendingTransition(R.anim.right_in, R.anim.left_out);

        // Runs after the views are bound, because it writes into the score view.
        loadScore();



    }

    public void fade(){

        TextView my_text_view = findViewById(R.id.textView5);
        Animation my_fade_animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
        my_text_view.startAnimation(my_fade_animation);

    }

    public void playSong(){

        mp.start();
    }

    public void stopSong(){

        // Unlike in the first screen, mp is not recreated here.
        mp.release();
    }

    public void playCorrectSong(){
        mp2.start();
        mp2.setLooping(false);

    }

    public void playWrongSong() { mp3.start();
        mp3.setLooping(false);

    }

    public void startTimer(){
        countDownTimer = new CountDownTimer(timeLeft +1000, 1000) {
            @Override
            public void onTick(long milliSecondsUntilFinish){
                // Integer division drops the remainder: 12800 ms shows as 12.
                String secondsLeft = String.valueOf(milliSecondsUntilFinish / 1000);
                time.setText(secondsLeft);
            }

            @Override
            public void onFinish(){
                time.setText("0");
                Toast.makeText(getApplicationContext(), "TIMES UP! ", Toast.LENGTH_SHORT).show();
                final Intent intent = new Intent(DivasSevenActivity.this, DivasEightActivity.class);
                // Reached only when no answer was given, so the carried-over total is stored
                // without change.
                saveCurrentScore();
                startActivity(intent);
                stopSong();
                playWrongSong();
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

        // A java.util.Timer runs the task on its own thread after 3000 ms, giving the feedback
        // time to show; onDestroy cancels only the Timer held in this field.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(DivasSevenActivity.this, DivasEightActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();

            }
        }, 3000);

    }

    public void saveCurrentScore(){

        // Stores the displayed total as is, so a wrong answer keeps what earlier screens earned:
        // 30 stays 30. The text must be an integer or parseInt throws NumberFormatException.
        int currentScore = Integer.parseInt(score.getText().toString());

        sharedpreferences2 = getSharedPreferences(MyPREFERENCESSEVEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();

        editor.putInt(player7, currentScore);
        editor.apply();

    }

    public void saveScore(){

        // Adds this question's 10 points to the displayed total, shows it and stores it: 30
        // carried in becomes 40.
        int currentScore = Integer.parseInt(score.getText().toString());

        sharedpreferences2 = getSharedPreferences(MyPREFERENCESSEVEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();

        currentScore+=10;

        score.setText(Integer.toString(currentScore));

        editor.putInt(player7, currentScore);
        editor.apply();

    }

    public void loadScore(){

        // Replaces the displayed score with screen six's total, or 0 if nothing was stored.
        sharedpreferences = getSharedPreferences(MyPREFERENCESSIX, Context.MODE_PRIVATE);
        int value = Integer.parseInt(score.getText().toString());

        int savedScore = sharedpreferences.getInt(player6, 0);
        score.setText(Integer.toString(savedScore));
    }

    public void calculateScore(int points){
        // Adds points to the displayed total: 40 plus 10 shows 50.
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

                //Disable buttons
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);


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

            // Buttons two to four are wrong answers: each keeps the carried-over total, plays the
            // buzzer and names the right answer.
            case R.id.button2: {

                //Disable buttons
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);


                //Save current score
                saveCurrentScore();

                //Stop the timer
                stopTimer();

                //Go to the next page
                nextPage();

                //Stop Song & play sound
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Paige!");
                answer.setTextColor(Color.parseColor("#ff0000"));

                //Fade
                fade();

                break;

            }

            // Same outcome as button2; nextPage comes after the text is set, which makes no
            // difference since it fires 3 s later.
            case R.id.button3: {
                //Disable buttons
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);


                //Save current score
                saveCurrentScore();

                //Stop the timer
                stopTimer();

                //Stop Song & play sound
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Paige!");
                answer.setTextColor(Color.parseColor("#ff0000"));

                //Go to the next page
                nextPage();

                //Fade
                fade();

                break;

            }

            case R.id.button4: {
                //Disable buttons
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);


                //Save current score
                saveCurrentScore();

                //Stop the timer
                stopTimer();

                //Go to the next page
                nextPage();

                //Stop Song & play sound
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Paige!");
                answer.setTextColor(Color.parseColor("#ff0000"));

                //Fade
                fade();

                break;

            }



        }
    }
}
