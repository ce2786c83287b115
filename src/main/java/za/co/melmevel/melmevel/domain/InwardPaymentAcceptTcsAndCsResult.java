package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * Answer to accepting the inward payment terms.
 */
public class InwardPaymentAcceptTcsAndCsResult implements Serializable {
}
