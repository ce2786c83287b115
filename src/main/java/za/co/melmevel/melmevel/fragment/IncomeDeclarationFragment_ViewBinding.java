/*
 * Looks up the income declaration form in the inflated layout and stores each view in the
 * fragment's field of the same name. Taps on the three name text views call the fragment's
 * matching selection methods, and the next button calls goToNext. No reference to the target or
 * the views is kept, so unbind has nothing to release.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

/**
 * Binds IncomeDeclarationFragment's currency, income source and employment type selectors, the gross income field,
 * their error labels and the next button. Each lookup is required, so a missing id or a view of
 * another type fails during binding.
 */
public class IncomeDeclarationFragment_ViewBinding implements Unbinder {
  /**
   * Lookups run in layout order and the first missing id throws, so binding stops before any later
   * field is set.
   */
  public IncomeDeclarationFragment_ViewBinding(final IncomeDeclarationFragment target, View source) {
    target.currencyDropDownLayout = Utils.findRequiredViewAsType(source, R.id.currencyLayout, "field 'currencyDropDownLayout'", RelativeLayout.class);
    // The click goes on the name text view, not on the surrounding layout bound just above, so
    // only a tap on the text opens the currency choice.
    View view = Utils.findRequiredView(source, R.id.currencyNameTextView, "field 'currencyNameTextView' and method 'selectCurrency'");
    target.currencyNameTextView = Utils.castView(view, R.id.currencyNameTextView, "field 'currencyNameTextView'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCurrency();
      }
    });
    // The arrow images are stored as fields only; tapping them triggers nothing from this binding.
    target.currencyArrowDropDownImageView = Utils.findRequiredViewAsType(source, R.id.currencyDropDownImageView, "field 'currencyArrowDropDownImageView'", ImageView.class);
    target.incomeSourceDropDownLayout = Utils.findRequiredViewAsType(source, R.id.incomeSourceLayout, "field 'incomeSourceDropDownLayout'", RelativeLayout.class);
    // Same pattern as currency: fetch untyped, cast into the field, then attach the selection
    // handler.
    view = Utils.findRequiredView(source, R.id.incomeSourceNameTextView, "field 'incomeSourceNameTextView' and method 'selectIncomeSource'");
    target.incomeSourceNameTextView = Utils.castView(view, R.id.incomeSourceNameTextView, "field 'incomeSourceNameTextView'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectIncomeSource();
      }
    });
    target.incomeSourceArrowDropDownImageView = Utils.findRequiredViewAsType(source, R.id.incomeSourceDropDownImageView, "field 'incomeSourceArrowDropDownImageView'", ImageView.class);
    target.employmentTypeDropDownLayout = Utils.findRequiredViewAsType(source, R.id.employmentTypeLayout, "field 'employmentTypeDropDownLayout'", RelativeLayout.class);
    // Same pattern again for employment type.
    view = Utils.findRequiredView(source, R.id.employmentTypeNameTextView, "field 'employmentTypeNameTextView' and method 'selectEmploymentType'");
    target.employmentTypeNameTextView = Utils.castView(view, R.id.employmentTypeNameTextView, "field 'employmentTypeNameTextView'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectEmploymentType();
      }
    });
    target.employmenTypeArrowDropDownImageView = Utils.findRequiredViewAsType(source, R.id.employmentTypeDropDownImageView, "field 'employmenTypeArrowDropDownImageView'", ImageView.class);
    // The cast requires the layout to declare the custom NumberFormattedEditText here; a plain
    // EditText under this id fails the type check.
    target.grossIncomeEditText = Utils.findRequiredViewAsType(source, R.id.gross_income_editttext, "field 'grossIncomeEditText'", NumberFormattedEditText.class);
    target.grossIncomeImageView = Utils.findRequiredViewAsType(source, R.id.gross_income_icon_imageview, "field 'grossIncomeImageView'", ImageView.class);
    // The three labels bound to the ids ending in _error are stored separately from the selectors
    // they sit under, one per selector.
    target.currencyIncomeText = Utils.findRequiredViewAsType(source, R.id.coi_error, "field 'currencyIncomeText'", TextView.class);
    target.sourceIncomeText = Utils.findRequiredViewAsType(source, R.id.soi_error, "field 'sourceIncomeText'", TextView.class);
    target.employmentTypeText = Utils.findRequiredViewAsType(source, R.id.employment_type_error, "field 'employmentTypeText'", TextView.class);
    // The next button is the fourth clickable view and the only one that is also a Button field.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'goToNext'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToNext();
      }
    });
    // Progress, scroll and button container views close the form; each is a plain required lookup
    // with no handler.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'scrollView'", ScrollView.class);
    target.buttonLinearLayout = Utils.findRequiredViewAsType(source, R.id.button_linearlayout, "field 'buttonLinearLayout'", LinearLayout.class);
  }

  /**
   * Empty, so the fields and the four click listeners remain attached after unbind is called.
   */
  @Override
  public void unbind() {

  }
}
