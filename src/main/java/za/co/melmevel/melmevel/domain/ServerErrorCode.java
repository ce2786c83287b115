/*
 * Gives each server condition a numeric code; ServiceError compares its error map's "code" entry
 * against these values.
 */
package za.co.melmevel.melmevel.domain;

public enum ServerErrorCode {
    SECURITY_QUESTIONS_REQUIRED(40),
    PASSWORD_MUST_BE_UPDATED(50),
    TERMS_AND_CONDITIONS_MUST_BE_ACCEPTED(60);

    private int code;

    ServerErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
