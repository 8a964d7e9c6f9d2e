package br.com.cm.onerm;

import android.content.Context;

public class LanderFormula extends Formula {

    public LanderFormula(Context context) {
        mName = "Lander";
        mImg = context.getResources().getDrawable(R.drawable.lander_formula);
    }

    /**
     * 100 for 10 reps gives 10000/74.5877 ≈ 134. The divisor reaches zero near 37.9 reps.
     */
    @Override
    public int calculateSingleRepWeight(int weight,int repetition) {
        // Calculation of a 1 RM
        // 1RM Percentage is (101.3 - (2.67123 x Number of Reps)) / 100
        // To get 1RM of orig weight we will use
        // OneRM = (100W)/(101.3-(2.67123R))
        return (int)((100*weight)/(101.3-(2.67123*repetition)));
    }

    @Override
    public int calculateWeight(int singleRM, int repetition) {
        return (int) (singleRM * calculatePerc(repetition));
    }

    @Override
    public int calculateRepetition(int singleRM, int weight) {
        // Assuming you know a weight and its respective 1 RM
        // (101.3 - (100W/X))/2.67123 = R
        return (int)((101.3-((100.0*weight)/singleRM))/2.67123);
    }

    @Override
    public double calculatePerc(int repetition) {
        double result = 0;
        if (repetition != 0) {
            // 10 reps gives (101.3 - 26.7123)/100 ≈ 0.746. From 38 reps on the value is negative
            // and clamped to 0; zero reps returns 0 instead of 1.013.
            result = (101.3-(2.67123*repetition))/100.0;
            if(result < 0.0) result = 0;
        }
        return result;
    }
}
