/*
 * Each test builds MainActivity afresh through Robolectric, drives its views directly, and then
 * reads back the texts of the weight rows, the percent labels, the toolbar submenus and the
 * Snackbar. Changing a field, the progress or the selection fires the activity's own listeners.
 * Tasks the activity posts to the main looper run only when idle drains it. The slot tests go
 * through the SlotMgr singleton and its SlotData.txt in the app's files dir. That is why the
 * singleton is dropped before each test, and why a saved file is written before start.
 */
package br.com.cm.onerm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.cm.onerm.data.SlotMgrTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/**
 * The app's jobs, driven through MainActivity as a user would: typing into its fields, moving the
 * seek bar, choosing a formula and picking slot entries from the toolbar's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * These are the positions of the save and load submenus in the toolbar's menu, as getItem
     * takes them.
     */
    private static final int SAVE = 0;
    private static final int LOAD = 1;

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startSlotMgrAfresh() throws Exception {
        // This runs before start, so the activity's first getSlotMgr reads this test's
        // SlotData.txt, including one written by startWithSavedSlot.
        SlotMgrTest.resetSlotMgr();
    }

    private void start() {
        // setup carries the activity through create, start, post-create, resume and visible. idle
        // then runs whatever those steps posted.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // Robolectric's paused main looper holds posted tasks until this call runs the ones
        // already due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text a key at a time into an emptied field. */
    private void type(int id, String text) {
        EditText field = activity.findViewById(id);
        // Each clear and each append fires the field's watchers. Typing "100" therefore passes
        // through "1" and "10" before the last key, as it would for a user.
        field.getText().clear();
        for (char c : text.toCharArray()) {
            field.getText().append(c);
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertRows(String oneRM, String threeRM, String eightRM, String twelveRM) {
        assertEquals(oneRM, text(R.id.edt1RM));
        assertEquals(threeRM, text(R.id.edt3RM));
        assertEquals(eightRM, text(R.id.edt8RM));
        assertEquals(twelveRM, text(R.id.edt12RM));
    }

    private void assertPercents(String... percents) {
        int[] ids = {R.id.txt1RMPercent, R.id.txt3RMPercent, R.id.txt8RMPercent, R.id.txt12RMPercent, R.id.txtCustomRMPercent};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(percents[i], text(ids[i]));
        }
    }

    /** Picks the slot's entry in the save or load submenu of the toolbar's menu. */
    private void pickSlot(int submenu, int slot) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction takes a menu item id, so this relies on each slot entry's id
        // being its slot number. slotEntry finds the same entry by position instead.
        toolbar.getMenu().getItem(submenu).getSubMenu().performIdentifierAction(slot, 0);
        idle();
    }

    private String slotEntry(int submenu, int slot) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return toolbar.getMenu().getItem(submenu).getSubMenu().getItem(slot).getTitle().toString();
    }

    private String snackbar() {
        // The Snackbar's message view is found by the design support library's id.
        return text(android.support.design.R.id.snackbar_text);
    }

    private File slotFile() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "SlotData.txt");
    }

    @Test
    public void startShowsSevenFormulasWithEpleySelected() {
        start();
        Spinner spinner = activity.findViewById(R.id.spnCalMethod);
        assertEquals(7, spinner.getCount());
        assertEquals("Epley", spinner.getSelectedItem().toString());
        assertEquals("Wathan", spinner.getItemAtPosition(6).toString());
        // assertSame checks that the picture shown is the very drawable the selected formula hands
        // out.
        assertSame(((Formula) spinner.getSelectedItem()).getImg(), ((ImageView) activity.findViewById(R.id.imgFormula)).getDrawable());
        assertEquals("1RM", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        // With the custom count empty, its label reads (0%).
        assertPercents("(100%)", "(90%)", "(78%)", "(71%)", "(0%)");
        // A load entry shows the slot's stored 1RM in parentheses, which is 0 for an empty slot.
        assertEquals("Slot 4 (0)", slotEntry(LOAD, 4));
    }

    @Test
    public void oneRMFillsTheRowsAndMovesTheSeekBar() {
        start();
        // The count goes in first so that the 1RM typed next also fills the custom weight.
        type(R.id.edtCustomRMNumber, "5");
        type(R.id.edt1RM, "100");
        assertRows("100", "90", "78", "71");
        assertEquals("85", text(R.id.edtCustomRM));
        // The seek bar's progress follows the typed 1RM and equals it.
        assertEquals(100, ((SeekBar) activity.findViewById(R.id.seekBarWeight)).getProgress());
    }

    @Test
    public void rowWeightGivesTheOneRMAndTheOtherRows() {
        start();
        type(R.id.edt12RM, "71");
        // 71 at 12 reps gives back a 1RM of 99. The rows worked out from 99 match those from 100,
        // and the typed 71 is left in place.
        assertRows("99", "90", "78", "71");
    }

    @Test
    public void customRepCountRecalculatesTheCustomWeight() {
        start();
        type(R.id.edt1RM, "100");
        type(R.id.edtCustomRMNumber, "5");
        assertEquals("85", text(R.id.edtCustomRM));
        assertEquals("(85%)", text(R.id.txtCustomRMPercent));
        type(R.id.edtCustomRMNumber, "10");
        assertEquals("75", text(R.id.edtCustomRM));
        assertEquals("(75%)", text(R.id.txtCustomRMPercent));
        // Emptying the count drops the custom label to (0%) and leaves the fixed rows as they
        // were.
        type(R.id.edtCustomRMNumber, "");
        assertEquals("(0%)", text(R.id.txtCustomRMPercent));
        assertRows("100", "90", "78", "71");
    }

    @Test
    public void customWeightGivesTheOneRM() {
        start();
        type(R.id.edtCustomRMNumber, "10");
        type(R.id.edtCustomRM, "100");
        // 100 lifted 10 times gives the 133 that FormulaTest expects from Epley, and the other
        // rows follow from 133.
        assertRows("133", "120", "105", "95");
        // With one rep the custom weight is the 1RM itself.
        type(R.id.edtCustomRMNumber, "1");
        type(R.id.edtCustomRM, "120");
        assertRows("120", "109", "94", "85");
    }

    @Test
    public void customRepCountWithEmptyOneRMUsesTheCustomWeight() {
        start();
        type(R.id.edtCustomRM, "100");
        ((EditText) activity.findViewById(R.id.edtCustomRMNumber)).setText("10");
        // setText gives the watcher a single change to "10" while the 1RM is still empty. The rows
        // then come out as they do from the same custom weight in customWeightGivesTheOneRM.
        assertRows("133", "120", "105", "95");
    }

    @Test
    public void seekBarSetsTheOneRM() {
        start();
        ((SeekBar) activity.findViewById(R.id.seekBarWeight)).setProgress(120);
        // The progress is taken as the 1RM, so the rows match those of a typed 120.
        assertRows("120", "109", "94", "85");
    }

    @Test
    public void anotherFormulaChangesRowsPercentsAndPicture() {
        start();
        type(R.id.edt1RM, "100");
        Spinner spinner = activity.findViewById(R.id.spnCalMethod);
        spinner.setSelection(1);
        // The new formula is applied only after the main looper runs, so the rows are checked
        // after idle.
        idle();
        assertRows("100", "94", "80", "69");
        assertPercents("(100%)", "(94%)", "(80%)", "(69%)", "(0%)");
        assertSame(((Formula) spinner.getItemAtPosition(1)).getImg(), ((ImageView) activity.findViewById(R.id.imgFormula)).getDrawable());
    }

    @Test
    public void saveWritesTheSlotAndUpdatesItsLoadEntry() throws Exception {
        start();
        type(R.id.edtCustomRMNumber, "5");
        type(R.id.edt1RM, "100");
        pickSlot(SAVE, 2);
        // The file has five lines, each holding the slot, the 1RM and the custom count separated
        // by @. The lines are joined by newlines with none at the end, and only slot 2 holds the
        // saved 100 and 5.
        assertEquals("0@0@0\n1@0@0\n2@100@5\n3@0@0\n4@0@0", new String(Files.readAllBytes(slotFile().toPath()), "UTF-8"));
        // Saving also retitles the slot's entry in the load submenu.
        assertEquals("Slot 2 (100)", slotEntry(LOAD, 2));
        assertEquals("Saved", snackbar());
    }

    /** Slot 2 of the file holds a 1RM of 100 and a custom count of 5. */
    private void startWithSavedSlot() throws Exception {
        // The file has only three lines; SlotMgr pads the rest with empty slots, as SlotMgrTest
        // shows.
        Files.write(slotFile().toPath(), "0@0@0\n1@0@0\n2@100@5".getBytes("UTF-8"));
        start();
    }

    @Test
    public void loadBringsBackTheOneRMAndTheCustomCount() throws Exception {
        startWithSavedSlot();
        assertEquals("Slot 2 (100)", slotEntry(LOAD, 2));
        // The load replaces the 120 typed first with the saved 100. It brings back the count 5
        // with it, which gives a custom weight of 85.
        type(R.id.edt1RM, "120");
        pickSlot(LOAD, 2);
        assertRows("100", "90", "78", "71");
        assertEquals("5", text(R.id.edtCustomRMNumber));
        assertEquals("85", text(R.id.edtCustomRM));
        assertEquals("Loaded", snackbar());
    }

    @Test
    public void customWeightAfterALoadUsesTheLoadedCount() throws Exception {
        startWithSavedSlot();
        // The load replaces the typed count 10 with 5. A custom weight of 100 then works back to a
        // 1RM of 116 rather than the 133 that 10 reps give.
        type(R.id.edtCustomRMNumber, "10");
        pickSlot(LOAD, 2);
        type(R.id.edtCustomRM, "100");
        assertRows("116", "105", "91", "82");
    }

    @Test
    public void recreateKeepsTheFigures() {
        start();
        type(R.id.edtCustomRMNumber, "10");
        type(R.id.edt1RM, "101");
        // recreate tears the activity down and builds a new one, so activity must be fetched again
        // from the controller.
        controller.recreate();
        activity = controller.get();
        idle();
        assertRows("101", "91", "79", "72");
        assertEquals("10", text(R.id.edtCustomRMNumber));
        // At 10 reps, 101 × 0.75 = 75.75, which is shown as 75.
        assertEquals("75", text(R.id.edtCustomRM));
        assertPercents("(100%)", "(90%)", "(78%)", "(71%)", "(75%)");
    }
}
