/*
 * Connects a shortcuts panel's views to its fragment. The constructor fetches each view by id and
 * stores the header, content area and dropdown image in the target's fields. It also attaches
 * eight debounced click listeners, each forwarding a tap to one target method. Lookups are
 * required, so the layout must contain every listed id before construction, or an exception naming
 * the field or method is thrown.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class GlobalViewShortcutsFragment_ViewBinding implements Unbinder {
   public GlobalViewShortcutsFragment_ViewBinding(final GlobalViewShortcutsFragment target, View view) {
      // The header row is the only view here that is both stored as a field and given a click
      // method.
      View view2 = Utils.findRequiredView(view, R.id.actions_title_layout, "field 'actionsHeader' and method 'clickTitleLayout'");
      target.actionsHeader = Utils.castView(view2, R.id.actions_title_layout, "field 'actionsHeader'", RelativeLayout.class);
      view2.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.clickTitleLayout();
         }
      });
      target.actionsContent = Utils.findRequiredViewAsType(view, R.id.actions_expandable_layout, "field 'actionsContent'", LinearLayout.class);
      target.actionsDropDownImage = Utils.findRequiredViewAsType(view, R.id.actions_dropdown_image, "field 'actionsDropDownImage'", ImageView.class);
      // From here on each action row is bound only to a method, and no field is written for it.
      View view3 = Utils.findRequiredView(view, R.id.top_action_layout, "method 'clickTopUpAction'");
      view3.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.clickTopUpAction();
         }
      });
      View view4 = Utils.findRequiredView(view, R.id.send_money_action_layout, "method 'clickSendMoneyAction'");
      view4.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.clickSendMoneyAction();
         }
      });
      View view5 = Utils.findRequiredView(view, R.id.manage_cards_action_layout, "method 'clickManageCardsAction'");
      view5.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.clickManageCardsAction();
         }
      });
      View view6 = Utils.findRequiredView(view, R.id.trade_forex_action_layout, "method 'clickTradeForexAction'");
      view6.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.clickTradeForexAction();
         }
      });
      View view7 = Utils.findRequiredView(view, R.id.trade_shares_action_layout, "method 'clickTradeSharesAction'");
      view7.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.clickTradeSharesAction();
         }
      });
      View view8 = Utils.findRequiredView(view, R.id.layout_refer_friend, "method 'clickReferFriend'");
      view8.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.clickReferFriend();
         }
      });
      // Each listener is debounced, so a fast double tap on one row triggers its method once.
      View view9 = Utils.findRequiredView(view, R.id.help_action_layout, "method 'clickHelpAction'");
      view9.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.clickHelpAction();
         }
      });
   }

    /**
     * unbind() has an empty body; the fields and listeners set by the constructor remain in place.
     */
    @Override
    public void unbind() {
    }
}
