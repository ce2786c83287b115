/*
 * Collects a one-time PIN for a beneficiary payment in a bottom sheet and passes the payment back
 * to the hosting activity. onAttach takes the host as the OtpConfirmListener. onCreateView fills
 * the heading and the button label from the constructor values. The button then writes the typed
 * PIN into the payment, calls the listener and closes the sheet. ButterKnife wires the info icon
 * to a tooltip.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.BeneficiaryPayment;
import za.co.melmevel.melmevel.util.TooltipDialog;
import za.co.melmevel.melmevel.view.ActivatableEditText;

public class OtpBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * The host activity, cast in onAttach; the button does nothing while this is null.
     */
    private OtpConfirmListener listener;
    private String headingText;
    private String buttonLabel;
    /**
     * Handed back unchanged, together with the payment, in onOtpConfirmed.
     */
    private Class callbackType;

    ActivatableEditText otpEditText;

    Button nextButton;

    /**
     * The typed PIN is written into this object in place, and the same object is then passed to
     * the listener.
     */
    BeneficiaryPayment payment;

    /**
     * The framework recreates the sheet through this constructor after a rotation or a process
     * restore. Such a sheet has no heading, label or payment, so onCreateView closes it.
     */
    public OtpBottomSheetFragment() {
    }

    /**
     * These values live only in fields and not in the arguments bundle, so a recreated sheet does
     * not have them.
     */
    public OtpBottomSheetFragment(String headingText, Class callbackType, String buttonLabel,
            BeneficiaryPayment payment) {
        this.headingText = headingText;
        this.callbackType = callbackType;
        this.buttonLabel = buttonLabel;
        this.payment = payment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            listener = (OtpConfirmListener) context;
        } catch (ClassCastException e) {
            // A host that is not an OtpConfirmListener fails at attach with this exception, whose
            // message includes the context.
            throw new ClassCastException(context.toString() + " must implement BottomSheetListner");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_otp_bottom_sheet, container, false);
        // A recreated sheet has no payment to confirm; the host's confirm button opens a new one.
        if (payment == null) {
            // dismiss() does not end this method; the view is still built and returned.
            dismiss();
        }
        nextButton = v.findViewById(R.id.btnOtpNext);

        // Wires the imgInfo click to onTooltipClicked through OtpBottomSheetFragment_ViewBinding.
        ButterKnife.bind(this, v);

        TextView headingTextView = v.findViewById(R.id.txtOtpHeadingText);

        nextButton.setText(buttonLabel);

        otpEditText = v.findViewById(R.id.otpView);
        headingTextView.setText(headingText);

        // The window resizes to sit above the keyboard, and the keyboard stays closed when the
        // sheet opens.
        requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The PIN is set before the callback so the host receives the payment with it,
                    // and the sheet closes only after the host's callback has returned.
                    payment.setOtp(otpEditText.getText().toString());
                    listener.onOtpConfirmed(callbackType, payment);
                    dismiss();
                }

            }
        });

        return v;
    }

    @OnClick(R.id.imgInfo)
    public void onTooltipClicked(){
        TooltipDialog tooltipDialog = TooltipDialog.create(getContext());
        tooltipDialog.setTitle("OTP");
        tooltipDialog.setMessage(getString(R.string.glacier_otp_tooltip));
        tooltipDialog.show();
    }

    public interface OtpConfirmListener {
        void onOtpConfirmed(Class callbackType, BeneficiaryPayment benePayment);
    }
}
