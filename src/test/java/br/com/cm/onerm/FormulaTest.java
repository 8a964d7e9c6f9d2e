/*
 * Checks the seven one-rep-max formulas against fixed figures under Robolectric, which supplies
 * the application Context their constructors need. The tests walk the formulas array and also
 * index into it: 1 is Brzycki, 2 is Lander and 5 is OConner. Weights and rep counts are compared
 * as ints, and percents are compared within one millionth.
 */
package br.com.cm.onerm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FormulaTest {

    /**
     * This must stay above formulas: field initializers run in textual order, so if it were placed
     * below, the array would be built with a null context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private final Formula[] formulas = {
        new EpleyFormula(context), new BrzyckiFormula(context), new LanderFormula(context),
        new LombardiFormula(context), new MayhewFormula(context), new OConnerFormula(context),
        new WathanFormula(context)
    };

    @Test
    public void tenRepFigures() {
        // In the spinner's order: the 1RM of 100 lifted 10 times, the fraction of the 1RM that
        // 10 reps take, and a 1RM from which 100 comes back as 10 reps.
        int[] oneRM = {133, 133, 134, 125, 130, 125, 134};
        double[] percent = {0.75, 0.75, 0.745877, 0.794328, 0.763742, 0.8, 0.742133};
        int[] backFrom = {134, 134, 135, 126, 131, 126, 135};
        for (int i = 0; i < formulas.length; i++) {
            // The formula's name is the assertion message, so a failure shows which entry broke.
            String name = formulas[i].toString();
            assertEquals(name, oneRM[i], formulas[i].calculateSingleRepWeight(100, 10));
            assertEquals(name, percent[i], formulas[i].calculatePerc(10), 0.000001);
            // The expected weight is the percent of the given 1RM cut down to an int. For Mayhew,
            // 200 × 0.763742 = 152.75, so 152 is expected.
            assertEquals(name, (int) (200 * percent[i]), formulas[i].calculateWeight(200, 10));
            // Each backFrom entry is one more than the matching oneRM figure.
            assertEquals(name, 10, formulas[i].calculateRepetition(backFrom[i], 100));
        }
    }

    @Test
    public void oConnerCountsAWholeRepetitionInFull() {
        // 115 is 100 lifted 6 times; in doubles (1.15 - 1)/0.025 falls just under 6.
        assertEquals(6, formulas[5].calculateRepetition(115, 100));
    }

    @Test
    public void zeroRepsGiveZero() {
        // For every formula, zero reps give both a zero percent and a zero weight.
        for (Formula formula : formulas) {
            assertEquals(formula.toString(), 0.0, formula.calculatePerc(0), 0.0);
            assertEquals(formula.toString(), 0, formula.calculateWeight(100, 0));
        }
    }

    @Test
    public void brzyckiAndLanderClampPastTheirLastRep() {
        Formula brzycki = formulas[1];
        Formula lander = formulas[2];
        assertEquals(0.0, brzycki.calculatePerc(38), 0.0);
        assertEquals(0, brzycki.calculateWeight(100, 40));
        // Lander still gives a positive percent at 37 reps and drops to zero at 38. Brzycki is
        // already zero at 38.
        assertTrue(lander.calculatePerc(37) > 0);
        assertEquals(0.0, lander.calculatePerc(38), 0.0);
        assertEquals(0, lander.calculateWeight(100, 40));
    }
}
