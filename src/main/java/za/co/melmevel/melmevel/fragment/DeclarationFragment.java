/*
 * Shows a declaration screen whose accept button works only while a checkbox is ticked. Accepting
 * swaps in a BopDeclarationFragment that carries this fragment's arguments, and cancelling
 * finishes the host activity. ButterKnife binds the views and handlers when the view is created.
 * From then on the checkbox listener keeps the button state in step with the box.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import za.co.melmevel.melmevel.R;

public class DeclarationFragment extends BaseFragment {

    @BindView(R.id.accept_declaration_checkbox)
    CheckBox checkBox;
    @BindView(R.id.buy_forex_bop_accept)
    Button acceptButton;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.declaration_currency_cloud, container, false);
        ButterKnife.bind(this, view);

        model.getTransactionalBeneficiary();

        // Hides the host activity's action bar, which must exist because getSupportActionBar
        // returns null when there is none.
        getBaseActivity().getSupportActionBar().hide();
        return view;
    }

    @OnClick(R.id.buy_forex_bop_accept)
    public void onAcceptClick() {
        // Checked again here because the handler is bound straight to the button, so the tick, not
        // only the button state, decides whether to move on.
        if(checkBox.isChecked()) {

            Fragment requestQuoteFragment = new BopDeclarationFragment();

            requestQuoteFragment.setArguments(getArguments());

            androidx.fragment.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.container, requestQuoteFragment);
            // Adding the replacement to the back stack lets Back return to this declaration.
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    @OnCheckedChanged(R.id.accept_declaration_checkbox)
    public void onDeclarationCheckedChanged() {
        // Enabled, clickable and background are switched together so the button looks the way it
        // behaves. Until the box first changes, the starting state comes from the layout.
        if(checkBox.isChecked()) {
            acceptButton.setEnabled(true);
            acceptButton.setClickable(true);
            acceptButton.setBackground(getResources().getDrawable(R.drawable.blue_background));
        } else {
            acceptButton.setEnabled(false);
            acceptButton.setClickable(false);
            acceptButton.setBackground(getResources().getDrawable(R.drawable.grey_background));
        }
    }

    @OnClick(R.id.buy_forex_bop_cancel)
    public void onCancelClick(){
        // Ends the whole host activity rather than popping this fragment.
        getActivity().finish();
    }
}
