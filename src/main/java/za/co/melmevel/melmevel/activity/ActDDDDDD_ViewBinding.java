/*
 * Fills ActDDDDDD's headline and text fields from the source view and routes the dismiss button's
 * clicks to target.dismiss(), after super binds the base class views.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class ActDDDDDD_ViewBinding extends CoreActivity_ViewBinding {

    public ActDDDDDD_ViewBinding(final ActDDDDDD target, View source){
        super(target, source);

        // findRequiredViewAsType throws, naming the field in its message, when the ID is missing
        // or the view has another type.
        target.headline = Utils.findRequiredViewAsType(source, R.id.country_not_supported_headline, "field 'headline'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.country_not_supported_text, "field 'text'", TextView.class);

        View dismissButton;
        // The button is not kept in a field; only its listener needs it.
        dismissButton = Utils.findRequiredView(source,R.id.country_not_supported_button,"method 'dismiss'");
        // ButterKnife's debouncing listener drops a rapid second tap, so dismiss does not start
        // LoginActivity twice.
        dismissButton.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view){
                target.dismiss();
            }
        });

    }
}
