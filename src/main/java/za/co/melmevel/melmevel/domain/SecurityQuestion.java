package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * A security question and the answer the user gives to it.
 */
public class SecurityQuestion implements Serializable {

    private String question;

    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
