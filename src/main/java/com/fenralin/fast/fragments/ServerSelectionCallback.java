package com.fenralin.fast.fragments;

import app.vpn.ServerEntry;

public interface ServerSelectionCallback {
  void onStateChanged(boolean isPaid);

  void onServerSelected(ServerEntry entry, long sth);
}
