/*
 * Holds one named save slot with a 1RM value and a custom value, both 0 when only a name is given.
 */
package br.com.cm.onerm.data;

public class Slot {
	
	private String mSlotName = null;
	private int m1RMValue = 0;
	private int mCustomValue = 0;
	
	public Slot(String slotName){
		this.mSlotName = slotName;
	}
	
	public Slot(String slotName, int onermValue, int customValue){
		this.mSlotName = slotName;
		this.m1RMValue = onermValue;
		this.mCustomValue = customValue;
	}
	
	public String getSlotName() {
		return mSlotName;
	}
	public void setSlotName(String mSlotName) {
		this.mSlotName = mSlotName;
	}
	public int get1RMValue() {
		return m1RMValue;
	}
	public void set1RMValue(int m1rmValue) {
		m1RMValue = m1rmValue;
	}
	public int getCustomValue() {
		return mCustomValue;
	}

	public void setCustomValue(int customValue) {
		this.mCustomValue = customValue;
	}

	/**
	 * Returns only the name, so converting a slot to text drops both values.
	 */
	public String toString(){		
		return mSlotName;
	}
}
