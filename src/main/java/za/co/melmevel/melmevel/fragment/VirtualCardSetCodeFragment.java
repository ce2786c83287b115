/*
 * Sets a new secret code on a card passed in the fragment arguments: a PIN for physical cards, or
 * a 3D Secure code for other cards. Both code fields must pass the base activity's validatePin
 * check before submitPin sends the code through gwService; otherwise both fields are cleared.
 * Results arrive as EventBus events, CardChangePinEvent for a PIN and CardSecureCodeEvent for a 3D
 * Secure code. Their success dialogs leave the screen, by back navigation or by finishing the
 * activity. The card face is drawn from the arguments the same way as on the rename screen.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigbangbutton.editcodeview.EditCodeView;
import com.bigbangbutton.editcodeview.EditCodeWatcher;

import de.hdodenhof.circleimageview.CircleImageView;

import io.intercom.android.sdk.Intercom;

import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.service.event.BaseServiceEvent;
import za.co.melmevel.melmevel.service.event.CardChangePinEvent;
import za.co.melmevel.melmevel.service.event.CardSecureCodeEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class VirtualCardSetCodeFragment extends BaseFragment implements DialogBuilder.ButtonListener {

    @BindView(R.id.virtual_card_action_button)
    Button actionButton;

    @BindView(R.id.pin_3d_virtual_card_change)
    EditCodeView edt3dPin;

    @BindView(R.id.confirm_3d_pin_change)
    EditCodeView edtConfirm3dPin;

    @BindView(R.id.card_number)
    TextView cardCardNumberTextView;

    @BindView(R.id.card_date)
    TextView cardExpiryDateTextView;

    @BindView(R.id.card_cvv)
    TextView cardCVVTextView;

    @BindView(R.id.error_text)
    TextView errorTextView;

    @BindView(R.id.flag_image_holder)
    ImageView cardCurrencyFlagImageView;

    @BindView(R.id.card_name)
    TextView cardDescriptionTextView;

    @BindView(R.id.changePinText)
    TextView changePintText;

    @BindView(R.id.changeConfirmPinText)
    TextView confirmPinText;

    @BindView(R.id.imageView)
    View imageViewLayout;

    VirtualCard card;
    /**
     * Holds the 3D Secure success dialog so that its accept handler can dismiss it.
     */
    private Dialog dialog;
    /**
     * Set by submitPin to the card label plus the kind of code, for example "Travel PIN". It fills
     * the valid_3d_secure message when the result arrives.
     */
    private String successMessage;
    private RelativeLayout flagHolder;
    private CircleImageView flagImage;
    private TextView cardName;
    private TextView cardNumber;
    private TextView cardDate;
    private TextView validDates;
    private TextView cardCurrency;
    private ImageView moreImage;
    /**
     * Called when validatePin rejects the pair, so the user has to enter both codes again.
     */
    private void resetPinFields() {
        edt3dPin.clearCode();
        edtConfirm3dPin.clearCode();
    }
    // Cycles through the four virtual card backgrounds.
    private int getCardImageRes(int index) {
        // For example, a count of 7 gives 7 % 4 = 3, the blue card.
        switch (index % 4) {
            case 0:
                return R.drawable.virtual_card_purple;
            case 1:
                return R.drawable.virtual_card_green;
            case 2:
                return R.drawable.virtual_card_yellow;
            case 3:
                return R.drawable.virtual_card_blue;
            default:
                return -1;
        }
    }

    /**
     * Handles the PIN reply. The success dialog uses this fragment as its listener, so accepting
     * runs onAccept and steps back; network errors and other errors get different messages.
     */
    public void handleSetPinResult(BaseServiceEvent event) {
        setActivityFlag(false);

        if (!event.isError()) {
            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setMessage(String.format(getResources().getString(R.string.valid_3d_secure), successMessage));
            builder.setAcceptText(R.string.ok);
            builder.setListener(this);
            builder.show();
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                getBaseActivity().showErrorMessage(event, getString(R.string.error_setting_3d_secure_code));
            }
        }
    }
    /**
     * Turns on progress and hides any earlier error before sending. Only the first field's code is
     * sent, after validatePin has accepted both codes.
     */
    public void submitPin() {
        setActivityFlag(true);
        errorTextView.setVisibility(View.GONE);

        // Physical cards store the code as their PIN and use setCardPin; other cards store it as
        // the 3D Secure code and use setCard3DSecureCode. Because the two replies are different
        // event types, each reaches a different subscriber.
        if (card.isPhysical()) {
            card.setPin(edt3dPin.getCode());
            gwService.setCardPin(card.getId(), card);
            successMessage = card.getLabel() + " PIN";
        } else {
            card.setCode3DSecurePin(edt3dPin.getCode());
            gwService.setCard3DSecureCode(card.getId(), card);
            successMessage = card.getLabel() + " 3D secure code";
        }
    }
    @Override
    public void onAccept() {
        // Reached from the PIN success dialog; it steps back out of this screen.
        getBaseActivity().onBackPressed();
    }
    @Override
    public void onDismiss() {

    }
    @Override
    public void onExtra() { }
    @OnClick(R.id.virtual_card_action_button)
    public void onActionButtonClickHandler() {

        // The base activity decides whether the two entered codes are acceptable. On rejection, no
        // request is sent and both fields are cleared.
        if (getBaseActivity().validatePin(edt3dPin.getCode(), edtConfirm3dPin.getCode())) {
            submitPin();
        } else {
            resetPinFields();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.chat_message_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_virtual_card_set_code, container, false);
        ButterKnife.bind(this, view);

        getBaseActivity().invalidateOptionsMenu();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        card = (VirtualCard) getArguments().getSerializable("EXTRA_VIRTUAL_CARD");
        getBaseActivity().setToolbarTitle(card.getLabel());
        // Unboxing card_count throws NullPointerException if the argument is missing.
        int cardCount = (Integer) getArguments().getSerializable("card_count");
        setHasOptionsMenu(true);

        ImageView imageView = imageViewLayout.findViewById(R.id.cardImageView);
        if (card.isPhysical()){
            if (card.getType().equals(getResources().getString(R.string.forex_caps))){
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.shyft_forex_card));
            }else if (card.getType().equals(getResources().getString(R.string.upi_caps))){
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.shyft_upi_card));
            }else if (card.getType().equals(getResources().getString(R.string.zar_caps))){
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.shyft_zar_card));
            }
        }else {
            if (card.getCurrency().equals(getResources().getString(R.string.zar_caps))){
                imageView.setImageResource(getCardImageRes(cardCount));
            }else {
                imageView.setImageResource(getCardImageRes(cardCount));
            }
        }

        card.getCurrency();
        new SimpleDateFormat("MM / yy");

        flagHolder = (RelativeLayout) imageViewLayout.findViewById(R.id.flag_holder_);
        flagImage = (CircleImageView) imageViewLayout.findViewById(R.id.flag_image_holder);
        cardName = (TextView) imageViewLayout.findViewById(R.id.card_name);
        cardNumber = (TextView) imageViewLayout.findViewById(R.id.card_number);
        cardDate = (TextView) imageViewLayout.findViewById(R.id.card_date);
        validDates = (TextView) imageViewLayout.findViewById(R.id.valid_dates);
        cardCurrency = (TextView) imageViewLayout.findViewById(R.id.virtual_card_currency);
        moreImage = (ImageView) imageViewLayout.findViewById(R.id.moreImageView);

        cardName.setVisibility(View.VISIBLE);
        flagImage.setVisibility(View.GONE);
        cardNumber.setVisibility(View.VISIBLE);
        cardDate.setVisibility(View.VISIBLE);
        validDates.setVisibility(View.VISIBLE);
        flagHolder.setVisibility(View.VISIBLE);
        cardCurrency.setVisibility(View.VISIBLE);
        moreImage.setVisibility(View.GONE);

        String last4;
        String expiryDate;
        try {
            last4 = card.getCard_number().substring(12);
            expiryDate = card.getExpiry_date();
            card.getCvv2();
        } catch (Exception e) {
            last4 = "-----";
            expiryDate = "--/--";
        }
        cardName.setText(card.getLabel());
        cardNumber.setText("xxxx  xxxx  xxxx  " + last4);
        cardDate.setText(expiryDate);
        cardCurrency.setText("");

        // The button and label texts follow the kind of card. The label format strings take the
        // name of the code, for example "5-Digit PIN" for a physical card.
        if (card.isPhysical()) {
            actionButton.setText(getString(R.string.set_pin));
            changePintText.setText(getString(R.string.change_pin_string, "5-Digit PIN"));
            confirmPinText.setText(getString(R.string.confirm_pin_string, "PIN"));
        } else {
            actionButton.setText("Change 3D Secure Code");
            changePintText.setText(getString(R.string.change_pin_string, "3D Secure Code"));
            confirmPinText.setText(getString(R.string.confirm_pin_string, "3D Secure Code"));
        }


        // Highlight the action button once both codes have five digits.
        edt3dPin.setEditCodeWatcher(new EditCodeWatcher() {
            @Override
            public void onCodeChanged(String s) {
                // Both watchers run the same check, so the order of entry does not matter; filling
                // the confirmation last still turns the button blue. The codes are checked only
                // when the button is clicked.
                if (edt3dPin.getCodeLength() == 5 && edtConfirm3dPin.getCodeLength() == 5) {
                    actionButton.setBackground(getResources().getDrawable(R.drawable.blue_background));
                }
            }
        });
        edtConfirm3dPin.setEditCodeWatcher(new EditCodeWatcher() {
            @Override
            public void onCodeChanged(String s) {
                if (edt3dPin.getCodeLength() == 5 && edtConfirm3dPin.getCodeLength() == 5) {
                    actionButton.setBackground(getResources().getDrawable(R.drawable.blue_background));
                }
            }
        });

        return view;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case R.id.chat_menu_item:
                Intercom.client().displayMessenger();
                return true;

        }
        return false;
    }
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    @Subscribe
    public void onPhysicalCardSetPinEventHandler(CardChangePinEvent event) {
        handleSetPinResult(event);
    }

    @Subscribe
    public void onVirtualCardSet3DSEventHandler(CardSecureCodeEvent event) {
        setActivityFlag(false);

        if (!event.isError()) {
            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setMessage(String.format(getResources().getString(R.string.valid_3d_secure), successMessage));
            builder.setAcceptText(getResources().getString(R.string.dismiss_app));
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    dialog.dismiss();
                    getBaseActivity().finish();
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });
            // show() returns the dialog, and it is kept in the field so the accept handler above
            // can dismiss it.
            dialog = builder.show();
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                getBaseActivity().showErrorMessage(event, getResources().getString(R.string.error));
            }
        }
    }

}
