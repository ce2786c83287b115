/*
 * Reads a beneficiary and a wallet from the fragment arguments, fills and checks three text fields
 * with Saripaar, then moves on to a review screen. onCreateView binds the views and sets up the
 * validator. If no beneficiary was passed, it closes the activity. For one bank type it also caps
 * the account number at 8 characters and adds a tappable info icon. Pressing next starts
 * validation. The listener callbacks then either show the errors or copy the fields into the
 * beneficiary and replace the screen content with the review fragment, which is added to the back
 * stack.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.validation.LengthRule;
import za.co.melmevel.melmevel.domain.BeneficiaryIOMJersey;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.view.ActivatableEditText;
import za.co.melmevel.melmevel.view.TooltipPopup;

/**
 * Collects the account number, reference and account name for the beneficiary passed in the
 * arguments. It hands the updated object on to AddIOMJerseyBeneficiaryReviewFragment.
 */
public class AddIOMJerseyBeneficiaryDetailsFragment extends BaseFragment implements Validator.ValidationListener {

    /**
     * Created in onCreateView and triggered by onNextClick; results come back through this
     * fragment's ValidationListener callbacks.
     */
    private Validator validator;
    /**
     * All three fields use NotEmpty with sequence 1, so their emptiness checks run in the same
     * validation pass.
     */
    @BindView(R.id.iom_jersey_acc_number)
    @NotEmpty(sequence = 1)
    ActivatableEditText accNumberEditText;
    @BindView(R.id.iom_jersey_reference)
    @NotEmpty(sequence = 1)
    ActivatableEditText referenceEditText;
    @BindView(R.id.iom_jersey_acc_name)
    @NotEmpty(sequence = 1)
    ActivatableEditText accNameEditText;

    /**
     * Read from the arguments, changed in onValidationSucceeded, then passed on to the review
     * fragment.
     */
    BeneficiaryIOMJersey beneficiary;
    /**
     * Not read here; it is forwarded unchanged to the review fragment.
     */
    Wallet wallet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_beneficiary_iom_jersey_detail, container, false);
        ButterKnife.bind(this, view);
        validator = new Validator(this);
        validator.setValidationListener(this);
        getBaseActivity().setToolbarTitle(getString(R.string.add_beneficiary));

        // The same two keys are used when building the review fragment's arguments in
        // onValidationSucceeded.
        beneficiary = (BeneficiaryIOMJersey) getArguments().getSerializable("EXTRA_ADDING_BENEFICIARY");
        wallet = (Wallet) getArguments().getSerializable("extra_wallet");

        if (beneficiary == null) {
            Toast.makeText(getContext(), R.string.beneficiary_iom_not_found_error, Toast.LENGTH_SHORT).show();
            getActivity().finish();
            // Returning null leaves the fragment without a view while the activity finishes, so
            // the setup below never runs on a null beneficiary.
            return null;
        }

        // Adds a LengthRule on top of the NotEmpty annotation; its failure message is the same
        // text the info tooltip shows.
        validator.put(accNumberEditText, new LengthRule(2, 8, 8, getContext().getString(R.string.beneficiary_iom_acc_error)));

        // Only the bank type that matches this string gets the input cap and the info icon; other
        // types rely on the validator alone.
        if (beneficiary.getBankType().equals(getContext().getString(R.string.beneficiary_iom_short))) {
            // LengthFilter stops typing or pasting past 8 characters, so the field cannot hold a
            // longer number.
            InputFilter[] FilterArray = {new InputFilter.LengthFilter(8)};
            accNumberEditText.setFilters(FilterArray);

            // The icon goes in the right slot, which the touch listener below reads back.
            accNumberEditText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ResourcesCompat.getDrawable(getResources(), R.drawable.icn_info_tip, null),
                    null);

            accNumberEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                    // icon set above.
                    final int DRAWABLE_RIGHT = 2;

                    // A tap on the info icon at the right edge shows the account number hint
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The tap counts as on the icon when it lands within one icon width of the
                        // field's right edge. For example, a field width of 600 and an icon width
                        // of 48 give a threshold of 552.
                        if (event.getX() >= (accNumberEditText.getWidth() - accNumberEditText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                            getBaseActivity().hideKeyboard();
                            // The popup is posted 50 ms after the hide-keyboard request, so it is
                            // anchored to the field after that request has been handled.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    new TooltipPopup(getContext(), getContext().getString(R.string.beneficiary_iom_acc_error)).showAt(accNumberEditText, false);
                                }
                            }, 50);

                            // Consuming the touch stops the field from also treating the icon tap
                            // as a cursor placement.
                            return true;
                        }
                    }
                    // Other touches are not consumed, so normal typing and cursor placement still
                    // work.
                    return false;
                }
            });
        }

        // A name that is already set is shown and focus skips to the account number; otherwise the
        // user starts at the name field.
        if (!TextUtils.isEmpty(beneficiary.getName())) {
            accNameEditText.setText(beneficiary.getName());
            accNumberEditText.requestFocus();
        } else {
            accNameEditText.requestFocus();
        }

        // The keyboard is requested 100 ms later, because the view returned below is not yet
        // attached when this method runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getBaseActivity().showKeyboard(
                        accNameEditText.hasFocus()
                                ? accNameEditText
                                : accNumberEditText);
            }
        }, 100);

        return view;
    }

    @OnClick(R.id.beneficiary_add_next)
    public void onNextClick() {
        // Fires onValidationFailed or onValidationSucceeded; it does not return a result itself.
        validator.validate();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        getBaseActivity().showValidationErrors(errors);
    }

    @Override
    public void onValidationSucceeded() {
        // The beneficiary is only updated once every rule has passed, so a failed attempt leaves
        // it unchanged.
        beneficiary.setName(accNameEditText.getText().toString());
        beneficiary.setAccountNumber(accNumberEditText.getText().toString());
        beneficiary.setReference(referenceEditText.getText().toString());

        getBaseActivity().hideKeyboard();

        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_ADDING_BENEFICIARY", beneficiary);
        bundle.putSerializable("extra_wallet", wallet);
        Fragment fragment = new AddIOMJerseyBeneficiaryReviewFragment();
        fragment.setArguments(bundle);

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The tag lets this review fragment be found later by name through the fragment manager.
        ft.replace(R.id.screen_content, fragment, "iomjerseyreview");
        // Added to the back stack, so pressing back returns to this form with its entries.
        ft.addToBackStack(null);
        ft.commit();
    }
}
