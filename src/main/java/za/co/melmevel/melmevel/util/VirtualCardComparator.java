/*
 * Orders virtual cards by comparing their card IDs with compareTo.
 */
package za.co.melmevel.melmevel.util;

import java.util.Comparator;

import za.co.melmevel.melmevel.domain.VirtualCard;

public class VirtualCardComparator implements Comparator<VirtualCard> {
    @Override
    public int compare(VirtualCard o1, VirtualCard o2) {
        return o1.getCardID().compareTo(o2.getCardID());
    }

    @Override
    public boolean equals(Object obj) {
        // No object, itself included, is reported equal; Comparator's contract allows returning
        // false.
        return false;
    }
}
