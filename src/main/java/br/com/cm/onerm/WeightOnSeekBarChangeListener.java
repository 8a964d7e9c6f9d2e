/*
 * Forwards every seek bar progress change, whether from the user or not, to
 * MainActivity.recalculateWeights, and clears focus through removeFocus when a drag starts.
 */
package br.com.cm.onerm;

import android.widget.SeekBar;

public class WeightOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

	private MainActivity mActivity = null; 

	public WeightOnSeekBarChangeListener(MainActivity activity){
		this.mActivity = activity;
	}
	
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		mActivity.recalculateWeights(progress);
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		mActivity.removeFocus();
	}

	public void onStopTrackingTouch(SeekBar seekBar) {	
	}
}
