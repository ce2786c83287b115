/*
 * Shows one wallet's dashboard: its balance, the total of its same-currency cards, a combined
 * total, a ring chart that splits these and, for a USD wallet with an active investment account,
 * the share portfolio. It also shows a transaction list and buttons that open top-up, card,
 * payment, statement and action screens. onCreateView reads the wallet from the arguments, fills
 * the labels, asks the service for a missing card list or investment status, and draws a first
 * chart. Results come back as EventBus events, and their handlers store data in the shared model
 * or in the balance fields, then redraw the labels and chart. The card, payment and options
 * buttons, and buying for a non-ZAR wallet, need KYC status "FULL"; otherwise a KycDialog opens.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.BuyForexActivity;
import za.co.melmevel.melmevel.activity.ActMMM;
import za.co.melmevel.melmevel.activity.PaymentMenuActivity;
import za.co.melmevel.melmevel.activity.TopUpInformationActivity;
import za.co.melmevel.melmevel.activity.WalletTransactionsActivity;
import za.co.melmevel.melmevel.adapter.WalletTransactionsAdapter;
import za.co.melmevel.melmevel.domain.InvestmentPortfolioPerformance;
import za.co.melmevel.melmevel.domain.InvestmentsAccountStatus;
import za.co.melmevel.melmevel.domain.Transaction;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.GetInvestmentPortfolioPerformanceEvent;
import za.co.melmevel.melmevel.service.event.GetTransactionsEvent;
import za.co.melmevel.melmevel.service.event.GetVirtualCardListEvent;
import za.co.melmevel.melmevel.service.event.InvestmentAccountStatusEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.CurrencyFormatter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.KycDialog;

public class WalletDashboardFragment extends BaseFragment implements MenuItem.OnMenuItemClickListener {

	/**
	 * The wallet this dashboard shows, read from the "wallet" argument in onCreateView; its
	 * currency picks the chart branch and decides which cards are counted.
	 */
	Wallet wallet;

	/**
	 * Rows for the list; it starts empty in onCreateView and each successful transactions event
	 * replaces it with a list sorted newest first.
	 */
	ArrayList<Transaction> transactions;

	/**
	 * Set only by a performance event, so it stays 0 until one arrives and any chart drawn before
	 * then has no portfolio slice.
	 */
	private double portfolioBalance;
	/**
	 * Sum of card balances in the wallet's currency, rebuilt from zero by updateCardsBalance.
	 */
	private double cardsBalance;

	/**
	 * Parsed once in onCreateView; drawWalletChart and loadInvestmentsGraph parse the wallet's
	 * balance string again instead of reading this field.
	 */
	private double walletBalance;
	/**
	 * Wallet plus cards after updateCardsBalance, or wallet plus cards plus portfolio after
	 * updateTotalBalance; drawBalanceChart draws the grey placeholder when it is exactly 0.
	 */
	private double totalBalance;

	/**
	 * The registration id with its hyphens removed, set only for users whose KYC status is not
	 * "FULL"; empty when there is no id.
	 */
	public String uuid;

	@BindView(R.id.wallet_dashboard_transactions)
	RecyclerView walletTransactionsRecyclerView;

	@BindView(R.id.wallet_graph_balance_textview)
	TextView wallet_graph_balance_textview;

	@BindView(R.id.wallet_graph_wallet_textview)
	TextView wallet_graph_wallet_textview;

	@BindView(R.id.wallet_graph_cards_textview)
	TextView wallet_graph_cards_textview;

	@BindView(R.id.wallet_graph)
	PieChart walletGraph;

	@BindView(R.id.wallet_graph_progressbar)
	ProgressBar walletGraphProgressbar;

	@BindView(R.id.wallet_graph_shares_heading)
	RelativeLayout walletSharesHeadingLayout;

	@BindView(R.id.wallet_graph_shares_textview)
	TextView walletSharesPortfolioTextView;

	@BindView(R.id.wallet_dashboard_buy_refund_button)
	Button buyRefundBtn;

	@BindView(R.id.wallet_dashboard_cards_topup_button)
	Button cardsTopUpBtn;

	@BindView(R.id.wallet_dashboard_no_transactions)
	LinearLayout walletDashboardNoTransactions;

	@BindView(R.id.more_wallet_statements)
	Button moreWalletStatements;

	@BindView(R.id.wallet_dashboard_payments_button)
	Button paymentsButton;

	@BindView(R.id.more_options_btn)
	ImageButton moreOptionsBtn;
	/**
	 * For users with KYC status "FULL", holds their EFT reference code, which is sent with the
	 * analytics state.
	 */
	private String walletId;

	/**
	 * Uses the stored investment status to decide whether the chart needs the portfolio. Only an
	 * "ACTIVE" USD status on a USD wallet requests month performance and shows the spinner, and
	 * GetPortfolioPerformance then draws the chart. An active status on another wallet hides the
	 * shares views and draws nothing here. An inactive or missing USD status draws the chart with
	 * portfolio 0, and so does a missing status object, which also hides the shares views.
	 */
	private void loadInvestmentsGraph() {
		if (model.getInvestmentsAccountStatus() != null) {
			if (model.getInvestmentsAccountStatus().getUsdInvestmentStatus() != null) {
				if (model.getInvestmentsAccountStatus().getUsdInvestmentStatus().equals("ACTIVE")) {
					if (wallet.getCurrency().equals("USD")) {
						gwService.getPortfolioPerformanceByCurrency("month", "USD");
						walletGraphProgressbar.setVisibility(View.VISIBLE);
					} else {
						walletSharesHeadingLayout.setVisibility(View.GONE);
						walletSharesPortfolioTextView.setVisibility(View.GONE);
					}
				} else {
					drawBalanceChart(cardsBalance, Double.parseDouble(wallet.getBalance()), 0);
				}
			} else {
				drawBalanceChart(cardsBalance, Double.parseDouble(wallet.getBalance()), 0);
			}
		} else {
			walletSharesHeadingLayout.setVisibility(View.GONE);
			walletSharesPortfolioTextView.setVisibility(View.GONE);
			drawBalanceChart(cardsBalance, Double.parseDouble(wallet.getBalance()), 0);
		}
	}

	/**
	 * Only cards whose currency matches the wallet's, ignoring case, are counted. Example: cards
	 * of 100.50 and 20.75 on a wallet of "50.00" give cardsBalance 121.25 and totalBalance 171.25.
	 * When the model has no card list yet, cardsBalance is reset to 0, totalBalance keeps its
	 * previous value and the list is requested instead.
	 */
	private void updateCardsBalance() {
		// Reset first so that a second call, such as the one from onGetVirtualCardsEvent, does not
		// add the cards twice.
		cardsBalance = 0;
		if (model.getVirtualCards() != null) {
			for (VirtualCard virtualCard : model.getVirtualCards()) {
				if (virtualCard.getCurrency().toLowerCase().equals(wallet.getCurrency().toLowerCase())) {
					// The sum keeps the cents: cards of 100.50 and 20.75 give 121.25.
					cardsBalance += virtualCard.getBalance();
				}
			}
			totalBalance  = Double.parseDouble(String.valueOf(cardsBalance + Double.parseDouble(wallet.getBalance())));

			// The finally block sets both labels whether or not the formatter calls above throw.
			try {
				CurrencyFormatter.getInstance().getFormatWithSymbol(wallet.getCurrency()).format(cardsBalance);
				CurrencyFormatter.getInstance().getFormatWithSymbol(wallet.getCurrency()).format(totalBalance);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				wallet_graph_cards_textview.setText(formatCurrency(wallet.getCurrency(), cardsBalance));
				String totalAmount = formatCurrency(wallet.getCurrency(), totalBalance);

				SpannableString mainLabel = new SpannableString(totalAmount);
				// Only the first character, span 0 to 1, is coloured blue.
				mainLabel.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				// A label of 13 characters or more is set to 16 dp over its whole length; a
				// 12-character label keeps the view's own text size.
				if (totalAmount.length() >= 13) {
					AbsoluteSizeSpan mainSpan = new AbsoluteSizeSpan(16, true);
					mainLabel.setSpan(mainSpan, 0, totalAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				wallet_graph_balance_textview.setText(mainLabel);
			}
		} else {
			// onGetVirtualCardsEvent stores the list in the model and runs this method again,
			// then redraws the total and chart.
			gwService.getVirtualCards();
		}
	}
	/**
	 * The parameters hide the cardsBalance and walletBalance fields, but the zero test below reads
	 * the totalBalance field. Slices are added in the order wallet, cards, portfolio, with colours
	 * light blue, blue and white in the same order. For USD with a positive portfolio, positive
	 * wallet and no card balance, the wallet and portfolio slices are drawn.
	 */
	private void drawBalanceChart(double cardsBalance, double walletBalance, double portfolio) {
		List<PieEntry> entries = new ArrayList<>();
		List<Integer> colors = new ArrayList<>();
		PieDataSet dataSet = new PieDataSet(entries, null);
		// A zero total draws a single grey slice of 1000, which fills the whole ring as a
		// placeholder.
		if(totalBalance == 0.0){
			entries.add(new PieEntry(1000f, ""));
		dataSet.setColor(getResources().getColor(R.color.forex_card_grey));
		} else if(wallet.getCurrency().equals("USD")) {
			if (String.valueOf(portfolio) != "null") {
				// Once the portfolio is positive, the four branches below cover every sign
				// combination of cards and wallet; a part that is not positive gets no slice, and
				// colours are added in step so each slice keeps its own colour.
				if (portfolio > 0.0) {
					if (portfolio > 0.0 && cardsBalance > 0.0  &&  walletBalance > 0.0 ) {
						entries.add(new PieEntry(Float.parseFloat(String.valueOf(walletBalance)), ""));
						entries.add(new PieEntry(Float.parseFloat(String.valueOf(cardsBalance)), ""));
						entries.add(new PieEntry(Float.valueOf(String.valueOf(portfolio)), ""));

						colors.add(getResources().getColor(R.color.dashboard_toolbar_item_light_blue));
						colors.add(getResources().getColor(R.color.blue));
						colors.add(getResources().getColor(R.color.white));
						// The array size matches the number of colours added, so each slice gets
						// exactly one colour.
						dataSet.setColors(java.util.Arrays.asList(colors.toArray(new Integer[3])));
					} else if (portfolio > 0.0 && cardsBalance > 0.0 && walletBalance <= 0.0 ) {
						entries.add(new PieEntry(Float.parseFloat(String.valueOf(cardsBalance)), ""));
						entries.add(new PieEntry(Float.valueOf(String.valueOf(portfolio)), ""));

						colors.add(getResources().getColor(R.color.blue));
						colors.add(getResources().getColor(R.color.white));
						dataSet.setColors(java.util.Arrays.asList(colors.toArray(new Integer[2])));
					} else if (portfolio > 0.0 && cardsBalance <= 0.0  &&  walletBalance <= 0.0) {
						entries.add(new PieEntry(Float.valueOf(String.valueOf(portfolio)), ""));
						colors.add(getResources().getColor(R.color.white));
						dataSet.setColors(java.util.Arrays.asList(colors.toArray(new Integer[1])));
					} else if (portfolio > 0.0 && cardsBalance <= 0.0 && walletBalance > 0.0) {
						entries.add(new PieEntry(Float.parseFloat(String.valueOf(walletBalance)), ""));
						entries.add(new PieEntry(Float.valueOf(String.valueOf(portfolio)), ""));

						colors.add(getResources().getColor(R.color.dashboard_toolbar_item_light_blue));
						colors.add(getResources().getColor(R.color.white));
						dataSet.setColors(java.util.Arrays.asList(colors.toArray(new Integer[2])));
					}
				} else {
					// With no positive portfolio, a USD wallet is drawn like any other wallet,
					// with wallet and cards slices only.
					if (cardsBalance > 0.0 && walletBalance > 0.0) {
						entries.add(new PieEntry(Float.parseFloat(String.valueOf(walletBalance)), ""));
						entries.add(new PieEntry(Float.parseFloat(String.valueOf(cardsBalance)), ""));

						colors.add(getResources().getColor(R.color.dashboard_toolbar_item_light_blue));
						colors.add(getResources().getColor(R.color.blue));
						dataSet.setColors(java.util.Arrays.asList(colors.toArray(new Integer[2])));
					} else if (cardsBalance > 0.0 && walletBalance <= 0.0) {
						entries.add(new PieEntry(Float.parseFloat(String.valueOf(cardsBalance)), ""));

						colors.add(getResources().getColor(R.color.blue));
						dataSet.setColors(java.util.Arrays.asList(colors.toArray(new Integer[1])));
					} else if (cardsBalance <= 0.0 && walletBalance > 0.0) {
						entries.add(new PieEntry(Float.parseFloat(String.valueOf(walletBalance)), ""));

						colors.add(getResources().getColor(R.color.dashboard_toolbar_item_light_blue));
						dataSet.setColors(java.util.Arrays.asList(colors.toArray(new Integer[1])));
					} else {
						// Reached when the total is nonzero but neither part is positive, for
						// example wallet -5 and cards 0, so the grey placeholder is drawn.
						entries.add(new PieEntry(1000f, ""));
						dataSet.setColor(getResources().getColor(R.color.forex_card_grey));
					}
				}
			}
		} else {
			// Other currencies never show a portfolio slice, whatever portfolio value is passed.
			if (cardsBalance > 0.0 && walletBalance > 0.0) {
				entries.add(new PieEntry(Float.parseFloat(String.valueOf(walletBalance)), ""));
				entries.add(new PieEntry(Float.parseFloat(String.valueOf(cardsBalance)), ""));

				colors.add(getResources().getColor(R.color.dashboard_toolbar_item_light_blue));
				colors.add(getResources().getColor(R.color.blue));
				dataSet.setColors(java.util.Arrays.asList(colors.toArray(new Integer[2])));
			} else if (cardsBalance > 0.0 && walletBalance <= 0.0) {
				entries.add(new PieEntry(Float.parseFloat(String.valueOf(cardsBalance)), ""));

				colors.add(getResources().getColor(R.color.blue));
				dataSet.setColors(java.util.Arrays.asList(colors.toArray(new Integer[1])));
			} else if (cardsBalance <= 0.0 && walletBalance > 0.0) {
				entries.add(new PieEntry(Float.parseFloat(String.valueOf(walletBalance)), ""));

				colors.add(getResources().getColor(R.color.dashboard_toolbar_item_light_blue));
				dataSet.setColors(java.util.Arrays.asList(colors.toArray(new Integer[1])));
			} else {
				entries.add(new PieEntry(1000f, ""));
				dataSet.setColor(getResources().getColor(R.color.forex_card_grey));
		  }
	  }
		// Leaves ten units of space between slices and prints no values on them.
		dataSet.setSliceSpace(10f);
		dataSet.setDrawValues(false);

		walletGraph.getLegend().setEnabled(false);
		walletGraph.setHoleColor(getResources().getColor(R.color.transparent));
		// A hole of 90 per cent of the radius leaves only a thin ring.
		walletGraph.setHoleRadius(90f);
		walletGraph.getDescription().setEnabled(false);
		walletGraph.setTouchEnabled(false);
		walletGraph.setData(new PieData(dataSet));
		// Rotates the whole chart view by 180 degrees.
		walletGraph.setRotation(180f);
		walletGraph.invalidate();
	}

	/**
	 * The totalBalance field is set to wallet, cards and portfolio together, so
	 * drawBalanceChart's zero check includes the portfolio: with wallet 0, cards 0 and portfolio
	 * 500, the label shows 500 and the chart draws the portfolio.
	 */
	private void updateTotalBalance() {
		totalBalance = cardsBalance + walletBalance + portfolioBalance;
		String totalAmount = formatCurrency(wallet.getCurrency(), totalBalance);
		SpannableString mainLabel = new SpannableString(totalAmount);
		mainLabel.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		if (totalAmount.length() >= 13) {
			AbsoluteSizeSpan mainSpan = new AbsoluteSizeSpan(16, true);
			mainLabel.setSpan(mainSpan, 0, totalAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		wallet_graph_balance_textview.setText(mainLabel);
		// Passes the walletBalance field parsed in onCreateView, unlike drawWalletChart, which
		// parses the balance string again.
		drawBalanceChart(cardsBalance, walletBalance, portfolioBalance);
	}

	public void hideProgress(){
		// The parent must be a WalletPagerFragment; the cast throws for any other parent.
		WalletPagerFragment walletPagerFragment = (WalletPagerFragment) getParentFragment();
		walletPagerFragment.progressBar.setVisibility(View.GONE);
	}

	/**
	 * Draws the chart from the cards balance, the wallet's balance string parsed again and
	 * portfolioBalance. The portfolio slice only appears if portfolioBalance was already set by an
	 * earlier performance event.
	 */
	void drawWalletChart() {
		drawBalanceChart(cardsBalance, Double.parseDouble(wallet.getBalance()), portfolioBalance);
	}


	@Subscribe
	public void GetInvestmentAccountStatus(InvestmentAccountStatusEvent event) {
		// The spinner is hidden on every outcome, and a network error then does nothing more in
		// this handler.
		walletGraphProgressbar.setVisibility(View.GONE);
		if (!event.isError()) {
			InvestmentsAccountStatus data = (InvestmentsAccountStatus) event.getData();
			// Kept in the model so that a dashboard created later calls loadInvestmentsGraph
			// directly instead of requesting the status again.
			model.setInvestmentsAccountStatus(data);
			loadInvestmentsGraph();
		} else if (!event.getError().isNetworkError()) {
			String message;
			if (event.getError().getNonFieldErrors() != null) {
				// Shows the first non-field error, or a generic message when that list is absent.
				message = event.getError().getNonFieldErrors().get(0);
			} else {
				message = getResources().getString(R.string.error_occurred);
			}
			final DialogBuilder dialog = DialogBuilder.create(getContext());
			dialog.setAcceptText(getResources().getString(R.string.dismiss_app));
			dialog.setMessage(message);
			// The listener does nothing for any of the three buttons.
			dialog.setListener(new DialogBuilder.ButtonListener() {
				@Override public void onDismiss() { }
				@Override public void onAccept() { }
				@Override public void onExtra() { }
			});
			dialog.show();
		}
	}

	@Subscribe
	public void GetPortfolioPerformance(GetInvestmentPortfolioPerformanceEvent event) {

		walletGraphProgressbar.setVisibility(View.GONE);

		if (!event.isError()) {
			InvestmentPortfolioPerformance data = (InvestmentPortfolioPerformance) event.getData();

			portfolioBalance = 0.0;
			// The total position value becomes the portfolio balance, and its label is always
			// formatted as USD.
			portfolioBalance = Double.valueOf(data.getTotalPositionValue());
			walletSharesPortfolioTextView.setText(formatCurrency("USD", portfolioBalance));
			// Only a USD wallet adds the portfolio to the total and chart; other wallets hide the
			// shares views.
			if (wallet.getCurrency().equals("USD")) {
				walletSharesHeadingLayout.setVisibility(View.VISIBLE);
				walletSharesPortfolioTextView.setVisibility(View.VISIBLE);
				updateTotalBalance();
			} else {
				walletSharesHeadingLayout.setVisibility(View.GONE);
				walletSharesPortfolioTextView.setVisibility(View.GONE);
			}
		} else {
			if (event.getError().isNetworkError()) {
				// Network errors go to the base activity; other errors show a dialog with the
				// first non-field error or a generic message.
				getBaseActivity().handleNetworkError(event);
			} else {
				String message;
				if (event.getError().getNonFieldErrors() != null) {
					message = event.getError().getNonFieldErrors().get(0);
				} else {
					message = getResources().getString(R.string.error_occurred);
				}
				final DialogBuilder dialog = DialogBuilder.create(getContext());
				dialog.setAcceptText(getResources().getString(R.string.dismiss_app));
				dialog.setMessage(message);
				dialog.setListener(new DialogBuilder.ButtonListener() {
					@Override public void onDismiss() { }
					@Override public void onAccept() { }
					@Override public void onExtra() { }
				});
				dialog.show();
			}
		}
	}

	public void showTransactions() {
		// An empty list shows the no-transactions view and hides the statements button with
		// INVISIBLE, which keeps its space in the layout.
		if (transactions.isEmpty()) {
			walletDashboardNoTransactions.setVisibility(View.VISIBLE);
			moreWalletStatements.setVisibility(View.INVISIBLE);
		} else {
			walletDashboardNoTransactions.setVisibility(View.GONE);
			moreWalletStatements.setVisibility(View.VISIBLE);
		}
		// The old adapter is detached before a new one is built from the current list, wallet and
		// base currency.
		walletTransactionsRecyclerView.setAdapter(null);
		walletTransactionsRecyclerView.setAdapter(
				new WalletTransactionsAdapter(
						getActivity(),
						wallet,
						transactions,
						model.getBaseCurrency(), false)
		);
	}

	@OnClick(R.id.wallet_dashboard_buy_refund_button)
	public void buyButtonClicked() {
		// A ZAR wallet goes to the top-up information screen with no KYC check; other currencies
		// need KYC status "FULL" to buy forex.
		if (wallet.getCurrency().equals("ZAR")) {
			model.setNavigationalDirection("wallets");
			Intent walletToTopUp = new Intent(getContext(), TopUpInformationActivity.class);
			walletToTopUp.putExtra("is_zar", true);
			walletToTopUp.putExtra("wallet", wallet);
			startActivity(walletToTopUp);
		} else {
			if (model.getUser() != null) {
				if (model.getUser().getKyc_status() != null) {
					if (model.getUser().getKyc_status().equals("FULL")) {
						model.setTransactionalWallet(wallet);
						Intent walletToTopUpIntent = new Intent(getContext(), BuyForexActivity.class);
						walletToTopUpIntent.putExtra("selected_currency", wallet.getCurrency());
						walletToTopUpIntent.putExtra("basic", true);
						startActivity(walletToTopUpIntent);
					} else {
						// Any status other than "FULL", or a missing one, opens the KYC dialog;
						// with no user, nothing happens.
						new KycDialog(getActivity(), model.getUser().getKyc_status());
					}
				} else {
					new KycDialog(getActivity(), model.getUser().getKyc_status());
				}
			}
		}
	}

	@OnClick(R.id.wallet_dashboard_cards_topup_button)
	public void cardsButtonClicked() {
		// Cards need KYC status "FULL", and the wallet is stored in the model before ActMMM opens.
		if (model.getUser() != null) {
			if (model.getUser().getKyc_status() != null) {
				if (model.getUser().getKyc_status().equals("FULL")) {
					model.setTransactionalWallet(wallet);
					startActivity(new Intent(getActivity(), ActMMM.class));
				} else {
					new KycDialog(getActivity(), model.getUser().getKyc_status());
				}
			} else {
				new KycDialog(getActivity(), model.getUser().getKyc_status());
			}
		}
	}

	@OnClick(R.id.more_wallet_statements)
	public void moreStatements() {
		// Statements open without a KYC check; the wallet goes both into the model and into the
		// "selected_wallet" extra.
		model.setTransactionalWallet(wallet);
        Intent wallet_dash = new Intent(getContext(), WalletTransactionsActivity.class);
        wallet_dash.putExtra("selected_wallet", wallet);
        startActivity(wallet_dash);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_wallet_dashboard_detail, container, false);
		ButterKnife.bind(this, view);

		// Starts empty so showTransactions has a list before the first transactions event arrives.
		transactions = new ArrayList<>();

		if (getArguments() != null) {
			wallet = (Wallet) getArguments().getSerializable("wallet");
			if (wallet != null) {
				String strWalletBalance = String.valueOf(wallet.getBalance());
				// Parsed once here; a balance string that is not numeric throws before any label
				// is set.
				walletBalance = Double.parseDouble(wallet.getBalance());

				try {
					CurrencyFormatter.getInstance().getFormatWithSymbol(wallet.getCurrency()).format(walletBalance);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					wallet_graph_wallet_textview.setText(formatCurrency(wallet.getCurrency(), walletBalance));
				}


				// A ZAR wallet marks the parent pager as loading unless it already is.
				if (wallet.getCurrency().equals("ZAR") && !((WalletPagerFragment) getParentFragment()).isLoading()) {
					((WalletPagerFragment) getParentFragment()).setLoading(true);
				}
			}
		}

		walletTransactionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

		// Fills the cards and total labels now, or requests the card list if the model has none.
		updateCardsBalance();

		// From here on the wallet is dereferenced without a check, so the "wallet" argument must
		// be present.
		cardsTopUpBtn.setText(wallet.getCurrency() + " Cards");

		if (wallet.getCurrency().equals("ZAR")) {
			buyRefundBtn.setText("Top up");
		}

		// The user is dereferenced without a null check, so it must be set before this view is
		// created.
		if ("FULL".equals(model.getUser().getKyc_status())) {
			// Only KYC "FULL" users see investments: a stored status is used at once, otherwise it
			// is requested and the spinner shows until GetInvestmentAccountStatus arrives.
			if (model.getInvestmentsAccountStatus() != null) {
				loadInvestmentsGraph();
			} else {
				gwService.getInvestmentsAccountStatus();
				walletGraphProgressbar.setVisibility(View.VISIBLE);
			}
		}

		// Draws a first chart from what is known now; the card, status and performance handlers
		// redraw it as their data arrives.
		drawWalletChart();

		HashMap<String, String> context_data;

		if ("FULL".equals(model.getUser().getKyc_status())) {
			if(model.getUser() != null){ walletId = model.getUser().getEftReferenceCode(); } else{ walletId = ""; }
			Log.d("Fragment_Wallet_Detail", "onResume: ikhom itagging "+getString(R.string.tagging_transact_screen)+" walletId: "+walletId);
			context_data =  AnalyticsTracker.mapOfOne(getString(R.string.tagging_wallet_widget_name), walletId);
		} else{
			if(model.getUser() != null){uuid = model.getUser().getRegistrationId();} else{ uuid = ""; }
			// Removes hyphens, so a registration id "ab-cd" is sent as "abcd"; a null id becomes
			// empty.
			if(uuid != null && uuid != ""  ) uuid = uuid.replaceAll("-","");  else uuid = "";
			Log.d("Fragment_Wallet_Detail", "onResume: ikhom itagging "+getString(R.string.tagging_transact_screen)+" UUID: TESTING_UUID" );
			context_data = AnalyticsTracker.mapOfOne(getString(R.string.tagging_uuid_widget_name), uuid);
		}
		// The screen name and the one-entry map built above are passed to AnalyticsTracker.
		AnalyticsTracker.logAdobeState(getString(R.string.tagging_transact_screen), context_data);

		return view;
	}


	@Subscribe
	public void onGetTransactionsEvent(GetTransactionsEvent event) {

		// The chart spinner is hidden on every outcome, and the parent's progress bar only after a
		// success.
		walletGraphProgressbar.setVisibility(View.GONE);

		if (!event.isError()) {
			if (transactions != null){
				transactions.clear();
			}
			transactions = (ArrayList<Transaction>) event.getData();
			hideProgress();
			// Sorts newest first by creation date; a null transaction or date sorts before every
			// dated one. Example: day 1, day 5 and an undated entry end up as undated, day 5, day
			// 1.
			Collections.sort(transactions, new Comparator<Transaction>() {
				@Override public int compare(Transaction t1, Transaction t2) {
					if (t1 != null && t2 != null
							&& t1.getCreatedAtDate() != null && t2.getCreatedAtDate() != null) {
						return t2.getCreatedAtDate().compareTo(t1.getCreatedAtDate());
					}
					if (t1 == null || t1.getCreatedAtDate() == null) {
						if (t2 == null || t2.getCreatedAtDate() == null) {
							return 0;
						}
						return -1;
					}
					return 1;
				}
			});
			showTransactions();
		} else {
			// A network error shows its message in a dialog with OK; any other error shows a long
			// toast.
			if (event.getError().isNetworkError()) {
				final DialogBuilder dialog = DialogBuilder.create(getActivity());
				dialog.setMessage(event.getError().getMessage());
				dialog.setAcceptTextRes(R.string.ok);
				dialog.setListener(new DialogBuilder.ButtonListener() {
					@Override public void onDismiss() { }
					@Override public void onAccept() { }
					@Override public void onExtra() { }
				});
				dialog.show();
			} else {
				Toast.makeText(getActivity(), R.string.wallet_transactions_acquiring_error, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * The cards are stored here, then totals and chart are recomputed.
	 */
	@Subscribe
	public void onGetVirtualCardsEvent(GetVirtualCardListEvent event) {
		setActivityFlag(false);
		if (!event.isError()) {
			model.setVirtualCards((ArrayList<VirtualCard>) event.getData());
			updateCardsBalance();
			// Only a USD wallet counts the portfolio, as in GetPortfolioPerformance.
			if (wallet.getCurrency().equals("USD")) {
				updateTotalBalance();
			} else {
				drawWalletChart();
			}
		} else {
			// An error shows its message in a dialog, and the balances and chart keep their
			// earlier values.
			final DialogBuilder dialog = DialogBuilder.create(getContext());
			dialog.setMessage(event.getError().getMessage());
			dialog.setAcceptText(getResources().getString(R.string.dismiss_app));
			dialog.show();
		}
	}

	@OnClick(R.id.wallet_dashboard_payments_button)
	public void paymentsButtonClicked() {
		// Payments need KYC status "FULL"; here the "selected_currency" extra carries the whole
		// wallet, while buyButtonClicked puts the currency string under the same name.
		if (model.getUser() != null) {
			if (model.getUser().getKyc_status() != null) {
				if (model.getUser().getKyc_status().equals("FULL")) {
					model.setTransactionalWallet(wallet);
					model.setNavigationalDirection("wallets");
					Intent walletToPayIntent = new Intent(getContext(), PaymentMenuActivity.class);
					walletToPayIntent.putExtra("selected_currency", wallet);
					startActivity(walletToPayIntent);
				} else {
					new KycDialog(getActivity(), model.getUser().getKyc_status());
				}
			} else {
				new KycDialog(getActivity(), model.getUser().getKyc_status());
			}
		}
	}

	@OnClick(R.id.more_options_btn)
	public void zarBuyButtonClicked() {
		// Runs for any wallet currency once KYC status is "FULL"; the action sheet gets the wallet
		// just stored in the model and the user's isSaResident value.
		if (model.getUser() != null) {
			if (model.getUser().getKyc_status() != null) {
				if (model.getUser().getKyc_status().equals("FULL")) {
					model.setNavigationalDirection("wallets");
					model.setTransactionalWallet(wallet);
					WalletActionSheet walletAction = WalletActionSheet.newBuyInstance(
							model.getTransactionalWallet(), model.getUser().isSaResident());
					walletAction.show(getFragmentManager(), "");
				} else {
					new KycDialog(getActivity(), model.getUser().getKyc_status());
				}
			} else {
				new KycDialog(getActivity(), model.getUser().getKyc_status());
			}
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		// Returning false leaves every menu item click unhandled by this fragment.
		return false;
	}
}
