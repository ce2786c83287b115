/*
 * Wraps an array of payment sanction assessments together with a count; the two are set
 * independently, so count need not equal results.length, and results stays null until set.
 */
package za.co.melmevel.melmevel.domain;

public class PaymentAssessmentsResults {

    private int count;
    private PaymentSanctionAssessments[] results;

    public int getCount() {
        return count;
    }

    public PaymentSanctionAssessments[] getResults() {
        return results;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setResults(PaymentSanctionAssessments[] results) {
        this.results = results;
    }
}
