/*
 * Receives the Result of one bridge route once its handler answers.
 */
package com.dravano.platform.router;

import com.dravano.platform.jsondata.Result;

public abstract class ResultCallback {
    public abstract void onResult(Result result);
}
