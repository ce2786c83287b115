/*
 * Holds three fixed int identifiers as compile-time constants for other code to reference.
 */
package app.resources;

public final class ResourceIdGroup {
    public static final int firstResourceId = 2131427330;
    public static final int secondResourceId = 2131427385;
    public static final int thirdResourceId = 2131427397;

}
