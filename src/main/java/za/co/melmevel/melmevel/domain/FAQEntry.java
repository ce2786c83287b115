package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * One question and its answer in an FAQ category.
 */
public class FAQEntry implements Serializable {

    private String question;

    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
