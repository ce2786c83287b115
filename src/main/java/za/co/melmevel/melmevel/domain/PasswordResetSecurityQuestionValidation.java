package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * Answers to security questions, sent to validate a password reset.
 */
public class PasswordResetSecurityQuestionValidation implements Serializable {
}
