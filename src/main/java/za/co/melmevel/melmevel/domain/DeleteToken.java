/*
 * Declares an empty class with no fields or methods of its own.
 */
package za.co.melmevel.melmevel.domain;

public class DeleteToken {}
