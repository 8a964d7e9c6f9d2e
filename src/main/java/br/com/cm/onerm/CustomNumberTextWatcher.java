package br.com.cm.onerm;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Listener of the custom rep count: a new count recalculates the weights and the percent labels.
 */
public class CustomNumberTextWatcher implements TextWatcher {

	private MainActivity mActivity = null;

	/**
	 * @param edtCustomRM the custom weight field; recalculateWeights reads it itself when the 1RM
	 * is empty.
	 */
	public CustomNumberTextWatcher(MainActivity activity, EditText edtCustomRM){
		this.mActivity = activity;
	}

	public void afterTextChanged(Editable s){}

	public void beforeTextChanged(CharSequence s, int start, int count, int after){}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		mActivity.recalculateWeights();
		mActivity.updateFormulaPercents();
	}
}
