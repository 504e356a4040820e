/*
 * Backs a ListView of currencies with two lists: allList, the full set, and shownList, what the
 * list currently draws. getCount, getItem and getView all read shownList, while the filter always
 * rebuilds it from allList, so narrowing the rows never loses any. Filtering runs off the main
 * thread, and its result is swapped in on the main thread, followed by a data-change notice.
 */
package currency.converter.xe.currency.exchange.allcurrency;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import currency.converter.xe.currency.exchange.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The picker's rows: flag, name and code. The list view's text filter narrows the rows to those
 * whose name or code holds the typed text, in any case; getItem returns the row shown.
 */
public class AdapterAllCurrency extends BaseAdapter implements Filterable {
    ArrayList<AllCurrencyModel> allList;
    ArrayList<AllCurrencyModel> shownList;
    Context context;

    public AdapterAllCurrency(ArrayList<AllCurrencyModel> allList, Context context) {
        this.allList = allList;
        // Both fields start as the caller's own list. The first filter result replaces shownList
        // with a fresh list and leaves allList untouched.
        this.shownList = allList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return shownList.size();
    }

    @Override
    public AllCurrencyModel getItem(int position) {
        return shownList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current shownList, so the same currency gets a different id
        // after each filter.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_all_currency, parent, false);
        }
        AllCurrencyModel model = getItem(position);
        ((ImageView) convertView.findViewById(R.id.flag)).setImageResource(
                context.getResources().getIdentifier(model.flag, "drawable", context.getPackageName()));
        ((TextView) convertView.findViewById(R.id.name)).setText(model.name);
        ((TextView) convertView.findViewById(R.id.code)).setText(model.code);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    // One filter for the adapter, so that each new text waits for the one before it.
    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Case is folded with Locale.ROOT on both sides, so matching does not change with the
            // device language. A null or empty text matches every row, because every string
            // contains the empty string, so clearing the search brings all rows back.
            String text = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
            ArrayList<AllCurrencyModel> found = new ArrayList<>();
            for (AllCurrencyModel model : allList) {
                // A row matches on either field. For example, typing inr keeps Indian Rupee
                // through its code, although its name lacks those letters.
                if (model.name.toLowerCase(Locale.ROOT).contains(text)
                        || model.code.toLowerCase(Locale.ROOT).contains(text)) {
                    found.add(model);
                }
            }
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This runs on the main thread, so swapping the list and notifying here keeps getCount
            // and getView consistent with each other.
            shownList = (ArrayList<AllCurrencyModel>) results.values;
            notifyDataSetChanged();
        }
    };
}
