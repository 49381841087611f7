// Stand-in for the Kochava tracker SDK (not served by any registry): the init result.
package com.kochava.tracker.init;

public class b_2 {
    private final String result;

    public b_2(String result) {
        this.result = result;
    }

    public String a() {
        return result;
    }
}
