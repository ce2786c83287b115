/*
 * Shows a collapsible panel of dashboard shortcuts: help, wallet top-up, referral, sending money,
 * managing cards, and switching the host dashboard to the forex or investment screens. Managing
 * cards and sending money depend on the shared model's global user status. With status ONBOARDED
 * the action goes ahead, with any other status a KYC dialog is shown, and with no status loaded
 * yet only a status request is sent. The event handler for that request just stores the result in
 * the model, so the user has to tap again. Card sheets open through showCardsSheet, which builds
 * the arguments for a CurrencyCardsFragment dialog.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import za.co.melmevel.melmevel.CardWalletListener;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.SupportActivity;
import za.co.melmevel.melmevel.activity.DashboardActivity;
import za.co.melmevel.melmevel.activity.PaymentMenuActivity;
import za.co.melmevel.melmevel.activity.WalletTopUpsActivity;
import za.co.melmevel.melmevel.activity.WebViewActivity;
import za.co.melmevel.melmevel.domain.GlobalUserStatus;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.GetGlobalUserStatusEvent;
import za.co.melmevel.melmevel.util.KycDialog;

public class GlobalViewShortcutsFragment extends BaseFragment {
    private boolean actionsExpanded;
    private DashboardActivity mainActivity;

    @BindView(R.id.actions_title_layout)
    RelativeLayout actionsHeader;
    @BindView(R.id.actions_expandable_layout)
    LinearLayout actionsContent;
    @BindView(R.id.actions_dropdown_image)
    ImageView actionsDropDownImage;

    /**
     * Builds the sheet arguments and shows the dialog. For exempt users, a ZAR wallet is removed
     * from the passed list itself before the list is stored, so the caller's list loses that entry
     * too. For example, wallets [USD, ZAR, EUR] become [USD, EUR].
     */
    public void showCardsSheet(boolean virtual, boolean create,
                               ArrayList<Wallet> wallets) {
        Bundle args = new Bundle();
        args.putBoolean("virtual", virtual);
        args.putSerializable("create", create);
        args.putBoolean("isABotsUser", isExemptUser());

        if (isExemptUser()) {
            // -1 means no ZAR wallet was found. The loop keeps overwriting the index, so if
            // several wallets are ZAR, only the last match is removed.
            int zarIndex = -1;
            for (int i = 0; i < wallets.size(); i++) {
                if (wallets.get(i).getCurrency().equals("ZAR"))
                    zarIndex = i;
            }

            if (zarIndex >= 0)
                wallets.remove(zarIndex);
        }

        args.putSerializable("wallets", wallets);

        // The condition reduces to !create. When not creating, the sheet gets a listener that
        // writes the chosen card or wallet into the model as the transactional one. When creating,
        // the sheet is shown without a listener.
        if ((virtual && !create) || (!create && !virtual)) {
            CurrencyCardsFragment dialog = new CurrencyCardsFragment(new CardWalletListener() {
                @Override
                public void onCardSelected(VirtualCard card) {
                    model.setTransactionalCard(card);
                }

                @Override
                public void onWalletSelected(Wallet wallet) {
                    model.setTransactionalWallet(wallet);
                }
            });
            dialog.setArguments(args);
            dialog.show(getFragmentManager(), "");
        } else {
            CurrencyCardsFragment dialog = new CurrencyCardsFragment();
            dialog.setArguments(args);
            dialog.show(getFragmentManager(), "");
        }
    }

    /**
     * Receives the status requested by the gated actions below. Success only stores it in the
     * model and reruns no action. Errors are split into a network error display and a generic
     * error message.
     */
    @Subscribe
    public void GetGlobalUserStatus(final GetGlobalUserStatusEvent event) {
        if (!event.isError()) {
            model.setGlobalUserStatus((GlobalUserStatus) event.getData());
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                getBaseActivity().showErrorResource(event, R.string.error_occurred);
            }
        }
    }

    @OnClick(R.id.help_action_layout)
    public void clickHelpAction() {
        Intent intent = new Intent(getContext(), SupportActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.manage_cards_action_layout)
    public void clickManageCardsAction() {
        // A null status object means it has not been loaded yet, so only the request is fired. The
        // action does not continue when the response arrives.
        if(model.getGlobalUserStatus() != null)
        {
            if(model.getGlobalUserStatus().getStatus() != null)
            {
                if(model.getGlobalUserStatus().getStatus().equals("ONBOARDED"))
                {
                    showCardsSheet(false, false, (ArrayList<Wallet>) model.getWallets());
                }
                else
                {
                    new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
                }
            }
            else
            {
                // A status object whose status string is null still gets the KYC dialog, and that
                // null status is passed on to it.
                new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
            }
        }
        else
        {
            gwService.getGlobalUserStatus();
        }

    }

    @OnClick(R.id.layout_refer_friend)
    public void clickReferFriend() {
        setActivityFlag(true);
        Intent intent = new Intent(getActivity(),
                WebViewActivity.class);
        // The referral share address is fixed here and handed to the web view under the urlString
        // key.
        String url = "https://share.app.example/quickmenu";
        intent.putExtra("urlString", url);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.send_money_action_layout)
    public void clickSendMoneyAction() {
        if(model.getGlobalUserStatus() != null)
        {
            if(model.getGlobalUserStatus().getStatus() != null)
            {
                if(model.getGlobalUserStatus().getStatus().equals("ONBOARDED"))
                {
                    // Before the payment menu opens, the USD wallet becomes the model's
                    // transactional wallet and the navigation direction is cleared.
                    model.setTransactionalWallet(model.getWalletByCurrency("USD"));
                    model.setNavigationalDirection(null);
                    Intent intent = new Intent(getContext(), PaymentMenuActivity.class);
                    startActivity(intent);
                }
                else
                {
                    new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
                }
            }
            else
            {
                new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
            }
        }
        else
        {
            gwService.getGlobalUserStatus();
        }
    }

    @OnClick(R.id.actions_title_layout)
    public void clickTitleLayout() {
        // actionsExpanded mirrors the content's visibility. The arrow is rotated 180 degrees while
        // the panel is open and back to 0 when it is closed.
        if (actionsExpanded) {
            actionsContent.setVisibility(View.GONE);
            actionsExpanded = false;
            actionsDropDownImage.setRotation(0f);
        } else {
            actionsContent.setVisibility(View.VISIBLE);
            actionsExpanded = true;
            actionsDropDownImage.setRotation(180f);
        }
    }

    @OnClick(R.id.top_action_layout)
    public void clickTopUpAction() {
        Intent intent = new Intent(getContext(), WalletTopUpsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.trade_forex_action_layout)
    public void clickTradeForexAction() {
        // mainActivity is set in onViewCreated, so these dashboard switches depend on the view
        // having been created. Toolbar items are reset before the forex item is shown.
        mainActivity.resetToolbarItems();
        mainActivity.showForexToolbarItem();
        mainActivity.showFragment("home", new CurrencySelectorFragment());
    }

    @OnClick(R.id.trade_shares_action_layout)
    public void clickTradeSharesAction() {
        mainActivity.resetToolbarItems();
        mainActivity.showInvestToolbarItem();
        mainActivity.showFragment("invetsments", new InvestmentsFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_globalview_shortcuts, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view starts collapsed. The host is cast to DashboardActivity, so hosting this
        // fragment in any other activity throws ClassCastException here.
        actionsExpanded = false;
        mainActivity = (DashboardActivity) getBaseActivity();
    }

}
