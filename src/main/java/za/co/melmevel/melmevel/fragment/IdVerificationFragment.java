/*
 * Collects an ID number and a cell phone number, lets the user pick a dialling code, and moves on
 * to the selfie capture screen once both fields pass validation. When the view is created it
 * builds the Saripaar validator, asks gwService for the country list, and reads the ID key from
 * the fragment arguments. The country list comes back through the getCountriesHandler event
 * subscriber and is handed to CountrySearchActivity when the phone-code row is tapped. The chosen
 * country comes back through onActivityResult under request code 3. A tap on Next runs the
 * validator, which calls back into onValidationFailed or onValidationSucceeded.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.CountrySearchActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.Country;
import za.co.melmevel.melmevel.domain.OneIdentityIdKey;
import za.co.melmevel.melmevel.service.event.GetCountriesEvent;

public class IdVerificationFragment extends BaseFragment implements Validator.ValidationListener {

    @BindView(R.id.btnNextSecurity)
    Button btnNext;
    /**
     * The ID number only has to be non-empty; unlike the cell field it has no length bound.
     */
    @NotEmpty @BindView(R.id.edtIDNumber)
    EditText edtIdnum;

    @BindView(R.id.phone_code_layout)
    LinearLayout phoneCodeLayout;
    @BindView(R.id.phone_code_icon_imageview)
    ImageView phoneCountryCodeImageView;
    @BindView(R.id.phone_code_number_textview)
    TextView phoneCountryCodeTextView;
    /**
     * Length is checked inclusively, so a 7-character entry fails with this message and an 8- or
     * 15-character entry passes.
     */
    @Length(min = 8, max=15, message = "Phone number must be between 8 and 15 characters long")
    @NotEmpty(sequence = 1)
    @BindView(R.id.edtCell)
    EditText edtCellNumber;
    /**
     * Null until onViewCreated, which runs after onCreateView has bound the Next button.
     */
    Validator validator;
    @BindView(R.id.textView4)
    TextView instructionTextView;
    /**
     * Read from the arguments in onViewCreated and passed unchanged to SelfieCaptureFragment.
     */
    private OneIdentityIdKey idKey;

    @OnClick(R.id.btnNextSecurity)
    public void Next() {
        // Saripaar checks the annotated fields and reports back through this fragment's
        // ValidationListener callbacks.
        validator.validate();
    }
    /**
     * Stays null until getCountriesHandler succeeds, so a tap on the phone-code row before then
     * passes null as the extra.
     */
    private ArrayList<Country> countries;


    private void loadCountries(){
        // Nothing is returned here; the result arrives later as a GetCountriesEvent in
        // getCountriesHandler.
        gwService.getCountries();
    }

    @Subscribe
    public void getCountriesHandler(GetCountriesEvent event)
    {

        if(!event.isError())
        {
            model.setSortCountries((ArrayList<Country>) event.getData());
            // The list is read back from the model after being stored, not taken directly from the
            // event.
            countries = (ArrayList<Country>) model.getCountries();
            setActivityFlag(false);
        }
        else {
            // Network failures use the activity's shared network-error handling; any other failure
            // gets a dialog instead.
            if(event.getError().isNetworkError())
            {
                getBaseActivity().showNetworkError(event);
            }
            else{
                //Error occurred.
                String message = getBaseActivity().getErrorMessage(event);
                DialogBuilder dialog = DialogBuilder.create(getContext());
                dialog.setMessage(message);
                dialog.setAcceptText(R.string.ok);
                dialog.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                        // Accepting the dialog closes the whole host activity rather than just
                        // this screen.
                        getBaseActivity().finish();
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onExtra() {

                    }
                });
                dialog.show();
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enrolment_flow_id_screen, container, false);
        // Binding must happen before returning, so the annotated fields are set when onViewCreated
        // and the validator use them.
        ButterKnife.bind(this,view);

        Log.d("IdVerificationFragment", "onCreateView: jdoe [debug] loading IdVerificationFragment");
        return view;
    }


    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        getBaseActivity().showValidationErrors(errors);
    }

    @Override
    public void onValidationSucceeded() {

        Fragment registrationMessagingFragment = new SelfieCaptureFragment();
        Bundle args = new Bundle();
        // Only the ID key is forwarded, under the same "ID_KEY" name this fragment reads it from;
        // the typed ID and cell number are not put into the bundle.
        args.putSerializable("ID_KEY", idKey);
        registrationMessagingFragment.setArguments(args);
        FragmentTransaction transaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.screen_content, registrationMessagingFragment);
        // Putting the transaction on the back stack lets Back return to this screen with its
        // entries.
        transaction.addToBackStack(null);
        transaction.commit();

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The validator reads the annotations on this fragment and reports results to it through
        // the listener set on the next line.
        validator = new Validator(this);
        validator.setValidationListener(this);
        loadCountries();

        Log.d("IdVerificationFragment", "onViewCreated: jdoe [debug]  view created");
        // Throws if the fragment was created without arguments; the "ID_KEY" entry must hold a
        // OneIdentityIdKey or the cast fails.
        idKey = (OneIdentityIdKey) getArguments().getSerializable("ID_KEY");
    }

    @OnClick (R.id.phone_code_layout)
    public void phoneCodeSelection(){
        // Disabling the row blocks a second launch; onActivityResult enables it again for request
        // code 3 whatever the result.
        phoneCodeLayout.setEnabled(false);

        Intent intent = new Intent(getContext(), CountrySearchActivity.class);
        intent.putExtra("COUNTRIES_LIST", countries);
        startActivityForResult(intent, 3);
    }

    /**
     * "South Africa" maps to "flag_south_africa"; a name with no such drawable gets the generic icon.
     */
    private Drawable loadFlagDrawable(String displayName) {
        try {
            // Runs of whitespace collapse to one underscore, and Locale.ROOT keeps the lowercasing
            // independent of the device language, so "New  Zealand" gives "flag_new_zealand".
            String flagResourceName = "flag_" + displayName.replaceAll("\\s+", "_").toLowerCase(Locale.ROOT);
            // getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then
            // throws, which the catch turns into the fallback icon.
            int imageResource = getResources().getIdentifier(flagResourceName, "drawable", getBaseActivity().getPackageName());
            return getResources().getDrawable(imageResource);
        } catch (Exception e) {
            return getResources().getDrawable(R.drawable.ic_shyft_user_alt);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3 is the request code of phoneCodeSelection, which disabled the row; any result enables it again.
        if (requestCode == 3) {
            phoneCodeLayout.setEnabled(true);
            // A cancelled pick, or one with no data, leaves the previous code and flag as they
            // were.
            if (resultCode == Activity.RESULT_OK && data != null) {
                Country country = (Country) data.getSerializableExtra("DIAL_CODE");
                // A country whose dialling code is 27 shows as "+27".
                phoneCountryCodeTextView.setText("+" + country.getDialingCode().toString());
                phoneCountryCodeImageView.setImageDrawable(loadFlagDrawable(country.getDisplayName()));
            }
        }
    }
}
