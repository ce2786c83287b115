/*
 * Lets the user capture and edit tax information. Creating the view requests the saved tax records
 * and places a citizenship form in the frame container. getTaxInformation stores each returned
 * list in the model and shows it through showCompletedTaxForms. Editing a row opens a
 * TaxFormDialog that writes changes straight into that record; saving sends it to the server. A
 * successful update triggers a new fetch, so the list is always rebuilt from server data.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobsandgeeks.saripaar.Validator;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.TaxCaptureActivity;
import za.co.melmevel.melmevel.adapter.CountryDropdownAdapter;
import za.co.melmevel.melmevel.adapter.TaxCaptureFormAdapter;
import za.co.melmevel.melmevel.domain.Country;
import za.co.melmevel.melmevel.domain.InvestmentTaxData;
import za.co.melmevel.melmevel.domain.TaxInformation;
import za.co.melmevel.melmevel.service.event.GetTaxInformationEvent;
import za.co.melmevel.melmevel.service.event.UpdateTaxInformationEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.TaxFormDialog;

public class TaxCaptureFormsFragment extends BaseFragment implements TaxCaptureFormAdapter.TaxInfoEditListener {
    /**
     * Holds the open edit dialog so its onSave callback can close it.
     */
    private Dialog dialog;

    @BindView(R.id.taxCaptureFormLayout)
    FrameLayout taxCaptureFormFrameLayout;

    @BindView(R.id.completedTaxFormRecyclerView)
    RecyclerView completedTaxCaptureFormsRecyclerView;

    @BindView(R.id.progressBarLayout)
    RelativeLayout progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tax_capture_view, container, false);
        ButterKnife.bind(this, view);
        // The host must be TaxCaptureActivity; any other host makes this cast throw.
        androidx.appcompat.app.ActionBar actionBar = ((TaxCaptureActivity) getActivity()).getSupportActionBar();
        actionBar.show();
        // The records arrive in getTaxInformation, which hides the progress overlay shown next.
        gwService.getTaxInformation();
        progressBar.setVisibility(View.VISIBLE);

        // The citizenship form is placed into its container once this view exists. On restore
        // the child manager brings back the form that was already there.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            Fragment taxCitizenshipFragment = new TaxCaptureCitizenshipFragment();
            fragmentTransaction.replace(R.id.taxCaptureFormLayout, taxCitizenshipFragment);
            fragmentTransaction.commit();
        }

        return view;
    }

    /**
     * Maps each TaxInformation to an InvestmentTaxData of id, country, country again and tax
     * number. For example, two records give two rows and a visible list, while an empty list hides
     * it. forms must not be null, because the loop reads it directly.
     */
    public void showCompletedTaxForms(ArrayList<TaxInformation> forms) {
        final ArrayList<InvestmentTaxData> investmentTaxData = new ArrayList<>();

        for (TaxInformation taxInformation : forms) {
            investmentTaxData.add(new InvestmentTaxData(taxInformation.getId(), taxInformation.getCountry(), taxInformation.getCountry(), taxInformation.getTaxNumber()));
        }

        if (investmentTaxData.size() != 0) {
            final TaxCaptureFormAdapter taxCaptureFormAdapter = new TaxCaptureFormAdapter(getContext(), investmentTaxData, this);
            taxCaptureFormAdapter.notifyDataSetChanged();
            completedTaxCaptureFormsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            completedTaxCaptureFormsRecyclerView.setAdapter(taxCaptureFormAdapter);
            completedTaxCaptureFormsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            completedTaxCaptureFormsRecyclerView.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void getTaxInformation(GetTaxInformationEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            // The event data is cast unchecked to an ArrayList of TaxInformation, stored in the
            // model and then drawn.
            final ArrayList<TaxInformation> taxInformation = (ArrayList<TaxInformation>) event.getData();
            model.setInvestmentTaxData(taxInformation);
            showCompletedTaxForms(taxInformation);
        } else {
            String message;
            // Network failures go to the activity; other failures show a dialog with the server's
            // first non-field error, or a generic message.
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                if (event.getError().getNonFieldErrors() != null) {
                    message = event.getError().getNonFieldErrors().get(0);
                } else {
                    message = getResources().getString(R.string.error_occurred);
                }

                DialogBuilder b = DialogBuilder.create(getContext());
                b.setAcceptText(getResources().getString(R.string.dismiss_app));
                b.setMessage(message);

                b.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onAccept() {

                    }

                    @Override
                    public void onExtra() {

                    }
                });

                b.show();
            }
        }
    }

    @Override
    public void onTaxInfoEdit(final int position, final TaxInformation taxInformation) {

        // The dialog is built from the model's country list, cast to a raw ArrayList to fit the
        // create and adapter signatures.
        TaxFormDialog taxFormDialog = TaxFormDialog.create(getContext(), new Validator(getContext()), (ArrayList) model.getCountries());
        taxFormDialog.setTaxNumber(taxInformation.getTaxNumber());
        // The record's current country is passed in, presumably so the dropdown starts on it.
        taxFormDialog.setCountries(new CountryDropdownAdapter(getContext(), (ArrayList) model.getCountries()), taxInformation.getCountry());

        taxFormDialog.setListener(new TaxFormDialog.TaxFormListener() {
            @Override
            public void onSave() {
                // The record already holds the dialog's edits, and its list position goes with it.
                // The reply arrives in updateTaxInformation.
                gwService.updateTaxRecord(taxInformation, position);
                progressBar.setVisibility(View.VISIBLE);
                // dialog refers to this edit dialog because show() assigns it below, before any
                // save can be pressed.
                dialog.dismiss();
            }

            @Override
            public void onCountrySelected(Country country) {
                // Edits go straight into the record object from the adapter as they happen, before
                // any save.
                taxInformation.setCountry(country.getValue());
            }

            @Override
            public void onTaxNumberChanged(String taxNumber) {
                taxInformation.setTaxNumber(taxNumber);
            }
        });

        dialog = taxFormDialog.show();
    }

    @Subscribe
    public void updateTaxInformation(UpdateTaxInformationEvent event) {
        progressBar.setVisibility(View.GONE);

        if (!event.isError()) {
            // On success the full list is fetched again rather than updating the single edited
            // row.
            gwService.getTaxInformation();
            progressBar.setVisibility(View.VISIBLE);
        } else {
            String message;
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                // A server-side failure shows the first non-field error, or a generic message when
                // there is none.
                if (event.getError().getNonFieldErrors() != null) {
                    message = event.getError().getNonFieldErrors().get(0);
                } else {
                    message = getResources().getString(R.string.error_occurred);
                }

                DialogBuilder b = DialogBuilder.create(getContext());
                b.setAcceptText(getResources().getString(R.string.dismiss_app));
                b.setMessage(message);

                b.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onAccept() {

                    }

                    @Override
                    public void onExtra() {

                    }
                });

                b.show();
            }
        }
    }
}
