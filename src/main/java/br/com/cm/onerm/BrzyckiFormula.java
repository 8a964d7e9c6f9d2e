package br.com.cm.onerm;

import android.content.Context;

/**
 * Brzycki formula to estimate a one-rep max from reps-to-fatigue.
 */
public class BrzyckiFormula extends Formula {

    public BrzyckiFormula(Context context) {
        mName = "Brzycki";
        mImg = context.getResources().getDrawable(R.drawable.brzycki_formula);
    }

    /**
     * Truncates toward zero: 100 for 10 reps gives 3600/27 ≈ 133.3, returned as 133.
     */
    @Override
    public int calculateSingleRepWeight(int weight, int repetition) {
        // Calculation of a 1 RM
        // OneRM = (36W)/(37-R)
        return (int)((36*weight)/(37.0-repetition));
    }

    @Override
    public int calculateWeight(int singleRM, int repetition) {
        return (int) (singleRM * calculatePerc(repetition));
    }

    @Override
    public int calculateRepetition(int singleRM, int weight) {
        // (36W)/(37-R) = X  If we want to isolate R, we get:
        // 37-((36*W)/X) = R
        return (int) (37.0 - ((36.0*weight) / singleRM));
    }

    @Override
    public double calculatePerc(int repetition) {
        double result = 0.0;
        if (repetition != 0) {
            // 10 reps gives 27/36 = 0.75 of the 1RM. Past 37 reps the value turns negative and is
            // clamped to 0; zero reps returns 0 instead of 37/36.
            result = (37 - repetition) / 36.0;
            if(result < 0.0) result = 0;
        }
        return result;
    }
}
