package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static za.co.melmevel.melmevel.activity.PaymentScreens.accept;
import static za.co.melmevel.melmevel.activity.PaymentScreens.await;
import static za.co.melmevel.melmevel.activity.PaymentScreens.next;
import static za.co.melmevel.melmevel.activity.PaymentScreens.rows;
import static za.co.melmevel.melmevel.activity.PaymentScreens.sheetOption;
import static za.co.melmevel.melmevel.activity.PaymentScreens.shown;
import static za.co.melmevel.melmevel.activity.PaymentScreens.tap;
import static za.co.melmevel.melmevel.activity.PaymentScreens.typeInto;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonPrimitive;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import backend.WalletRoutes;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.fragment.NoInvestmentAccountsFragment;
import za.co.melmevel.melmevel.fragment.OtpBottomSheetFragment;
import za.co.melmevel.melmevel.fragment.StrategicPartnerAccountsFragment;

/** A strategic partner: add a plan as a beneficiary, then pay into it with the partner's fee and OTP. */
@RunWith(RobolectricTestRunner.class)
public class ActNNNNNTest {
    @Rule
    public PaymentScreens app = new PaymentScreens();


    @Test
    public void addingAGlacierPlanAndPayingIntoItTakesTheAmountAndThePartnerFee() {
        Activity confirm = payTwoHundredIntoTheFirstCurrency(glacierCurrencies());
        OtpBottomSheetFragment otp = await(() -> (OtpBottomSheetFragment) ((FragmentActivity) confirm)
                .getSupportFragmentManager().findFragmentByTag("otpBottomSheet"));
        ((EditText) await(() -> otp.getDialog().findViewById(R.id.otpView))).setText("123456");
        tap(() -> otp.getDialog().findViewById(R.id.btnOtpNext));

        assertEquals(StrategicPartnerPaymentCompleteActivity.class.getName(),
                ScreenRule.started(confirm).getComponent().getClassName());
        // 200.00 and Glacier's fee of ZAR 250.00 at 18.50 a dollar (13.51)
        assertEquals(0, WalletRoutes.balance(app.user, "USD").compareTo(new BigDecimal("786.49")));
    }

    /** After a rotation the Glacier currencies are still there, and picking one adds the plan and goes on to pay once. */
    @Test
    public void theGlacierCurrenciesStayAfterARotation() {
        Activity plan = ScreenRule.recreate(glacierCurrencies());
        tap(() -> rows(plan, R.id.recyclerGlacierDeposits, 3).getChildAt(0).findViewById(R.id.strat_item_beneficiary));
        accept();

        assertEquals(StrategicPartnerPaymentDetailsActivity.class.getName(), ScreenRule.started(plan).getComponent().getClassName());
        assertNull(shadowOf(plan).getNextStartedActivity());
    }

    /** A rotation while the OTP sheet is up closes the sheet, which has lost the payment. */
    @Test
    public void aRotationClosesTheOtpSheet() {
        Activity confirm = payTwoHundredIntoTheFirstCurrency(glacierCurrencies());
        await(() -> ((FragmentActivity) confirm).getSupportFragmentManager().findFragmentByTag("otpBottomSheet"));

        FragmentActivity rotated = ScreenRule.recreate((FragmentActivity) confirm);
        assertNull(rotated.getSupportFragmentManager().findFragmentByTag("otpBottomSheet"));
    }

    /**
     * Paying a pula plan: its payment details and the review sheet show the pula symbol with the Botswana flag, and
     * the confirmation shows the pula symbol.
     */
    @Test
    public void aPulaPlansPaymentShowsThePulaSymbolAndFlag() {
        Activity details = paymentDetailsInTheFirstCurrency(glacierCurrencies(pulaMenu()));
        assertEquals("P", ((TextView) details.findViewById(R.id.txtSPCurrencySymbol)).getText().toString());
        assertEquals(R.drawable.flag_bots, shadowOf(((ImageView) details.findViewById(R.id.currencyIconImageView))
                .getDrawable()).getCreatedFromResId());

        Dialog sheet = reviewTwoHundred(details);

        assertEquals("P", ((TextView) sheet.findViewById(R.id.txtSPCurrencySymbol3)).getText().toString());
        assertEquals(R.drawable.flag_bots, shadowOf(((ImageView) sheet.findViewById(R.id.currencyIconImageView))
                .getDrawable()).getCreatedFromResId());
        assertEquals("P", ((TextView) confirmation(details).findViewById(R.id.txtSPCurrencySymbolQuote)).getText().toString());
    }

    /** A pula plan once added: Glacier's screen lists it with the Botswana flag. */
    @Test
    public void anAddedPulaPlanIsListedWithTheBotswanaFlag() {
        Activity menu = pulaMenu();
        paymentDetailsInTheFirstCurrency(glacierCurrencies(menu));

        RecyclerView plans = rows(glacier(menu), R.id.recycler_investment_accounts, 1);
        assertEquals(R.drawable.flag_bots, shadowOf(((ImageView) plans.getChildAt(0).findViewById(R.id.imgInvestAccRoundFlag))
                .getDrawable()).getCreatedFromResId());
    }

    /** The payment menu, with Glacier's first plan taking pula before its other currencies, and pula in the wallet. */
    private Activity pulaMenu() {
        app.backend.list("partner_plans").get(0).getAsJsonArray("ccy").set(0, new JsonPrimitive("BWP"));
        app.deposit("BWP", "1000.00");
        return app.paymentMenu();
    }

    /** The plan screen once its plan number is in: the Glacier currencies to add the plan in. */
    private Activity glacierCurrencies() {
        return glacierCurrencies(app.paymentMenu());
    }

    /** Glacier's plan screen, opened from the payment menu, once its plan number is in. */
    private Activity glacierCurrencies(Activity menu) {
        Activity partner = glacier(menu);
        shown(partner, R.id.midSectionFrame, NoInvestmentAccountsFragment.class);
        tap(() -> partner.findViewById(R.id.btnCreateInvestmentAccount));
        shown(partner, R.id.midSectionFrame, StrategicPartnerAccountsFragment.class);
        tap(() -> rows(partner, R.id.recyclerPartnerPlans, 2).getChildAt(0).findViewById(R.id.strat_item_beneficiary));
        Activity plan = next(partner);
        typeInto(plan, R.id.edtRefInput, "12345674");
        tap(() -> plan.findViewById(R.id.btn_next));
        rows(plan, R.id.recyclerGlacierDeposits, 3);
        return plan;
    }

    /** Taps Glacier among the payment menu's strategic partners: the partner's screen. */
    private Activity glacier(Activity menu) {
        tap(() -> rows(menu, R.id.recyclerStrategicPartners, 2).getChildAt(0).findViewById(R.id.strat_item_beneficiary));
        return next(menu);
    }

    /**
     * Adds the plan in the first of its Glacier currencies and pays 200.00 into it: returns the confirmation screen
     * once its send button is tapped, which asks for the OTP.
     */
    private Activity payTwoHundredIntoTheFirstCurrency(Activity plan) {
        Activity details = paymentDetailsInTheFirstCurrency(plan);
        reviewTwoHundred(details);
        Activity confirm = confirmation(details);
        tap(() -> confirm.findViewById(R.id.beneficiary_send_quote_action_button));
        return confirm;
    }

    /** Adds the plan in the first of its Glacier currencies: the payment details once the partner's fee is in. */
    private Activity paymentDetailsInTheFirstCurrency(Activity plan) {
        tap(() -> rows(plan, R.id.recyclerGlacierDeposits, 3).getChildAt(0).findViewById(R.id.strat_item_beneficiary));
        accept();

        Activity details = next(plan);
        await(() -> ((TextView) details.findViewById(R.id.txtAmtTotalFees)).length() > 0 ? true : null);
        return details;
    }

    /** Types 200.00 on the payment details and goes on: the review sheet's dialog once it is up. */
    private Dialog reviewTwoHundred(Activity details) {
        typeInto(details, R.id.edtSPAmount, "200.00");
        tap(() -> details.findViewById(R.id.btnSpPaymentDetailsNext));
        return await(() -> {
            DialogFragment sheet = (DialogFragment) ((FragmentActivity) details).getSupportFragmentManager()
                    .findFragmentByTag("paymentBottomSheet");
            return sheet != null ? sheet.getDialog() : null;
        });
    }

    /** Taps review on the sheet: the confirmation screen once its quote is in. */
    private Activity confirmation(Activity details) {
        sheetOption(details, "paymentBottomSheet", R.id.btn_review_payment);

        Activity confirm = next(details);
        await(() -> ((TextView) confirm.findViewById(R.id.txtQuoteFee)).length() > 0 ? true : null);
        return confirm;
    }
}
