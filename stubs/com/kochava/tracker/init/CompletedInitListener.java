// Stand-in for the Kochava tracker SDK (not served by any registry): the init listener.
package com.kochava.tracker.init;

public interface CompletedInitListener {
    void onCompletedInit(InitApi init);
}
