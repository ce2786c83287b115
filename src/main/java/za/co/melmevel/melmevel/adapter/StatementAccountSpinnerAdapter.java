/*
 * Backs a Spinner of statement accounts from parallel lists of ids, currency codes, messages and
 * active flags, all read by the same position. getView inflates or reuses a row, picks a flag icon
 * from the code, fills in the name and message, and then styles the row in one of two ways. In
 * placeholder mode it shows only the printTest view. Otherwise it uses the active flag: active
 * rows get normal colours and inactive rows are greyed. Position 0 is never enabled.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import za.co.melmevel.melmevel.R;

public class StatementAccountSpinnerAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<Integer> ids;
    private ArrayList<String> codes;
    private ArrayList<String> messages;
    private ArrayList<Boolean> activeFlags;
    /**
     * When true, every row hides its layout and icon and shows the printTest view in light grey,
     * whatever the lists contain.
     */
    private boolean placeholderMode = false;

    public StatementAccountSpinnerAdapter(
            Context applicationContext,
            ArrayList<Integer> ids,
            ArrayList<String> codes,
            ArrayList<String> messages,
            ArrayList<Boolean> activeFlags,
            boolean placeholderMode
    ) {
        this.context = applicationContext;
        this.ids = ids;
        this.codes = codes;
        this.messages = messages;
        this.activeFlags = activeFlags;
        this.placeholderMode = placeholderMode;
        inflater = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount()
    {
        // With an empty codes list the spinner still reports six rows. For those rows getItem
        // returns null and getView leaves the code, icon and activity styling untouched.
        return codes.size() > 0 ? codes.size() : 6;
    }

    @Override
    public String getItem(int i)
    {
        // Returns the currency code at i, or null when no codes were supplied.
        return codes.size() > 0 ? codes.get(i) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }



    @Override
    public boolean isEnabled(int position){
        if(position == 0) {
            // Disable the first item from Spinner
            return false;
        }
        else {
            return true;
        }
    }


    // Shows the currency flag next to each entry

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {

        // On first inflation, the message's original text colours are stored as the view tag. An
        // active row can then restore them after a reused view was greyed for an inactive one.
        if(view == null) {
            view = inflater.inflate(R.layout.custom_spinner_layout, null);
            view.setTag(((TextView) view.findViewById(R.id.display_message)).getTextColors());
        }

        ImageView icon = view.findViewById(R.id.imageView);
        TextView names = view.findViewById(R.id.country_name);
        TextView message  = view.findViewById(R.id.display_message);
        LinearLayout spinnerLayout = view.findViewById(R.id.display_spinner);
        TextView printTestView =  view.findViewById(R.id.printTest);

        // The check is on ids, but the code comes from codes, so codes must be at least as long as
        // ids. A code other than ALL, AUD, EUR, GBP, USD or BWP leaves the icon unchanged, and a
        // reused view keeps its previous flag.
        if(ids.size() > 0){
            String item = codes.get(i).toString();

            if(item.equals("ALL")){
                icon.setImageDrawable(view.getResources().getDrawable(R.drawable.ic_all_currencies));
            }else if(item.equals("AUD")){
                icon.setImageDrawable(view.getResources().getDrawable(R.drawable.flag_aud));
            } else if(item.equals("EUR")){
                icon.setImageDrawable(view.getResources().getDrawable(R.drawable.flag_eur));
            } else if (item.equals("GBP")){
                icon.setImageDrawable(view.getResources().getDrawable(R.drawable.flad_gbp));
            } else if (item.equals("USD")){
                icon.setImageDrawable(view.getResources().getDrawable(R.drawable.flag_usd));
            } else if (item.equals("BWP")){
                icon.setImageDrawable(view.getResources().getDrawable(R.drawable.flag_bots));
            }
        }

        if(codes.size() > 0){
            names.setText(codes.get(i));
        }

        // When messages is empty, the message keeps its layout text or the text left from an
        // earlier use of the view.
        if(messages.size() > 0){
            message.setText(messages.get(i));
        }

        if(this.placeholderMode){
            spinnerLayout.setVisibility(View.GONE);
            printTestView.setVisibility(View.VISIBLE);
            printTestView.setTextColor(ContextCompat.getColor(context, R.color.grey_light));
            icon.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
        } else {
            if(codes.size() > 0){
                // The flag is unboxed, so activeFlags needs a non-null entry for every code index.
                if(activeFlags.get(i)){
                    message.setVisibility(View.VISIBLE);
                    message.setTextColor((ColorStateList) view.getTag());
                    names.setTextColor(ContextCompat.getColor(this.context, R.color.black));
                    icon.setAlpha(1f);

                    // When the name equals the select_active_account string, the name view is
                    // widened to the full row width.
                    if(names.getText().toString().trim().equals(this.context.getString(R.string.select_active_account))){
                        names.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }

                    // Active rows make the row layout and icon non-clickable and disabled.
                    // Inactive rows make them clickable, and a clickable child takes the touch
                    // itself, so the list's item click does not fire for that row.
                    spinnerLayout.setClickable(false);
                    spinnerLayout.setEnabled(false);
                    icon.setEnabled(false);
                    icon.setClickable(false);
                } else {
                    message.setVisibility(View.VISIBLE);
                    message.setTextColor(ContextCompat.getColor(context, R.color.grey_light));
                    names.setTextColor(ContextCompat.getColor(this.context, R.color.grey_light));

                    icon.setAlpha((float) 0.5);
                    spinnerLayout.setClickable(true);
                    spinnerLayout.setEnabled(true);
                    icon.setEnabled(true);
                    icon.setClickable(true);
                }

                // Resets visibility in case this view was last shown in placeholder mode.
                spinnerLayout.setVisibility(View.VISIBLE);
                printTestView.setVisibility(View.GONE);
                icon.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }
}
