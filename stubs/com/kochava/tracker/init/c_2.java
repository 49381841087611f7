// Stand-in for the Kochava tracker SDK (not served by any registry): the init listener.
package com.kochava.tracker.init;

public interface c_2 {
    void a(b_2 initResult);
}
