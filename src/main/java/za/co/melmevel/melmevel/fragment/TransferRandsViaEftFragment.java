/*
 * Shows the bank details a user needs to deposit rands by EFT, each with a control that copies it
 * to the clipboard. The bank name, branch code and account number come from string resources and
 * are bound at once. The user's personal EFT reference is fetched from the profile service and
 * stored in the model, and only then shown together with its copy control.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.GWApplication;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.User;
import za.co.melmevel.melmevel.service.event.GetUserProfileEvent;

public class TransferRandsViaEftFragment extends BaseFragment {

  @BindView(R.id.eft_bank_account_number)
  TextView bankAccountNumberTextView;

  @BindView(R.id.eft_bank_reference_number)
  TextView refNumberTextView;

  @BindView(R.id.eft_bank_name)
  TextView bankNameTextView;
  /**
   * Assigned in onViewCreated; the copy handlers rely on it, which holds because clicks can only
   * arrive once the view exists.
   */
  ClipboardManager clipboardManager;

  @BindView(R.id.copy_eft_bank_branch_code)
  TextView copyEFTBankBranchCodeTextView;
  @BindView(R.id.eft_bank_branch_code)
  TextView bankBranchCodeTextView;

  @BindView(R.id.eft_bank_account_name)
  TextView accountNumberTextView;

  @BindView(R.id.copy_reference_number)
  TextView copyReferenceNumber;

  /**
   * Finishes the whole host activity, not just this fragment.
   */
  @OnClick(R.id.close_button)
  public void closeClickHandler() {
    getActivity().finish();
  }

  /**
   * Each copy handler puts the current text of one label on the clipboard and confirms with a long
   * toast; before the profile loads, the reference label still holds its layout text.
   */
  @OnClick(R.id.copy_reference_number)
  public void copyEFTReferenceNumberHandler() {
    clipboardManager.setText(refNumberTextView.getText());
    Toast.makeText(getActivity(), R.string.copied_to_clipboard, Toast.LENGTH_LONG).show();
  }

  @OnClick(R.id.copy_eft_bank_branch_code)
  public void copyEFTBankBranchCodeHandler() {
    clipboardManager.setText(bankBranchCodeTextView.getText());
    Toast.makeText(getActivity(), R.string.copied_to_clipboard, Toast.LENGTH_LONG).show();
  }

  @OnClick(R.id.copy_eft_bank_name)
  public void copyEFTBankNameHandler() {
    clipboardManager.setText(bankNameTextView.getText());
    Toast.makeText(getActivity(), R.string.copied_to_clipboard, Toast.LENGTH_LONG).show();
  }

  @OnClick(R.id.copy_eft_bank_account_name)
  public void copyEFTBankAccountHandler() {
    clipboardManager.setText(accountNumberTextView.getText());
    Toast.makeText(getActivity(), R.string.copied_to_clipboard, Toast.LENGTH_LONG).show();
  }

  @OnClick(R.id.copy_eft_bank_account_number)
  public void copyEFTBankAccountNumberHandler() {
    clipboardManager.setText(bankAccountNumberTextView.getText());
    Toast.makeText(getActivity(), R.string.copied_to_clipboard, Toast.LENGTH_LONG).show();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.activity_transfer_rands_via_eft, container, false);
    ButterKnife.bind(this, view);

    ((GWApplication) getActivity().getApplication()).getAppComponent().inject(this);


    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The system clipboard service is cast to the android.text ClipboardManager type that the copy
    // handlers use.
    clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

    // Cleared in onGetUserProfileEvent, whether or not the profile loads.
    setActivityFlag(true);

    bindBankDetails();

    // The reply arrives as a GetUserProfileEvent, which onGetUserProfileEvent handles.
    gwService.getUserProfile();

  }

  @Subscribe
  public void onGetUserProfileEvent(GetUserProfileEvent event) {
    if (!event.isError()) {
      User user = (User) event.getData();
      // The reference is read back from the model, so the user must be stored before
      // showEftReferenceCode runs.
      model.setUser(user);
      showEftReferenceCode();
      setActivityFlag(false);
    } else {
      setActivityFlag(false);
      // On failure the reference label is never updated and its copy controls are not made visible
      // here.
      showErrorScreenOrDialog(event);
    }
  }

  private void showEftReferenceCode() {
    // The branch-code copy control is revealed together with the reference one, so both appear
    // only after a successful profile load.
    copyEFTBankBranchCodeTextView.setVisibility(View.VISIBLE);
    refNumberTextView.setText(model.getUser().getEftReferenceCode());
    copyReferenceNumber.setVisibility(View.VISIBLE);
  }

  /**
   * These are fixed resource values, so they show even if the profile request fails.
   */
  private void bindBankDetails() {
    bankNameTextView.setText(R.string.standard_bank);
    bankBranchCodeTextView.setText(R.string.branch_code_number);
    bankAccountNumberTextView.setText(R.string.bank_account_number);
  }
}
