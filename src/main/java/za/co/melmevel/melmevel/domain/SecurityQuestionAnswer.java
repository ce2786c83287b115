package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * A security question answer of the user.
 */
public class SecurityQuestionAnswer implements Serializable {
}
