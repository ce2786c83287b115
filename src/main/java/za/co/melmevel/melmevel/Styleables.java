package za.co.melmevel.melmevel;

// Attribute resource id arrays used for styled attribute lookups.
public final class Styleables {
    /**
     * Ids ascend within each array, and lookup results are read by position, so reordering ids
     * shifts those positions.
     * <p>
     * The first commit wrote these as numbers of a build that put attributes at type 0x04
     * (2130968617 ...); Debian's aapt always puts attributes at type 0x01, so the numbers can't
     * be kept and the arrays name the attributes (res/values/attrs_bases.xml) instead.
     */
    public static final int[] activatableEditTextAttrs = new int[]{R.attr.activeTextColor, R.attr.inactiveTextColor};
    public static final int[] otpEditViewAttrs = new int[]{R.attr.otpLength};
    public static final int[] labeledReadOnlyTextInputViewAttrs = new int[]{R.attr.labelText, R.attr.valueText};
    public static final int[] circlePagerTouchIndicatorAttrs = new int[]{R.attr.circleCount};
}
