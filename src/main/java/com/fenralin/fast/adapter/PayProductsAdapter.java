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
    private double monthlyBasePrice = 0.0d;
    private ProductSelectedListener listener;
    private List<PricePlanItem> products;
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
        void onProductSelected(PricePlanItem pricePlanItem, int i);
    }

    public PayProductsAdapter(Context context2, List<PricePlanItem> list, ProductSelectedListener productSelectedListener) {
        this.context = context2;
        this.products = list;
        // The price of the one-month plan is the base for the savings shown on longer plans
        for (PricePlanItem next : list) {
            double priceMicros = next.getPriceMicros() / 1E06;
            Period parse = Period.parse(next.getPeriod());
            if ((parse.getYears() * 12) + parse.getMonths() == 1) {
                this.monthlyBasePrice = priceMicros;
                break;
            }
        }
        CoreManager.getInstance(context2).refresh();
        this.listener = productSelectedListener;
        productSelectedListener.onProductSelected(getSelectedProduct(), this.selectedPosition);
    }

    private void onItemClick(int i, View view) {
        if (this.selectedPosition != i) {
            this.selectedPosition = i;
            this.listener.onProductSelected(i >= 0 ? this.products.get(i) : null, this.selectedPosition);
            notifyDataSetChanged();
        }
    }

    public PricePlanItem getSelectedProduct() {
        if (this.products.size() != 0 && this.selectedPosition >= 0) {
            return this.products.get(this.selectedPosition);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        PricePlanItem pricePlanItem = this.products.get(i);
        String title = pricePlanItem.productDetails.getTitle();
        double priceMicros = pricePlanItem.getPriceMicros() / 1E06;
        Period parse = Period.parse(pricePlanItem.getPeriod());
        int years = (parse.getYears() * 12) + parse.getMonths();
        double d = priceMicros / ((double) years);
        String priceText = pricePlanItem.getPriceText();
        // Currency prefix: everything before the first digit of the price text
        String str = "";
        int i2 = 0;
        while (true) {
            if (i2 >= priceText.length()) {
                break;
            } else if (Character.isDigit(priceText.charAt(i2))) {
                str = priceText.substring(0, i2);
                break;
            } else {
                i2++;
            }
        }
        viewHolder.tvName.setText(title);
        viewHolder.tvPriceMonthly.setText(String.format(Locale.ENGLISH, this.context.getResources().getString(R.string.p4), new Object[]{Double.valueOf(d)}));
        viewHolder.tvPriceUnit.setText(str);
        if (this.monthlyBasePrice > 0.0d && years != 1) {
            viewHolder.tvPriceSave.setVisibility(0);
            double d2 = this.monthlyBasePrice;
            String format = String.format(Locale.ENGLISH, this.context.getResources().getString(R.string.pa), new Object[]{Double.valueOf(((d2 - d) * 100.0d) / d2)});
            String format2 = String.format(Locale.ENGLISH, this.context.getResources().getString(R.string.pp), new Object[]{pricePlanItem.getPriceText()});
            viewHolder.tvPriceSave.setText(format);
            viewHolder.tvDescription.setVisibility(0);
            viewHolder.tvDescription.setText(format2);
        } else {
            viewHolder.tvPriceSave.setVisibility(8);
            viewHolder.tvDescription.setVisibility(8);
        }
        if (this.selectedPosition == i) {
            viewHolder.clContent.setBackgroundResource(R.drawable.k1);
        } else {
            viewHolder.clContent.setBackgroundResource(R.drawable.k2);
        }
        viewHolder.itemView.setOnClickListener(view -> onItemClick(i, view));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.d7, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.products.size();
    }
}
