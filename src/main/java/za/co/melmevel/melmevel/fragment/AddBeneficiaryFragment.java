/*
 * Shows a paged form for adding a beneficiary, builds its fields from the post action of the
 * options passed in the arguments, and submits the entered values. onCreateView reads the
 * beneficiary, options, self flag and wallet from the arguments, sets up the validator, sorts the
 * post fields into lists and requests KYC details. The KYC event handler is what first draws a
 * page, so nothing is shown before that reply arrives. Each page's views are built once, cached in
 * pageLayouts and registered with the shared validator, and the last page shows every cached page
 * disabled for review. The button runs validation, and on success the values are read back from
 * the views by their tags, merged over a JSON copy of the beneficiary and sent; the create event
 * handler then reports the outcome.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.reflect.TypeToken;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ActB;
import za.co.melmevel.melmevel.activity.ActD;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.StandardBankKYCDetails;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.domain.form.Field;
import za.co.melmevel.melmevel.domain.form.Options;
import za.co.melmevel.melmevel.service.event.CreateBeneficiaryEvent;
import za.co.melmevel.melmevel.service.event.GetKYCDetailsEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.validation.PatternRule;
import za.co.melmevel.melmevel.validation.RequiredRule;
import za.co.melmevel.melmevel.view.ActivatableEditText;
import za.co.melmevel.melmevel.view.TooltipPopup;

/**
 * The fragment is its own validation listener, so validate() on the shared validator reports back
 * to onValidationSucceeded or onValidationFailed.
 */
public class AddBeneficiaryFragment extends BaseFragment implements
        Validator.ValidationListener {

    private static final String TAG = "AddBeneficiaryFragment";

    @BindView(R.id.add_beneficiary_details_linear_layout)
    public LinearLayout detailsLinearLayout;
    @BindView(R.id.add_beneficiary_details_header)
    public TextView headerText;
    @BindView(R.id.add_beneficiary_button)
    Button nextButton;
    /**
     * Post fields whose key contains "beneficiary", in the post map's iteration order; filled once
     * by buildFieldLists.
     */
    public ArrayList<Map.Entry<String, Field>> beneficiaryFields = new ArrayList<>();
    /**
     * Page being shown, starting at 1; showCurrentPage moves it to 2 only when page 1 would have
     * no beneficiary fields.
     */
    public Integer currentPage = 1;
    /**
     * Stays null until a successful KYC reply; prefillFromKyc reads it without a null check.
     */
    public StandardBankKYCDetails kycDetails;
    /**
     * When currentPage equals this value, showCurrentPage shows the review of all built pages
     * instead of a single editable page.
     */
    public Integer lastPage = 3;
    public ArrayList<Map.Entry<String, Field>> allFields = new ArrayList<>();
    /**
     * Post fields not matched as beneficiary fields; page 2 is built from these alone.
     */
    ArrayList<Map.Entry<String, Field>> otherFields = new ArrayList<>();
    /**
     * Built page layouts keyed by the page number as a string, such as "1", so each page's views
     * and validator rules are created only once.
     */
    Map<String, LinearLayout> pageLayouts = new HashMap<>();
    Beneficiary beneficiary;
    /**
     * Every text field built by addFieldView may be registered here, so this must exist before any
     * page is built.
     */
    Validator validator;
    Options options;
    /**
     * Turns off on a failed KYC reply, which keeps prefillFromKyc from running while kycDetails is
     * null.
     */
    boolean addingForSelf;
    private Wallet wallet;
    /**
     * beneficiaryFields followed by otherFields; page 1 shows every field in this order.
     */
    private ArrayList<Map.Entry<String, Field>> orderedFields;
    private String eftReferenceCode;

    /**
     * Builds one view for a post field, tags it with the field key so onValidationSucceeded can
     * map its value back, and adds it to the given page. A text field is wrapped in a
     * TextInputLayout that carries the same tag; a choice field becomes a Spinner. Field types not
     * listed in the switch add nothing.
     */
    private void addFieldView(Map.Entry<String, Field> entry, LinearLayout linearlayout) {
        ActivatableEditText editText;
        TextInputLayout input;
        Spinner spinner;
        Field field = entry.getValue();
        String label = field.getLabel();

        // Keys that prefillFromKyc fills when adding for oneself; it checks the same seven keys in
        // the same order, so both lists must change together.
        String[] dWSPrefilledKeyValuesArray = {"beneficiary_first_name", "beneficiary_last_name", "beneficiary_city", "beneficiary_state_or_province", "beneficiary_address", "beneficiary_postcode", "bank_account_holder_name"};
        final List<String> dWSPrefilledKeyList = Arrays.asList(dWSPrefilledKeyValuesArray);

        String[] bicAndIbanArray = {"bic_swift", "iban"};
        final List<String> bicAndIbanArrayList = Arrays.asList(bicAndIbanArray);

        // Parallel to the tooltip id list below, by index: "aba" sits at index 2, so it gets
        // R.string.tooltip_aba. Both arrays must keep the same length and order.
        String[] bankInfoKeysArray = {"iban", "bic_swift", "aba", "bsb_code", "sort_code"};
        final List<String> bankInfoKeyList = Arrays.asList(bankInfoKeysArray);

        Integer[] bankInfoStringIDArray = {R.string.tooltip_iban, R.string.tooltip_bic_swift, R.string.tooltip_aba, R.string.tooltip_bsb_code, R.string.tooltip_sort_code};
        final List<Integer> bankInfoTooltipList = Arrays.asList(bankInfoStringIDArray);

        // BIC/SWIFT and IBAN entries get an all-caps input filter, so typed letters are stored in
        // upper case.
        final boolean isBicAndIban = bicAndIbanArrayList.contains(entry.getKey());

        // Only a "string" field's required rule depends on the options. A "regex" field always
        // gets a required and a pattern rule, a "field" without choices always gets a required
        // rule, and spinners get no rule at all.
        switch (field.getType()) {
            case string:
                editText = new ActivatableEditText(getContext(), null);
                input = new TextInputLayout(getContext());

                input.setHint(label);
                input.setHintTextAppearance(R.style.text_input_layout);
                input.setPadding(0, 20, 0, 0);
                input.setTag(entry.getKey());
                editText.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                editText.setTag(entry.getKey());
                editText.setTextSize(13);
                editText.setSingleLine();

                // Label comparison against a resource string decides the numeric keyboard, so a
                // label that differs from that string keeps the normal text keyboard.
                if (label.equals(getString(R.string.account_number)))
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);

                // The ABA field keeps its label as the lookup key but shows the nine-digit-code
                // hint instead.
                if (label.equals(getString(R.string.aba)))
                    input.setHint(getString(R.string.nine_digit_code));

                if (bankInfoKeyList.contains(entry.getKey())) {
                    // indexOf gives the position in the key list, and the tooltip id at that same
                    // position is resolved to text here.
                    final String tooltipString = getString(bankInfoTooltipList.get(bankInfoKeyList.indexOf(entry.getKey())));

                    attachInfoTooltip(editText, tooltipString);
                }

                input.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                linearlayout.addView(input);
                if (isBicAndIban) {
                    editText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                }
                // A "string" field becomes required only when a post field with the same label is
                // marked required.
                addRequiredRuleIfNeeded(field, editText);

                // Prefill runs after the field has been added and its rule registered, and only
                // for the listed name and address keys.
                if (addingForSelf && dWSPrefilledKeyList.contains(entry.getKey())) {
                    prefillFromKyc(editText, entry.getKey());
                }
                break;
            case regex:
                editText = new ActivatableEditText(getContext(), null);
                input = new TextInputLayout(getContext());

                input.setHint(label);
                input.setHintTextAppearance(R.style.text_input_layout);
                input.setPadding(0, 20, 0, 0);
                input.setTag(entry.getKey());
                editText.setHintTextColor(getResources().getColor(R.color.grey));
                editText.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                editText.setTag(entry.getKey());
                editText.setTextSize(13);
                editText.setSingleLine();

                if (label.equals(getString(R.string.aba)))
                    input.setHint(getString(R.string.nine_digit_code));

                if (label.equals(getString(R.string.account_number)))
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);

                if (isBicAndIban) {
                    editText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                }

                if (bankInfoKeyList.contains(entry.getKey())) {
                    final String tooltipString = getString(bankInfoTooltipList.get(bankInfoKeyList.indexOf(entry.getKey())));
                    attachInfoTooltip(editText, tooltipString);
                }

                input.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                linearlayout.addView(input);
                // Regex fields are always required and must also match the pattern given by the
                // field; a mismatch reports "Field not valid".
                validator.put(editText, new RequiredRule(1), new PatternRule(2, field.getPattern(), "Field not valid"));
                if (addingForSelf && dWSPrefilledKeyList.contains(entry.getKey())) {
                    prefillFromKyc(editText, entry.getKey());
                }
                break;
            case field:
                if (field.getChoices() == null) {
                    editText = new ActivatableEditText(getContext(), null);
                    input = new TextInputLayout(getContext());

                    input.setHint(label);
                    input.setHintTextAppearance(R.style.text_input_layout);
                    input.setPadding(0, 20, 0, 0);
                    input.setTag(entry.getKey());

                    editText.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    editText.setTag(entry.getKey());
                    editText.setTextSize(13);
                    editText.setSingleLine();

                    if (label.equals(getString(R.string.account_number)))
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);

                    if (label.equals(getString(R.string.aba)))
                        input.setHint(getString(R.string.nine_digit_code));

                    if (bankInfoKeyList.contains(entry.getKey())) {
                        final String tooltipString = getString(bankInfoTooltipList.get(bankInfoKeyList.indexOf(entry.getKey())));
                        attachInfoTooltip(editText, tooltipString);
                    }

                    input.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    linearlayout.addView(input);

                    if (isBicAndIban) {
                        editText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                    }

                    // Text fields built from a "field" entry without choices are always required,
                    // whatever the options say.
                    validator.put(editText, new RequiredRule(1));

                    if (addingForSelf && dWSPrefilledKeyList.contains(entry.getKey())) {
                        prefillFromKyc(editText, entry.getKey());
                    }
                    // This break only ends the no-choices branch; when choices exist, control
                    // reaches the spinner code below.
                    break;
                }
                // a field with choices falls through and is shown as a spinner
            case choice:
                spinner = new Spinner(getContext());
                // The adapter holds the field's choice objects, and onValidationSucceeded casts
                // the selected item back to Choice to read its value.
                spinner.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item
                        ,
                        field.getChoices()));
                spinner.setBackgroundResource(R.drawable.icn_dropdown_);
                spinner.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                spinner.setPrompt(field.getLabel());

                // The spinner is tagged directly and added to the page without a wrapper, so the
                // value loop finds it as a direct child.
                spinner.setTag(entry.getKey());
                linearlayout.addView(spinner);
                break;
            default:
                break;
        }
    }

    /**
     * Logs the international beneficiary screen to every analytics target after a successful
     * create, with the beneficiary's currency and the user's residency.
     */
    private void sendScreenTagging() {
        Log.d(TAG, "onResume: ikhom itagging " + getString(R.string.tagging_international_beneficiary_create_screen_tag));
        HashMap<String, String> contextData = new HashMap<String, String>();
        contextData.put("journey", "Payments");
        contextData.put("screen_name", "Add Beneficiary");
        contextData.put("event", "Modal Load");
        contextData.put("selection_widget", null);
        contextData.put("input_widget", null);
        // Residency is sent as an empty string when the model has no global user status.
        contextData.put("residency", model.getGlobalUserStatus() != null ? model.getGlobalUserStatus().getResidency() : "");
        contextData.put("currency", beneficiary.getCurrency());
        contextData.put("type", "International");

        AnalyticsTracker.logStateToAll(getString(R.string.tagging_international_beneficiary_create_screen_tag), contextData, AnalyticsTracker.EventType.PAGE, getContext());
    }

    /**
     * Casts without a check, so the fragment must be hosted by ActB.
     */
    private ActB getHostActivity() {
        return (ActB) getBaseActivity();
    }

    /**
     * Puts an info icon at the end of the text field and shows the given tooltip text in a popup
     * when that icon is tapped.
     */
    private void attachInfoTooltip(ActivatableEditText editText, final String tooltip) {
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.btn_infoquestion, null), null);
        // Compound drawable index 2 is the right-hand icon. Action 1 is MotionEvent.ACTION_UP, and
        // the hit test takes touches whose x lies within the icon's width from the right edge.
        // With a field 600 pixels wide and a 48-pixel icon, a release at x of 552 or more counts.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // tap released on the trailing info icon
                if (event.getAction() == 1 && event.getX() >= editText.getWidth() - editText.getCompoundDrawables()[2].getBounds().width()) {
                    getBaseActivity().hideKeyboard();
                    // The popup is posted 50 ms later, after the keyboard has been asked to hide,
                    // instead of being shown inside the touch callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new TooltipPopup(getContext(), tooltip).showAt(editText, false);
                        }
                    }, 50);
                    // Consuming the release keeps the tap on the icon from being handled as a
                    // normal tap on the field.
                    return true;
                }
                // Touches elsewhere fall back to the field's own handling, so typing and cursor
                // placement still work.
                return false;
            }
        });
    }

    /**
     * Matches by label, not key, across every post field; each matching required field adds one
     * more required rule to the same text field.
     */
    private void addRequiredRuleIfNeeded(Field field, ActivatableEditText editText) {
        for (Map.Entry<String, Field> ee : options.getActions().getPost().entrySet()) {
            if (field.getLabel().equals(ee.getValue().getLabel()) && ee.getValue().isRequired()) {
                validator.put(editText, new RequiredRule(1));
            }
        }
    }

    /**
     * Only direct children of the page layout are checked. A TextInputLayout child is toggled
     * together with the text field it wraps.
     */
    public void setLayoutEnabled(LinearLayout pageLayout, boolean enabled) {
        View v;

        // showCurrentPage calls this with true on the page it shows and with false on every page
        // during review, because cached pages keep whatever state they were last given.
        for (int i = 0; i < pageLayout.getChildCount(); i++) {
            v = pageLayout.getChildAt(i);

            if (v instanceof EditText) {
                final EditText input = (EditText) v;
                input.setEnabled(enabled);
            } else if (v instanceof Spinner) {
                final Spinner input = (Spinner) v;
                input.setEnabled(enabled);
            } else if (v instanceof TextInputLayout) {
                // TextInputLayout.setEnabled also sets every descendant, the wrapped text field
                // included.
                final TextInputLayout input = (TextInputLayout) v;
                input.setEnabled(enabled);
            }
        }
    }

    /**
     * Stops at the first direct child that is an EditText or a Spinner; other children, such as
     * TextInputLayout wrappers, are passed over.
     */
    public void focusFirstInput(LinearLayout pageLayout) {
        View v;
        for (int i = 0; i < pageLayout.getChildCount(); i++) {
            v = pageLayout.getChildAt(i);

            if (v instanceof EditText) {
                final EditText input = (EditText) v;

                input.requestFocus();

                getBaseActivity().showKeyboard(input);

                break;
            } else if (v instanceof Spinner) {
                final Spinner input = (Spinner) v;

                input.requestFocus();
                // A spinner gets its keyboard request through the input method service directly;
                // flag 1 is InputMethodManager.SHOW_IMPLICIT.
                InputMethodManager inputMethodManager = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(input, 1);

                break;
            }
        }
    }

    /**
     * Splits the post fields into the lists used to build the pages, skipping excluded keys and
     * read-only fields. For example, "beneficiary_city" goes to beneficiaryFields, "iban" goes to
     * otherFields, and "bank_country" is skipped. The lists are appended to without clearing, so a
     * second call would add every entry again.
     */
    public void buildFieldLists() {
        String[] excludedKeyValuesArray = {"ccy", "bank_country", "beneficiary_country", "beneficiary_entity_type"};
        final List<String> excludedKeyList = Arrays.asList(excludedKeyValuesArray);
        for (Map.Entry<String, Field> ee : options.getActions().getPost().entrySet()) {
            if (excludedKeyList.contains(ee.getKey()) || ee.getValue().isReadOnly()) {
                continue;
            }
            allFields.add(ee);

            // A plain substring test: any key containing "beneficiary" anywhere is treated as a
            // beneficiary field.
            if (ee.getKey().contains("beneficiary")) {
                beneficiaryFields.add(ee);
            } else {
                otherFields.add(ee);
            }
        }
        // orderedFields exists only after this call, so showCurrentPage must not build page 1
        // before it.
        orderedFields = new ArrayList<>();
        orderedFields.addAll(beneficiaryFields);
        orderedFields.addAll(otherFields);
    }

    /**
     * Sets the field's text from the KYC details by key: the account holder name is first name, a
     * space and last name, and any key outside the list gets empty text. kycDetails must already
     * be set.
     */
    public void prefillFromKyc(ActivatableEditText editText, String key) {
        String[] nameAndAddress = {"beneficiary_first_name", "beneficiary_last_name", "beneficiary_city", "beneficiary_state_or_province", "beneficiary_address", "beneficiary_postcode", "bank_account_holder_name"};

        editText.setText(
                key.equals(nameAndAddress[0]) ? kycDetails.getFirstName() :
                        key.equals(nameAndAddress[1]) ? kycDetails.getLastName() :
                                key.equals(nameAndAddress[2]) ? kycDetails.getStreetAddressCity() :
                                        key.equals(nameAndAddress[3]) ? kycDetails.getStreetAddressProvince() :
                                                key.equals(nameAndAddress[4]) ? kycDetails.getStreetAddressLine1() :
                                                        key.equals(nameAndAddress[5]) ? kycDetails.getStreetAddressPostalCode() :
                                                                key.equals(nameAndAddress[6]) ? kycDetails.getFirstName() + " " + kycDetails.getLastName() :
                                                                        ""
        );
    }

    /**
     * Draws either the current editable page or, on the last page, the review of every built page.
     */
    public void showCurrentPage() {
        nextButton.setVisibility(View.VISIBLE);
        // A view can have only one parent, so the previous page is removed before a cached layout
        // is added back.
        detailsLinearLayout.removeAllViews();

        // With currentPage at 1 and lastPage at 3, the editable branch runs; the review branch
        // runs only once currentPage reaches 3.
        if (!currentPage.equals(lastPage)) {
            // Page 1 with no beneficiary fields moves straight to page 2, which holds only the
            // other fields.
            if (currentPage.equals(1) && beneficiaryFields.size() == 0) {
                currentPage++;
            }

            // Builds a page's views on the first visit only; later visits reuse the same views,
            // keeping their entered text and avoiding duplicate validator rules.
            if (!pageLayouts.containsKey(currentPage.toString())) {
                pageLayouts.put(currentPage.toString(), new LinearLayout(getContext(), null));
                pageLayouts.get(currentPage.toString()).setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                pageLayouts.get(currentPage.toString()).setOrientation(LinearLayout.VERTICAL);

                // Page 1 gets every field, beneficiary fields first; any later page gets only the
                // other fields.
                if (currentPage.equals(1)) {
                    for (Map.Entry<String, Field> entry : orderedFields) {
                        addFieldView(entry, pageLayouts.get(currentPage.toString()));
                    }
                } else {
                    for (Map.Entry<String, Field> entry : otherFields) {
                        addFieldView(entry, pageLayouts.get(currentPage.toString()));
                    }
                }
            }

            final LinearLayout pageLayout = pageLayouts.get(currentPage.toString());

            // Enables the page again, because the review branch may have disabled this cached
            // layout.
            setLayoutEnabled(pageLayout, true);

            detailsLinearLayout.addView(pageLayout);

            focusFirstInput(pageLayout);

            // The header shows beneficiary details on page 1 and account details on any later
            // page.
            headerText.setText(currentPage.equals(1) ? R.string.beneficiary_details : R.string.beneficiary_account_details);

            nextButton.setText(R.string.add_beneficiary);
        } else {
            // The TreeMap orders the cached pages by their string keys, so "1" comes before "2" in
            // the review.
            final TreeMap tree = new TreeMap<String, LinearLayout>(pageLayouts);
            for (Object page : tree.values()) {
                final LinearLayout pageLayout = (LinearLayout) page;
                setLayoutEnabled(pageLayout, false);
                detailsLinearLayout.addView(pageLayout);
            }
            headerText.setText(R.string.review_confirm);
            nextButton.setText(R.string.confirm);
        }
    }

    /**
     * ButterKnife binds this to the button. A result arrives through onValidationSucceeded or
     * onValidationFailed.
     */
    @OnClick(R.id.add_beneficiary_button)
    public void addBeneficiaryClickHandler() {
        validator.validate();
    }

    @Subscribe
    public void createBeneficiaryHandler(CreateBeneficiaryEvent event) {
        // Success, network failure and other failure each take their own path, and all three end
        // by clearing the activity flag that onValidationSucceeded set.
        if (!event.isError()) {
            // Only the id is taken from the server's beneficiary; the local object keeps its other
            // values.
            beneficiary.setId(((Beneficiary) event.getData()).getId());
            // The type and backend are set to "NORMAL" before tagging and before the dialog is
            // shown.
            beneficiary.setType("NORMAL");
            beneficiary.setBackend("NORMAL");
            sendScreenTagging();
            final DialogBuilder builder =
                    DialogBuilder.create(getContext());
            builder.setTitle(R.string.beneficiary_processing);
            builder.setMessage(R.string.beneficiary_add_processing);
            builder.setAcceptText(R.string.dismiss_app);
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    Log.d(TAG, "cancelClick: end pass through currency i - o" + beneficiary.getCurrency());
                    // Accepting opens ActD with the wallet and a success flag, and
                    // addNextIntentWithParentStack also places ActD's declared parent activities
                    // beneath it.
                    final Intent upIntent = new Intent(getContext(), ActD.class);
                    upIntent.putExtra("extra_wallet", wallet);
                    upIntent.putExtra("extra_added_Beneficiary_successful", true);
                    androidx.core.app.TaskStackBuilder stackBuilder = androidx.core.app.TaskStackBuilder.create(getContext());
                    stackBuilder.addNextIntentWithParentStack(upIntent);
                    stackBuilder.startActivities();
                }

                @Override
                public void onDismiss() {
                }

                @Override
                public void onExtra() {
                }
            });
            builder.show();
        } else if (event.getError().isNetworkError()) {
            // Network failures go to the activity's shared handler and show no dialog here.
            getBaseActivity().handleNetworkError(event);
        } else {
            getBaseActivity().reportError(event, R.string.error_add_beneficiaries);
            String message = null;

            // When the activity finds no message for the error, the dialog below falls back to the
            // generic add-beneficiary error text.
            message = getBaseActivity().getErrorMessage(event);

            final DialogBuilder dialog = DialogBuilder.create(getContext());
            dialog.setMessageText(message == null ? getString(R.string.error_add_beneficiaries) : message);
            dialog.setAcceptText(R.string.ok);

            dialog.show();
        }
        // Reached on every path, pairing with setActivityFlag(true) before the create request.
        setActivityFlag(false);
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View layoutView = paramLayoutInflater.inflate(R.layout.fragment_add_beneficiary_bank_acc_details, paramViewGroup, false);
        ButterKnife.bind(this, layoutView);

        getBaseActivity().setToolbarTitle(getString(R.string.add_beneficiary));

        // The arguments must be present, because getArguments() is dereferenced for all four
        // values.
        beneficiary = (Beneficiary) getArguments().getSerializable("EXTRA_ADDING_BENEFICIARY");
        options = (Options) getArguments().getSerializable("EXTRA_ADD_BENEFICIARY_OPTIONS");
        addingForSelf = getArguments().getBoolean("EXTRA_ADD_BENEFICIARY_MYSELF", false);
        wallet = (Wallet) getArguments().getSerializable("EXTRA_WALLET");

        // The validator and the field lists are set up before any page is built, since
        // addFieldView registers rules on the validator and page 1 reads orderedFields.
        validator = new Validator(this);
        validator.setValidationListener(this);
        buildFieldLists();
        // The first page is drawn only when the KYC reply arrives in onGetKYCDetails.
        gwService.getKYCDetails();

        // Registers this fragment as the host activity's current screen.
        getHostActivity().setScreenFragment(this);

        // Falls back to an empty reference code when the model has no user.
        eftReferenceCode = model.getUser() != null ? model.getUser().getEftReferenceCode() : "";
        Log.d(TAG, "onCreate: ikhom itagging " + getString(R.string.tagging_beneficiary_details_screen) + " walletId: TESTING_UUID");
        HashMap<String, String> contextData = AnalyticsTracker.mapOfOne(getString(R.string.tagging_wallet_widget_name), eftReferenceCode);
        AnalyticsTracker.logAdobeState(getString(R.string.tagging_beneficiary_details_screen), contextData);

        return layoutView;
    }

    /**
     * Stores the KYC details on success. On failure while adding for oneself, prefill is turned
     * off and, when the activity has an error message, a dialog whose accept closes the activity
     * is shown. A failure while not adding for oneself is ignored.
     */
    @Subscribe
    public void onGetKYCDetails(GetKYCDetailsEvent event) {
        if (!event.isError()) {
            kycDetails = (StandardBankKYCDetails) event.getData();
        } else {
            if (addingForSelf) {
                // Cleared before showCurrentPage builds any field, so prefillFromKyc is never
                // reached with null kycDetails.
                addingForSelf = false;
                String error = getBaseActivity().getErrorMessage(event);
                if (error != null) {
                    final DialogBuilder dialog = DialogBuilder.create(getContext());
                    dialog.setMessageText(getBaseActivity().getErrorMessage(event));
                    dialog.setAcceptText(R.string.ok);
                    dialog.setListener(new DialogBuilder.ButtonListener() {
                        @Override
                        public void onAccept() {
                            getActivity().finish();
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
        // Runs on both success and failure, so the form is drawn even when the KYC details could
        // not be loaded.
        showCurrentPage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar home button acts like the system back button.
            case android.R.id.home:
                getHostActivity().onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Errors are shown by the activity; the page and currentPage stay as they are.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        getBaseActivity().showValidationErrors(errors);
    }

    /**
     * Reads every shown field's value, writes them over the beneficiary's own fields and sends the
     * create request. The result arrives in createBeneficiaryHandler.
     */
    @Override
    public void onValidationSucceeded() {
        // Redraws the page before reading, so detailsLinearLayout holds the page layouts whose
        // direct children are the tagged views.
        showCurrentPage();
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();

        // A JSON round trip turns the beneficiary into a key-to-string map, so form values can
        // overwrite its entries by key or add new ones.
        Map<String, String> beneficiaryMap = gson.fromJson(gson.toJson(beneficiary), type);

        final int childCount = detailsLinearLayout.getChildCount();

        for (int a = 0; a < childCount; a++) {
            LinearLayout containerLayout = (LinearLayout) detailsLinearLayout.getChildAt(a);

            for (int b = 0; b < containerLayout.getChildCount(); b++) {
                View v = containerLayout.getChildAt(b);

                // Each view's tag is the field key set by addFieldView; views without a tag are
                // skipped or ignored.
                final String key = (String) v.getTag();

                // A text field's value is read through its TextInputLayout. For example, the key
                // "reference" with the text "Rent" puts "Rent" into the map under "reference".
                if (v instanceof TextInputLayout) {
                    TextInputLayout input = (TextInputLayout) v;
                    if (key != null && input.getEditText().getText() != null) {
                        beneficiaryMap.put(key, String.valueOf(input.getEditText().getText()));
                    }
                } else if (v instanceof Spinner) {
                    Spinner spinner = (Spinner) v;
                    // Adapter items are Choice objects; the choice's value, not its label, is
                    // stored, and a spinner with nothing selected adds nothing.
                    Choice choice = (Choice) spinner.getSelectedItem();
                    if (choice != null) {
                        beneficiaryMap.put(key, String.valueOf(choice.getValue()));
                    }
                }
            }
        }

        // Marks a request as running; createBeneficiaryHandler clears this flag on every outcome.
        setActivityFlag(true);

        final Map<String, Object> params = new HashMap<String, Object>();

        for (Map.Entry<String, String> ee : beneficiaryMap.entrySet()) {
            params.put(ee.getKey(), ee.getValue());

            // The reference typed in the form is copied back onto the beneficiary object as well
            // as kept in the map.
            if (ee.getKey().equals("reference")) {
                beneficiary.setReference(String.valueOf(ee.getValue()));
            }
        }
        // The beneficiary and the merged map are both sent, and the reply arrives as a
        // CreateBeneficiaryEvent.
        gwService.createBeneficiary(beneficiary, beneficiaryMap);
    }
}
