/*
 * Turns the number typed into a weight field into a single-repetition weight and passes it, with
 * this field's order, to MainActivity.recalculateWeights on each text change. The repetition count
 * is either fixed at construction or read from a repetition view. One repetition passes the value
 * straight through, more than one converts it with the spinner's selected Formula, and zero or
 * less sends 0.
 */
package br.com.cm.onerm;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Listener that alter the other fields according to value that is changed.
 */
public class WeightFieldTextWatcher implements TextWatcher {

	private MainActivity mActivity = null;
	private int mRepetition = 0;
	private TextView mEdtRepetition = null;
	private Spinner mSpnFormula = null;
	private int mFieldOrder = 0;

    public WeightFieldTextWatcher(MainActivity activity, int repetition, Spinner spnFormula, int fieldOrder){
    	this.mActivity = activity;
    	this.mRepetition = repetition;
        this.mSpnFormula = spnFormula;
    	this.mFieldOrder = fieldOrder;
    }

    public WeightFieldTextWatcher(MainActivity activity, TextView edtRepetition, Spinner spnFormula, int fieldOrder){
    	this.mActivity = activity;
    	this.mEdtRepetition = edtRepetition;
        this.mSpnFormula = spnFormula;
    	this.mFieldOrder = fieldOrder;
    }

    public void afterTextChanged(Editable s){}
	
    public void beforeTextChanged(CharSequence s, int start, int count, int after){}
	
    public void onTextChanged(CharSequence s, int start, int before, int count) {	    	
    	try{
    		int repetition = 0;
    		if (mEdtRepetition != null){
    			// This is read on each change, so an empty or non-numeric repetition field throws,
    			// and the empty catch below skips recalculation entirely.
    			repetition = Integer.parseInt(mEdtRepetition.getText().toString());
    		}else{
    			repetition = mRepetition;
    		}

			if (repetition == 1) {
				// Empty text counts as 0, so clearing the field sends recalculateWeights(0,
				// mFieldOrder).
				mActivity.recalculateWeights(s.length() > 0 ? Integer.parseInt(s.toString()) : 0, mFieldOrder);
			} else if (repetition > 1) {
				int value = 0;
				Formula formula = (Formula) mSpnFormula.getSelectedItem();

				if (s.length() > 0) {
					value = formula.calculateSingleRepWeight(Integer.parseInt(s.toString()), repetition);
				}

				mActivity.recalculateWeights(value, mFieldOrder);
			} else {
				mActivity.recalculateWeights(0, mFieldOrder);
			}
    	}catch(NumberFormatException e){
    	}
	}    	
}
