/*
 * Tests the static helpers in MediaUtils and one null check in AppExecutors, under Robolectric for
 * the Android types they take. Each test calls the helpers directly and checks return values or
 * thrown exceptions. The areas covered are null and argument checks with their messages and trace
 * frames, the two equality helpers, list copying, binary searches with negative insertion results,
 * capacity rounding, Lab grays and luminance, object ids, closing with suppressed exceptions,
 * permission results under app ops, editor hints taken from a parent view, and view tree owner
 * tags.
 */
package app.media;

import static app.media.MediaUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;

import android.app.AppOpsManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.*;
import android.widget.FrameLayout;
import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.WithHint;
import androidx.lifecycle.*;
import java.io.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {
    /**
     * A parent that implements WithHint, so withHintFromParent has a hint to find two levels above
     * the field.
     */
    static class HintFrame extends FrameLayout implements WithHint {
        HintFrame(Context c) { super(c); }
        public CharSequence getHint() { return "Search"; }
    }

    @Test
    public void nullChecksThrowWithTracesStartingAtTheCaller() {
        try { checkNotNullValue(null, "data"); fail(); } catch (NullPointerException e) {
            assertEquals("data must not be null", e.getMessage());
            // The top frame is the test itself, so the helper's own frame is not on the trace.
            assertEquals(getClass().getName(), e.getStackTrace()[0].getClassName());
        }
        try { app.util.AppExecutors.INSTANCE.execute(null, null); fail(); } catch (NullPointerException e) {
            // The message names the method and the parameter that was null, and the top frame is
            // execute.
            assertTrue(e.getMessage().endsWith("method app.util.AppExecutors.execute, parameter doInBackground"));
            assertEquals("execute", e.getStackTrace()[0].getMethodName());
        }
    }

    @Test
    public void equalityListsSearchesAndCapacities() {
        // equals returns false even when an object is compared with itself.
        Object never = new Object() { public boolean equals(Object o) { return false; } };
        // equalsSafe counts the same reference as equal even when equals says no. objectEquals
        // relies on equals, yet it still treats two nulls as equal.
        assertTrue(objectEquals(null, null) && objectEquals("a", new String("a")) && equalsSafe(never, never));
        assertFalse(objectEquals(never, never) || objectEquals(null, "a") || equalsSafe(null, "a") || equalsSafe("a", null));
        String[] input = {"a", "b"};
        ArrayList list = newArrayList((Object[]) input);
        list.add("c");
        // Changing the array after the copy leaves the list untouched, and add works, so
        // newArrayList builds its own growable list.
        input[0] = "z";
        assertEquals(Arrays.asList("a", "b", "c"), list);
        assertTrue(newArrayList().isEmpty());
        int[] ints = {10, 20, 30};
        // 25 is not among the three values, and its insertion point 2 gives -(2) - 1 = -3.
        assertEquals(-3, binarySearchInts(ints, 3, 25));
        // Only the first two entries are searched, so 30 lies past them at insertion point 2,
        // which again gives -3.
        assertEquals(-3, binarySearchInts(ints, 2, 30));
        assertEquals(-3, binarySearchLongs(new long[] {10, 20, 30}, 3, 25));
        // A found value returns its index, here 2.
        assertEquals(2, binarySearchLongs(new long[] {10, 20, 30}, 3, 30));
        assertEquals(13, alignCapacity4(10));
        assertEquals(14, alignCapacity8(10));
    }

    @Test
    public void labGraysAndLuminance() {
        // Lightness near 0 gives opaque black, near 100 gives opaque white, and values in between
        // give equal red, green and blue.
        assertEquals(0xFF000000, labToColor(0.5f));
        assertEquals(0xFFFFFFFF, labToColor(99.5f));
        assertEquals(0xFF777777, labToColor(50));
        assertEquals(0xFF111111, labToColor(5));
        assertEquals(18.42f, midGrayLuminance(), 0.01f);
        // An 8-bit value of 128 gives about 21.6 and 10 gives about 0.30, on a 0 to 100 scale
        // along the sRGB transfer curve.
        assertEquals(21.6f, argbToLuminance(128), 0.05f);
        assertEquals(0.30f, argbToLuminance(10), 0.01f);
    }

    @Test
    public void objectIdsChecksAndCloseWithSuppressed() {
        Object anonymous = new Object() {};
        StringBuilder sb = new StringBuilder();
        appendObjectId(null, sb);
        appendObjectId(anonymous, sb);
        // The package prefix "app.media." is 10 characters, so substring(10) leaves the class
        // name. The expected text is "null" for the null object, then the name, "{" and the hex
        // identity hash.
        assertEquals("null" + anonymous.getClass().getName().substring(10) + "{"
                + Integer.toHexString(System.identityHashCode(anonymous)), sb.toString());
        // A non-string message is turned into its string form.
        try { checkArgument(false, 5); fail(); } catch (IllegalArgumentException e) { assertEquals("5", e.getMessage()); }
        try { checkNonNegative(-1); fail(); } catch (IllegalArgumentException expected) { }
        try { requireNonNull(null, 7); fail(); } catch (NullPointerException e) { assertEquals("7", e.getMessage()); }
        try { checkState(false, "s"); fail(); } catch (IllegalStateException e) { assertEquals("s", e.getMessage()); }
        assertEquals(0, checkNonNegative(0));
        // A non-null value comes back as the same object, even when the message is null.
        assertSame(sb, requireNonNull(sb, null));

        IOException closing = new IOException();
        Closeable failing = () -> { throw closing; };
        // With no primary exception, the close failure is thrown itself.
        try { closeWithSuppressed(failing, null); fail(); } catch (Exception e) { assertSame(closing, e); }
        RuntimeException cause = new RuntimeException();
        // When a cause is given, the close failure is added to it as suppressed and is not thrown.
        closeWithSuppressed(failing, cause);
        assertArrayEquals(new Throwable[] {closing}, cause.getSuppressed());
        // When close throws the cause itself, it is not added to itself, since Throwable forbids
        // self-suppression.
        closeWithSuppressed(failing, closing);
        assertEquals(0, closing.getSuppressed().length);
    }

    @Test
    public void permissionIsDeniedGrantedOrBlockedByItsAppOp() {
        Context c = getApplication();
        String camera = android.Manifest.permission.CAMERA;
        // The result is -1 when the permission is not granted and 0 once it is granted. It is -2
        // when the permission is granted but its app op is set to ignored.
        assertEquals(-1, hasPermission(c, camera));
        org.robolectric.Shadows.shadowOf(getApplication()).grantPermissions(camera);
        assertEquals(0, hasPermission(c, camera));
        c.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_CAMERA, android.os.Process.myUid(),
                c.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals(-2, hasPermission(c, camera));
    }

    @Test
    public void editorHintFromNearestHintParentAndViewTreeOwnerTags() {
        HintFrame hintFrame = new HintFrame(getApplication());
        FrameLayout middle = new FrameLayout(getApplication());
        View field = new View(getApplication());
        hintFrame.addView(middle);
        middle.addView(field);
        InputConnection connection = new BaseInputConnection(field, false);
        EditorInfo info = new EditorInfo();
        // The connection is returned unchanged, and the hint comes from the nearest WithHint
        // ancestor.
        assertSame(connection, withHintFromParent(connection, info, field));
        assertEquals("Search", info.hintText);
        info.hintText = "own";
        withHintFromParent(connection, info, field);
        // A hint that is already set is left alone.
        assertEquals("own", info.hintText);
        info.hintText = null;
        // A null connection gives null back.
        assertNull(withHintFromParent(null, info, field));
        // Starting from the WithHint view itself finds no hint, so only ancestors are searched.
        withHintFromParent(connection, info, hintFrame);
        assertNull(info.hintText);

        ComponentActivity owner = new ComponentActivity();
        setViewTreeLifecycleOwner(middle, owner);
        setViewTreeViewModelStoreOwner(middle, owner);
        setViewTreeSavedStateRegistryOwner(middle, owner);
        // Owners set on the middle frame are found from its child through the view tree.
        assertSame(owner, ViewTreeLifecycleOwner.get(field));
        assertSame(owner, ViewTreeViewModelStoreOwner.get(field));
        // The saved-state owner is stored as a tag under the app's own id.
        assertSame(owner, middle.getTag(com.example.podclassic.R.id.view_tree_saved_state_registry_owner));
    }
}
