/*
 * Shows a list of support options and turns a tap on one into an action. onCreateView binds the
 * RecyclerView, sets the toolbar title and gives the list a SupportOptionsAdapter with this
 * fragment as its click listener. onOptionClick maps the tapped position to starting an activity,
 * opening an info card, sending an email or opening the Intercom messenger. Positions 0 to 3 are
 * the only ones handled.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.intercom.android.sdk.Intercom;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ActN;
import za.co.melmevel.melmevel.activity.RequestCallbackActivity;
import za.co.melmevel.melmevel.activity.InfoCardActivity;
import za.co.melmevel.melmevel.adapter.SupportOptionsAdapter;
import za.co.melmevel.melmevel.domain.InfoCard;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class SupportOptionsFragment extends BaseFragment implements SupportOptionsAdapter.OptionClickListener {
   @BindView(R.id.support_options)
   RecyclerView supportOptionsRecycler;

   /**
    * Starts cls with an intent that carries no extras, built from the fragment's context.
    */
   private void startActivityOfClass(Class cls) {
      Intent intent = new Intent(getContext(), cls);
      startActivity(intent);
   }

   @Override
   public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
      View view = layoutInflater.inflate(R.layout.fragment_support_options, viewGroup, false);
      ButterKnife.bind(this, view);
      getBaseActivity().setToolbarTitle(getString(R.string.support_options));
      this.supportOptionsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
      this.supportOptionsRecycler.setAdapter(new SupportOptionsAdapter(this));
      return view;
   }

   @Override
   public void onOptionClick(int i) {
      if (i != 0) {
         if (i != 1) {
            if (i != 2) {
               if (i != 3) {
                  Toast.makeText(getContext(), "Position unknown selected", Toast.LENGTH_SHORT).show();
                  return;
               }

               this.startActivityOfClass(RequestCallbackActivity.class);
               return;
            }

            this.startActivityOfClass(ActN.class);
            return;
         }

         // The info card is built in code with a title from resources and a fixed link, then
         // passed to InfoCardActivity under the "info_card" extra.
         InfoCard infoCard = new InfoCard();
         infoCard.setTitle(this.getString(R.string.support_option_learn));
         infoCard.setLink("http://learn-more.example/");
         Intent intent = new Intent(getActivity(), InfoCardActivity.class);
         intent.putExtra("info_card", infoCard);
         this.startActivity(intent);
      } else if (Build.VERSION.SDK_INT < 15) {
         String[] addresses = new String[1];
         addresses[0] = getString(R.string.config_intercom_support_email_address);
         this.getBaseActivity().sendEmail(addresses, getString(R.string.config_intercom_support_email_subject));
      } else if (this.getBaseActivity().isOutOfOffice()) {
         DialogBuilder dialog = DialogBuilder.create(this.getContext());
         dialog.setMessage(R.string.out_of_office_message);
         dialog.setAcceptText(R.string.ok);
         dialog.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onExtra() {
            }

            @Override
            public void onAccept() {
               // Only the accept button opens the messenger; dismissing the notice does nothing.
               Intercom.client().displayMessenger();
            }

            @Override
            public void onDismiss() {
            }
         });
         dialog.show();
      } else {
         Intercom.client().displayMessenger();
      }

   }
}
