/*
 * Shows purchasable price plans in a RecyclerView with one selected row, starting at position 0.
 * The constructor takes the one-month plan's price as a base. Each bound row shows its price per
 * month and its currency prefix. For longer plans, when a base exists, it also shows the
 * percentage saved against that base. Tapping a different row moves the selection, reports it to
 * the ProductSelectedListener and redraws every row.
 */
package com.fenralin.fast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.fenralin.fast.R;
import com.fenralin.fast.core.CoreManager;

import java.util.List;
import java.util.Locale;

import java.time.Period;

import app.vpn.PricePlanItem;

public class PayProductsAdapter extends RecyclerView.Adapter<PayProductsAdapter.ViewHolder> {
    private Context context;
    /**
     * This stays 0.0 when no plan lasts exactly one month, which hides the savings and description
     * on every row.
     */
    private double monthlyBasePrice = 0.0d;
    private ProductSelectedListener listener;
    private List<PricePlanItem> products;
    /**
     * Because this starts at 0, the first plan is reported as selected during construction, before
     * any tap.
     */
    private int selectedPosition = 0;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout clContent;
        TextView tvDescription;
        TextView tvName;
        TextView tvPriceMonthly;
        TextView tvPriceSave;
        TextView tvPriceUnit;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ProductSelectedListener {
        void onProductSelected(PricePlanItem pricePlanItem, int position);
    }

    public PayProductsAdapter(Context context, List<PricePlanItem> list, ProductSelectedListener productSelectedListener) {
        this.context = context;
        this.products = list;
        // The price of the one-month plan is the base for the savings shown on longer plans
        for (PricePlanItem plan : list) {
            // Prices come in micro-units, so 9,990,000 becomes 9.99.
            double priceMicros = plan.getPriceMicros() / 1E06;
            // Period.parse reads ISO-8601 text such as P1M or P1Y and throws
            // DateTimeParseException on anything else. Only years and months are counted, so P1Y
            // gives 12 and P4W gives 0.
            Period period = Period.parse(plan.getPeriod());
            if ((period.getYears() * 12) + period.getMonths() == 1) {
                this.monthlyBasePrice = priceMicros;
                break;
            }
        }
        CoreManager.getInstance(context).refresh();
        this.listener = productSelectedListener;
        // The listener gets the plan at position 0, or null for an empty list, while the
        // constructor is still running, so it must be non-null and ready by then.
        productSelectedListener.onProductSelected(getSelectedProduct(), this.selectedPosition);
    }

    private void onItemClick(int position, View view) {
        // Tapping the row that is already selected does nothing.
        if (this.selectedPosition != position) {
            this.selectedPosition = position;
            this.listener.onProductSelected(position >= 0 ? this.products.get(position) : null, this.selectedPosition);
            // A full refresh is used because both the old and the new selected rows change
            // background.
            notifyDataSetChanged();
        }
    }

    public PricePlanItem getSelectedProduct() {
        // Returns null for an empty list or a negative position.
        if (this.products.size() != 0 && this.selectedPosition >= 0) {
            return this.products.get(this.selectedPosition);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        PricePlanItem pricePlanItem = this.products.get(position);
        String title = pricePlanItem.productDetails.getTitle();
        double priceMicros = pricePlanItem.getPriceMicros() / 1E06;
        Period period = Period.parse(pricePlanItem.getPeriod());
        int months = (period.getYears() * 12) + period.getMonths();
        // For a P1Y plan at 59.99, this is 59.99 / 12 ≈ 4.999. A plan of zero months divides a
        // double by zero and gives Infinity or NaN rather than an exception.
        double monthlyPrice = priceMicros / months;
        String priceText = pricePlanItem.getPriceText();
        // Currency prefix: everything before the first digit of the price text
        String currencyPrefix = "";
        int index = 0;
        // The loop scans to the first digit, so US$4.99 gives US$. Text with no digit, or text
        // that starts with a digit, leaves the prefix empty.
        while (true) {
            if (index >= priceText.length()) {
                break;
            } else if (Character.isDigit(priceText.charAt(index))) {
                currencyPrefix = priceText.substring(0, index);
                break;
            } else {
                index++;
            }
        }
        viewHolder.tvName.setText(title);
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale.
        viewHolder.tvPriceMonthly.setText(String.format(Locale.ENGLISH, this.context.getResources().getString(R.string.p4), new Object[]{Double.valueOf(monthlyPrice)}));
        viewHolder.tvPriceUnit.setText(currencyPrefix);
        // Worked example with a 9.99 base and a 59.99 yearly plan: (9.99 - 4.999) * 100 / 9.99 ≈
        // 49.96, which goes into the savings template, while the full price text goes into the
        // description.
        if (this.monthlyBasePrice > 0.0d && months != 1) {
            viewHolder.tvPriceSave.setVisibility(View.VISIBLE);
            double basePrice = this.monthlyBasePrice;
            String saveText = String.format(Locale.ENGLISH, this.context.getResources().getString(R.string.pa), new Object[]{Double.valueOf(((basePrice - monthlyPrice) * 100.0d) / basePrice)});
            String descriptionText = String.format(Locale.ENGLISH, this.context.getResources().getString(R.string.pp), new Object[]{pricePlanItem.getPriceText()});
            viewHolder.tvPriceSave.setText(saveText);
            viewHolder.tvDescription.setVisibility(View.VISIBLE);
            viewHolder.tvDescription.setText(descriptionText);
        } else {
            viewHolder.tvPriceSave.setVisibility(View.GONE);
            viewHolder.tvDescription.setVisibility(View.GONE);
        }
        // The selected row gets one background drawable and every other row gets the other, so a
        // selection change needs the whole list rebound.
        if (this.selectedPosition == position) {
            viewHolder.clContent.setBackgroundResource(R.drawable.k1);
        } else {
            viewHolder.clContent.setBackgroundResource(R.drawable.k2);
        }
        // The position captured at bind time is what onItemClick compares with selectedPosition.
        viewHolder.itemView.setOnClickListener(view -> onItemClick(position, view));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.d7, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.products.size();
    }
}
