/*
 * Lists past sessions in a RecyclerView, one row per SessionInfo in the list given at
 * construction. Binding fills a row with the formatted start time, the server IP and the country
 * code. It also sets a flag drawable looked up from the server name, a lock icon, a badge whose
 * text and tint depend on isPremium, and a latency figure colored by speed category. The lock icon
 * and the connect button share one click handler, which passes the tapped view and its session to
 * the ItemClickListener.
 */
package com.fenralin.fast.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenralin.fast.R;
import com.fenralin.fast.utils.MiscUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import common.StringCipher;

import app.vpn.SessionInfo;

public class ConnectionLogAdapter extends RecyclerView.Adapter<ConnectionLogAdapter.ViewHolder> {
    /**
     * One formatter is shared by every instance; its pattern comes from StringCipher.decode and is
     * parsed when the class loads.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat(StringCipher.decode(new byte[]{}, new byte[]{}));
    private Context context;
    /**
     * The list is kept by reference and read directly by getItemCount and onBindViewHolder, so the
     * owner must call a notify method after changing it.
     */
    private List<SessionInfo> connections;
    private ItemClickListener listener;

    /**
     * ConnectionLogAdapter$ViewHolder_ViewBinding fills these fields when the constructor calls
     * ButterKnife.bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dt)
        Button btnConnect;
        @BindView(R.id.ky)
        ImageView ivCountryFlag;
        @BindView(R.id.la)
        ImageView ivLockState;
        @BindView(R.id.xo)
        TextView tvCountry;
        @BindView(R.id.y3)
        TextView tvIP;
        @BindView(R.id.z2)
        TextView tvSpeed;
        @BindView(R.id.z7)
        TextView tvTime;
        @BindView(R.id.zj)
        TextView tvVip;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ItemClickListener {
        void onItemAction(View view, SessionInfo sessionInfo);
    }

    public ConnectionLogAdapter(Context context, List<SessionInfo> list, ItemClickListener itemClickListener) {
        this.context = context;
        this.connections = list;
        this.listener = itemClickListener;
    }

    /**
     * The listener from the constructor is called directly here, so it must be non-null.
     */
    private void dispatchClick(SessionInfo sessionInfo, View view) {
        this.listener.onItemAction(view, sessionInfo);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        SessionInfo sessionInfo = this.connections.get(position);
        // Date treats the start time as epoch milliseconds, and the shared formatter's output is
        // inserted into the string template.
        viewHolder.tvTime.setText(this.context.getString(R.string.ch, new Object[]{dateFormat.format(new Date(sessionInfo.getStartTime()))}));
        viewHolder.tvIP.setText(this.context.getString(R.string.cg, new Object[]{sessionInfo.getServerIp()}));
        // TextUtils.isEmpty is true for both null and empty codes, and either case shows the fixed
        // string resource instead of the template.
        if (!TextUtils.isEmpty(sessionInfo.getCountryCode())) {
            viewHolder.tvCountry.setText(this.context.getString(R.string.cf, new Object[]{sessionInfo.getCountryCode()}));
        } else {
            viewHolder.tvCountry.setText(R.string.ak);
        }
        // Without a server name, a default drawable is used. Otherwise getIdentifier resolves the
        // id at runtime, and because defType is null, the concatenated name must carry its
        // resource type itself.
        if (TextUtils.isEmpty(sessionInfo.getServerName())) {
            viewHolder.ivCountryFlag.setImageResource(R.drawable.ep);
        } else {
            // Flag drawable is looked up by resource name
            viewHolder.ivCountryFlag.setImageResource(this.context.getResources().getIdentifier(StringCipher.decode(new byte[]{}, new byte[]{}) + sessionInfo.getServerName(), null, this.context.getPackageName()));
        }
        if (sessionInfo.isLocked()) {
            viewHolder.ivLockState.setImageResource(R.drawable.fi);
        } else {
            viewHolder.ivLockState.setImageResource(R.drawable.gn);
        }
        // The text color and the background tint use the same color resource, so one resource per
        // state sets the badge's look.
        if (sessionInfo.isPremium()) {
            viewHolder.tvVip.setText(R.string.ql);
            viewHolder.tvVip.setTextColor(this.context.getResources().getColor(R.color.xc));
            viewHolder.tvVip.setBackgroundTintList(ColorStateList.valueOf(this.context.getResources().getColor(R.color.xc)));
        } else {
            viewHolder.tvVip.setText(R.string.jf);
            viewHolder.tvVip.setTextColor(this.context.getResources().getColor(R.color.aw));
            viewHolder.tvVip.setBackgroundTintList(ColorStateList.valueOf(this.context.getResources().getColor(R.color.aw)));
        }
        long latencyMs = sessionInfo.getLatency();
        // A latency of zero or below counts as unmeasured and goes to the else branch with
        // placeholder text.
        if (latencyMs > 0) {
            viewHolder.tvSpeed.setText(latencyMs + StringCipher.decode(new byte[]{}, new byte[]{}));
            // Each speed category sets the text color and tints the icon with SRC_IN, which keeps
            // the drawable's shape but replaces its color. Any other value leaves whatever colors
            // the recycled row already had.
            switch (MiscUtil.checkSpeedType(latencyMs)) {
                case FAST:
                    viewHolder.tvSpeed.setTextColor(this.context.getResources().getColor(R.color.wg));
                    // getCompoundDrawables()[0] is the left drawable; the layout must give tvSpeed
                    // one, or this call throws NullPointerException.
                    viewHolder.tvSpeed.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(this.context.getResources().getColor(R.color.wg), PorterDuff.Mode.SRC_IN));
                    break;
                case NORMAL:
                    viewHolder.tvSpeed.setTextColor(this.context.getResources().getColor(R.color.yv));
                    viewHolder.tvSpeed.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(this.context.getResources().getColor(R.color.yv), PorterDuff.Mode.SRC_IN));
                    break;
                case SLOW:
                    viewHolder.tvSpeed.setTextColor(this.context.getResources().getColor(R.color.xi));
                    viewHolder.tvSpeed.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(this.context.getResources().getColor(R.color.xi), PorterDuff.Mode.SRC_IN));
                    break;
                default:
                    break;
            }
        } else {
            viewHolder.tvSpeed.setText(StringCipher.decode(new byte[]{}, new byte[]{}));
            viewHolder.tvSpeed.setTextColor(this.context.getResources().getColor(R.color.aw));
            viewHolder.tvSpeed.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(this.context.getResources().getColor(R.color.aw), PorterDuff.Mode.SRC_IN));
        }
        // A new handler is made on each bind and captures this row's SessionInfo; the listener
        // gets the tapped view so it can tell the lock icon from the button.
        View.OnClickListener clickListener = view -> dispatchClick(sessionInfo, view);
        viewHolder.ivLockState.setOnClickListener(clickListener);
        viewHolder.btnConnect.setOnClickListener(clickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.d6, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.connections.size();
    }
}
