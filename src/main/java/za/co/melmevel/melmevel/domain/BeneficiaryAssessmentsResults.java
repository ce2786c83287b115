package za.co.melmevel.melmevel.domain;

/**
 * Holds an assessment count and an array of sanction assessments in package-private fields matched
 * by name; getResults hands back the array itself, not a copy.
 */
public class BeneficiaryAssessmentsResults  {

    int count;
    BeneficiarySanctionAssessments[] results;

    public BeneficiaryAssessmentsResults() {

    }

    public int getCount() {
        return count;
    }

    public BeneficiarySanctionAssessments[] getResults() {
        return results;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setResults(BeneficiarySanctionAssessments[] results) {
        this.results = results;
    }
}
