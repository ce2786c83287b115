package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * A security question answer of the user: the question and the answer given to it.
 */
public class SecurityQuestionAnswer implements Serializable {

    private String question;

    private String answer;

    public SecurityQuestionAnswer(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }
}
