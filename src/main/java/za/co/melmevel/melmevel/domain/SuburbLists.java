package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * The suburbs the app offers.
 */
public class SuburbLists implements Serializable {
}
