/*
 * Checks in one Robolectric test that the package's launch intent resolves to MainActivity. It
 * also checks that each menu button, in order, shows its expected label and starts the matching
 * first quiz screen.
 */
package com.jalvedex.womenswrestlinghistory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app the way the launcher does and opens each quiz from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensMainMenuWhoseButtonsOpenEachQuiz() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // setup takes the activity through create, start and resume with the launcher's own
        // intent, as a real launch would.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The three arrays are parallel: index i ties a button id to its label and its quiz class,
        // so their order must match.
        int[] buttons = {R.id.button5, R.id.button6, R.id.button7, R.id.button8};
        String[] labels = {"EIGHTIES", "ATTITUDE", "RUTHLESS", "DIVAS"};
        Class<?>[] quizzes = {EightiesOneActivity.class, AttitudeOneActivity.class,
                RuthlessOneActivity.class, DivasOneActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            Button button = menu.findViewById(buttons[i]);
            assertEquals(labels[i], button.getText().toString());
            button.performClick();
            // getNextStartedActivity consumes the recorded intent, so each pass of the loop reads
            // only the intent that its own click started.
            assertEquals(quizzes[i].getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
