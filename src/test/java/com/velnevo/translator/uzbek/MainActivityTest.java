package com.velnevo.translator.uzbek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.StringIds;
import app.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private EditText sourceText;
    private EditText resultText;

    @Before
    public void openScreen() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        sourceText = activity.findViewById(ViewIds.sourceText);
        resultText = activity.findViewById(ViewIds.resultText);
    }

    /** A button that only the layout binds, found by its word. */
    private void clickButton(String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void screenOpensWithDownloadHiddenAndConsentLogged() {
        assertEquals(View.GONE, activity.findViewById(ViewIds.downloadButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.bannerAdView).getVisibility());
        assertEquals("0", ShadowLog.getLogsForTag(MainActivity.class.getName()).get(0).msg);
    }

    @Test
    public void shareStartsChooserWithResultText() {
        resultText.setText("salom dunyo");
        activity.findViewById(ViewIds.shareButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("salom dunyo", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyPutsResultOnClipboard() {
        resultText.setText("rahmat");
        clickButton("Copy");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("rahmat", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(StringIds.textCopied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void micStartsRecognizerAndFirstResultFillsSource() {
        sourceText.setText("old text");
        clickButton("Mic");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.speech.action.RECOGNIZE_SPEECH", started.intent.getAction());
        assertEquals(1, started.requestCode);
        assertEquals("", sourceText.getText().toString());

        ArrayList<String> results = new ArrayList<>();
        results.add("good morning");
        results.add("good mourning");
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("android.speech.extra.RESULTS", results));
        assertEquals("good morning", sourceText.getText().toString());
    }

    @Test
    public void micReleasesEarlierSpeechEngineAndLastOneAtDestroy() {
        clickButton("Mic");
        TextToSpeech earlier = ShadowTextToSpeech.getLastTextToSpeechInstance();
        clickButton("Mic");
        TextToSpeech last = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertTrue(shadowOf(earlier).isShutdown());
        assertFalse(shadowOf(last).isShutdown());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(last).isShutdown());
    }

    @Test
    public void micWithoutRecognizerShowsToastAndKeepsSource() {
        shadowOf(activity.getApplication()).checkActivities(true);
        sourceText.setText("hello");
        clickButton("Mic");
        assertEquals(activity.getString(StringIds.speechNotSupported), ShadowToast.getTextOfLatestToast());
        assertEquals("hello", sourceText.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
