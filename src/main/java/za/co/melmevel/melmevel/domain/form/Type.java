/*
 * Six lowercase constants, so name() returns the exact word, e.g. regex.name() gives "regex".
 */
package za.co.melmevel.melmevel.domain.form;

public enum Type {
    field, string, choice, regex, decimal, datetime
}
