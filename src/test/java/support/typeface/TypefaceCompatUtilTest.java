/*
 * Exercises TypefaceCompatUtil's file helpers against the Robolectric application context. It
 * covers temp font files in the cache directory, copying a stream into a file, mapping a file URI
 * to a ByteBuffer and writing a raw resource to a file.
 */
package support.typeface;

import static org.junit.Assert.*;

import android.content.Context;
import android.net.Uri;
import com.example.podclassic.R;
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class TypefaceCompatUtilTest {
    @Test
    public void tempFontFilesCopiesAndMappedFileUri() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        File first = TypefaceCompatUtil.createTempFontFile(c);
        File second = TypefaceCompatUtil.createTempFontFile(c);
        assertEquals(c.getCacheDir(), first.getParentFile());
        assertTrue(first.getName().startsWith(".font") && first.exists());
        assertNotEquals(first, second);

        assertTrue(TypefaceCompatUtil.copyStreamToFile(first, new ByteArrayInputStream("longer text".getBytes())));
        // Copying the shorter text over the longer one must leave only "abc", so the mapped read
        // proves the file was truncated.
        assertTrue(TypefaceCompatUtil.copyStreamToFile(first, new ByteArrayInputStream("abc".getBytes())));
        ByteBuffer buffer = TypefaceCompatUtil.mapUriToBuffer(c, Uri.fromFile(first));
        byte[] mapped = new byte[buffer.remaining()];
        buffer.get(mapped);
        assertEquals("abc", new String(mapped));
        // A file that does not exist maps to null rather than throwing.
        assertNull(TypefaceCompatUtil.mapUriToBuffer(c, Uri.fromFile(new File(c.getCacheDir(), "missing"))));
        // A stream whose read throws IOException makes the copy report false.
        assertFalse(TypefaceCompatUtil.copyStreamToFile(second, new InputStream() {
            @Override public int read() throws IOException { throw new IOException("broken"); }
        }));

        // The written file must match the resource byte for byte.
        assertTrue(TypefaceCompatUtil.writeResourceToFile(second, c.getResources(), R.raw.pinyin));
        try (InputStream raw = c.getResources().openRawResource(R.raw.pinyin)) {
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(second.toPath()));
        }
    }
}
