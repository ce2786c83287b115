package za.co.melmevel.melmevel.util;

import java.util.Comparator;

import za.co.melmevel.melmevel.domain.Beneficiary;

/**
 * Orders beneficiaries by status. A null status comes before any other.
 */
public class BeneficiaryStatusComparator implements Comparator<Beneficiary> {
    @Override
    public int compare(Beneficiary o1, Beneficiary o2) {
        if(o1.getStatus() == null || o2.getStatus() == null)
            return (o1.getStatus() == null ? 0 : 1) - (o2.getStatus() == null ? 0 : 1);
        return o1.getStatus().compareTo(o2.getStatus());
    }

}
