/*
 * Lets the user look up another user by an 8-character reference and add them as a beneficiary,
 * then pay them or go back to the dashboard. The search field's watcher sends a lookup request
 * through gwService once the text reaches 8 characters. getBeneficiaryLookupHandler fills the
 * beneficiary card, stores selectedBeneficiary and sets beneficiaryFound. The add button is a
 * no-op until beneficiaryFound is true; it then sends a create request whose reply reaches
 * addShyftBeneficiaryHandler, which offers the follow-up dialog. Both handlers receive their
 * events through the event bus @Subscribe methods, and each lowers the activity flag that the
 * request side raised.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.DashboardActivity;
import za.co.melmevel.melmevel.activity.ShyftBeneficiaryPaymentActivity;
import za.co.melmevel.melmevel.domain.BeneficiaryShyft;
import za.co.melmevel.melmevel.domain.CreateShyftBeneficiaryRequest;
import za.co.melmevel.melmevel.domain.ShyftToShyftBeneficiaryLookup;
import za.co.melmevel.melmevel.service.event.GetCreateShyftBeneficiaryEvent;
import za.co.melmevel.melmevel.service.event.GetShyftBeneficiaryEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class AddShyftBeneficiaryFragment extends BaseFragment {
    @BindView(R.id.beneficiary_initials)
    TextView beneficiaryInitialTextView;
    @BindView(R.id.beneficiary_name_textview)
    TextView beneficiaryNameTextView;
    @BindView(R.id.beneficiary_type_image)
    ImageView beneficiaryImageView;
    @BindView(R.id.beneficiary_item)
    LinearLayout beneficiaryItemLayout;
    @BindView(R.id.beneficiary_add_next)
    Button addShyftBeneficiaryButton;
    @BindView(R.id.shyft_to_shyf_user_search)
    EditText searchbar;
    @BindView(R.id.beneficiary_type_textview)
    TextView beneficiaryTypeTextView;
    /**
     * Set true only by a successful lookup and reset whenever the text length is not 8, so the add
     * button can never act on a result that no longer matches the field.
     */
    boolean beneficiaryFound = false;
    /**
     * Set by the lookup reply, then replaced by the create reply, which is the object handed to
     * the payment screen.
     */
    private BeneficiaryShyft selectedBeneficiary;
    private CreateShyftBeneficiaryRequest beneficiaryRequest;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_shyft_to_shyft_beneficiary, container, false);
        ButterKnife.bind(this, view);
        getBaseActivity().setToolbarTitle(getString(R.string.shyft_to_shyft_invite_new_button_text));
        // The length cap makes 8 the longest possible input and AllCaps upper-cases typed letters,
        // so typing "ab12cd34" becomes "AB12CD34" and fires one lookup on the eighth character.
        InputFilter[] FilterArray = new InputFilter[2];
        FilterArray[0] = new InputFilter.LengthFilter(8);
        FilterArray[1] = new InputFilter.AllCaps();
        searchbar.setFilters(FilterArray);
        searchbar.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Look up the beneficiary once the full 8-character reference is entered
                if (s.length() == 8) {
                    // Raised here and lowered by getBeneficiaryLookupHandler when the reply
                    // arrives.
                    setActivityFlag(true);
                    hideSoftKeyboard(searchbar);
                    String reference = s.toString();

                    ShyftToShyftBeneficiaryLookup request = new ShyftToShyftBeneficiaryLookup();
                    request.setReference(reference);
                    gwService.performShyftBeneficiaryLookup(request);
                } else {
                    // Any other length, including deleting one character from a complete
                    // reference, hides the card and greys the button so a stale match cannot be
                    // added.
                    beneficiaryFound = false;
                    beneficiaryItemLayout.setVisibility(View.GONE);
                    addShyftBeneficiaryButton.setBackground(getResources().getDrawable(R.drawable.grey_background));
                    setActivityFlag(false);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    public void hideSoftKeyboard(View view) {
        // The keyboard is closed by the window token of the given view, so the view must be
        // attached to a window.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Subscribe
    public void addShyftBeneficiaryHandler(GetCreateShyftBeneficiaryEvent event) {
        setActivityFlag(false);

        if (!event.isError()) {
            // The created record replaces the looked-up one, so the payment screen gets the
            // beneficiary as the server returned it after creation.
            selectedBeneficiary = (BeneficiaryShyft) event.getData();
            DialogBuilder dialog = DialogBuilder.create(getContext());
            dialog.setTitle(getResources().getString(R.string.shyft_added_beneficiary_confirmation));
            dialog.setMessage(getResources().getString(R.string.shyft_added_beneficiary_message));
            dialog.setAcceptText(getResources().getString(R.string.pay_now));
            dialog.setDismissText(getResources().getString(R.string.dismiss_app));
            dialog.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {
                    Intent intent = new Intent(getContext(), DashboardActivity.class);
                    // CLEAR_TOP with NEW_TASK returns to DashboardActivity and drops the activities
                    // stacked above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                @Override
                public void onAccept() {

                    Intent intent = new Intent(getContext(), ShyftBeneficiaryPaymentActivity.class);
                    // "extra_add_and_pay" tells the payment activity that it was opened straight
                    // after adding a beneficiary.
                    intent.putExtra("extra_beneficiary", selectedBeneficiary);
                    intent.putExtra("extra_add_and_pay", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                @Override
                public void onExtra() {

                }
            });

            dialog.show();

        } else {
            // Network failures go to the base activity's shared handler; any other failure shows a
            // generic message whose accept button closes the hosting activity.
            if (event.getError().isNetworkError()) {
                getBaseActivity().handleNetworkError(event);
            } else {
                DialogBuilder dialog = DialogBuilder.create(getContext());
                dialog.setMessage(getResources().getString(R.string.default_error_message));
                dialog.setAcceptText(getResources().getString(R.string.dismiss_app));

                dialog.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onAccept() {
                        getActivity().finish();
                    }

                    @Override
                    public void onExtra() {

                    }
                });

                dialog.show();
            }
        }
    }

    @OnClick(R.id.beneficiary_add_next)
    public void clickSearchBeneficiary() {
        // Ignores taps until a lookup has succeeded.
        if (beneficiaryFound) {
            beneficiaryRequest = new CreateShyftBeneficiaryRequest();
            // The request carries only the id of the looked-up user.
            beneficiaryRequest.setTo_user(selectedBeneficiary.getId());
            gwService.createShyftToShyftBeneficiary(beneficiaryRequest);
            setActivityFlag(true);
        }
    }


    @Subscribe
    public void getBeneficiaryLookupHandler(GetShyftBeneficiaryEvent event) {
        setActivityFlag(false);

        if (!event.isError()) {
            selectedBeneficiary = (BeneficiaryShyft) event.getData();
            beneficiaryItemLayout.setVisibility(View.VISIBLE);
            // Splits on runs of spaces, so "Jane  Mary Doe" gives ["Jane","Mary","Doe"] and shows
            // "Jane M"; a one-word name is shown whole.
            String[] nameParts = selectedBeneficiary.getName().split(" +");
            String name = nameParts.length >= 2 ? nameParts[0] + " " + nameParts[1].substring(0, 1) : selectedBeneficiary.getName();
            beneficiaryNameTextView.setText(name);
            // A missing reference shows as empty text instead of "null".
            beneficiaryTypeTextView.setText(selectedBeneficiary.getReference() == null ? "" : selectedBeneficiary.getReference());
            beneficiaryImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_shyft_user_alt));
            String[] nameSplitter = selectedBeneficiary.getName().split(" +");
            // Two or more words give two initials, so "jane doe" shows "JD"; a single word "jane"
            // shows " J", padded with a leading space.
            if (nameSplitter.length >= 2) {
                String initials = "";
                initials = nameSplitter[0].substring(0, 1) + nameSplitter[1].substring(0, 1);

                beneficiaryInitialTextView.setText(initials.toUpperCase());
            } else {
                String initial = " " + selectedBeneficiary.getName().substring(0, 1).toUpperCase();

                beneficiaryInitialTextView.setText(initial);
            }

            // Turning the button blue and setting beneficiaryFound together enables the add step.
            addShyftBeneficiaryButton.setBackground(getResources().getDrawable(R.drawable.blue_background));
            beneficiaryFound = true;
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().handleNetworkError(event);
            } else if (event.getError().isError()) {
                DialogBuilder dialog = DialogBuilder.create(getContext());
                // Shows the first non-field error message from the server reply.
                dialog.setMessage(event.getError() != null ? event.getError().getNonFieldErrors().get(0) : getResources().getString(R.string.default_error_message));
                dialog.setAcceptText(getResources().getString(R.string.dismiss_app));

                dialog.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onAccept() {
                        getActivity().finish();
                    }

                    @Override
                    public void onExtra() {

                    }
                });

                dialog.show();
            }
        }
    }
}
