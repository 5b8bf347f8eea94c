/*
 * Backs an editable list of URL strings. Each row shows its 1-based number, a text field, an open
 * button and a remove button. Each bind attaches a TextWatcher that writes edits back into urls,
 * so getUrls returns the live edited list.
 */
package com.fenralin.fast.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import common.StringCipher;

import com.fenralin.fast.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import toast.ToastMaker;

public class UrlListAdapter extends RecyclerView.Adapter<UrlListAdapter.UrlViewHolder> {

  private Context context;

  private List<String> urls = new ArrayList<>();

  public UrlListAdapter(Context context) {
    this.context = context;

    LayoutInflater.from(context);
  }

  /**
   * Reads the field's current text rather than the stored value; an empty field only shows a
   * toast.
   */
  private void openUrl(UrlViewHolder holder, View view) {
    String url = holder.urlField.getText().toString();

    if (TextUtils.isEmpty(url))
      ToastMaker.make(context, R.string.a7, Toast.LENGTH_SHORT, true).show();
    else {
      if (!url.startsWith(StringCipher.decode(new byte[] {}, new byte[] {}))
          || !url.startsWith(StringCipher.decode(new byte[] {}, new byte[] {}))) {
        url = StringCipher.decode(new byte[] {}, new byte[] {}) + url;
      }
      // Any Throwable from parsing or from startActivity, such as when no activity handles the
      // intent, shows the jh toast instead.
      try {
        Uri uri = Uri.parse(url);
        Intent intent =
            new Intent(StringCipher.decode(new byte[] {}, new byte[] {}), uri);
        context.startActivity(intent);
      } catch (Throwable e) {
        ToastMaker.make(context, R.string.jh, Toast.LENGTH_SHORT, true).show();
      }
    }
  }

  /**
   * notifyDataSetChanged rebinds every row, so row numbers and the positions captured by listeners
   * match the shortened list.
   */
  private void removeAt(int position, View view) {
    urls.remove(position);

    notifyDataSetChanged();
  }

  public List<String> getUrls() {
    return urls;
  }

  public void addEmpty() {
    urls.add("");
    notifyItemInserted(urls.size() - 1);
  }

  @Override
  public void onBindViewHolder(UrlViewHolder holder, int position) {
    String urlValue = urls.get(position);

    holder.indexLabel.setText(position + 1 + "");

    // a recycled holder still carries the watcher of its previous position
    if (holder.urlWatcher != null) {
      holder.urlField.removeTextChangedListener(holder.urlWatcher);
    }
    // The old watcher is removed before the text is set, and the new one is added afterwards, so
    // filling the field does not write back into urls.
    holder.urlField.setText(urlValue);

    holder.openButton.setOnClickListener(view -> openUrl(holder, view));

    holder.urlWatcher =
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence text, int start, int before, int count) {}

          @Override
          public void afterTextChanged(Editable editable) {
            urls.set(position, editable.toString());
          }
        };
    holder.urlField.addTextChangedListener(holder.urlWatcher);

    holder.removeButton.setOnClickListener(view -> removeAt(position, view));
  }

  @Override
  public UrlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // With a null parent nothing is attached, so RecyclerView layout params are set by hand: full
    // width and wrapped height.
    View view = LayoutInflater.from(context).inflate(R.layout.cu, null, true);
    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

    return new UrlViewHolder(view);
  }

  /**
   * Entries follow the Set's iteration order and cannot repeat; previous contents are dropped.
   */
  public void setUrls(Set<String> urls) {
    this.urls.clear();
    this.urls.addAll(urls);
    notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(int position) {
    return super.getItemViewType(position);
  }

  @Override
  public int getItemCount() {
    return urls.size();
  }

  class UrlViewHolder extends RecyclerView.ViewHolder {
    private TextView indexLabel;
    private ImageView removeButton;
    private ImageView openButton;
    private EditText urlField;
    /**
     * Kept so that the next bind of this holder can detach it.
     */
    private TextWatcher urlWatcher;

    UrlViewHolder(View itemView) {
      super(itemView);

      indexLabel = itemView.findViewById(R.id.y1);
      removeButton = itemView.findViewById(R.id.l0);
      openButton = itemView.findViewById(R.id.le);
      urlField = itemView.findViewById(R.id.i3);
    }
  }
}
