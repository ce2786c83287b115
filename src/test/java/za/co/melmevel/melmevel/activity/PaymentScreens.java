package za.co.melmevel.melmevel.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

/**
 * The payment tests' way through the app, on the wallet tests' session (backend stand-in, key store,
 * the launcher, the log-in and the dashboard): a customer with money in a wallet, the payment
 * screens the dashboard opens, and the taps those screens take (dialog buttons, sheet options, list
 * rows, server-driven form inputs). Each next screen is built from the intent the app starts, and
 * the one it covers is paused, so only the screen in front takes the app's events.
 */
public class PaymentScreens extends WalletsSession {

    /** The customer the tests log in as, with 1000.00 in the USD wallet. */
    public PaymentScreens() {
        user.profile.addProperty("reference", "THANDI01");
        deposit("USD", "1000.00");
    }

    /** Logs in and opens the payment menu with the home view's "send money" shortcut (from the USD wallet). */
    Activity paymentMenu() {
        Activity dashboard = logIn();
        tapWhenShown(dashboard, R.id.send_money_action_layout);
        return next(dashboard);
    }

    /** Logs in and opens the bank beneficiary list with the dashboard's Shyft tab ("pay a beneficiary"). */
    Activity beneficiaryList() {
        Activity dashboard = logIn();
        shyftOption(dashboard, 2);
        return next(dashboard);
    }

    /** The payment menu's bank transfer option: the bank beneficiary list. */
    Activity bankBeneficiaries() {
        Activity menu = paymentMenu();
        ScreenRule.click(menu, R.id.payment_menu_bank_transfer);
        return next(menu);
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
        // laid out where it sits on the screen (at its parent's top it would lie under the views above it)
        int width = list.getWidth() > 0 ? list.getWidth() : 1080;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + list.getMeasuredHeight());
        return list;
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
