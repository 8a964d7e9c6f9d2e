/*
 * Mayhew et al. one-rep-max estimate, treating a set of given reps as (52.2 +
 * 41.9·e^(-0.055·reps))% of the 1RM; each method divides by, multiplies by or inverts that
 * percentage and truncates to int.
 */
package br.com.cm.onerm;

import android.content.Context;

public class MayhewFormula extends Formula {

    public MayhewFormula(Context context) {
        mName = "Mayhew et al.";
        mImg = context.getResources().getDrawable(R.drawable.mayhew_formula);
    }

    @Override
    public int calculateSingleRepWeight(int weight,int repetition) {
        // 1 RM = 100W / ( 52.2 + (41.9 × e ^ (-0.055 × reps) )
        return (int) (weight * 100 / ( (52.2) + (41.9 * Math.pow(Math.E,-0.055*repetition))));
    }

    @Override
    public int calculateWeight(int singleRM, int repetition) {
        return (int) (singleRM * calculatePerc(repetition));
    }

    /**
     * 1RM 130 with weight 100: fraction 0.590, ln -0.528, over -0.055 is 9.59, truncated to 9.
     */
    @Override
    public int calculateRepetition(int singleRM, int weight) {
        // log[((100W/1RM)-52.2)/41.9]/-0.055 = Repetition
        double fraction = ((( 100.0 * weight ) / singleRM) - 52.2 )/41.9;
        return (int)( Math.log( fraction ) / -0.055);
    }

    @Override
    public double calculatePerc(int repetition) {
        double result = 0.0;
        if (repetition != 0) {
            // 10 reps gives 52.2 + 41.9*0.577 = 76.4, a factor of 0.764; for positive reps it
            // stays above 0.522.
            result = ((52.2 + (41.9 * Math.pow(Math.E,(-0.055*repetition)))) / 100.0);
            if(result < 0.0) result = 0;
        }
        return result;
    }
}
