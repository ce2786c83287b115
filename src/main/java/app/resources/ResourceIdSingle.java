/*
 * Holds one fixed int identifier as a compile-time constant.
 */
package app.resources;

public final class ResourceIdSingle {
    public static final int singleResourceId = 2131755027;
}
