package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static za.co.melmevel.melmevel.activity.PaymentScreens.next;
import static za.co.melmevel.melmevel.activity.PaymentScreens.paymentMenu;
import static za.co.melmevel.melmevel.activity.PaymentScreens.rows;
import static za.co.melmevel.melmevel.activity.PaymentScreens.shown;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.fragment.FragYYY;

/** The payment menu the wallet's payments button opens. */
@RunWith(RobolectricTestRunner.class)
public class PaymentMenuActivityTest {
    @Rule
    public PaymentScreens app = new PaymentScreens();

    @Test
    public void theMenuListsThePartnersByNameAndOpensThePaymentKinds() {
        Activity menu = paymentMenu();

        RecyclerView partners = rows(menu, R.id.recyclerStrategicPartners, 2);
        assertEquals("Glacier International",
                ((TextView) partners.getChildAt(0).findViewById(R.id.txt_beneficiary_name_textview)).getText().toString());
        assertEquals("Sanlam Investments",
                ((TextView) partners.getChildAt(1).findViewById(R.id.txt_beneficiary_name_textview)).getText().toString());

        ScreenRule.click(menu, R.id.payment_menu_isle_of_man);
        shown(next(menu), R.id.container, FragYYY.class);
    }
}
