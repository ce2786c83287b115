package za.co.melmevel.melmevel.domain;

/**
 * Password reset through the bank's log-in: a StandardBankUser without a linked account.
 */
public class PasswordResetWithBankAuthUser extends StandardBankUser {
}
