/*
 * RecyclerView adapter over the converter's list of CurrencyModel rows. It reads the caller's list
 * directly, so any code that changes amounts or stars must then notify the adapter before the rows
 * redraw. Each bind attaches a click handler that hands that row's model to the Listener.
 */
package currency.converter.xe.currency.exchange.allcurrency;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import currency.converter.xe.currency.exchange.R;

import java.util.ArrayList;

/**
 * The converter's rows: flag, name, code, symbol, converted amount and a favourite star. Tapping
 * a row tells the listener.
 */
public class RVHomeAdapter1 extends RecyclerView.Adapter<RVHomeAdapter1.ViewHolder> {
    ArrayList<CurrencyModel> arrayList;
    Listener listener;

    public RVHomeAdapter1(ArrayList<CurrencyModel> arrayList, Listener listener) {
        this.arrayList = arrayList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_currency, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CurrencyModel model = arrayList.get(position);
        Context context = holder.itemView.getContext();
        // getIdentifier looks up the drawable by name at bind time and returns 0 when no drawable
        // has that name.
        holder.flag.setImageResource(context.getResources().getIdentifier(model.flag, "drawable", context.getPackageName()));
        holder.name.setText(model.name);
        holder.code.setText(model.code);
        holder.symbol.setText(model.symbol);
        // toPlainString never uses exponent notation, so 1E+3 shows as 1000. The value's scale is
        // kept too, so 12.5000 shows with all four places.
        holder.amount.setText(model.amount.toPlainString());
        holder.star.setImageResource(model.focused ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        // Every bind replaces the previous handler, so a recycled holder always reports the model
        // it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clicked(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Finds each child view once per inflated row, so binding skips repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView flag;
        ImageView star;
        TextView name;
        TextView code;
        TextView symbol;
        TextView amount;

        ViewHolder(View itemView) {
            super(itemView);
            flag = itemView.findViewById(R.id.flag);
            star = itemView.findViewById(R.id.star);
            name = itemView.findViewById(R.id.name);
            code = itemView.findViewById(R.id.code);
            symbol = itemView.findViewById(R.id.symbol);
            amount = itemView.findViewById(R.id.amount);
        }
    }
}
