package com.velnevo.translator.uzbek;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ViewIds;

/**
 * Starts the app in Robolectric, its host here, outside the default test run:
 * mvn -q test -Dtest=MainActivityLauncher -Dtext="hello world" -Dbutton=second -Dtranslation.url=...
 * It types the text into the source field, clicks the first or second translate button and prints
 * what the result field shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLauncher {
    @Test
    public void run() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        boolean first = "first".equals(System.getProperty("button", "second"));
        System.out.println(translate(activity, first ? ViewIds.firstTranslateButton : ViewIds.secondTranslateButton,
                System.getProperty("text", "")));
    }

    /** Types the text, clicks the button and idles the main looper until the result shows. */
    static String translate(MainActivity activity, int buttonId, String text) throws InterruptedException {
        ((EditText) activity.findViewById(ViewIds.sourceText)).setText(text);
        activity.findViewById(buttonId).performClick();
        return awaitResult(activity);
    }

    static String awaitResult(MainActivity activity) throws InterruptedException {
        EditText resultText = activity.findViewById(ViewIds.resultText);
        for (int i = 0; i < 100 && resultText.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return resultText.getText().toString();
    }
}
