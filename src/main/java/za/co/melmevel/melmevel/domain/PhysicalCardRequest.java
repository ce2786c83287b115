package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * Request for a physical card.
 */
public class PhysicalCardRequest implements Serializable {
}
