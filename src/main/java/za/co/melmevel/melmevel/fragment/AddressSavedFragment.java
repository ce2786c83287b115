package za.co.melmevel.melmevel.fragment;

import za.co.melmevel.melmevel.R;

/**
 * Shown once the address has been saved; continue moves on to the step the status names.
 */
public class AddressSavedFragment extends IncomeSubmittedFragment {
    @Override
    protected int getMessageResId() {
        return R.string.address_saved_message;
    }
}
