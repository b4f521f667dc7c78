package com.velnevo.translator.uzbek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import app.StringIds;
import app.TranslationApi;
import app.ViewIds;

/**
 * Both translate buttons against the translation server of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
    private static Process server;
    private static String serverUrl;

    private MainActivity activity;
    private EditText resultText;

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        int port = freePort();
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/translation-server/TranslationServer.java", Integer.toString(port))
                .inheritIO().start();
        serverUrl = "http://127.0.0.1:" + port + "/translate_a/single";
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        fail("translation server did not start");
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void openScreen() {
        System.setProperty("translation.url", serverUrl);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        resultText = activity.findViewById(ViewIds.resultText);
    }

    @Test
    public void secondButtonTranslatesEnglishToUzbek() throws Exception {
        assertEquals("salom dunyo",
                MainActivityLauncher.translate(activity, ViewIds.secondTranslateButton, "hello world"));
        assertTrue(activity.findViewById(ViewIds.secondTranslateButton).isEnabled());
    }

    @Test
    public void firstButtonTranslatesUzbekToEnglishAndIsDisabledMeanwhile() throws Exception {
        Button first = activity.findViewById(ViewIds.firstTranslateButton);
        ((EditText) activity.findViewById(ViewIds.sourceText)).setText("yaxshi do'st");
        first.performClick();
        assertFalse(first.isEnabled());
        assertTrue(activity.findViewById(ViewIds.secondTranslateButton).isEnabled());
        assertEquals("good friend", MainActivityLauncher.awaitResult(activity));
        assertTrue(first.isEnabled());
    }

    @Test
    public void unreachableServerShowsErrorAndEnablesButton() throws Exception {
        System.setProperty("translation.url", "http://127.0.0.1:" + freePort() + "/translate_a/single");
        assertEquals(activity.getString(StringIds.translationError),
                MainActivityLauncher.translate(activity, ViewIds.secondTranslateButton, "hello"));
        assertTrue(activity.findViewById(ViewIds.secondTranslateButton).isEnabled());
    }

    @Test
    public void emptySourceSendsNothingAndPadsOutput() {
        resultText.setText("old");
        Button second = activity.findViewById(ViewIds.secondTranslateButton);
        second.performClick();
        assertTrue(second.isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", resultText.getText().toString());
        int barHeight = activity.findViewById(ViewIds.bottomBar).getHeight();
        assertTrue(barHeight > 0);
        assertEquals(30 + barHeight, resultText.getPaddingBottom());
    }

    @Test(expected = IOException.class)
    public void statusOtherThan200IsIOException() throws Exception {
        TranslationApi.translate("en", "fr", "hello");
    }
}
