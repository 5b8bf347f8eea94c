/*
 * Receives the server list's result: automatic selection or one server.
 */
package com.fenralin.fast.fragments;

import app.vpn.ServerEntry;

public interface ServerSelectionCallback {
  void onAutoSelected(boolean vip);

  void onServerSelected(ServerEntry entry, long latency);
}
