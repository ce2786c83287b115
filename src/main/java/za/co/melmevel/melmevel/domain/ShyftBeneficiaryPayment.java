package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * Answer to a payment to another user of the app.
 */
public class ShyftBeneficiaryPayment implements Serializable {
}
