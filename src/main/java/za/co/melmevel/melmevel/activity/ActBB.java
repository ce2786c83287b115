/*
 * Links a physical card. The user types a 16-digit number across four 4-digit code fields, a
 * label, and a 5-digit PIN twice. Field watchers move focus between the groups, work out the card
 * type from the first six digits, and record when each PIN field is full. A tap on the link button
 * rebuilds the number, checks its prefix, the label and the PINs, then calls
 * service.linkPhysicalCard. Results come back through the two @Subscribe handlers: the success
 * dialog's top-up choice requests the card list, and the list handler finds the new card and opens
 * the top-up screen that matches cardType.
 */
package za.co.melmevel.melmevel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigbangbutton.editcodeview.EditCodeView;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.CardWalletListener;
import za.co.melmevel.melmevel.domain.PhysicalCardLink;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.fragment.CurrencyCardsFragment;
import za.co.melmevel.melmevel.service.event.GetVirtualCardListEvent;
import za.co.melmevel.melmevel.service.event.LinkPhysicalCardEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class ActBB extends BaseActivity
        implements Validator.ValidationListener {
    @BindView(R.id.link_physical_card_card_number)
    EditCodeView linkPhysicalCardNumberEditText;
    @BindView(R.id.link_physical_card_card_number_02)
    EditCodeView linkPhysicalCardNumberEditText_02;
    @BindView(R.id.link_physical_card_card_number_03)
    EditCodeView linkPhysicalCardNumberEditText_03;
    @BindView(R.id.link_physical_card_card_number_04)
    EditCodeView linkPhysicalCardNumberEditText_04;
    @BindView(R.id.link_physical_card_card_confirmation_pin)
    EditCodeView confirmPinEditText;
    @BindView(R.id.link_physical_card_card_pin)
    EditCodeView pinEditText;
    @BindView(R.id.close_button)
    ImageView linkCardImageView;
    @BindView(R.id.confirm_pin_warning)
    ImageView confirmPinWarning;
    @BindView(R.id.create_pin_warning)
    ImageView createPinWarning;
    @BindView(R.id.physical_card_link_button)
    Button physicalLinkButton;
    @NotEmpty(sequence = 1)
    @Pattern(regex = "^[a-zA-Z0-9 ]*$", messageResId = R.string.special_char_regex)
    @BindView(R.id.link_physical_card_card_label)
    EditText linkPhysicalCardLabelEditText;
    @BindView(R.id.inputvalidationMessageTextView)
    TextView createPinValidationTextView;
    @BindView(R.id.inputvalidationMessageConfirmPinTextView)
    TextView confirmPinValidationTextView;
    @BindView(R.id.inputvalidationCardNumberMessageTextView)
    TextView cardNumberValidationTextView;
    @BindView(R.id.inputvalidationCardNameMessageTextView)
    TextView cardnameValidationTextView;
    @BindView(R.id.card_type_description)
    TextView cardtypeDescription;
    /**
     * Created in onCreate with this activity as its listener; its results arrive in
     * onValidationSucceeded and onValidationFailed.
     */
    Validator validator;
    /**
     * Set when the PIN field reaches 5 digits. The link request itself reads pinEditText.getCode()
     * rather than this field.
     */
    private String pin;
    private String cardNumber;
    private String confirmPin;
    /**
     * Becomes true at 5 PIN digits and is never set back to false in this class, so the link click
     * also checks the current codes with validatePin.
     */
    private boolean pinEntered = false;
    private boolean confirmPinEntered = false;
    /**
     * Set from the "from_widget" intent extra; it makes back navigation open DashboardActivity.
     */
    private boolean fromWidget = false;
    /**
     * Captured on each link tap and later compared with card labels by matchesCardDetails.
     */
    private String cardLabel;
    /**
     * Filled in onCreate and compared with the first six digits of the number, both while typing
     * and on the link tap.
     */
    private ArrayList<String> validPrefixes;
    /**
     * Holds the most recently shown dialog, so the error dialog's accept button can dismiss it.
     */
    Dialog dialog;
    /**
     * Kept in a field so onDestroy can remove the same watcher that onCreate registered.
     */
    private TextWatcher labelWatcher;
    /**
     * Set only by updateCardType and null until a known prefix is typed. It is sent in the link
     * request and the analytics event, and it chooses the top-up route.
     */
    private String cardType;

    private void logScreenTag() {
        Log.d("ActBB", "onResume: kira itagging " + getString(R.string.tagging_cards_linking_screen_tag));
        // Called only after a successful link. residency falls back to an empty string when the
        // model has no global user status.
        HashMap<String, String> param = new HashMap<>();
        param.put("journey", "Cards");
        param.put("screen_name", "Link Card");
        param.put("event", "Modal Load");
        // These two keys are sent with null values.
        param.put("selection_widget", null);
        param.put("input_widget", null);
        param.put("residency", model.getGlobalUserStatus() != null ? model.getGlobalUserStatus().getResidency() : "");
        param.put("type", "Physical");
        param.put("card_type", cardType);
        AnalyticsTracker.logStateToAll(getString(R.string.tagging_cards_linking_screen_tag), param, AnalyticsTracker.EventType.PAGE, ActBB.this);
    }

    private void clearCardNumberFields() {
        linkPhysicalCardNumberEditText.clearCode();
        linkPhysicalCardNumberEditText_02.clearCode();
        linkPhysicalCardNumberEditText_03.clearCode();
        linkPhysicalCardNumberEditText_04.clearCode();
        // Focus returns to group 1 so the user re-enters the number from the start.
        linkPhysicalCardNumberEditText.requestFocus();
    }

    private void clearPinFields() {
        pinEditText.clearCode();
        confirmPinEditText.clearCode();
    }

    private boolean matchesCardDetails(VirtualCard card) {
        // The label must match exactly. Then the card's number must contain the first three typed
        // digits anywhere and the last four at an index above 0. For example, typing
        // 5244911234565678 looks for "524" and "5678". The method needs cardNumber to be at least
        // 4 characters, which the link tap guarantees by requiring 16.
        boolean cardIsSame = false;
        if (card.getLabel().equals(cardLabel)) {
            int firstDigitsIndex = card.getCard_number().indexOf(cardNumber.substring(0, 3));
            int lastDigitsIndex = card.getCard_number().indexOf(cardNumber.substring((cardNumber.length() - 4), cardNumber.length()));
            if (firstDigitsIndex >= 0 && lastDigitsIndex > 0) cardIsSame = true;
        }
        return cardIsSame;
    }

    private String getCardNumber() {
        return cardNumber;
    }

    private void goToCardTopUp(VirtualCard linkedCard, int cardIndex) {
        // Hides the loading shown by the dialog's top-up choice, whether navigation succeeds or
        // fails.
        showLoading(false);
        try {
            model.setTransactionalCard(linkedCard);
            // Every wallet is checked, so when several share the card's trimmed currency, the last
            // match becomes the transactional wallet.
            for (Wallet walletItem : model.getWallets()) {
                if (walletItem.getCurrency().trim().equals(linkedCard.getCurrency().trim())) {
                    model.setTransactionalWallet(walletItem);
                }
            }
            Intent actXXIntent = new Intent(this, VirtualCardActivity.class);
            actXXIntent.putExtra("VIRTUAL_CARD_ACTION", "topup");
            // CLEAR_TOP closes any activities above an existing VirtualCardActivity in the task
            // instead of stacking another copy.
            actXXIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(actXXIntent);
        } catch (Exception e) {
            Toast.makeText(this, "Unable to navigate to top up at this moment", Toast.LENGTH_LONG).show();
            Log.e("ActBB", "goToCardTop: ", e);
        }
    }

    private void goToForexTopUp(VirtualCard linkedCard, int cardIndex) {

        showLoading(false);
        try {
            // Filter Cards to be shown by card label.
            List<VirtualCard> virtualCards = new ArrayList<VirtualCard>();
            for (VirtualCard cardItem : model.getVirtualCards()) {
                if (cardItem.getLabel().equals(linkedCard.getLabel())) {
                    virtualCards.add(cardItem);
                }
            }
            Bundle forexDialog = new Bundle();
            forexDialog.putBoolean("is_forex_list", true);
            // The casts need the model's wallet list to be an ArrayList; any other list type
            // throws and ends in the catch below.
            forexDialog.putSerializable("wallets", (ArrayList<Wallet>) model.getWallets());
            forexDialog.putSerializable("cards", (ArrayList<VirtualCard>) virtualCards);
            forexDialog.putSerializable("isABotsUser",isExemptUser());
            // The picker's selections go straight into the model as the transactional card and
            // wallet.
            CurrencyCardsFragment forexFrag = new CurrencyCardsFragment(new CardWalletListener() {
                @Override
                public void onCardSelected(VirtualCard card) {
                    model.setTransactionalCard(card);
                }

                @Override
                public void onWalletSelected(Wallet wallet) {
                    model.setTransactionalWallet(wallet);
                }
            });
            forexFrag.setArguments(forexDialog);
            // Shown as a dialog over this activity; this method does not finish the activity.
            forexFrag.show(getSupportFragmentManager(), "");
        } catch (Exception e) {
            Toast.makeText(this, "Unable to navigate to top up at this moment", Toast.LENGTH_LONG).show();
            Log.e("ActBB", "goToForexTopup: ", e);
        }
    }

    private boolean isValidCardNumber() {
        // A number passes only when it is exactly 16 characters long and its first six characters
        // appear in validPrefixes.
        if (getCardNumber() != null && getCardNumber().length() == 16) {
            String cardPrefix = cardNumber.substring(0, 6);
            if (validPrefixes.contains(cardPrefix)) return true;
            else return false;
        } else return false;
    }

    /**
     * Called once group 4 holds 4 digits and on each link tap. The number-length error is hidden when the joined
     * result is 16 long.
     */
    /**
     * The four digit groups as they stand in the fields now.
     */
    private String enteredCardNumber() {
        return linkPhysicalCardNumberEditText.getCode() + linkPhysicalCardNumberEditText_02.getCode()
                + linkPhysicalCardNumberEditText_03.getCode() + linkPhysicalCardNumberEditText_04.getCode();
    }

    private void setCardNumber(String number01, String number02, String number03,
                               String number04) {
        // Overwrites the stored number with the four groups joined in order, so a short group
        // gives a number shorter than 16.
        cardNumber = number01 + number02 + number03 + number04;

        // This step only hides the length error and never shows it; the link tap shows errors
        // itself.
        if (getCardNumber().length() == 16) cardNumberValidationTextView.setVisibility(View.GONE);
    }

    private void updateCardType(String cardPrefix) {
        // The argument must be at least 6 characters long. The group-2 watcher always passes
        // exactly 6.
        String currentPrefix = cardPrefix.substring(0, 6);
        Log.d("ActBB", "onCodeChanged: ");
        if (currentPrefix.equals("524491")) {
            linkCardImageView.setImageDrawable(getResources()
                    .getDrawable(R.drawable.shyft_forex_card));
            cardType = "FOREX";
            cardtypeDescription.setText(getResources().getString(R.string.forex_card));
        } else if (currentPrefix.equals("629224")) {
            linkCardImageView.setImageDrawable(getResources()
                    .getDrawable(R.drawable.shyft_upi_card));
            cardType = "UPI";
            cardtypeDescription.setText(getResources().getString(R.string.upi_card));
        } else if (currentPrefix.equals("526213")) {
            linkCardImageView.setImageDrawable(getResources()
                    .getDrawable(R.drawable.shyft_zar_card));
            cardType = "ZAR";
            cardtypeDescription.setText(getResources().getString(R.string.zar_card));
        } else {
            linkCardImageView.setImageDrawable(getResources()
                    .getDrawable(R.drawable.link_cards_grouped));
            cardtypeDescription.setText("");
        }
    }

    /**
     * On success, stores the list and opens top up for the first matching card: FOREX goes to the
     * forex picker, every other type to card top up. A null list or no match finishes the
     * activity. On error an empty list is stored, loading is hidden, a toast is shown and the
     * screen stays open.
     */
    @Subscribe
    public void getVirtualCardListHandler(
            GetVirtualCardListEvent event) {

        if (!event.isError()) {
            // The list is stored before matching, so the model holds it even when no card matches.
            model.setVirtualCards((List<VirtualCard>) event.getData());
            boolean isTargetCard = false;
            if (event.getData() != null) {
                int virtualCardIndex = 0;
                for (VirtualCard linkedCardItem : (List<VirtualCard>) event.getData()) {
                    isTargetCard = matchesCardDetails(linkedCardItem);
                    if (isTargetCard) {
                        switch (cardType) {
                            case "FOREX":
                                goToForexTopUp(linkedCardItem, virtualCardIndex);
                                break;
                            case "UPI":
                            case "ZAR":
                            default:
                                goToCardTopUp(linkedCardItem, virtualCardIndex);
                        }
                        // Stops at the first matching card, so at most one top-up screen opens.
                        break;
                    }
                    virtualCardIndex++;
                }
            } else {
                finish();

            }
            if (!isTargetCard) {
                finish();
            }
        } else {
            showLoading(false);
            model.setVirtualCards(new ArrayList<>());
            Toast.makeText(this, "Unable to navigate to top up at this moment", Toast.LENGTH_LONG).show();
        }

    }

    @Subscribe
    public void linkPhysicalCardHandler(
            LinkPhysicalCardEvent event) {

        // Loading is hidden for every outcome, including network errors.
        showLoading(false);
        if (!event.isError()) {
            // The analytics event is logged only after a successful link.
            logScreenTag();
            DialogBuilder builder = DialogBuilder.create(this);
            builder.setMessage(R.string.physical_card_linking_success_message);
            builder.setAcceptText(getString(R.string.top_up));
            builder.setDismissText(R.string.done);
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    showLoading(true);
                    // The card list arrives later in getVirtualCardListHandler, which opens top up
                    // or finishes the activity.
                    service.getVirtualCards();
                }

                @Override
                public void onDismiss() {
                    // Choosing Done closes the screen without fetching cards.
                    ActBB.this.finish();
                }

                @Override
                public void onExtra() {
                }
            });
            dialog = builder.show();
        } else if (event.getError().isNetworkError()) {
            showNetworkError(event);
        } else {
            DialogBuilder builder = DialogBuilder.create(this);
            // Only the first non-field error message is shown.
            String error = event.getError().getNonFieldErrors().get(0);
            builder.setMessage(error);
            builder.setAcceptText(getResources().getString(R.string.dismiss_app));

            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    // dialog holds this error dialog, because it is assigned below before the user
                    // can tap.
                    dialog.dismiss();
                }

                @Override
                public void onDismiss() {
                }

                @Override
                public void onExtra() {
                }
            });
            dialog = builder.show();
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from the widget, back starts DashboardActivity in a new, cleared task.
        // super.onBackPressed() then still closes this screen.
        if (fromWidget) {
            // The model's navigational direction is cleared before the dashboard starts.
            model.setNavigationalDirection(null);
            Intent actJIntent = new Intent(this, DashboardActivity.class);
            actJIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(actJIntent);

        }
        super.onBackPressed();
    }

    @OnClick(R.id.close_button)
    public void onCloseButtonClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (setContentLayout(R.layout.activity_physical_card_link)) return;
        setToolbarTitle(getString(R.string.link_card_activity_title));
        Intent launchIntent = getIntent();

        // Three six-digit and three four-digit prefixes. Matching always compares six characters.
        validPrefixes = new ArrayList<>();
        validPrefixes.add("524491");
        validPrefixes.add("629224");
        validPrefixes.add("526213");
        validPrefixes.add("5262");
        validPrefixes.add("6292");
        validPrefixes.add("5244");

        if (launchIntent.getBooleanExtra("from_widget", false)) {

            Log.d("ActBB", "onCreate: kira backpress init: " + launchIntent.getBooleanExtra("from_widget", false));
            fromWidget = true;

        } else {
            Log.d("ActBB", "onCreate: kira backpress not init from widget");
        }
        validator = new Validator(this);
        validator.setValidationListener(this);
        // Tapping group 1 clears all four groups and hides the number error, so the number is
        // typed again from the start.
        linkPhysicalCardNumberEditText.setOnClickListener(v -> {
            linkPhysicalCardNumberEditText.requestFocus();
            cardNumberValidationTextView.setVisibility(View.GONE);
            clearCardNumberFields();
        });
        // The button background turns blue only when the label is not empty, the number has 16
        // digits and both PINs have 5. Nothing shown here turns it back.
        labelWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!linkPhysicalCardLabelEditText.getText().toString().isEmpty() &&
                        enteredCardNumber().length() == 16 &&
                        pinEditText.getCode().length() == 5 &&
                        confirmPinEditText.getCode().length() == 5) {
                    physicalLinkButton.setBackground(getResources().getDrawable(R.drawable.blue_background));
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (!linkPhysicalCardLabelEditText.getText().toString().isEmpty() &&
                        enteredCardNumber().length() == 16 &&
                        pinEditText.getCode().length() == 5 &&
                        confirmPinEditText.getCode().length() == 5) {
                    physicalLinkButton.setBackground(getResources().getDrawable(R.drawable.blue_background));
                }
                // The name error hides once the label has more than one character.
                if (linkPhysicalCardLabelEditText.length() > 1)
                    cardnameValidationTextView.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        };
        // At 4 digits, focus moves on to the next group.
        linkPhysicalCardNumberEditText.setEditCodeWatcher(s -> {
            if (s.length() == 4) {
                linkPhysicalCardNumberEditText_02.requestFocus();
            }
        });
        linkPhysicalCardNumberEditText_02.setEditCodeWatcher(s -> {
            // At 2 digits in group 2 the first six digits are known, so the card image, type and
            // prefix error are updated. This only runs when group 1 already holds 4 digits.
            if (s.length() == 2 && linkPhysicalCardNumberEditText.getCode().length() == 4) {
                String cardPrefix = linkPhysicalCardNumberEditText.getCode() + s;
                updateCardType(cardPrefix);
                if (!validPrefixes.contains(cardPrefix)) {
                    cardNumberValidationTextView.setText(R.string.invalid_card_number);
                    cardNumberValidationTextView.setVisibility(View.VISIBLE);
                } else {
                    cardNumberValidationTextView.setVisibility(View.GONE);
                }
            }
            if (s.length() == 4) linkPhysicalCardNumberEditText_03.requestFocus();
        });
        linkPhysicalCardNumberEditText_03.setEditCodeWatcher(s -> {
            if (s.length() == 4) linkPhysicalCardNumberEditText_04.requestFocus();
        });
        // A full group 4 builds cardNumber from all four groups, which also hides the length error
        // when they add up to 16.
        linkPhysicalCardNumberEditText_04.setEditCodeWatcher(s -> {
            if (s.length() == 4) {
                setCardNumber(linkPhysicalCardNumberEditText.getCode(),
                        linkPhysicalCardNumberEditText_02.getCode(),
                        linkPhysicalCardNumberEditText_03.getCode(),
                        linkPhysicalCardNumberEditText_04.getCode());
            }
        });
        pinEditText.setEditCodeWatcher(s -> {
            if (s.length() == 5) {
                pinEntered = true;
                pin = s;
            }
            // The PIN warnings hide once more than one digit is entered.
            if (s.length() > 1) {
                createPinWarning.setVisibility(View.GONE);
                createPinValidationTextView.setVisibility(View.GONE);
            }

        });
        confirmPinEditText.setEditCodeWatcher(s -> {
            if (s.length() == 5) {
                confirmPinEntered = true;
                confirmPin = s;

            }
            if (s.length() > 1) {
                confirmPinWarning.setVisibility(View.GONE);
                confirmPinValidationTextView.setVisibility(View.GONE);
            }
        });
        linkPhysicalCardLabelEditText.addTextChangedListener(labelWatcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the watcher added at the end of onCreate.
        linkPhysicalCardLabelEditText.removeTextChangedListener(labelWatcher);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 67 is always consumed here and never reaches super. When the focused group is
        // empty, focus moves back one group; groups are checked from 4 down to 2.
        int acceptedKeyCode = 67;
        if (keyCode == acceptedKeyCode) {
            if (linkPhysicalCardNumberEditText_04.hasFocus() && linkPhysicalCardNumberEditText_04.getCodeLength() == 0) {
                linkPhysicalCardNumberEditText_03.requestFocus();
            } else if (linkPhysicalCardNumberEditText_03.hasFocus() && linkPhysicalCardNumberEditText_03.getCodeLength() == 0) {
                linkPhysicalCardNumberEditText_02.requestFocus();
            } else if (linkPhysicalCardNumberEditText_02.hasFocus() && linkPhysicalCardNumberEditText_02.getCodeLength() == 0) {
                linkPhysicalCardNumberEditText.requestFocus();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // onKeyUp repeats the onKeyDown check. With groups 4 and 3 both empty, one press moves
        // focus from 4 to 3 on key down and from 3 to 2 on key up.
        int acceptedKeyCode = 67;
        if (keyCode == acceptedKeyCode) {
            if (linkPhysicalCardNumberEditText_04.hasFocus() && linkPhysicalCardNumberEditText_04.getCodeLength() == 0) {
                linkPhysicalCardNumberEditText_03.requestFocus();
            } else if (linkPhysicalCardNumberEditText_03.hasFocus() && linkPhysicalCardNumberEditText_03.getCodeLength() == 0) {
                linkPhysicalCardNumberEditText_02.requestFocus();
            } else if (linkPhysicalCardNumberEditText_02.hasFocus() && linkPhysicalCardNumberEditText_02.getCodeLength() == 0) {
                linkPhysicalCardNumberEditText.requestFocus();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @OnClick(R.id.physical_card_link_button)
    public void onLinkPhysicalCardClick() {
        // The label is kept for matchesCardDetails when the card list comes back after a top up.
        cardLabel = linkPhysicalCardLabelEditText.getText().toString();
        // The number is rebuilt from the current fields, so edits made after group 4 was filled
        // still count.
        setCardNumber(linkPhysicalCardNumberEditText.getCode(),
                linkPhysicalCardNumberEditText_02.getCode(),
                linkPhysicalCardNumberEditText_03.getCode(),
                linkPhysicalCardNumberEditText_04.getCode());
        if (isValidCardNumber()) {
            cardNumberValidationTextView.setVisibility(View.GONE);
            // Given a valid prefix and 16 digits, this branch runs when either PIN was never
            // completed or the label is empty. The matching errors are shown and nothing is sent.
            if (!pinEntered || !confirmPinEntered || cardLabel.length() <= 0 || getCardNumber().length() < 16) {
                if (cardLabel.length() < 1) cardnameValidationTextView.setVisibility(View.VISIBLE);
                // Both PIN fields are cleared and all PIN warnings shown when validatePin rejects
                // the current codes.
                if (!validatePin(pinEditText.getCode(), confirmPinEditText.getCode())) {
                    clearPinFields();
                    createPinWarning.setVisibility(View.VISIBLE);
                    createPinValidationTextView.setVisibility(View.VISIBLE);
                    confirmPinWarning.setVisibility(View.VISIBLE);
                    confirmPinValidationTextView.setVisibility(View.VISIBLE);
                }
                if (getCardNumber() == null) {
                    cardNumberValidationTextView.setVisibility(View.VISIBLE);
                }
                Log.d("ActBB", "onLinkPhysicalCardClick: something went wrong with order isPin valid " + validatePin(pinEditText.getCode(), confirmPinEditText.getCode()) + cardLabel.length());
            } else if (pinEntered && confirmPinEntered && cardLabel.length() > 0 && getCardNumber().length() == 16) {
                if (validatePin(pinEditText.getCode(), confirmPinEditText.getCode())) {
                    // Sends the live PIN field code and the last detected cardType; the reply
                    // arrives in linkPhysicalCardHandler.
                    service.linkPhysicalCard(new PhysicalCardLink(String.valueOf(getCardNumber()),
                            cardLabel, String.valueOf(pinEditText.getCode()), cardType));

                    showLoading(true);
                } else {
                    clearPinFields();
                    createPinWarning.setVisibility(View.VISIBLE);
                    createPinValidationTextView.setVisibility(View.VISIBLE);
                    confirmPinWarning.setVisibility(View.VISIBLE);
                    confirmPinValidationTextView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Shown when the number is not 16 digits or its first six digits are not in
            // validPrefixes.
            cardNumberValidationTextView.setText(R.string.invalid_card_number);
            cardNumberValidationTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onNavigateUp() {
        // The toolbar up action runs the same back handling, including the widget route to the
        // dashboard.
        onBackPressed();
        return super.onNavigateUp();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        showValidationErrors(errors);
    }

    @Override
    public void onValidationSucceeded() {
        // A passed validation only shows loading; no request is sent from here.
        showLoading(true);
    }
}
