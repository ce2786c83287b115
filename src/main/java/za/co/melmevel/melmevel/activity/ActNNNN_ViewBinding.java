/*
 * Runs the base binding first, then attaches ActNNNN's recycler view, progress overlay and search
 * field to views found by id in source. It also routes clicks on the generate statements button to
 * generateStatement. A missing or wrongly typed view fails with an error that uses the given
 * description string.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class ActNNNN_ViewBinding extends CoreActivity_ViewBinding {
  public ActNNNN_ViewBinding(final ActNNNN target, View source) {
    super(target, source);

    target.transactionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.investment_transactions_recyclerview, "field 'transactionsRecyclerView'", RecyclerView.class);
    target.progressBarLayout = Utils.findRequiredViewAsType(source, R.id.progressBarLayout, "field 'progressBarLayout'", RelativeLayout.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchEditText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.generate_statements_button, "method 'generateStatement'");
    // The debouncing listener ignores repeated clicks that arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.generateStatement();
      }
    });
  }
}
