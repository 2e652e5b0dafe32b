/*
 * Plays whole quizzes under Robolectric: it opens each quiz from the main menu, clicks answer
 * buttons, and turns every intent a screen starts into a newly built activity through start. play
 * walks through ten questions. Before each answer it checks the running total in textView3, and at
 * the end it checks the total on the result screen. answer checks the feedback and waits for the
 * next screen. awaitNext polls in real time because the move to the next screen comes from a timer
 * thread, not the main looper. Other tests cover the 26 s timeout, the result screen's buttons,
 * quitting with back, screens destroyed early and a result with no saved score.
 */
package com.jalvedex.womenswrestlinghistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Plays the quizzes from the main menu, following the intents that the screens start. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * Every quiz screen is expected to hold its right answer on the first answer button, and play
     * adds 10 only for clicks on this id.
     */
    private static final int RIGHT = R.id.button;
    private static final int[] ANSWER_BUTTONS = {R.id.button, R.id.button2, R.id.button3, R.id.button4};

    /**
     * Runs before each test, so every player that the screens create reports the same long
     * duration.
     */
    @Before
    public void registerSounds() {
        // Longer than the 26 s countdown: Robolectric's player spins when a looping sound wraps
        // while the clock is advanced.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    @Test
    public void eightiesQuizAddsTenForEachRightAnswer() throws Exception {
        // The first id picks the quiz on the main menu and the ten after it are the answers. Here
        // seven are right, for a final 70, which the other three quizzes also reach with a
        // different order of wrong answers.
        play(R.id.button5, R.id.button2, RIGHT, RIGHT, R.id.button3, RIGHT, RIGHT, R.id.button4,
                RIGHT, RIGHT, RIGHT);
    }

    @Test
    public void attitudeQuizAddsTenForEachRightAnswer() throws Exception {
        play(R.id.button6, RIGHT, R.id.button3, RIGHT, RIGHT, R.id.button2, RIGHT, RIGHT,
                R.id.button4, RIGHT, RIGHT);
    }

    @Test
    public void ruthlessQuizAddsTenForEachRightAnswer() throws Exception {
        play(R.id.button7, RIGHT, RIGHT, R.id.button4, RIGHT, RIGHT, RIGHT, R.id.button2, RIGHT,
                R.id.button3, RIGHT);
    }

    @Test
    public void divasQuizAddsTenForEachRightAnswer() throws Exception {
        play(R.id.button8, RIGHT, RIGHT, RIGHT, R.id.button2, RIGHT, R.id.button3, RIGHT, RIGHT,
                RIGHT, R.id.button4);
    }

    @Test
    public void unansweredQuestionTimesOutKeepingTheTotal() throws Exception {
        // A right first answer carries 10 into the second screen, so the timeout below can be seen
        // keeping that total rather than resetting it.
        Activity two = answer(openQuiz(R.id.button7), RIGHT, 10);
        assertEquals(RuthlessTwoActivity.class, two.getClass());

        // Advancing the main looper's clock by the 26 s countdown, without real waiting, is
        // expected to drive textView4 to 0, show the toast, finish the screen and start the third
        // question.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));

        assertEquals("0", text(two, R.id.textView4));
        assertEquals("TIMES UP! ", ShadowToast.getTextOfLatestToast());
        assertEquals("10", text(two, R.id.textView3));
        assertTrue(two.isFinishing());
        Activity three = start(shadowOf(two).getNextStartedActivity());
        assertEquals(RuthlessThreeActivity.class, three.getClass());
        assertEquals("10", text(three, R.id.textView3));
    }

    @Test
    public void resultScreenShowsTotalAndOffersPlayAgainAndMainMenu() throws Exception {
        Activity screen = answer(openQuiz(R.id.button8), RIGHT, 10);
        // Questions two to ten are left to time out, so only the first answer scores and the
        // result must read 10. Each pass builds the screen that the timeout started.
        for (int question = 2; question <= 10; question++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
            screen = start(shadowOf(screen).getNextStartedActivity());
        }
        assertEquals(DivasResultActivity.class, screen.getClass());
        assertEquals("10", text(screen, R.id.textView7));
        assertNotNull(screen.findViewById(R.id.textView7).getAnimation());

        // Both starts are recorded on the same screen, so nextScreen reads and consumes the
        // play-again intent before the main-menu button is pressed.
        screen.findViewById(R.id.button10).performClick();
        assertEquals(DivasOneActivity.class.getName(), nextScreen(screen));
        screen.findViewById(R.id.button11).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(screen));
    }

    @Test
    public void backAsksBeforeQuittingAndYesEndsTheProcess() {
        Activity question = openQuiz(R.id.button6);
        AlertDialog dialog = pressBack(question);
        assertEquals("Are you sure you want to quit this game?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // No must close the dialog while leaving the screen running and the process alive.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(question.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // A second back press opens a fresh dialog, and Yes must send the home intent and kill the
        // process.
        quitWithYes(pressBack(question), question);

        // The kill record outlives the first quit, so it is cleared; otherwise the result screen's
        // check would pass on the earlier kill.
        ShadowProcess.clearKilledProcesses();
        Activity result = Robolectric.buildActivity(AttitudeResultActivity.class).setup().get();
        quitWithYes(pressBack(result), result);
    }

    @Test
    public void wrongFirstAnswerShowsTheRightOneAndStartsTheNewGameAtZero() throws Exception {
        // A first game scores 10 before the second is opened, so the zeros below show that the new
        // game does not carry that score over.
        answer(openQuiz(R.id.button5), RIGHT, 10);

        Activity first = openQuiz(R.id.button5);
        first.findViewById(R.id.button3).performClick();
        assertEquals("NO, the answer is 1984!", text(first, R.id.textView5));
        assertEquals(Color.parseColor("#ff0000"),
                ((TextView) first.findViewById(R.id.textView5)).getCurrentTextColor());
        // Once any answer is pressed, all four buttons must be disabled.
        for (int button : ANSWER_BUTTONS) {
            assertFalse(first.findViewById(button).isEnabled());
        }
        assertEquals("0", text(first, R.id.textView3));
        assertEquals("0", text(awaitNext(first), R.id.textView3));
    }

    @Test
    public void questionScreenDestroyedEarlyStopsItsSoundsAndOpensNothingLater() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        for (String quiz : new String[] {"Eighties", "Attitude", "Ruthless", "Divas"}) {
            for (String number : new String[] {"One", "Two", "Three", "Four", "Five", "Six",
                    "Seven", "Eight", "Nine", "Ten"}) {
                // Builds each of the forty question screen classes by name, so the Quiz and number
                // strings must match the activity class names exactly.
                Class<? extends Activity> screen = Class.forName(getClass().getPackage().getName()
                        + "." + quiz + number + "Activity").asSubclass(Activity.class);
                // One is destroyed, as on rotation, before an answer, one in the 3 s after it.
                Robolectric.buildActivity(screen).setup().pause().stop().destroy();
                ActivityController<? extends Activity> answered =
                        Robolectric.buildActivity(screen).setup();
                // A right answer starts the 3 s delay. Destroying the screen within that delay
                // must stop it from starting the next question, which the null check below relies
                // on.
                answered.get().findViewById(RIGHT).performClick();
                answered.pause().stop().destroy();
            }
        }
        // The looper advance covers every 26 s countdown, and the real 4 s sleep outlasts the 3 s
        // timer threads, so any start still pending would already be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
        Thread.sleep(4000);

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Three a screen, and one more that each first screen's stopSong makes after an answer.
        assertEquals(40 * 2 * 3 + 4, players.size());
        // Every player must end released, whether its screen was destroyed before or after an
        // answer.
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    @Test
    public void resultScreenWithNothingSavedShowsZero() {
        // The result screen is built directly, with no game played in this test, so an absent
        // saved total must read as 0.
        Activity result = Robolectric.buildActivity(EightiesResultActivity.class).setup().get();
        assertEquals("0", text(result, R.id.textView7));
    }

    /** Opens a quiz from the main menu and answers its ten questions with the given buttons. */
    private void play(int menuButton, int... answers) throws Exception {
        Activity screen = openQuiz(menuButton);
        int total = 0;
        for (int answer : answers) {
            // The total on screen is checked before each answer, then the expected total rises by
            // 10 only for RIGHT. For example, the Eighties answers wrong, right, right give 0, 10,
            // 20.
            assertEquals(Integer.toString(total), text(screen, R.id.textView3));
            total += answer == RIGHT ? 10 : 0;
            screen = answer(screen, answer, total);
        }
        // After the tenth answer the screen is the result activity, whose textView7 holds the
        // final total.
        assertEquals(Integer.toString(total), text(screen, R.id.textView7));
    }

    /** Presses one answer, checks the screen's reaction and returns the screen that follows. */
    private Activity answer(Activity screen, int button, int total) throws Exception {
        screen.findViewById(button).performClick();
        assertEquals(Integer.toString(total), text(screen, R.id.textView3));
        String line = text(screen, R.id.textView5);
        // The line itself is the assertion message, so a failure shows what the screen said. A
        // right answer must read exactly CORRECT!, and a wrong one must start with the fixed
        // prefix.
        assertTrue(line, button == RIGHT ? line.equals("CORRECT!") : line.startsWith("NO, the answer is "));
        assertNotNull(screen.findViewById(R.id.textView5).getAnimation());
        return awaitNext(screen);
    }

    private Activity openQuiz(int menuButton) {
        // A fresh menu for each call means getNextStartedActivity sees only the intent from this
        // click.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(menuButton).performClick();
        return start(shadowOf(menu).getNextStartedActivity());
    }

    /**
     * A 3 s timer on its own thread starts the next screen and then finishes this one: waits up to
     * 6 s for that.
     */
    private Activity awaitNext(Activity screen) throws Exception {
        // Sixty polls of 100 ms give the 6 s limit. Finishing is the signal because it comes after
        // the start, so once it is seen the next intent is already recorded. On a timeout, the
        // null check below fails the test.
        for (int i = 0; i < 60 && !screen.isFinishing(); i++) {
            Thread.sleep(100);
        }
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("no next screen was started", next);
        return start(next);
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) {
        try {
            Class<? extends Activity> screen =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The started intent itself is handed to the built screen, so it sees exactly what the
            // previous screen sent.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private AlertDialog pressBack(Activity screen) {
        screen.onBackPressed();
        // The latest dialog is taken to be the one that back just showed, and the cast requires it
        // to be an AlertDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    private void quitWithYes(AlertDialog dialog, Activity screen) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work queued by the click run before the home intent and
        // the kill record are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static String nextScreen(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(Activity screen, int id) {
        // Every id read this way must be a TextView, or the cast throws.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
