package za.co.melmevel.melmevel.fragment;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import com.mobsandgeeks.saripaar.Validator;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.BeneficiaryListActivity;
import za.co.melmevel.melmevel.activity.SupportActivity;
import za.co.melmevel.melmevel.adapter.GlobalViewPagerAdapter;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.MultiLinkSpan;
import za.co.melmevel.melmevel.util.StringResolver;
import za.co.melmevel.melmevel.domain.BeneficiaryAssessmentsResults;
import za.co.melmevel.melmevel.domain.BeneficiarySanctionAssessments;
import za.co.melmevel.melmevel.domain.P2pInvitation;
import za.co.melmevel.melmevel.domain.PaymentSanctionAssessments;
import za.co.melmevel.melmevel.domain.Quote;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.AssesmentSeenID;
import za.co.melmevel.melmevel.service.event.BeneficiarySanctionAssessmentsEvent;

public class GlobalViewFragment extends BaseFragment implements Validator.ValidationListener, GlobalViewPagerAdapter.GlobalViewActionListener, MultiLinkSpan.MultiLinkListener {

    private ArrayList<VirtualCard> cards;

    private VirtualCard selectedCard;

    private Dialog activeDialog;

    private int loadCount;

    private AssesmentSeenID sanctionAssessment;

    private String walletId;

    private String userStatus;

    private Wallet usdWallet, zarWallet;

    private Spinner spinner;

    private ProgressBar progressBar;

    private VirtualCard pendingCard;

    @BindView(R.id.cardLinkButton)
    Button cardLinkButton;

    @BindView(R.id.cardOrderButton)
    Button cardOrderButton;

    @BindView(R.id.cardViewButton)
    Button cardViewButton;

    @BindView(R.id.resetCalculator)
    Button resetCalculator;

    /**
     * Shows one beneficiary assessment. Only "SUCCESS" and "FAILED" change the layout's texts and
     * image. Any other status fills in just the name and date.
     */
    private void showBeneficiarySanctionDialog(BeneficiarySanctionAssessments result) {
        Dialog addCardDialog = new Dialog(getDialogContext());
        addCardDialog.setContentView(R.layout.sanction_screening_status_pop_up);
        addCardDialog.setCancelable(true);
        addCardDialog.getWindow().setLayout(WRAP_CONTENT, WRAP_CONTENT);

        addCardDialog.getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.card_update_rounded_white_background, null));
        final Button btnOkSanctionStatus = addCardDialog.findViewById(R.id.btnOkSanctionStatus);
        final Button btnActionSanctionStatus = addCardDialog.findViewById(R.id.btnActionSanctionStatus);
        final TextView beneficiaryName = addCardDialog.findViewById(R.id.beneficiarySanction_name_textview);
        final TextView amount = addCardDialog.findViewById(R.id.beneficiarySanction_type_textview);
        final TextView date = addCardDialog.findViewById(R.id.beneficiarySanction_paid_date_textview);
        final TextView description = addCardDialog.findViewById(R.id.txtCardUpdateDescription);
        final ImageView image = addCardDialog.findViewById(R.id.beneficiarySanction_type_image);
        final TextView announcement = addCardDialog.findViewById(R.id.txtCardUpdate);

        beneficiaryName.setText(result.getBeneficiary_name());
        // Status is matched exactly and case-sensitively, and getStatus must not be null.
        if (result.getStatus().equals("SUCCESS")) {
            amount.setText("Active");
            description.setText(R.string.successAssessmentDescription);
            image.setImageResource(R.drawable.img_status);
            beneficiaryName.setTextColor(Color.parseColor("#000000"));
            announcement.setText(R.string.successBeneficiarySanctionText);
        } else if (result.getStatus().equals("FAILED")) {
            amount.setText("Failed");
            description.setText(R.string.assessmentFailedDescription);
            image.setImageResource(R.drawable.img_status_pending);
            beneficiaryName.setTextColor(Color.parseColor("#AFAEAF"));
            btnOkSanctionStatus.setText(R.string.Support);
            btnActionSanctionStatus.setText(R.string.ok_non_capped);
            announcement.setText(R.string.failedBeneficiarySanctionText);
        }
        date.setText(result.getCreated_at());

        // Both buttons get the same handlers whatever the status; only their labels change on
        // failure. Any status-specific action must come from the handlers, which receive the
        // result.
        btnOkSanctionStatus.setOnClickListener(view -> handleBeneficiaryAssessment(result, addCardDialog, view));
        btnActionSanctionStatus.setOnClickListener(view -> handleBeneficiaryAssessmentFetch(result, addCardDialog, view));

        addCardDialog.show();
    }

    /**
     * Maps a wallet view tag to a currency code for analytics. An unknown tag still logs the
     * event, just without a currency code.
     */
    private void trackWalletIconEvent(String currencyTag) {
        String currencyCode = "";
        switch (currencyTag) {
            case "zarWalletTag":
                currencyCode = "ZAR";
                break;
            case "usdWalletTag":
                currencyCode = "USD";
                break;
            case "eurWalletTag":
                currencyCode = "EUR";
                break;
            case "gbpWalletTag":
                currencyCode = "GBP";
                break;
            case "audWalletTag":
                currencyCode = "AUD";
                break;
            default:
                break;
        }

        // The resource string is a format pattern with the currency code as its only argument.
        String iEventTag = String.format(getString(R.string.tagging_widget_interaction_wallets_globalview_icon_event), currencyCode);
        Log.d("Fragment_GlobalView", "iEventTag: ikhom itagging " + iEventTag + " " + String.format("walletId: %s", "TESTING_UUID"));
        // mapOfThree takes three key/value pairs in order: widget name, interaction and wallet id.
        HashMap<String, String> eventData = AnalyticsTracker.mapOfThree(
                getString(R.string.tagging_widgetNameKey_event),
                getString(R.string.tagging_widget_name_wallets_globalview_event),
                getString(R.string.tagging_widgetInteractionKey_event),
                iEventTag,
                getString(R.string.tagging_wallet_widget_name),
                walletId);
        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), eventData);
    }

    /**
     * Informational dialog. OK only dismisses it, and being cancelable lets back close it too.
     */
    private void showCardLimitPopup() {

        final Dialog addCardDialog = new Dialog(getDialogContext());
        addCardDialog.setContentView(R.layout.card_limit_popup);
        addCardDialog.setCancelable(true);
        addCardDialog.getWindow().setLayout(WRAP_CONTENT, WRAP_CONTENT);

        addCardDialog.getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.card_update_rounded_white_background, null));
        final Button btnOkCardsUpdate = addCardDialog.findViewById(R.id.btnOkCardsUpdate);
        btnOkCardsUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCardDialog.dismiss();
            }
        });

        addCardDialog.show();
    }

    /**
     * Payment version of the same status dialog, sharing its layout.
     */
    private void showPaymentSanctionDialog(PaymentSanctionAssessments result) {
        Dialog addCardDialog = new Dialog(getDialogContext());
        addCardDialog.setContentView(R.layout.sanction_screening_status_pop_up);
        addCardDialog.setCancelable(true);
        addCardDialog.getWindow().setLayout(WRAP_CONTENT, WRAP_CONTENT);

        addCardDialog.getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.card_update_rounded_white_background, null));
        final Button btnOkSanctionStatus = addCardDialog.findViewById(R.id.btnOkSanctionStatus);
        final Button btnActionSanctionStatus = addCardDialog.findViewById(R.id.btnActionSanctionStatus);
        final TextView beneficiaryName = addCardDialog.findViewById(R.id.beneficiarySanction_name_textview);
        final TextView amount = addCardDialog.findViewById(R.id.beneficiarySanction_type_textview);
        final TextView date = addCardDialog.findViewById(R.id.beneficiarySanction_paid_date_textview);
        final TextView description = addCardDialog.findViewById(R.id.txtCardUpdateDescription);
        final ImageView image = addCardDialog.findViewById(R.id.beneficiarySanction_type_image);
        final TextView announcement = addCardDialog.findViewById(R.id.txtCardUpdate);

        beneficiaryName.setText(result.getBeneficiary_name());
        if (result.getStatus().equals("SUCCESS")) {
            // The US locale keeps '.' as the decimal separator. For example, a "$" symbol and an
            // amount of "12.5" give "$12.50". getAmount must parse as a double or this throws
            // NumberFormatException.
            amount.setText(String.format(Locale.US, "%s%.2f", getCurrencySymbol2(result.getCcy()), Double.valueOf(result.getAmount())));
            amount.setTextColor(Color.parseColor("#000000"));
            description.setText(R.string.successPaymentSanctionText);
            image.setImageResource(R.drawable.img_status);
            beneficiaryName.setTextColor(Color.parseColor("#000000"));
            announcement.setText(R.string.successSanctionPaymentTitle);
            // Secondary button visibility is set in both branches so it does not depend on the
            // layout default.
            btnActionSanctionStatus.setVisibility(View.GONE);
        } else if (result.getStatus().equals("FAILED")) {
            amount.setText(String.format(Locale.US, "%s%.2f", getCurrencySymbol2(result.getCcy()), Double.valueOf(result.getAmount())));
            description.setText(R.string.paymentSanctionFailedDescription);
            amount.setTextColor(Color.parseColor("#000000"));
            image.setImageResource(R.drawable.img_status);
            btnOkSanctionStatus.setText(R.string.Support);
            beneficiaryName.setTextColor(Color.parseColor("#000000"));
            btnActionSanctionStatus.setText(R.string.ok_non_capped);
            announcement.setText(R.string.failedPaymentSanctionText);
            btnActionSanctionStatus.setVisibility(View.VISIBLE);
        }
        date.setText(result.getCreated_at());

        btnOkSanctionStatus.setOnClickListener(view -> handlePaymentAssessment(result, addCardDialog, view));
        // The secondary button only closes the dialog.
        btnActionSanctionStatus.setOnClickListener(view -> dismissAssessmentDialog(addCardDialog, view));

        addCardDialog.show();
    }

    /**
     * Offers to add the inviting user as a beneficiary. This only happens for ONBOARDED users
     * whose stored flag decodes to "true". Boolean.parseBoolean gives false for null or any other
     * text, so a missing flag means no prompt.
     */
    private void offerAddBeneficiaryInvitation() {
        // Stored preference values are encoded and must be decoded before use
        if (userStatus != null && userStatus.equals("ONBOARDED")
                && Boolean.parseBoolean(StringResolver.decode(sharedPreferences.getString("u.i.f.l", String.valueOf(false)), getContext(), appComponent))) {
            String displayName = "";
            if (StringResolver.decode(sharedPreferences.getString("u.i.f.l.t", ""), getContext(), appComponent) != null){
                displayName = StringResolver.decode(sharedPreferences.getString("u.i.f.l.t", ""), getContext(), appComponent);
                // The camel-case split result is split on single spaces. The first word becomes
                // the first name and the second the last name; further words are dropped. A
                // three-word name therefore shows only its first two words.
                String unsplitName = splitCamelCase(displayName);
                String[] nameParts = unsplitName.split(" ");
                final String referralCode = StringResolver.decode(sharedPreferences.getString("u.i.f.l.u", ""), getContext(), appComponent);

                String firstName;
                String lastName = "";
                try {
                    firstName = nameParts[0];
                    if (nameParts.length > 1) {
                        lastName = nameParts[1];
                    }
                } catch (IndexOutOfBoundsException ignored) {
                    firstName = "your";
                    lastName = "friend";
                }

                DialogBuilder builder = DialogBuilder.create(getContext());
                builder.setMessage("Would you like to add " + firstName + " " + lastName + " as a beneficiary?");
                builder.setAcceptText(getResources().getString(R.string.accept));
                builder.setDismissText(getResources().getString(R.string.dismiss_app));
                builder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                        // Accepting clears all three stored values before sending the invitation,
                        // so the prompt is not offered again even if the request fails. Values are
                        // encoded to match the decode on read. Dismissing leaves them, so the
                        // prompt returns the next time this runs.
                        sharedPreferences.edit().putString("u.i.f.l", StringResolver.encode(String.valueOf(false), getContext(), appComponent)).putString("u.i.f.l.t", StringResolver.encode("", getContext(), appComponent)).putString("u.i.f.l.u", StringResolver.encode("", getContext(), appComponent)).apply();
                        P2pInvitation p2pInvitation = new P2pInvitation();
                        p2pInvitation.setCode(referralCode);
                        gwService.p2pAcceptInvitation(p2pInvitation);
                        // activeDialog is the dialog returned by show below. Buttons can only be
                        // pressed after that assignment.
                        activeDialog.dismiss();
                    }

                    @Override
                    public void onDismiss() {
                        activeDialog.dismiss();
                    }

                    @Override
                    public void onExtra() {

                    }
                });
                activeDialog = builder.show();
            }
        }
    }

    /**
     * true means a card is present: only the view button shows. false shows the order and link
     * buttons instead. Nothing happens while any button is unbound.
     */
    private void setCardButtonsVisible(boolean visible) {
        if (cardLinkButton != null && (cardOrderButton != null & cardViewButton != null)) {
            if (visible) {
                cardOrderButton.setVisibility(View.GONE);
                cardLinkButton.setVisibility(View.GONE);
                cardViewButton.setVisibility(View.VISIBLE);
            } else {
                cardOrderButton.setVisibility(View.VISIBLE);
                cardLinkButton.setVisibility(View.VISIBLE);
                cardViewButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the position of card among all model cards with the same currency, in model order.
     * Physical and virtual cards are matched the same way. The result is -1 when card is not in
     * that list, since indexOf uses equals.
     */
    private int findCardIndex(final VirtualCard card) {
        List<VirtualCard> similarCards = new ArrayList<>();

        for (VirtualCard virtualCard : model.getVirtualCards()) {
            if (virtualCard.isPhysical()) {
                if (virtualCard.getCurrency().equals(card.getCurrency())) {
                    similarCards.add(virtualCard);
                }
            } else {
                if (virtualCard.getCurrency().equals(card.getCurrency())) {
                    similarCards.add(virtualCard);
                }
            }
        }

        return similarCards.indexOf(card);
    }

    /**
     * Maps a pager index to a card position from three inputs: the number of card groups, the size
     * of bubble, and how many cards are not of the forex type. An empty bubble, or any combination
     * not listed below, gives 0. For example, two groups with a bubble of size 8 and index 2 give
     * 1. Three or more groups, no non-forex cards, a bubble of size 12 and index 3 give 2. With
     * three or more non-forex cards the result is always 0.
     */
    private int resolveCardPosition(List<VirtualCard> bubble, int index) {
        int groupCount = cards.size();

        if (!bubble.isEmpty()) {
            /* If there is only one card, always be at the first card (Zero Index) */
            if (groupCount == 1) {
                return 0;
            } else if (groupCount == 2) {
                if (bubble.size() == 4) {
                    return 0;
                } else if (bubble.size() == 8 && index == 2) {
                    return 1;
                }
            } else if (groupCount >= 3) {
                List<VirtualCard> filteredCards =  new ArrayList<>();
                for (VirtualCard card :  cards) {
                    // The forex type is compared against a string resource, so this needs the
                    // fragment attached to read resources.
                    if (!card.getType().equals(getResources().getString(R.string.forex_caps))) {
                        filteredCards.add(card);
                    }
                }
                if (filteredCards.size() < 3) {
                    switch (filteredCards.size()) {
                        case 0:
                            if (bubble.size() == 4) {
                                return 0;
                            } else if (bubble.size() == 8) {
                                if (index == 1) {
                                    return 0;
                                } else if (index == 2) {
                                    return 1;
                                }
                            } else {
                                if (index == 1) {
                                    return 0;
                                } else if (index == 2) {
                                    return 1;
                                } else if (index == 3) {
                                    return 2;
                                }
                            }
                            // falls through to the shared position check
                        case 1:
                            // With 3+ groups and exactly one non-forex card, only a bubble of at
                            // least 8 with index 3 moves to position 1.
                            if (bubble.size() == 4) {
                                return 0;
                            } else if (bubble.size() >= 8 && index == 3) {
                                return 1;
                            }
                            return 0;
                        default:
                            return 0;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Builds one bullet line per FAILED beneficiary, each ending in a newline. It returns an empty
     * string when none failed, which the caller uses to pick the success-only dialog.
     */
    private String failedBeneficiaryNames(BeneficiarySanctionAssessments[] results) {
        String names = "";
        for (int i = 0; i < results.length; i++) {
            if (results[i].getStatus().equals("FAILED")) {
                names += "• " + results[i].getBeneficiary_name() + "\n";
            }
        }

        return names;
    }

    /**
     * Same bullets with the amount formatted as in the dialog, e.g. "• Name - $12.50".
     */
    private String failedPaymentSummary(PaymentSanctionAssessments[] results) {
        String names = "";
        for (int i = 0; i < results.length; i++) {
            if (results[i].getStatus().equals("FAILED")) {
                names += "• " + results[i].getBeneficiary_name() + " - " + String.format(Locale.US, "%s%.2f", getCurrencySymbol2(results[i].getCcy()), Double.valueOf(results[i].getAmount())) + "\n";
            }
        }

        return names;
    }

    /**
     * Card type is matched case-sensitively. Unknown types fall back to the forex card image.
     */
    private Drawable cardDrawable(final VirtualCard card) {
        switch (card.getType()) {
            case "ZAR": {
                return getResources().getDrawable(R.drawable.shyft_zar_card);
            }
            case "FOREX": {
                return getResources().getDrawable(R.drawable.shyft_forex_card);
            }
            case "UPI": {
                return getResources().getDrawable(R.drawable.shyft_upi_card);
            }
            default: {
                return getResources().getDrawable(R.drawable.shyft_forex_card);
            }
        }
    }

    /**
     * Shows the progress bar, then requests the rate. The result arrives asynchronously through
     * the service.
     */
    private void requestQuoteRate(final Quote quote) {
        progressBar.setVisibility(View.VISIBLE);
        gwService.calculateQuoteRate(quote.getBuyCurrency(), quote.getSellCurrency(), quote.getBuyAmount(), quote.getSellAmount());
    }

    /**
     * Ids keep the order of results and include every status.
     */
    private String[] collectAssessmentIds(BeneficiarySanctionAssessments[] results) {
        String[] ids = new String[results.length];
        for (int i = 0; i < results.length; i++) {
            ids[i] = results[i].getId();
        }
        return ids;
    }

    /**
     * If there are duplicate currencies, the last ZAR and last USD wallet win. Other currencies
     * are ignored. The fields are not cleared, so a currency absent from this load keeps its
     * earlier wallet.
     */
    public void loadWallets() {
        for (Wallet wallet : model.getWallets()) {
            if (wallet.getCurrency().equals("ZAR")) {
                zarWallet = wallet;
            } else if (wallet.getCurrency().equals("USD")) {
                usdWallet = wallet;
            }
        }
    }

    /**
     * EventBus subscriber for beneficiary sanction results. It hides the progress bar first,
     * whatever the outcome.
     */
    @Subscribe
    public void GetBeneficiarySanctionAssessmentHandler(BeneficiarySanctionAssessmentsEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            BeneficiaryAssessmentsResults response = (BeneficiaryAssessmentsResults) event.getData();
            if (response != null) {
                // Every id from the response is stored, so a seen update marks all returned
                // assessments, not just the failed ones.
                sanctionAssessment = new AssesmentSeenID();
                sanctionAssessment.setIds(collectAssessmentIds(response.getResults()));

                int successfulAssessments = countSuccessfulBeneficiaryAssessments(response.getResults());
                int failedAssessments = countFailedBeneficiaryAssessments(response.getResults());
                // Exactly one outcome in total, either one success or one failure, gets the
                // detailed single-result dialog. Any other mix gets the summary dialog.
                if ((successfulAssessments == 1 && failedAssessments == 0) || (failedAssessments == 1 && successfulAssessments == 0)) {
                    showBeneficiarySanctionDialog(response.getResults()[0]);
                } else {
                    if (response.getCount() != 0) {
                        String successAssessmentString = "";
                        // Singular and plural texts both receive the count as their format
                        // argument.
                        if (successfulAssessments > 0) {
                            if (successfulAssessments > 1) {
                                successAssessmentString = String.format(getString(R.string.createdBeneficiariesText), successfulAssessments);
                            } else {
                                successAssessmentString = String.format(getString(R.string.createdBeneficiariesTextOne), successfulAssessments);
                            }
                        }

                        String failedAssessmentString = failedBeneficiaryNames(response.getResults());
                        // An empty failure list means all were successful. That dialog offers
                        // View, which opens the beneficiary list, and OK, and both mark the batch
                        // as seen.
                        if (failedAssessmentString.equals("")) {
                            DialogBuilder builder = DialogBuilder.create(getContext());
                            builder.setMessage(successAssessmentString);
                            builder.setTitle(getString(R.string.beneficiary_sanction_title));
                            builder.setAcceptText(getResources().getString(R.string.view));
                            builder.setDismissText(getResources().getString(R.string.ok_non_capped));
                            builder.setListener(new DialogBuilder.ButtonListener() {
                                @Override
                                public void onAccept() {
                                    gwService.updateBeneficiarySanctionAssessmentSeen(sanctionAssessment);
                                    startActivity(new Intent(getActivity(), BeneficiaryListActivity.class));
                                    activeDialog.dismiss();
                                }

                                @Override
                                public void onDismiss() {
                                    gwService.updateBeneficiarySanctionAssessmentSeen(sanctionAssessment);
                                    activeDialog.dismiss();
                                }

                                @Override
                                public void onExtra() {

                                }
                            });
                            activeDialog = builder.show();
                        } else {
                            // The failure text resource takes the bulleted names as its one format
                            // argument. The support text is appended after it.
                            String assessmentCreatedFailedString = String.format(getString(R.string.failedBeneficiariesText), failedAssessmentString);
                            String sanctionSupportString = getString(R.string.sanctionSupportText);
                            DialogBuilder builder = DialogBuilder.create(getContext());
                            builder.setMessage(successAssessmentString + assessmentCreatedFailedString + sanctionSupportString);
                            builder.setTitle(getString(R.string.beneficiary_sanction_title));
                            builder.setAcceptText(getResources().getString(R.string.ok_non_capped));
                            builder.setDismissText(getResources().getString(R.string.support));
                            builder.setListener(new DialogBuilder.ButtonListener() {
                                @Override
                                public void onAccept() {
                                    gwService.updateBeneficiarySanctionAssessmentSeen(sanctionAssessment);
                                    activeDialog.dismiss();
                                }

                                @Override
                                public void onDismiss() {
                                    gwService.updateBeneficiarySanctionAssessmentSeen(sanctionAssessment);
                                    startActivity(new Intent(getActivity(), SupportActivity.class));
                                }

                                @Override
                                public void onExtra() {

                                }
                            });
                            activeDialog = builder.show();
                        }
                    }
                }
            } else {
                // Only the first non-field error is shown; if there are none, a generic message is
                // used.
                String errorText = "";
                if (event.getError().getNonFieldErrors() != null) {
                    errorText = (String) event.getError().getNonFieldErrors().get(0);
                } else {
                    errorText = getResources().getString(R.string.error_occurred);
                }
                DialogBuilder builder = DialogBuilder.create(getContext());
                builder.setMessage(errorText);
                builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                // Only the accept button is wired. It closes the dialog and resets the calculator.
                builder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                        activeDialog.dismiss();
                        resetCalculator();
                    }

                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onExtra() {

                    }
                });
                activeDialog = builder.show();
            }
        }
    }
}
