package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static za.co.melmevel.melmevel.InvestSession.row;
import static za.co.melmevel.melmevel.WalletsSession.await;
import static za.co.melmevel.melmevel.WalletsSession.next;
import static za.co.melmevel.melmevel.WalletsSession.text;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.InvestRoutes;
import za.co.melmevel.melmevel.InvestSession;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.fragment.CorporateActionsSheet;
import za.co.melmevel.melmevel.fragment.PortfolioGraphFragment;

@RunWith(RobolectricTestRunner.class)
public class CorporateActionsActivityTest {

    private InvestSession session;

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void theActionsOfTheHeldSharesAreListedAndAnActionOpensItsChoices() {
        session = new InvestSession(true);
        InvestRoutes.order(session.backend, session.user, "ACME", "BUY", "3");
        PortfolioGraphFragment graph = session.openPortfolioGraph();

        graph.getView().findViewById(R.id.investment_corporate_actions_button).performClick();
        Activity actions = next(graph.getActivity());
        RecyclerView list = actions.findViewById(R.id.corporate_actions_recyclerview);
        View dividend = row(list, 0);
        assertEquals("Acme Industries declared a cash dividend.", text(dividend.findViewById(R.id.actionInfoTextView), ""));
        assertEquals(1, list.getAdapter().getItemCount());

        dividend.findViewById(R.id.action_button).performClick();
        CorporateActionsSheet sheet = await(() -> (CorporateActionsSheet)
                ((FragmentActivity) actions).getSupportFragmentManager().findFragmentByTag("bottomsheet"));
        ViewGroup choices = await(() -> sheet.getView() == null ? null
                : (ViewGroup) sheet.getView().findViewById(R.id.corporate_bottom_sheet_layout));
        assertEquals("Reinvest", ((TextView) ((ViewGroup) choices.getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
