package za.co.melmevel.melmevel.util;

import java.util.Comparator;

import za.co.melmevel.melmevel.domain.Beneficiary;

/**
 * Orders beneficiaries by status. If only one side has a null status, compareTo throws.
 */
public class BeneficiaryStatusComparator implements Comparator<Beneficiary> {
    @Override
    public int compare(Beneficiary o1, Beneficiary o2) {
        if(o1.getStatus() == null && o2.getStatus() == null)
            return -1;
        return o1.getStatus().compareTo(o2.getStatus());
    }

}
