package br.com.cm.onerm;

import android.content.Context;

public class OConnerFormula extends Formula {

    public OConnerFormula(Context context) {
        mName = "O'Conner et al.";
        mImg = context.getResources().getDrawable(R.drawable.oconner_formula);
    }

    @Override
    public int calculateSingleRepWeight(int weight,int repetition) {
        // weight_1rm = weight loaded × (1 + 0.025 * reps)
        return (int) (weight * (1+(0.025*repetition)) );
    }

    @Override
    public int calculateWeight(int singleRM, int repetition) {
        return (int) (singleRM * calculatePerc(repetition));
    }

    /**
     * 1RM 115 with weight 100 gives 6. The int cast truncates, so only whole repetitions count.
     */
    @Override
    public int calculateRepetition(int singleRM, int weight) {
        // Assuming you know a weight and its respective 1 RM
        // ((WeightOneRM/Weight)-1)/0.025 = Repetition, taken as 40*(WeightOneRM-Weight)/Weight so
        // that a whole result stays whole before the cast
        return (int)((singleRM - weight) * 40.0 / weight);
    }

    @Override
    public double calculatePerc(int repetition) {
        double result = 0;
        if (repetition != 0) {
            // 10 reps gives 1/1.25 = 0.8. Always positive, so the clamp never fires; zero reps
            // returns 0 rather than 1.
            result = 1 / (1 + (0.025 * repetition));
            if(result < 0.0) result = 0;
        }
        return result;
    }
}
