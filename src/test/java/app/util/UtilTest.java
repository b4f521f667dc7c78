/*
 * Robolectric tests of small utility classes: Base64 encoding with and without line wrapping, JSON
 * writing of a string map, millisecond to second conversion, main-thread detection and the system
 * clock.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    @Test
    public void base64WrapsOnlyWithDefaultAndKeepsNull() {
        byte[] data = "hello".getBytes(StandardCharsets.UTF_8);
        // The default flags end the output with a newline; the no-wrap variant leaves it off.
        assertEquals("aGVsbG8=\n", Base64Utils.encodeBase64(data));
        assertEquals("aGVsbG8=", Base64Utils.encodeBase64NoWrap(data));
        assertNull(Base64Utils.encodeBase64(null));
        assertNull(Base64Utils.encodeBase64NoWrap(null));
    }

    @Test
    public void mapJsonWriterQuotesValuesAndWritesBareNull() {
        HashMap<String, String> map = new HashMap<>();
        map.put("a", "1");
        map.put("b", null);
        StringBuilder sb = new StringBuilder();
        MapJsonWriter.writeMap(sb, map);
        // String values are quoted, and a null value is written as bare null.
        assertEquals("{\"a\":\"1\",\"b\":null}", sb.toString());
    }

    @Test
    public void millisToSecondsKeepsMinusOneAndTruncates() {
        assertEquals(-1, TimeUtils.millisToSeconds(-1));
        // 1999 ms gives 1, so the conversion truncates rather than rounds, while -1 is passed
        // through unchanged.
        assertEquals(1, TimeUtils.millisToSeconds(1999));
    }

    @Test
    public void mainThreadOnlyOnMainThread() throws InterruptedException {
        assertTrue(ThreadUtils.isMainThread());
        // Starts true so that the check fails if the worker never writes its answer.
        AtomicBoolean onWorker = new AtomicBoolean(true);
        Thread worker = new Thread(() -> onWorker.set(ThreadUtils.isMainThread()));
        worker.start();
        worker.join();
        assertFalse(onWorker.get());
    }

    @Test
    public void systemClockGivesCurrentTime() {
        long before = System.currentTimeMillis();
        long now = SystemClock.getInstance().currentTimeMillis();
        // The reading must fall between two direct System readings taken around it.
        assertTrue(before <= now && now <= System.currentTimeMillis());
    }
}
