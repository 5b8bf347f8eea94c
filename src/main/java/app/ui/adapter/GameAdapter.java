/*
 * Shows a list of game covers in a RecyclerView and reports a tapped game to one click listener.
 * setGames adopts the caller's list and rebinds every row. Each row's holder loads the game's icon
 * through Glide, center-cropped and then rounded, and sends its adapter position to onItemClick.
 * onItemClick checks that position against the list bounds before calling the listener.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import kotlin.Unit;

import com.bumptech.glide.load.MultiTransformation;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import app.model.Game;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.browser.window2.R;

public final class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Function1<? super Game, Unit> itemClickListener;
    /**
     * Replaced by setGames rather than refilled, so the adapter reads the caller's list object
     * directly.
     */
    private List<Game> games = new ArrayList();

    public GameAdapter() {
    }

    public final void setOnItemClickListener(Function1<? super Game, Unit> listener) {
        this.itemClickListener = listener;
    }

    public final void onItemClick(int position) {
        // Rejects -1 from an unbound holder and anything past the end; on an empty list size - 1
        // is -1, so every position is rejected.
        if (position < 0 || position > this.games.size() - 1) {
            return;
        }
        Function1<? super Game, Unit> listener = this.itemClickListener;
        if (listener == null) {
            return;
        }
        listener.invoke(this.games.get(position));
    }

    public final void setGames(List<Game> list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
        // Keeps the passed list itself rather than copying it.
        this.games = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.games.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "viewHolder");
        if (holder instanceof GameViewHolder) {
            GameViewHolder gameViewHolder = (GameViewHolder) holder;
            Game game = this.games.get(position);
            kotlin.jvm.internal.Intrinsics.checkNotNull(game);
            gameViewHolder.bindGame(game);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_game_view, viewGroup, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "inflate");
        return new GameViewHolder(this, inflate);
    }

    private final class GameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final GameAdapter adapter;
        private final ImageView coverView;

        public GameViewHolder(GameAdapter adapter, View view) {
            super(view);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "adapter");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
            this.adapter = adapter;
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            View findViewById = view.findViewById(R.id.ivImage);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById<ImageView>(R.id.ivImage)");
            this.coverView = (ImageView) findViewById;
            view.setOnClickListener(this);
        }

        public final void bindGame(Game game) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(game, "game");
            // The corner radius is the dp_11 dimension converted to pixels for this device.
            int dimensionPixelSize = this.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_11);
            // Center crop runs before rounding, so the corners are cut on the final cropped
            // bitmap. The default image shows while loading and on failure, and RESOURCE caches
            // the transformed result on disk.
            Glide.with(this.itemView.getContext()).load(game.getIcon()).placeholder(R.drawable.ic_image_default).error(R.drawable.ic_image_default).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).transform(new MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(dimensionPixelSize))).into(this.coverView);
        }

        @Override
        public void onClick(View view) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
            // getAdapterPosition may be -1 here; onItemClick filters it out.
            this.adapter.onItemClick(getAdapterPosition());
        }
    }
}
