/*
 * Lombardi one-rep-max estimate: the 1RM is the lifted weight times reps raised to 0.10, the other
 * methods invert that relation, and each result is truncated by an int cast.
 */
package br.com.cm.onerm;

import android.content.Context;

public class LombardiFormula extends Formula {

    public LombardiFormula(Context context) {
        mName = "Lombardi";
        mImg = context.getResources().getDrawable(R.drawable.lombardi_formula);
    }

    @Override
    public int calculateSingleRepWeight(int weight,int repetition) {
        // weight_1rm = weight loaded × reps ^ 0.10
        return (int) (weight * ( Math.pow(repetition,0.10)) );
    }

    @Override
    public int calculateWeight(int singleRM, int repetition) {
        return (int) (singleRM * calculatePerc(repetition));
    }

    /**
     * Raising to the 10th power undoes the 0.10 exponent: 1RM 125 with weight 100 gives 1.25^10 ≈
     * 9.31, truncated to 9.
     */
    @Override
    public int calculateRepetition(int singleRM, int weight) {
        // Assuming you know a weight and its respective 1 RM
        // (WeightOneRM/Weight)^10 = Repetition
        return (int)(Math.pow((singleRM/(double)weight),10));
    }

    @Override
    public double calculatePerc(int repetition) {
        double result = 0.0;
        if(repetition != 0) {
            // For 10 reps, 1/10^0.10 ≈ 0.794 of the 1RM.
            result = 1 / (Math.pow(repetition,0.10));
            if(result < 0.0) result = 0;
        }
        return  result;
    }
}
