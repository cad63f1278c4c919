/*
 * Keeps a quantity EditText and the StockItem stored in its tag in step. Each finished edit parses
 * the quantity and recomputes the line total as quantity times unit price. It then refreshes the
 * row's total and quantity text and adds the change in line total to a running sum. The sum lives
 * in the watcher instance and is shown in a cartTotal view found inside the view given to the
 * constructor.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockItem;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MyTextWatcherView implements TextWatcher {
    private final View view;
    /**
     * Starts at 0.0 for each instance and sums only the changes this watcher has applied.
     */
    private Double orderTotal=0.0;

    public MyTextWatcherView(View view) {

        this.view = view;
    }

    public void afterTextChanged(Editable s) {

        // US symbols make the decimal separator '.', so Double.valueOf can parse the formatted
        // difference.
        DecimalFormat df = new DecimalFormat("0.00##", DecimalFormatSymbols.getInstance(Locale.US));
        String callsString = s.toString().trim();
        int newCalls;

        // An empty or blank field is treated as quantity 0.
        if (callsString.equals("")) {
            newCalls = 0;
        }else {
            newCalls = Integer.valueOf(callsString);
        }
        final EditText editText = (EditText)this.view.findViewById(R.id.item_quentity_ET);
        final StockItem model;

        model = (StockItem) editText.getTag();

        // Quantities are never negative, so edits apply to every row, one still at zero included.
        if(model.getStrUnit()>=0){
            // A repeat call caused by the setText calls below finds strUnit already equal to the
            // text, so nothing is applied twice.
            if(model.getStrUnit()!=newCalls){

                Double oldExt = model.getExt();
                // 2 units at 7.25 give 14.5, and from an old total of 7.25 the difference of 7.25
                // is added to the sum.
                Double newExt = newCalls * model.getDblClsBalance();
                Double extDiff = newExt - oldExt;
                Double extDiffStr=Double.valueOf(df.format(extDiff));

                model.setStrUnit(newCalls);
                model.setExt(newExt);
                final TextView priceTv = (TextView)this.view.findViewById(R.id.item_total_price);
                if(model.getStrUnit()!=0){

                    // Line totals here carry a "$" prefix and two to four decimals, e.g. $14.50.
                    priceTv.setText("$"+df.format(model.getExt()));

                }else {
                    priceTv.setText("");
                }

                if(model.getStrUnit()!=0){

                    editText.setText(String.valueOf(model.getStrUnit()));

                }else {
                    editText.setText("");

                }
                // setText puts the cursor at the start; the next digit typed goes after this one.
                editText.setSelection(editText.length());


               orderTotal=orderTotal + extDiffStr;

               // Searched under the view passed to the constructor, not an activity layout, so
               // that view must contain cartTotal.
               TextView cartTotal=(TextView)view.findViewById(R.id.cartTotal);
                cartTotal.setText(df.format(orderTotal));
            }
        }

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
