package za.co.melmevel.melmevel.domain;

/**
 * Request for an offshore account of a type (INVESTMENT ...), sent as the body of
 * POST /api/account-request: the details of an IOMAccountRequest and the type.
 */
public class AccountRequest extends IOMAccountRequest {

    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
