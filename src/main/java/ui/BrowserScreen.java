package ui;

/** Marks the browser's activities that AppController keeps apart from the VPN screens. */
public interface BrowserScreen {
}
