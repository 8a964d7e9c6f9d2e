package br.com.cm.onerm;

import android.graphics.drawable.Drawable;

/**
 * Subclasses set mName and mImg in their constructors; toString returns the name that labels the
 * spinner entry.
 */
public abstract class Formula {

    protected String mName = null;
    protected Drawable mImg = null;

    /**
     * Calculates a 1RM from a given weight and respective repetitions.
     * @param weight
     * @param repetition
     * @return Calculated 1RM
     */
    public abstract int calculateSingleRepWeight(int weight,int repetition);

    /**
     * Calculates a weight for the informed number of repetition.
     * @param singleRM
     * @param repetition
     * @return Calculated weight
     */
    public abstract int calculateWeight(int singleRM, int repetition);

    /**
     * Calculates the repetition from a 1RM weight and a lesser weight.
     * @param singleRM
     * @param weight
     * @return Calculated repetition
     */
    public abstract int calculateRepetition(int singleRM, int weight);

    /**
     * Fraction of the 1RM liftable for the given reps. Every subclass returns 0 for zero reps and
     * never a negative value.
     */
    public abstract double calculatePerc(int repetition);

    public Drawable getImg() {
        return mImg;
    }
    @Override
    public String toString() {
        return this.mName;
    }

}
