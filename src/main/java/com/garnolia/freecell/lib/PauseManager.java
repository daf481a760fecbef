/*
 * Counts pause requests so that the Pausable is paused only on the first request and unpaused only
 * when the last request is withdrawn.
 */
package com.garnolia.freecell.lib;

public class PauseManager {
  public PauseManager(Pausable pausable) {
    this.pausable = pausable;
  }

  public void requestPause() {
    if (0 == pendingPauses++) {
      pausable.pause();
    }
  }

  public void unrequestPause() {
    if (0 == --pendingPauses) {
      pausable.unpause();
    }
  }

  public interface Pausable {
    void pause();
    void unpause();
  }

  /**
   * Starts at 1, so the first unrequestPause, made without any earlier request, triggers unpause.
   */
  private int pendingPauses = 1;
  private Pausable pausable;
}
