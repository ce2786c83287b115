package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import backend.Backend;
import backend.WalletRoutes;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.Wallet;

/**
 * The payment tests' way through the app, on the login tests' ScreenRule (backend stand-in, key
 * store): a customer with money in a wallet, the log-in, the payment menu the wallet's payments
 * button opens, and the taps the payment screens take (dialog buttons, sheet options, list rows,
 * server-driven form inputs). As on a device, a screen is paused and stopped once the next one
 * covers it, so only the screen in front takes the app's events.
 */
public class PaymentScreens extends ScreenRule {

    static final String EMAIL = "thandi@example.com";
    static final String PASSWORD = "Sunrise-2024";

    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** The customer the tests log in as, with 1000.00 in the USD wallet. */
    public Backend.User user;

    @Override
    protected void before() {
        super.before();
        user = customer(backend, "1000.00");
    }

    @Override
    protected void after() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen already stopped or finished
            }
        }
        screens.clear();
        super.after();
    }

    /** Builds the screen of {@code intent} in front of the others, which are paused and stopped. */
    static <T extends Activity> T show(Class<T> type, Intent intent) {
        for (ActivityController<? extends Activity> covered : screens) {
            try {
                covered.pause().stop();
            } catch (RuntimeException ignored) {
                // already paused and stopped
            }
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        ScreenRule.idle();
        return controller.get();
    }

    /** An onboarded customer with {@code usd} dollars in the USD wallet. */
    static Backend.User customer(Backend backend, String usd) {
        Backend.User user = backend.addUser(EMAIL, PASSWORD);
        user.profile.addProperty("first_name", "Thandi");
        user.profile.addProperty("last_name", "Mokoena");
        user.profile.addProperty("reference", "THANDI01");
        user.profile.addProperty("kyc_status", "FULL");
        user.profile.addProperty("status", "ONBOARDED");
        user.profile.addProperty("terms_accepted_at", "2024-01-02T08:00:00Z");
        WalletRoutes.deposit(backend, user, "USD", usd);
        return user;
    }

    /**
     * Opens the login chooser (where the launcher takes a returning user) and logs in, then opens the
     * payment menu the way the USD wallet page's payments button does: that wallet becomes the
     * transactional one, and the menu is started with it as "selected_currency".
     */
    static Activity paymentMenu() {
        LoginSplashActivity chooser = show(LoginSplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginSplashActivity.class));
        ScreenRule.click(chooser, R.id.login_action_button);
        LoginActivity login = (LoginActivity) next(chooser);
        ScreenRule.type(login, R.id.login_email, EMAIL);
        ScreenRule.type(login, R.id.login_password, PASSWORD);
        ScreenRule.click(login, R.id.login_action_button);
        String dashboard = "za.co.melmevel.melmevel.activity.DashboardActivity";
        assertEquals(dashboard, ScreenRule.started(login).getComponent().getClassName());
        // the log-in's later answers may ask for the dashboard again; it is the same screen
        for (int i = 0; i < 10; i++) {
            ScreenRule.idle();
            Intent again = shadowOf(login).peekNextStartedActivity();
            if (again != null && again.getComponent() != null && dashboard.equals(again.getComponent().getClassName())) {
                shadowOf(login).getNextStartedActivity();
            }
        }

        Wallet usd = login.model.getWalletByCurrency("USD");
        login.model.setTransactionalWallet(usd);
        login.model.setNavigationalDirection("wallets");
        return show(PaymentMenuActivity.class,
                new Intent(login, PaymentMenuActivity.class).putExtra("selected_currency", usd));
    }

    /** The payment menu's bank transfer option: the bank beneficiary list. */
    static Activity bankBeneficiaries() {
        Activity menu = paymentMenu();
        ScreenRule.click(menu, R.id.payment_menu_bank_transfer);
        return next(menu);
    }

    /** The screen {@code from} starts next, built and resumed. */
    static Activity next(Activity from) {
        Intent intent = ScreenRule.started(from);
        try {
            return show(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until {@code value} gives something (the stand-in answers meanwhile). */
    static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 15000;
        T found = value.get();
        while (found == null && System.currentTimeMillis() < end) {
            ScreenRule.idle();
            found = value.get();
        }
        assertNotNull("nothing appeared in time", found);
        return found;
    }

    /** Taps the view once it is there. */
    static void tap(Supplier<View> view) {
        await(view).performClick();
        ScreenRule.idle();
    }

    /** The list's rows once the stand-in's answer has filled it with {@code count} of them. */
    static RecyclerView rows(Activity activity, int id, int count) {
        RecyclerView list = await(() -> (RecyclerView) activity.findViewById(id));
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count ? list : null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** Taps the accept button of the DialogBuilder dialog showing last. */
    static void accept() {
        tap(() -> showing() == null ? null : showing().findViewById(R.id.dialog_accept));
    }

    /** The message of the DialogBuilder dialog showing last. */
    static String dialogMessage() {
        return ((TextView) await(() -> showing() == null ? null : showing().findViewById(R.id.dialog_message))).getText().toString();
    }

    private static Dialog showing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps {@code id} in the bottom sheet shown under {@code tag}. */
    static void sheetOption(Activity activity, String tag, int id) {
        tap(() -> {
            DialogFragment sheet = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                    .findFragmentByTag(tag);
            return sheet != null && sheet.getDialog() != null ? sheet.getDialog().findViewById(id) : null;
        });
    }

    /** Types {@code text} into the form input tagged {@code key} (the server-driven forms tag each input). */
    static void type(Activity activity, int formId, String key, String text) {
        await(() -> input(activity.findViewById(formId), key)).setText(text);
    }

    /** The form input tagged {@code key} within {@code view}, or null. */
    static EditText input(View view, String key) {
        if (view instanceof EditText && key.equals(view.getTag())) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = input(group.getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The fragment shown in {@code id} once it is a {@code type}. */
    static <T> T shown(Activity activity, int id, Class<T> type) {
        return await(() -> {
            Object fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(id);
            return type.isInstance(fragment) ? type.cast(fragment) : null;
        });
    }

    /** Runs the looper until the stand-in's state shows {@code done}. */
    static void until(Supplier<Boolean> done) {
        await(() -> done.get() ? Boolean.TRUE : null);
    }

    static void typeInto(Activity activity, int id, String text) {
        ((TextView) await(() -> activity.findViewById(id))).setText(text);
    }
}
