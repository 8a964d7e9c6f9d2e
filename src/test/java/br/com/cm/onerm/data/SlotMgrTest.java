/*
 * Checks how SlotMgr loads SlotData.txt from the app's files dir, where each line holds a slot
 * name, a 1RM and a custom value separated by @. Each test writes the file first and then asks the
 * freshly reset singleton for its slots, so the read happens on that first getSlotMgr. In every
 * case tested, getSlots returns five slots. A line whose name is not numeric is renamed to its
 * position, and the whole file is rewritten. A non-numeric value makes SlotMgr delete the file.
 */
package br.com.cm.onerm.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlotMgrTest {

    private Context context;
    private File file;

    /**
     * The singleton outlives a Robolectric test and keeps that test's context: dropping it lets
     * the next getSlotMgr, the app's own path, read this test's files afresh.
     */
    public static void resetSlotMgr() throws Exception {
        Field singleton = SlotMgr.class.getDeclaredField("sSingleton");
        // The field is private, hence setAccessible. It is static, so set takes null for the
        // instance.
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        resetSlotMgr();
        context = RuntimeEnvironment.getApplication();
        file = new File(context.getFilesDir(), "SlotData.txt");
    }

    private List<Slot> loadFrom(String data) throws Exception {
        // The file must be written before getSlotMgr, because the reset singleton reads it when it
        // is first built.
        Files.write(file.toPath(), data.getBytes("UTF-8"));
        return SlotMgr.getSlotMgr(context).getSlots();
    }

    private String fileText() throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void shortFileIsPaddedToFiveSlots() throws Exception {
        List<Slot> slots = loadFrom("0@120@5\n1@90@8");
        assertEquals(5, slots.size());
        assertEquals(120, slots.get(0).get1RMValue());
        assertEquals(8, slots.get(1).getCustomValue());
        // Padded slots are named by their index and hold zeros.
        assertEquals("4", slots.get(4).getSlotName());
        assertEquals(0, slots.get(4).get1RMValue());
    }

    @Test
    public void badSlotNameIsRenamedAndSavedBack() throws Exception {
        List<Slot> slots = loadFrom("0@120@5\nheavy@90@8");
        assertEquals("1", slots.get(1).getSlotName());
        // The rewrite also writes out the three padding lines.
        assertEquals("0@120@5\n1@90@8\n2@0@0\n3@0@0\n4@0@0", fileText());
    }

    @Test
    public void unreadableFileIsDropped() throws Exception {
        List<Slot> slots = loadFrom("0@120@5\n1@ninety@8");
        // The whole file is removed. Slot 0, read before the bad line, keeps its 120, while slot 1
        // comes back empty.
        assertFalse(file.exists());
        assertEquals(5, slots.size());
        assertEquals(120, slots.get(0).get1RMValue());
        assertEquals("1", slots.get(1).getSlotName());
        assertEquals(0, slots.get(1).get1RMValue());
    }
}
