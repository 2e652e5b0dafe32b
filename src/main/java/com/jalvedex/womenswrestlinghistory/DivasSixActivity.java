/*
 * Runs one timed four-answer question of the quiz and carries a running score from screen to
 * screen. onCreate shows the score stored under "rfive"/"rplayer5", then starts a looping theme
 * and a 25-second countdown. The first button is the right answer and adds 10 points, while the
 * other three keep the score. Either way the score is stored under "rsix"/"rplayer6", a verdict
 * and a sound appear, and DivasSevenActivity opens three seconds later. If the countdown ends
 * first, the shown score is stored and that screen opens at once.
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

public class DivasSixActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Opened on the "rfive" file, which this screen only reads.
     */
    SharedPreferences sharedpreferences;
    /**
     * Opened on this screen's own "rsix" file each time a score is stored.
     */
    SharedPreferences sharedpreferences2;
    /**
     * Each file name pairs with one key: "rfive" holds "rplayer5" and "rsix" holds "rplayer6".
     */
    public static final String MyPREFERENCESFIVE = "rfive" ;
    public static final String MyPREFERENCESSIX = "rsix";
    public static final String player5 = "rplayer5";
    public static final String player6 = "rplayer6";


    /**
     * mp is the looping theme, mp2 the bell for a right answer, and mp3 the buzzer for a wrong
     * answer or a time-out.
     */
    MediaPlayer mp, mp2, mp3;

    /**
     * Stays null until an answer calls nextPage, which is why onDestroy checks it before
     * cancelling.
     */
    Timer timer;
    /**
     * Time allowed for the question, in milliseconds.
     */
    long timeLeft = 25*1000;
    TextView score, time, answer;
    Button button, button2, button3, button4;
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_divas_six);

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


        // Each player is created and prepared once here from a raw resource, and the sound methods
        // below only start or release it.
        mp = MediaPlayer.create(this, R.raw.power);
        mp2 = MediaPlayer.create(this, R.raw.bell);
        mp3 = MediaPlayer.create(this, R.raw.buzzer);
        playSong();
        // Looping is set just after start, so the theme repeats until stopSong releases it.
        mp.setLooping(true);
        startTimer();

        // Sets the transition for this screen's entry, the same pair it uses when handing over to
        // the next screen.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        // Replaces whatever the layout put in the score field with the carried-over score.
        loadScore();
    }

    /**
     * Looks the verdict field up again and plays R.anim.fade on it, so each verdict appears with
     * that animation.
     */
    public void fade(){
        TextView answer = findViewById(R.id.textView5);
        Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
        answer.startAnimation(fadeIn);

    }

    public void playSong(){
        mp.start();
    }
    public void stopSong(){
        mp.release();
    }
    /**
     * setLooping(false) runs after start and only makes sure the bell plays once.
     */
    public void playCorrectSong(){
        mp2.start();
        mp2.setLooping(false);
    }

    public void playWrongSong(){
        mp3.start();
        mp3.setLooping(false);
    }

    /**
     * Counts down from timeLeft plus one second in one-second ticks. The first tick reports a
     * little under 26000 ms, which integer division shows as 25; without the extra second the
     * display would open at 24.
     */
    public void startTimer(){
        countDownTimer = new CountDownTimer(timeLeft+1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String sec = String.valueOf(millisUntilFinished / 1000);
                time.setText(sec);
            }
            @Override
            public void onFinish(){
            // A time-out counts as a wrong answer: the shown score is stored unchanged, the next
            // screen starts, and the buzzer replaces the theme.
            time.setText("0");
                Toast.makeText(getApplicationContext(), "TIMES UP! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(DivasSixActivity.this, DivasSevenActivity.class);
                saveCurrentScore();
                startActivity(intent);
                stopSong();
                playWrongSong();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        }.start();
    }
    /**
     * Cancelling stops further ticks and keeps onFinish from firing, so an answered question
     * cannot also time out.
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
     * Waits DELAY ms on the Timer's own background thread, then opens DivasSevenActivity and
     * finishes this screen. The wait keeps the verdict and its sound on screen for three seconds.
     */
    public void nextPage(){
        timer = new Timer();
        final int DELAY = 3000;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(DivasSixActivity.this,DivasSevenActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        }, DELAY);
    }
    /**
     * Stores the score shown on screen, unchanged, under "rplayer6". Wrong answers and time-outs
     * use this.
     */
    public void saveCurrentScore() {
        int scoreRes = Integer.parseInt(score.getText().toString());
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESSIX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();
        editor.putInt(player6, scoreRes);
        editor.apply();
    }
    /**
     * Adds 10 to the shown score, shows the sum and stores it. Example: a shown 30 becomes 40 both
     * on screen and in "rsix".
     */
    public void saveScore() {
        sharedpreferences2 = getSharedPreferences(MyPREFERENCESSIX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences2.edit();
        int scorePlus = 10;
        int points = Integer.parseInt(score.getText().toString())+scorePlus;
        score.setText(Integer.toString(points));
        editor.putInt(player6, points);
        editor.apply();
    }
    /**
     * Reads the carried-over score and shows it in the score field.
     */
    public void loadScore() {
        sharedpreferences = getSharedPreferences(MyPREFERENCESFIVE, Context.MODE_PRIVATE);
        int scoreRes = Integer.parseInt(score.getText().toString());
        // A missing key yields 0, so a run with nothing stored starts from zero.
        int scoreNew = sharedpreferences.getInt(player5,0);
        score.setText(Integer.toString(scoreNew));
    }
    /**
     * Adds scoreChange, which may be negative, to the shown score without storing it. Example: 20
     * with -5 shows 15.
     */
    public void calculateScore(int scoreChange){
        int points = Integer.parseInt(score.getText().toString());
        points+= scoreChange;
        score.setText(Integer.toString(points));
    }

    /**
     * Asks before leaving. "No" only closes the dialog, so the countdown and the theme keep
     * running.
     */
    public void onBackPressed(){
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to quit this game?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                        // Ends the whole process right after the home screen is requested.
                        android.os.Process.killProcess(android.os.Process.myPid());

                        stopTimer();
                        stopSong();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }


    /**
     * All four answers follow the same steps and differ only in score and verdict: the first
     * button is right, and any other is wrong.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.button:
                // Disabling all four first means a second tap cannot score again or schedule a
                // second nextPage.
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                // Stores the raised score now, because nextPage opens the next screen without
                // storing again.
                saveScore();
                // stopTimer comes before nextPage so the countdown cannot open a second copy of
                // the next screen.
                stopTimer();
                nextPage();
                // The theme is released before the bell starts, so the two never overlap.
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
                saveCurrentScore();
                stopTimer();
                nextPage();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Alicia Fox!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;

            // Same steps as the other wrong answers. nextPage comes later in the order here, which
            // changes nothing because its task waits three seconds.
            case R.id.button3:
                button.setEnabled(false);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                saveCurrentScore();
                stopTimer();
                stopSong();
                playWrongSong();
                answer.setText("NO, the answer is Alicia Fox!");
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
                answer.setText("NO, the answer is Alicia Fox!");
                answer.setTextColor(Color.parseColor("#ff0000"));
                fade();
                break;
        }
    }
}
