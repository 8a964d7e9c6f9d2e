/*
 * Main screen of a one-rep-max calculator: the user edits a weight field (1RM, 3, 8, 12 or custom
 * reps), picks a formula in the spinner or drags the seek bar, and the other fields are recomputed
 * from the resulting 1RM. Changes reach it through text watchers and a seek bar listener built
 * around this activity. recalculateWeights detaches every listener while it writes fields and
 * reattaches them in a finally block, so its own writes do not start another pass. Slots from
 * SlotMgr hold a saved 1RM and custom rep count and are reached through the options menu.
 */
package br.com.cm.onerm;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.cm.onerm.data.Slot;
import br.com.cm.onerm.data.SlotMgr;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private static final String PERCENT_LABEL = "(%s)";

    /**
     * Each value is both the index of that field's watcher in mTextWatcherList and the fieldOrder
     * code recalculateWeights skips; NONE matches no field.
     */
    private int FIELD_ORDER_NONE = -1;
    private int FIELD_ORDER_1RM = 0;
    private int FIELD_ORDER_3RM = 1;
    private int FIELD_ORDER_8RM = 2;
    private int FIELD_ORDER_12RM = 3;
    private int FIELD_ORDER_CUSTOMRM = 4;

    private View mDummyFocus = null;
    private Spinner mSpnFormula = null;
    private ImageView mImgFormula = null;
    private SeekBar mSeekBarWeight = null;

    private EditText mEdt1RM = null;
    private EditText mEdt3RM = null;
    private EditText mEdt8RM = null;
    private EditText mEdt12RM = null;
    private EditText mEdtCustomRM = null;

    private TextView mEdt1RMNumber = null;
    private TextView mEdt3RMNumber = null;
    private TextView mEdt8RMNumber = null;
    private TextView mEdt12RMNumber = null;
    private EditText mEdtCustomRMNumber = null;

    private TextView mTxt1RMPercent = null;
    private TextView mTxt3RMPercent = null;
    private TextView mTxt8RMPercent = null;
    private TextView mTxt12RMPercent = null;
    private TextView mTxtCustomRMPercent = null;

    /**
     * Indexed by the FIELD_ORDER values, so the adds in onCreate must follow that order.
     */
    private List<WeightFieldTextWatcher> mTextWatcherList = null;
    /**
     * Attached to the custom rep count field; it is built with the custom weight field.
     */
    private CustomNumberTextWatcher mCustomNumberTextWatcher = null;
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = null;

    /**
     * Set at the end of onCreate; the menu methods read slots through it.
     */
    private SlotMgr mSlotMgr = null;

    private CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.mipmap.ic_launcher);
        toolbar.setTitle(R.string.appShortName);
        setSupportActionBar(toolbar);
        // Must follow setContentView and come before anything below touches a view field.
        loadViews();
        List<Formula> spnList = new ArrayList<Formula>();
        spnList.add(new EpleyFormula(this));
        spnList.add(new BrzyckiFormula(this));
        spnList.add(new LanderFormula(this));
        spnList.add(new LombardiFormula(this));
        spnList.add(new MayhewFormula(this));
        spnList.add(new OConnerFormula(this));
        spnList.add(new WathanFormula(this));
        // The spinner shows each formula through its toString, which returns the formula's name.
        ArrayAdapter<Formula> spnAdapter = new ArrayAdapter<Formula>(this,android.R.layout.simple_spinner_dropdown_item,spnList);
        mSpnFormula.setAdapter(spnAdapter);
        mCustomNumberTextWatcher = new CustomNumberTextWatcher(this,mEdtCustomRM);
        mSeekBarChangeListener = new WeightOnSeekBarChangeListener(this);
        mTextWatcherList = new ArrayList<WeightFieldTextWatcher>();
        // Each fixed watcher gets the rep count parsed from its label, so those label texts must
        // be plain integers or onCreate throws NumberFormatException.
        mTextWatcherList.add(new WeightFieldTextWatcher(this,Integer.parseInt(mEdt1RMNumber.getText().toString()),mSpnFormula,FIELD_ORDER_1RM));
        mTextWatcherList.add(new WeightFieldTextWatcher(this,Integer.parseInt(mEdt3RMNumber.getText().toString()),mSpnFormula,FIELD_ORDER_3RM));
        mTextWatcherList.add(new WeightFieldTextWatcher(this,Integer.parseInt(mEdt8RMNumber.getText().toString()),mSpnFormula,FIELD_ORDER_8RM));
        mTextWatcherList.add(new WeightFieldTextWatcher(this,Integer.parseInt(mEdt12RMNumber.getText().toString()),mSpnFormula,FIELD_ORDER_12RM));
        // The custom watcher gets the rep field instead of a parsed number, since that count is
        // editable, and reads the field's text each time.
        mTextWatcherList.add(new WeightFieldTextWatcher(this,mEdtCustomRMNumber,mSpnFormula,FIELD_ORDER_CUSTOMRM));
        // setListeners reads mTextWatcherList by index, so it can only run once all five watchers
        // are in the list.
        setListeners();
        // Fills the percent labels from whatever formula the spinner has selected at this point.
        updateFormulaPercents();
        mSpnFormula.setOnItemSelectedListener(new FormulaSelectedListener(this));
        mSlotMgr = SlotMgr.getSlotMgr(getApplicationContext());
        // Force focus in a dummy view in order to avoid auto-load of keyboard
        // when the activity is recreated
        if(savedInstanceState != null) {
            removeFocus();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The fields get their saved texts back here; detached watchers leave them as they were.
        removeListeners();
        super.onRestoreInstanceState(savedInstanceState);
        // Reattached only after the restore, so edits the user makes afterwards are handled again.
        setListeners();
    }

    /**
     * Adds one save item (group 900) and one load item (group 800) per slot to the submenus of the
     * first and second menu items, with the slot index as both id and order; onOptionsItemSelected
     * maps getOrder back to that index. A failure stops the loop and leaves the submenus partly
     * filled, but the menu is still shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        String saveTxt = getString(R.string.txtSave);
        String loadTxt = getString(R.string.txtLoad);
        try {
            List<Slot> slots = mSlotMgr.getSlots();
            for (int i = 0; i < slots.size(); i++) {
                menu.getItem(0).getSubMenu().add(900, i, i, String.format(saveTxt, slots.get(i).getSlotName()));
                menu.getItem(1).getSubMenu().add(800, i, i, String.format(loadTxt, slots.get(i).getSlotName(), slots.get(i).get1RMValue()));
            }
        }
        catch(Exception e) {
            // do nothing
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Group 900 writes the current 1RM and custom rep count into the chosen slot and persists
     * them; group 800 copies a slot back into the 1RM and rep count fields. Exceptions in either
     * branch are swallowed, so a failed action shows no message.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        List<Slot> slots = mSlotMgr.getSlots();
        try {
            // Clears focus and hides the keyboard before fields are read or overwritten.
            removeFocus();
            if (item.getGroupId() == 900) {
                Slot slot = slots.get(item.getOrder());
                // get1RMValue and getCustomValue give 0 for empty or non-numeric fields, so such a
                // slot is saved with zeros.
                slot.set1RMValue(get1RMValue());
                slot.setCustomValue(getCustomValue());
                SlotMgr.getSlotMgr(this).saveSlots();
                // Rebuilding the menu makes the load labels show the newly saved 1RM.
                invalidateSlots();
                // Show saved message
                Snackbar snackbar = Snackbar.make(coordinatorLayout,R.string.msgSaved,Snackbar.LENGTH_SHORT);
                snackbar.show();
            } else if (item.getGroupId() == 800) {
                Slot slot = mSlotMgr.getSlots().get(item.getOrder());
                // Listeners are attached at this point, so both setText calls go through the field
                // watchers just as typing would.
                mEdt1RM.setText(String.valueOf(slot.get1RMValue()));
                mEdtCustomRMNumber.setText(String.valueOf(slot.getCustomValue()));
                invalidateSlots();
                Snackbar snackbar = Snackbar.make(coordinatorLayout,R.string.msgLoaded,Snackbar.LENGTH_SHORT);
                snackbar.show();
            }
        }
        catch(Exception e) {
            // do nothing
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Just map XML views into application members
     */
    public void loadViews() {
        // findViewById returns null for ids missing from the inflated layout, so this must follow
        // setContentView.
        mDummyFocus = findViewById(R.id.dummyFocus);
        mSpnFormula = findViewById(R.id.spnCalMethod);
        mImgFormula = findViewById(R.id.imgFormula);
        mSeekBarWeight = findViewById(R.id.seekBarWeight);
        mEdt1RM = findViewById(R.id.edt1RM);
        mEdt3RM = findViewById(R.id.edt3RM);
        mEdt8RM = findViewById(R.id.edt8RM);
        mEdt12RM = findViewById(R.id.edt12RM);
        mEdtCustomRM = findViewById(R.id.edtCustomRM);
        mEdt1RMNumber = findViewById(R.id.edt1RMNumber);
        mEdt3RMNumber = findViewById(R.id.edt3RMNumber);
        mEdt8RMNumber = findViewById(R.id.edt8RMNumber);
        mEdt12RMNumber = findViewById(R.id.edt12RMNumber);
        mEdtCustomRMNumber = findViewById(R.id.edtCustomRMNumber);
        mTxt1RMPercent = findViewById(R.id.txt1RMPercent);
        mTxt3RMPercent = findViewById(R.id.txt3RMPercent);
        mTxt8RMPercent = findViewById(R.id.txt8RMPercent);
        mTxt12RMPercent = findViewById(R.id.txt12RMPercent);
        mTxtCustomRMPercent = findViewById(R.id.txtCustomRMPercent);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
    }

    /**
     * Recalculates all repetition weight by getting the correct weight and formula
     */
    public void recalculateWeights() {
        // A non-empty 1RM field wins; the custom weight and rep count are used only when the 1RM
        // field is empty.
        if(mEdt1RM.getText().length() > 0) {
            recalculateWeights(Integer.parseInt(mEdt1RM.getText().toString()));
        }
        else if(mEdtCustomRM.getText().length() > 0 && mEdtCustomRMNumber.getText().length() > 0) {
            try {
                int repetition = Integer.parseInt(mEdtCustomRMNumber.getText().toString());
                int maxWeight;
                // A rep count below 1 matches neither branch and leaves every field unchanged;
                // parse errors are swallowed by the catch.
                if (repetition == 1) { // 1 repetition mean 1RM value
                    maxWeight = Integer.parseInt(mEdtCustomRM.getText().toString());
                    // The custom field is skipped so the text the user is typing is not rewritten.
                    recalculateWeights(maxWeight,FIELD_ORDER_CUSTOMRM);
                } else if (repetition > 1) { // more than 1 repetition, so the 1RM must be calculated
                    Formula formula = (Formula) mSpnFormula.getSelectedItem();
                    int weight = Integer.parseInt(mEdtCustomRM.getText().toString());
                    // With Epley, 100 for 10 reps gives 100*(1+10/30) = 133.3, truncated to 133.
                    maxWeight = formula.calculateSingleRepWeight(weight, repetition);
                    recalculateWeights(maxWeight,FIELD_ORDER_CUSTOMRM);
                }

            }
            catch(Exception e) {

            }
        }
    }

    /**
     * Recalculates all repetition weight fields by getting its weight and respective Formula
     * @param maxWeight
     */
    public void recalculateWeights(int maxWeight) {
        // NONE equals no field order, so every field, 1RM included, is rewritten.
        recalculateWeights(maxWeight,FIELD_ORDER_NONE);
    }

    /**
     * Method which calculates all repetition fields except for field informed to be ignored
     * @param maxWeight
     */
    public void recalculateWeights(int maxWeight,int fieldOrder) {
        // Whole percentages truncated downwards: a factor of 0.9444 shows as 94.
        NumberFormat percFormatter = NumberFormat.getPercentInstance();
        percFormatter.setMaximumFractionDigits(0);
        percFormatter.setRoundingMode(RoundingMode.DOWN);
        Formula formula = (Formula)mSpnFormula.getSelectedItem();
        // Detaching first keeps these programmatic setText calls from reaching the watchers and
        // starting another recalculation.
        removeListeners();
        try {
            // The field that triggered the recalculation keeps its text, so the value being edited
            // is not overwritten.
            if (fieldOrder != FIELD_ORDER_1RM) {
                mEdt1RM.setText(String.valueOf(maxWeight));
            }
            if (fieldOrder != FIELD_ORDER_3RM) {
                // With Epley and 1RM 100, 3 reps gives 100 * 1/1.1 = 90.9, truncated to 90.
                mEdt3RM.setText(String.valueOf(formula.calculateWeight(maxWeight, 3)));
            }
            if (fieldOrder != FIELD_ORDER_8RM) {
                mEdt8RM.setText(String.valueOf(formula.calculateWeight(maxWeight, 8)));
            }
            if (fieldOrder != FIELD_ORDER_12RM) {
                mEdt12RM.setText(String.valueOf(formula.calculateWeight(maxWeight, 12)));
            }
            if (fieldOrder != FIELD_ORDER_CUSTOMRM) {
                // An empty custom rep count leaves the custom weight and its percent label
                // unchanged.
                if(mEdtCustomRMNumber.getText().length() > 0) {
                    // A non-numeric count throws here; the catch then also skips the seek bar
                    // update below.
                    int customNumber = Integer.parseInt(mEdtCustomRMNumber.getText().toString());
                    if (customNumber == 1) { // if only have 1 repetition, no need to calculate
                        mEdtCustomRM.setText(String.valueOf(maxWeight));
                        mTxtCustomRMPercent.setText(String.format(PERCENT_LABEL, percFormatter.format(1)));
                    } else {
                        mEdtCustomRM.setText(String.valueOf(formula.calculateWeight(maxWeight, customNumber)));
                        mTxtCustomRMPercent.setText(String.format(PERCENT_LABEL, percFormatter.format(formula.calculatePerc(customNumber))));
                    }
                }
            }
            // Must update seek bar with actual selected weight
            mSeekBarWeight.setProgress(maxWeight);
        }
        catch(Exception e) {
            // just bypass any error
        }
        finally{
            // Runs even after an exception, so the watchers are never left detached.
            setListeners();
        }
    }

    /**
     * Define listeners related to application fields
     */
    private void setListeners() {
        // Each get uses a FIELD_ORDER value as the list index.
        mEdt1RM.addTextChangedListener(mTextWatcherList.get(FIELD_ORDER_1RM));
        mEdt3RM.addTextChangedListener(mTextWatcherList.get(FIELD_ORDER_3RM));
        mEdt8RM.addTextChangedListener(mTextWatcherList.get(FIELD_ORDER_8RM));
        mEdt12RM.addTextChangedListener(mTextWatcherList.get(FIELD_ORDER_12RM));
        mEdtCustomRM.addTextChangedListener(mTextWatcherList.get(FIELD_ORDER_CUSTOMRM));
        mEdtCustomRMNumber.addTextChangedListener(mCustomNumberTextWatcher);
        // The seek bar holds a single listener, so this replaces it; removeListeners clears it
        // with null.
        mSeekBarWeight.setOnSeekBarChangeListener(mSeekBarChangeListener);
    }

    /**
     * Remove listeners to handle some method updates
     */
    private void removeListeners() {
        mEdt1RM.removeTextChangedListener(mTextWatcherList.get(FIELD_ORDER_1RM));
        mEdt3RM.removeTextChangedListener(mTextWatcherList.get(FIELD_ORDER_3RM));
        mEdt8RM.removeTextChangedListener(mTextWatcherList.get(FIELD_ORDER_8RM));
        mEdt12RM.removeTextChangedListener(mTextWatcherList.get(FIELD_ORDER_12RM));
        mEdtCustomRM.removeTextChangedListener(mTextWatcherList.get(FIELD_ORDER_CUSTOMRM));
        mEdtCustomRMNumber.removeTextChangedListener(mCustomNumberTextWatcher);
        mSeekBarWeight.setOnSeekBarChangeListener(null);
    }

    /**
     * Method to update img of formula
     */
    public void updateImgFormula() {
        // Reads the spinner's current selection, so it must be called after the selection changes
        // to show the new image.
        Formula formula = (Formula)mSpnFormula.getSelectedItem();
        mImgFormula.setImageDrawable(formula.getImg());
    }

    public void invalidateSlots() {
        // Makes onCreateOptionsMenu run again so the slot items are rebuilt with current values.
        invalidateOptionsMenu();
    }

    /**
     * Returns the 1RM field as an int, or 0 when it is empty or not a number.
     */
    public int get1RMValue() {
        int result = 0;
        try {
            result = Integer.parseInt(mEdt1RM.getText().toString());
        }
        catch(Exception e) {

        }
        return result;
    }

    /**
     * Returns the custom rep count, or 0 when the field is empty or not a number.
     */
    public int getCustomValue() {
        int result = 0;
        try {
            result = Integer.parseInt(mEdtCustomRMNumber.getText().toString());
        }
        catch(Exception e) {

        }
        return result;
    }

    /**
     * Method that removes focus from any current selected field
     */
    public void removeFocus() {
        // The dummy view takes focus away from any text field; the keyboard is then hidden using
        // the focused view's window token.
        mDummyFocus.requestFocus();
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Method which updates the labels which says which percentages is targeting for each
     * repetition (according the weight).
     */
    public void updateFormulaPercents() {
        Formula formula = (Formula)mSpnFormula.getSelectedItem();
        NumberFormat percFormatter = NumberFormat.getPercentInstance();
        percFormatter.setMaximumFractionDigits(0);
        percFormatter.setRoundingMode(RoundingMode.DOWN);
        // A factor of 1 shows as 100%, since a single rep is the full 1RM.
        mTxt1RMPercent.setText(String.format(PERCENT_LABEL, percFormatter.format(1)));
        // With Brzycki, 3 reps gives (37-3)/36 = 0.944, shown as 94%.
        mTxt3RMPercent.setText(String.format(PERCENT_LABEL, percFormatter.format(formula.calculatePerc(3))));
        mTxt8RMPercent.setText(String.format(PERCENT_LABEL, percFormatter.format(formula.calculatePerc(8))));
        mTxt12RMPercent.setText(String.format(PERCENT_LABEL, percFormatter.format(formula.calculatePerc(12))));
        // An empty custom rep count stays 0, and calculatePerc(0) returns 0, so the label reads
        // 0%.
        int customNumber = 0;
        if(!TextUtils.isEmpty(mEdtCustomRMNumber.getText().toString())) {
            customNumber = Integer.parseInt(mEdtCustomRMNumber.getText().toString());
        }
        mTxtCustomRMPercent.setText(String.format(PERCENT_LABEL, percFormatter.format(formula.calculatePerc(customNumber))));
    }
}
