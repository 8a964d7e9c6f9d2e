/*
 * Handles a formula change in the spinner by having the activity recompute every weight field,
 * then refresh the formula image and percent labels.
 */
package br.com.cm.onerm;

import android.view.View;
import android.widget.AdapterView;

public class FormulaSelectedListener implements AdapterView.OnItemSelectedListener {

    private MainActivity mActivity = null;

    public FormulaSelectedListener(MainActivity activity) {
        mActivity = activity;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        mActivity.recalculateWeights();
        mActivity.updateImgFormula();
        mActivity.updateFormulaPercents();
    }

    /**
     * Nothing to recompute when the selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
