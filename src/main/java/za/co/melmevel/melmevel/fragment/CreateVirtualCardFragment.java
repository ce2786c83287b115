/*
 * Collects a label and a contact phone number, then asks the gateway service to create a virtual
 * card in the chosen wallet's currency. onCreateView takes the wallet from the arguments or the
 * shared model, starts loading countries, and sets up Saripaar validation over the annotated
 * fields. The create button runs the validator, and only a passing validation builds and submits
 * the VirtualCard. The loaded countries feed a dial-code picker activity whose result sets the
 * code and flag shown before the number. After a successful create the fragment reloads the card
 * list, then offers either the top-up screen or finishing the activity. Replies arrive as EventBus
 * events in @Subscribe methods, which clear the busy flag and show errors in dialogs.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.CountrySearchActivity;
import za.co.melmevel.melmevel.adapter.CountryListAdapter;
import za.co.melmevel.melmevel.domain.Country;
import za.co.melmevel.melmevel.domain.GlobalDKYCUser;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.CreateVirtualCardEvent;
import za.co.melmevel.melmevel.service.event.GetCountriesEvent;
import za.co.melmevel.melmevel.service.event.GetGlobalDKYCUserEvent;
import za.co.melmevel.melmevel.service.event.GetVirtualCardListEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.view.ActivatableEditText;

public class CreateVirtualCardFragment extends BaseFragment implements Validator.ValidationListener , CountryListAdapter.OnItemSelectListener {
    /**
     * The card label is required, at most 150 characters, and limited to letters, digits and
     * spaces. The pattern also accepts an empty string, which the NotEmpty rule rejects.
     */
    @BindView(R.id.virtual_card_add_description)
    @Length(max = 150, messageResId = R.string.field_must_be_less_than_150_characters)
    @NotEmpty(sequence = 1)
    @Pattern(messageResId = R.string.special_char_regex, regex = "^[a-zA-Z0-9 ]*$")
    public EditText descriptionEditText;

    @BindView(R.id.display_card)
    ImageView displayCard;
    private CountrySelectorSheet<String> selectionDialog;
    /**
     * Filled by getCountriesHandler and passed whole to the country search activity. It stays null
     * until that event arrives.
     */
    private ArrayList<Country> countries;
    @BindView(R.id.phone_code_icon_imageview)
    ImageView phoneCountryCodeImageView;
    @BindView(R.id.phone_code_number_textview)
    TextView phoneCountryCodeTextView;
    @BindView(R.id.phone_code_layout)
    LinearLayout phoneCodeLayout;
    @BindView(R.id.phone_icon_imageview)
    ImageView phoneIconImageView;

    /**
     * The local part of the number, 8 to 15 characters long. The dial code in
     * phoneCountryCodeTextView is prepended on submit and does not count toward this length.
     */
    @BindView(R.id.phone_editttext)
    @Length(max = 15, min = 8, message = "Phone number must be between 8 and 15 characters long")
    ActivatableEditText phoneNumberEditText;
    /**
     * Created in onCreateView with this fragment as its listener, so validate() ends in either
     * onValidationSucceeded or onValidationFailed.
     */
    Validator validator;
    /**
     * The wallet whose currency is used for the card, the toolbar title and analytics. It is set
     * in onCreateView, and onViewCreated and the later handlers rely on it.
     */
    Wallet wallet;

    /**
     * Sends a page-view analytics event built from the wallet. For example, a ZAR wallet gives the
     * screen name "Create a ZAR Virtual Card" and currency "ZAR". Residency falls back to an empty
     * string when the model has no global user status.
     */
    private void trackScreenView() {
        Log.d("CreateVirtualCard", "onResume: ikhom itagging "+getString(R.string.tagging_virtual_cards_screen_tag));
        HashMap map = new HashMap<>();
        map.put("journey", "Cards");
        map.put("screen_name", "Create a "+wallet.getCurrency()+" Virtual Card");
        map.put("event", "Modal Load");
        map.put("selection_widget", null);
        map.put("input_widget", null);
        map.put("residency", model.getGlobalUserStatus() != null ? model.getGlobalUserStatus().getResidency():"");
        map.put("type", "Virtual");
        map.put("currency", wallet.getCurrency());
        AnalyticsTracker.logStateToAll(getString(R.string.tagging_virtual_cards_screen_tag),
                map, AnalyticsTracker.EventType.PAGE, getContext());
    }

    /**
     * Builds a drawable name by replacing whitespace runs with underscores and lowercasing, so
     * "South Africa" becomes flag_south_africa. With no matching drawable, getIdentifier returns 0
     * and getDrawable throws. The catch then returns a user icon, and it does the same for a null
     * name.
     */
    private Drawable loadFlagDrawable(String country) {
        try {
            String fileName = "flag_" + country.replaceAll("\\s+", "_").toLowerCase(Locale.ROOT);
            int id = getResources().getIdentifier(fileName, "drawable", getBaseActivity().getPackageName());
            return getResources().getDrawable(id);
        } catch (Exception ex) {
            return getResources().getDrawable(R.drawable.ic_shyft_user_alt);
        }
    }

    /**
     * Builds the card with zero balance, the full phone number, the label text and the wallet's
     * currency. The busy flag stays on until the create or reload handler clears it.
     */
    private void submitVirtualCard() {
        VirtualCard card = new VirtualCard();
        card.setBalance(0.0);
        card.setContactNumber(getFullPhoneNumber());
        card.setLabel(String.valueOf(descriptionEditText.getText()));
        card.setCurrency(wallet.getCurrency());
        setActivityFlag(true);
        gwService.createVirtualCard(card);
    }

    /**
     * Plain concatenation: "+27" and "12345678" give "+2712345678". No spaces or leading zeros are
     * removed.
     */
    private String getFullPhoneNumber() {
        return phoneCountryCodeTextView.getText().toString() + phoneNumberEditText.getText().toString();
    }

    @OnClick(R.id.virtual_card_create_button)
    public void createButtonClickHandler() {
        // Only starts validation; the card is submitted from onValidationSucceeded.
        validator.validate();
    }

    @Subscribe
    public void getCountriesHandler(GetCountriesEvent event) {
        if (!event.isError()) {
            // The busy flag is cleared only on this success path.
            this.countries = (ArrayList) event.getData();
            setActivityFlag(false);

        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().handleNetworkError(event);
            } else {
                // Non-network errors show the event's error message in a dialog whose accept
                // button closes the activity.
                String errorMessage = getBaseActivity().getErrorMessage(event);
                DialogBuilder dialog = DialogBuilder.create(getContext());
                dialog.setMessage(errorMessage);
                dialog.setAcceptText(R.string.dismiss_app);
                dialog.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onAccept() {
                        getBaseActivity().finish();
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 matches the one passed to startActivityForResult in phoneCodeSelection.
        switch (requestCode) {
            case 3: {
                // Re-enables the row that phoneCodeSelection disabled, whether or not a country
                // was picked, so the picker can be opened again.
                phoneCodeLayout.setEnabled(true);
                if (resultCode == Activity.RESULT_OK &&  data != null) {
                    Country dialCode = (Country) data.getSerializableExtra("DIAL_CODE");
                    // Adds a plus sign to the dialing code, so 27 becomes "+27". The flag comes
                    // from the country's display name through loadFlagDrawable.
                    phoneCountryCodeTextView.setText("+" + dialCode.getDialingCode().toString());
                    phoneCountryCodeImageView.setImageDrawable(loadFlagDrawable(dialCode.getDisplayName()));
                }
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_virtual_card_add, parent, false);
        ButterKnife.bind(this, root);

        getBaseActivity().invalidateOptionsMenu();
        // The window is neither resized nor panned when the soft keyboard opens on this screen.
        getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // A wallet passed in the arguments takes precedence; otherwise the model's transactional
        // wallet is used. getArguments must not be null here.
        this.wallet = getArguments().getSerializable("EXTRA_SELECTED_WALLET") != null ?
                (Wallet) getArguments().getSerializable("EXTRA_SELECTED_WALLET") :
                model.getTransactionalWallet();

        // The reply sets countries through getCountriesHandler; until then the picker receives no
        // list.
        gwService.getCountries();
        if(wallet.getCurrency().equals("ZAR")){
            displayCard.setImageDrawable(getResources().getDrawable(R.drawable.virtual_card_purple));
        } else {
            displayCard.setImageDrawable(getResources().getDrawable(R.drawable.virtual_card_purple));
        }
        validator = new Validator(this);
        validator.setValidationListener(this);
        return root;
    }

    @Subscribe
    public void onCreateVirtualCardHandler(CreateVirtualCardEvent event) {
        if (!event.isError()) {
            // Counts the creation in the activity's analytics before the card list is reloaded.
            Bundle bundler = new Bundle();
            bundler.putString("virtual_card", getString(R.string.virtual_card_created_count));
            getBaseActivity().analytics.logEvent("virtual_card_counter", bundler);

            // The reload completes the flow in onReloadVirtualCards, which shows the success
            // dialog. The busy flag stays on until then.
            gwService.getVirtualCards();
            // The new card and its wallet become the model's transactional card and wallet.
            model.setTransactionalCard((VirtualCard) event.getData());
            model.setTransactionalWallet(wallet);
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().handleNetworkError(event);
                setActivityFlag(false);
            } else {
                // If the error carries currency messages, only the first is shown; otherwise the
                // activity's general error message for the event is shown.
                if (event.getError().getCurrency() != null && !event.getError().getCurrency().isEmpty()) {
                    DialogBuilder dialog = DialogBuilder.create(getContext());
                    dialog.setAcceptText(R.string.dismiss_app);
                    dialog.setMessage(event.getError().getCurrency().get(0));
                    dialog.show();
                } else {
                    DialogBuilder dialog = DialogBuilder.create(getContext());
                    dialog.setAcceptText(R.string.dismiss_app);
                    dialog.setMessage(getBaseActivity().getErrorMessage(event));
                    dialog.show();
                }
                setActivityFlag(false);
            }
        }

    }

    /**
     * On success, stores the user in the model and fills the number field with the user's phone
     * number. On a non-network error it shows an OK dialog, and that path does not clear the busy
     * flag.
     */
    @Subscribe
    public void onGetGlobalUserProfileEvent(GetGlobalDKYCUserEvent event) {
        if (!event.isError()) {
            GlobalDKYCUser user = (GlobalDKYCUser) event.getData();
            model.setGlobalDKYCUser(user);
            phoneNumberEditText.setText(user.getPhoneNumber());
            setActivityFlag(false);
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().handleNetworkError(event);
            } else {
                DialogBuilder dialog = DialogBuilder.create(getContext());
                dialog.setAcceptText(R.string.ok);
                dialog.setMessage(getBaseActivity().getErrorMessage(event));
                dialog.show();
            }
        }
    }

    /**
     * Second step after a successful create: stores the refreshed card list, logs the screen view,
     * then asks whether to top up.
     */
    @Subscribe
    public void onReloadVirtualCards(GetVirtualCardListEvent event) {
        setActivityFlag(false);
        if (!event.isError()) {
            model.setVirtualCards((ArrayList) event.getData());
            trackScreenView();
            DialogBuilder dialog = DialogBuilder.create(getContext());
            dialog.setMessage("Your card has been successfully added to your account. Would you like to top-up your card?");

            dialog.setTitle("Virtual Card Created");
            dialog.setAcceptText(getResources().getString(R.string.yes));
            dialog.setDismissText(getResources().getString(R.string.no));
            // No finishes the activity. Yes replaces the screen content with a new
            // CardTopUpFragment.
            dialog.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {
                    getActivity().finish();
                }

                @Override
                public void onAccept() {
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.screen_content, new CardTopUpFragment());
                    fragmentTransaction.commit();
                }

                @Override
                public void onExtra() {

                }
            });
            dialog.show();
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().handleNetworkError(event);
                setActivityFlag(false);
            } else {
                // Same error choice as the create handler: the first currency message if present,
                // otherwise the general message.
                if (event.getError().getCurrency() != null && !event.getError().getCurrency().isEmpty()) {
                    DialogBuilder dialog = DialogBuilder.create(getContext());
                    dialog.setAcceptText(R.string.dismiss_app);
                    dialog.setMessage(event.getError().getCurrency().get(0));
                    dialog.show();
                } else {
                    DialogBuilder dialog = DialogBuilder.create(getContext());
                    dialog.setAcceptText(R.string.dismiss_app);
                    dialog.setMessage(getBaseActivity().getErrorMessage(event));
                    dialog.show();
                }
                setActivityFlag(false);
            }
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> list) {
        getBaseActivity().showValidationErrors(list);
    }

    @Override
    public void onValidationSucceeded() {
        submitVirtualCard();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is formatted with the currency, so wallet must already be set by onCreateView.
        getBaseActivity().setToolbarTitle(getString(R.string.virtual_card_create_header,wallet.getCurrency()), wallet.getCurrency());
    }

    /**
     * With key "string", the id picks a dial code and a flag through the two lookups below; for
     * example, id 2 gives "+244" and flag_angola. Any other key only closes the sheet.
     */
    @Override
    public void onItemSelected(String key, int id) {
        selectionDialog.dismiss();
        if (key.equals("string")) {
            phoneCountryCodeTextView.setText(dialCodeFor(id));
            phoneCountryCodeImageView.setImageResource(flagResourceFor(id));
        }
    }

    @OnClick(R.id.phone_code_layout)
    public void phoneCodeSelection() {
        // Disabled until onActivityResult runs, so taps made while the picker is launching do not
        // open a second one.
        phoneCodeLayout.setEnabled(false);
        final Intent i = new Intent(getContext(), CountrySearchActivity.class);
        // Passes the list loaded by getCountriesHandler, which is null if that reply has not
        // arrived yet.
        i.putExtra("COUNTRIES_LIST", this.countries);
        startActivityForResult(i, 3);
    }

    /**
     * Ids 1 to 3 each have their own code; 0 and any other id fall back to "+27".
     */
    private String dialCodeFor(int id) {
        switch (id) {
            case 1:
                return "+263";
            case 2:
                return "+244";
            case 3:
                return "+267";

            case 0:
            default:
                return "+27";
        }
    }

    /**
     * Mirrors dialCodeFor id by id, with the same default for 0 and unknown ids.
     */
    private int flagResourceFor(int id) {
        switch(id) {
            case 1: return R.drawable.flag_zim;
            case 2: return R.drawable.flag_angola;
            case 3: return R.drawable.flag_bots;

            case 0:
            default: return R.drawable.flag_zar;
        }
    }
}
