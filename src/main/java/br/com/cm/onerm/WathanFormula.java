/*
 * Wathan one-rep-max estimate, treating a set of given reps as (48.8 + 53.8·e^(-0.075·reps))% of
 * the 1RM; each method divides by, multiplies by or inverts that percentage and truncates to int.
 */
package br.com.cm.onerm;

import android.content.Context;

public class WathanFormula extends Formula {

    public WathanFormula(Context context) {
        mName = "Wathan";
        mImg = context.getResources().getDrawable(R.drawable.wathan_formula);
    }

    @Override
    public int calculateSingleRepWeight(int weight,int repetition) {
        // 1 RM = 100W / ( 48.8 + (53.8 × e ^ (-0.075 × reps) )
        return (int) (weight * 100 / ( (48.8) + (53.8 * Math.pow(Math.E,-0.075*repetition))));
    }

    @Override
    public int calculateWeight(int singleRM, int repetition) {
        return (int) (singleRM * calculatePerc(repetition));
    }

    /**
     * 1RM 134 with weight 100: fraction 0.480, ln -0.734, over -0.075 is 9.79, truncated to 9.
     */
    @Override
    public int calculateRepetition(int singleRM, int weight) {
        // log[((100W/1RM)-48.8)/53.8]/-0.075 = Repetition
        double fraction = ((( 100.0 * weight ) / singleRM) - 48.8 )/53.8;
        return (int)( Math.log( fraction ) / -0.075);
    }

    @Override
    public double calculatePerc(int repetition) {
        double result = 0.0;
        if (repetition != 0) {
            // 10 reps gives 48.8 + 53.8*0.472 = 74.2, a factor of 0.742; for positive reps it
            // stays above 0.488.
            result = ((48.8 + (53.8 * Math.pow(Math.E,(-0.075*repetition)))) / 100.0);
            if(result < 0.0) result = 0;
        }
        return result;
    }
}
