/*
 * Looks up each view the banking-details fragment uses inside an inflated layout, stores it in
 * that fragment's fields, and attaches debounced click handlers to the tooltip and the action
 * button. The constructor must run on a root that holds every listed id, and the fragment's fields
 * are usable only between construction and unbind. Three fields are shared between the two
 * methods: the fragment and the two clickable views. Unbind reverses the work by clearing each
 * field it set and removing both listeners.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.ActivatableEditText;

/**
 * Binds the refund banking-detail inputs and their icons, plus the tooltip, action button,
 * progress bar and content container. Only the tooltip and the action button get click listeners.
 */
public class CaptureBankingDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so a second call to unbind finds null and
   * returns at once.
   */
  private CaptureBankingDetailsFragment target;

  /**
   * Kept as a plain View so unbind can still remove its listener after the fragment's fields are
   * cleared.
   */
  private View swiftToolTipView;

  /**
   * Kept for the same reason as the tooltip view.
   */
  private View actionButtonView;

  /**
   * The fragment's onCreateView passes its freshly inflated layout through ButterKnife.bind, and
   * that call leads here.
   */
  public CaptureBankingDetailsFragment_ViewBinding(final CaptureBankingDetailsFragment target, View source) {
    this.target = target;
    // Each lookup throws if the id is absent or the view is not of the given type, and the quoted
    // string names the field in that error.
    target.accountHolderEditText = Utils.findRequiredViewAsType(source, R.id.capture_banking_details_refund_account_holder, "field 'accountHolderEditText'", ActivatableEditText.class);
    target.accountHolderIcon = Utils.findRequiredViewAsType(source, R.id.account_holder_icon, "field 'accountHolderIcon'", ImageView.class);
    target.bankNameEditText = Utils.findRequiredViewAsType(source, R.id.capture_banking_details_refund_bank_name, "field 'bankNameEditText'", ActivatableEditText.class);
    target.bankNameIcon = Utils.findRequiredViewAsType(source, R.id.bank_name_icon, "field 'bankNameIcon'", ImageView.class);
    target.accountNumberEditText = Utils.findRequiredViewAsType(source, R.id.capture_banking_details_refund_account_number, "field 'accountNumberEditText'", ActivatableEditText.class);
    target.accountNumberIcon = Utils.findRequiredViewAsType(source, R.id.bank_account_icon, "field 'accountNumberIcon'", ImageView.class);
    target.branchNameEditText = Utils.findRequiredViewAsType(source, R.id.capture_banking_details_refund_branch_name, "field 'branchNameEditText'", ActivatableEditText.class);
    target.branchNameIcon = Utils.findRequiredViewAsType(source, R.id.bank_branch_name_icon, "field 'branchNameIcon'", ImageView.class);
    target.branchCodeEditText = Utils.findRequiredViewAsType(source, R.id.capture_banking_details_refund_branch_code, "field 'branchCodeEditText'", ActivatableEditText.class);
    target.branchCodeIcon = Utils.findRequiredViewAsType(source, R.id.bank_branch_code_icon, "field 'branchCodeIcon'", ImageView.class);
    target.addressEditText = Utils.findRequiredViewAsType(source, R.id.capture_banking_details_refund_address, "field 'addressEditText'", ActivatableEditText.class);
    target.addressIcon = Utils.findRequiredViewAsType(source, R.id.address_icon, "field 'addressIcon'", ImageView.class);
    target.swiftCodeEditText = Utils.findRequiredViewAsType(source, R.id.capture_banking_details_refund_swift_code, "field 'swiftCodeEditText'", ActivatableEditText.class);
    target.swiftCodeIcon = Utils.findRequiredViewAsType(source, R.id.swift_code_icon, "field 'swiftCodeIcon'", ImageView.class);
    // Reused for both clickable views, since each needs its raw View kept in addition to a typed
    // field.
    View view;
    // The tooltip container is both a stored field and a click target. findRequiredView throws if
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.capture_banking_details_refund_swift_code_tooltip, "field 'swiftToolTip' and method 'toolTipClick'");
    // castView checks that the tooltip is a RelativeLayout before storing it.
    target.swiftToolTip = Utils.castView(view, R.id.capture_banking_details_refund_swift_code_tooltip, "field 'swiftToolTip'", RelativeLayout.class);
    swiftToolTipView = view;
    // Debounced, so a rapid double tap runs toolTipClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toolTipClick();
      }
    });
    // The fragment's onCreateView shows this container for any known residency other than "ZA".
    target.nonZarAdditionalFields = Utils.findRequiredViewAsType(source, R.id.capture_non_zar_additional_fields, "field 'nonZarAdditionalFields'", LinearLayout.class);
    // The action button's clicks go to onCreateNewBankAccountClick, and the button is also kept as
    // a field.
    view = Utils.findRequiredView(source, R.id.capture_banking_details_refund_action_button, "field 'bankingDetailsBankingButton' and method 'onCreateNewBankAccountClick'");
    target.bankingDetailsBankingButton = Utils.castView(view, R.id.capture_banking_details_refund_action_button, "field 'bankingDetailsBankingButton'", Button.class);
    actionButtonView = view;
    // Debounced like the tooltip, so one burst of taps submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // This starts the validator, whose callbacks either mark failing fields or build and send
        // the banking request.
        target.onCreateNewBankAccountClick();
      }
    });
    // showProgress and showContent switch between this bar and the content container.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.viewContent = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'viewContent'", LinearLayout.class);
  }

    @Override
    public void unbind() {
      // Copied to a local before the field is cleared, so the rest of the method still reaches the
      // fragment.
      CaptureBankingDetailsFragment target = this.target;
      if (target == null) {
        return;
      }
      this.target = null;

      // After this, any fragment code that touches these views throws NullPointerException until
      // the layout is bound again.
      target.accountHolderEditText = null;
      target.accountHolderIcon = null;
      target.bankNameEditText = null;
      target.bankNameIcon = null;
      target.accountNumberEditText = null;
      target.accountNumberIcon = null;
      target.branchNameEditText = null;
      target.branchNameIcon = null;
      target.branchCodeEditText = null;
      target.branchCodeIcon = null;
      target.addressEditText = null;
      target.addressIcon = null;
      target.swiftCodeEditText = null;
      target.swiftCodeIcon = null;
      target.swiftToolTip = null;
      target.nonZarAdditionalFields = null;
      target.bankingDetailsBankingButton = null;
      target.progressBar = null;
      target.viewContent = null;

      // Done through the stored views, because the fragment's own button and tooltip fields are
      // already null.
      swiftToolTipView.setOnClickListener(null);
      swiftToolTipView = null;
      actionButtonView.setOnClickListener(null);
      actionButtonView = null;
    }
}
