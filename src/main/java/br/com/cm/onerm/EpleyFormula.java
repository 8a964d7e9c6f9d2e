package br.com.cm.onerm;

import android.content.Context;

public class EpleyFormula extends Formula {

    public EpleyFormula(Context context) {
        mName = "Epley";
        mImg = context.getResources().getDrawable(R.drawable.epley_formula);
    }

    /**
     * 100 for 10 reps gives 100 × (1 + 1/3) ≈ 133.3, truncated to 133.
     */
    @Override
    public int calculateSingleRepWeight(int weight,int repetition) {
        // weight_1rm = weight loaded × (1 + reps / 30)
        return (int) (weight * (1+(repetition/30.0)));
    }

    @Override
    public int calculateWeight(int singleRM, int repetition) {
        return (int) (singleRM * calculatePerc(repetition));
    }

    /**
     * The double cast avoids integer division: 1RM 120 with weight 100 gives (1.2 - 1) × 30 ≈ 6
     * reps before truncation.
     */
    @Override
    public int calculateRepetition(int singleRM, int weight) {
        // Assuming you know a weight and its respective 1 RM
        // ((WeightOneRM/Weight)-1)*30 = Repetition
        return (int)(((singleRM/(double)weight)-1)*30);
    }

    @Override
    public double calculatePerc(int repetition) {
        double result = 0.0;
        if(repetition != 0) {
            // Method below assumes that we already know the maximum weight for 1RM
            result = 1 / (1+(repetition/30.0));
            if(result < 0.0) result = 0;
        }
        return result;
    }
}
