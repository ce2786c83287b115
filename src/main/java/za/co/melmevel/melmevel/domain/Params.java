/*
 * Declares an empty type with no fields or methods, carrying no data.
 */
package za.co.melmevel.melmevel.domain;

public class Params {
}
