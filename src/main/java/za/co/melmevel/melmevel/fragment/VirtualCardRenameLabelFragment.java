/*
 * Lets the user rename a card passed in the fragment arguments. It draws the card face, enables
 * the submit button once the label has three or more characters, and checks the field with
 * Saripaar before sending the new label through gwService. Results arrive as EventBus events. A
 * successful label update starts reloads of the card and the card list, and the reloaded card is
 * then shown in a confirmation dialog; accepting it restarts VirtualCardActivity with the renamed
 * card. setActivityFlag is turned on while requests are outstanding and off when a final result or
 * an error arrives.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import de.hdodenhof.circleimageview.CircleImageView;

import io.intercom.android.sdk.Intercom;

import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.VirtualCardActivity;
import za.co.melmevel.melmevel.domain.UpdateVirtualCardLabel;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.service.event.GetVirtualCardEvent;
import za.co.melmevel.melmevel.service.event.UpdateVirtualCardLabelEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class VirtualCardRenameLabelFragment extends BaseFragment implements Validator.ValidationListener
{

    @BindView(R.id.imageView) View imageViewLayout;
    @BindView(R.id.card_label_edittext)
    @NotEmpty
    EditText cardLabelEditttext;

    @BindView(R.id.virtual_card_action_button)
    Button actionButton;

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
    private RelativeLayout flagHolder;
    private CircleImageView flagImage;
    private TextView cardName;
    private TextView cardNumber;
    private TextView cardDate;
    private TextView validDates;
    private TextView cardCurrency;
    private ImageView moreImage;

    Validator validator;
    /**
     * Read from the "index" argument and passed on unchanged as the "index" extra when
     * VirtualCardActivity is restarted after a rename.
     */
    private int cardIndex;
    // Cycles through the four virtual card backgrounds.
    private int getCardImageRes(int index){
        // For example, an index of 5 gives 5 % 4 = 1, the green card. A negative index gives a
        // negative remainder and falls through to the default of -1.
        switch (index % 4){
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
    VirtualCard card;
    @OnClick(R.id.virtual_card_action_button)
    public void onActionButtonClickHandler() {
        // The outcome comes back through onValidationSucceeded or onValidationFailed on this
        // fragment.
        validator.validate();
    }

    @Override
    public void onValidationSucceeded()
    {
        String labelText = cardLabelEditttext.getText().toString();
        UpdateVirtualCardLabel updateVirtualCardLabel = new UpdateVirtualCardLabel();
        updateVirtualCardLabel.setLabel(labelText);

        // The text is cleared only after it has been copied into the request. Clearing drops the
        // length below three, so the text watcher greys out and disables the button until a new
        // label is typed.
        cardLabelEditttext.getText().clear();
        gwService.setVirtualCardLabel(card,updateVirtualCardLabel);
        // The flag stays on until onUpdateCardLabel reports an error or onReloadCardLabelUpdate
        // receives the reloaded card.
        setActivityFlag(true);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors)
    {
        getBaseActivity().showValidationErrors(errors);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // This adds the chat item, which onOptionsItemSelected opens.
        inflater.inflate(R.menu.chat_message_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_virtual_card_rename_label, container, false);
        ButterKnife.bind(this, view);

        getBaseActivity().invalidateOptionsMenu();
        // SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing or panning when the keyboard
        // opens over the label field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // The arguments must carry EXTRA_VIRTUAL_CARD, card_count and index. The Integer casts
        // unbox, so a missing count or index throws NullPointerException.
        card = (VirtualCard) getArguments().getSerializable("EXTRA_VIRTUAL_CARD");
        getBaseActivity().setToolbarTitle(card.getLabel());

        int cardCount = (Integer) getArguments().getSerializable("card_count");
        cardIndex = (Integer) getArguments().getSerializable("index");
        setHasOptionsMenu(true);

        ImageView imageView = imageViewLayout.findViewById(R.id.cardImageView);
        // Physical cards take fixed artwork by comparing their type with the forex, UPI and ZAR
        // strings; a type that matches none of them leaves the layout's image in place. Other
        // cards take a background chosen from card_count: a count of 6 gives 6 % 4 = 2, the yellow
        // card.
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

        // These views sit inside the included card layout and are looked up there. Their
        // visibility is set so the face shows name, number, dates and currency, while the flag and
        // the more icon are hidden.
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
        // A card number that is null or shorter than twelve characters makes this block throw, and
        // placeholders are then shown for both the number and the expiry. For a sixteen-digit
        // number such as 1111222233334444, substring(12) keeps "4444".
        try {
            last4 = card.getCard_number().substring(12);
            expiryDate = card.getExpiry_date();
            card.getCvv2();
        } catch (Exception e) {
            last4 = "-----";
            expiryDate = "--/--";
        }
        cardName.setText(card.getLabel());
        // The first twelve digits are always shown masked, followed by whatever substring(12)
        // produced.
        cardNumber.setText("xxxx  xxxx  xxxx  " + last4);
        cardDate.setText(expiryDate);
        cardCurrency.setText("");

        return view;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the chat item is handled here; returning false lets other handlers process any
        // other item.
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

        //create validator and set listener
        validator = new Validator(this);
        // The validator and the watcher are set up once the view exists, because the watcher uses
        // the bound actionButton and the Validator inspects this fragment's annotated views.
        validator.setValidationListener(this);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The threshold is three characters. For example, "ab" leaves the button grey and
                // disabled, while "abc" turns it blue and enables it. The check runs on every
                // edit, including the clear done after a submit.
                if (s.length() >= 3){
                    actionButton.setBackground(getResources().getDrawable(R.drawable.blue_background));
                    actionButton.setEnabled(true);
                }else {
                    actionButton.setBackground(getResources().getDrawable(R.drawable.grey_background));
                    actionButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        cardLabelEditttext.addTextChangedListener(textWatcher);
    }

    @Subscribe
    public void onReloadCardLabelUpdate(GetVirtualCardEvent event){
        setActivityFlag(false);

        if (!event.isError()) {
            final VirtualCard v = (VirtualCard) event.getData();
            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setMessage( "Successfully updated card name to " + v.getLabel());
            builder.setAcceptText(getResources().getString(R.string.dismiss_app));
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    // On accept, the new label is shown on the card face and in the toolbar, and
                    // the card becomes the model's transactional card. VirtualCardActivity is then
                    // started with the card, its currency, the renamed flag and the saved index.
                    // CLEAR_TOP removes any activities above an existing VirtualCardActivity in
                    // the task.
                    cardName.setText(v.getLabel());
                    getBaseActivity().setToolbarTitle(v.getLabel());

                    model.setTransactionalCard(v);
                    Intent intent = new Intent(getActivity(), VirtualCardActivity.class);
                    intent.putExtra("EXTRA_VIRTUAL_CARD", v);
                    intent.putExtra("card_wallet", v.getCurrency());
                    intent.putExtra("renamed_card", true);
                    intent.putExtra("index", cardIndex);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });
            builder.show();
        } else {
            // Network errors get the network-unavailable message; every other error gets the
            // generic one.
            if (event.getError().isNetworkError()) {
                getBaseActivity().showErrorMessage(event, getResources().getString(R.string.error_network_unavailable));
            } else {
                getBaseActivity().showErrorMessage(event, getResources().getString(R.string.error));
            }
        }
    }
    @Subscribe
    public void onUpdateCardLabel(UpdateVirtualCardLabelEvent event){
        if(!event.isError()) {
            // Reload the renamed card and the card list.
            gwService.getVirtualCard(card);
            gwService.getVirtualCards();
            setActivityFlag(true);
        } else {
            setActivityFlag(false);
            if (event.getError().isNetworkError()) {
                getBaseActivity().showErrorMessage(event, getResources().getString(R.string.error_network_unavailable));
            } else {
                getBaseActivity().showErrorMessage(event, getResources().getString(R.string.error));
            }
        }
    }

}
