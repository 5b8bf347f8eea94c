/*
 * Lists the free servers, meaning entries whose vip flag is false, grouped by node group, and
 * passes the user's choice to a ServerSelectionCallback. onViewCreated calls setupList, which
 * builds the adapter and then completes loadSignal. observeLoad waits on that future and then runs
 * loadServers on the main thread. loadServers fills the adapter with an automatic-choice row
 * followed by group rows, and starts measuring latency. Row clicks end in connectItem.
 */
package com.fenralin.fast.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralin.fast.R;
import com.fenralin.fast.utils.MiscUtil;

import io.reactivex.disposables.Disposable;

import entity.ListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import java9.util.concurrent.CompletableFuture;

import listadapter.BaseListAdapter;

import listener.ChildClickListener;
import listener.ChildLongClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observer;
import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import serverlist.GroupItem;
import serverlist.ServerAdapter;
import serverlist.ServerItem;

import app.vpn.EmptyObserver;
import app.vpn.LatencyMeasurer;
import app.vpn.NodeGroup;
import app.vpn.ServerEntry;
import app.vpn.VpnManager;

public class FreeServerListFragment extends Fragment {

  RecyclerView recyclerView;
  private ServerAdapter adapter;

  /**
   * Must be set through setListener before any row is clicked, since connectItem calls it without
   * a null check.
   */
  private ServerSelectionCallback listener;

  /**
   * Completed by setupList once the adapter exists, waited on by observeLoad and cancelled in
   * onDestroy.
   */
  CompletableFuture<Boolean> loadSignal = new CompletableFuture<>();

  /**
   * A group row both toggles its expansion and selects. The row with a null group reports
   * automatic selection, and any other group row picks a random server from its children.
   */
  private void connectItem(int position) {
    ListItem item = adapter.getItem(position);

    if (item instanceof GroupItem) {
      adapter.toggleExpand(position);

      GroupItem groupItem = ((GroupItem) item);
      NodeGroup nodeGroup = groupItem.nodeGroup;

      if (nodeGroup == null) {
        listener.onAutoSelected(false);
        return;
      }

      List<ServerItem> items = new ArrayList<>();

      // skip servers whose measured latency shows they are unreachable
      for (ListItem serverItem : groupItem.items) {
        // A child counts as a candidate when it has no measured latency yet or a positive one.
        // With latencies -1, 120 and unmeasured, the last two qualify.
        if (!adapter.getLatencyMeasurer().hasLatency(((ServerItem) serverItem).entry.uniqueId)
            || adapter.getLatencyMeasurer().getLatency(((ServerItem) serverItem).entry.uniqueId)
                > 0) {
          items.add((ServerItem) serverItem);
        }
      }

      // If every child was filtered out, the whole group is used so that a click still selects
      // something. The group must hold at least one child, because Random.nextInt(0) throws
      // IllegalArgumentException.
      if (items.size() == 0) {
        for (ListItem serverItem : groupItem.items) {
          items.add((ServerItem) serverItem);
        }
      }

      final ServerItem childItem = items.get(new Random().nextInt(items.size()));
      listener.onServerSelected(childItem.entry, childItem.latency);
    } else {
      boolean valid = true;

      if (adapter
              .getLatencyMeasurer()
              .hasLatency(
                  ((ServerItem) item).entry.uniqueId)) {
        if (adapter
                .getLatencyMeasurer()
                .getLatency(((ServerItem) item).entry.uniqueId)
            < 0) {
          valid = false;
        }
      }

      // A server row is passed on directly, with the latency held by its item.
      final ServerItem serverItem = ((ServerItem) item);
      listener.onServerSelected(serverItem.entry, serverItem.latency);
    }
  }

  public static FreeServerListFragment newInstance() {
    return new FreeServerListFragment();
  }
  /**
   * Runs from both onViewCreated and loadServers. The null check stops a second call from
   * replacing the adapter, and getView() must already be non-null.
   */
  private void setupList() {
    if (adapter != null) return;

    adapter = new ServerAdapter();

    recyclerView = getView().findViewById(R.id.j2);

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);

    adapter.bindChildClickIds(R.id.l4, R.id.en, R.id.lj, R.id.z2);

    adapter.setOnItemChildClickListener(
        new ChildClickListener() {
          @Override
          public void onItemChildClick(BaseListAdapter adapter, View view, int position) {
            // Three of the ids select the row; l4 only expands or collapses it.
            switch (view.getId()) {
              case R.id.en:
              case R.id.lj:
              case R.id.z2:
                connectItem(position);
                break;
              case R.id.l4:
                {
                  FreeServerListFragment.this.adapter.toggleExpand(position);
                }
                break;
            }
          }
        });

    adapter.setOnItemChildLongClickListener(
        new ChildLongClickListener() {
          @Override
          public void onItemChildLongClick(BaseListAdapter<?, ?> adapter, View view, int position) {
            // A long press on a group only toggles it, while on a server row it selects that
            // server.
            if (FreeServerListFragment.this.adapter.getItem(position) instanceof GroupItem) {
              FreeServerListFragment.this.adapter.toggleExpand(position);
            } else {
              connectItem(position);
            }
          }
        });

    // Releases any observeLoad that is waiting. Completing the future again on a later call has no
    // effect.
    loadSignal.complete(true);
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.cd, container, false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // If observeLoad is still waiting, cancelling ends that wait with an error, which its empty
    // onError ignores, so loadServers is not run.
    loadSignal.cancel(true);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupList();
  }

  /**
   * Calls setupList first so the adapter exists even when this is called directly rather than
   * through observeLoad.
   */
  public void loadServers(AtomicBoolean measuring) {
    setupList();

    List<ServerEntry> list = new ArrayList<>();

    List<NodeGroup> nodeGroups = new ArrayList<>();

    MiscUtil.isPaid(getContext());

    // Keeps a group if it holds at least one non-vip entry, and collects only those entries. A
    // group of three servers with one vip adds two entries and is kept.
    for (NodeGroup group : VpnManager.getServerRepository().getGroups()) {
      boolean hasServer = false;

      for (ServerEntry value : group.servers) {
        if (!value.vip) {
          hasServer = true;

          list.add(value);
        }
      }

      if (hasServer) {
        nodeGroups.add(group);
      }
    }

    LatencyMeasurer latencyMeasurer = new LatencyMeasurer(list, measuring);

    // throttleLatest lets at most one result through per 800 ms window and keeps the newest, so a
    // burst of measurements causes only a few full redraws.
    latencyMeasurer
        .measureAll()
        .throttleLatest(800, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new EmptyObserver<LatencyMeasurer.Result>() {
              @Override
              public void onError(Throwable e) {
                e.printStackTrace();
              }

              @Override
              public void onNext(LatencyMeasurer.Result result) {
                // Skips the redraw once the fragment is detached or its activity is finishing.
                if (getActivity() != null
                    && !getActivity().isFinishing()
                    && FreeServerListFragment.this.isAdded()) {
                  adapter.notifyDataSetChanged();
                }
              }
            });

    List<ListItem> items = new ArrayList<>();

    // The leading row carries a null group, which connectItem treats as automatic selection.
    items.add(new GroupItem(null, false));

    for (NodeGroup nodeGroup : nodeGroups) {
      items.add(new GroupItem(nodeGroup, false));
    }

    adapter.setLatencyMeasurer(latencyMeasurer);
    adapter.setNewData(items);
  }

  public void setListener(ServerSelectionCallback listener) {
    this.listener = listener;
  }

  /**
   * Observable.fromFuture blocks on the future's get(), hence subscribeOn io. The emission moves
   * to the main thread because loadServers touches views. This may be called before the view
   * exists, since it waits for setupList.
   */
  public void observeLoad(AtomicBoolean measuring) {
    Observable.fromFuture(loadSignal)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Observer<Boolean>() {
              @Override
              public void onNext(Boolean loaded) {
                loadServers(measuring);
              }

              @Override
              public void onSubscribe(Disposable d) {}

              @Override
              public void onError(Throwable e) {}

              @Override
              public void onComplete() {}
            });
  }
}
