package za.co.melmevel.melmevel;

// Attribute resource id arrays used for styled attribute lookups.
public final class Styleables {
    /**
     * Ids ascend within each array, and lookup results are read by position, so reordering ids
     * shifts those positions.
     */
    public static final int[] attrIdsFirst = new int[]{2130968617, 2130969214};
    public static final int[] attrIdsSecond = new int[]{2130969518};
    public static final int[] attrIdsThird = new int[]{2130969273, 2130969908};
    public static final int[] attrIdsFourth = new int[]{2130968683};
}
