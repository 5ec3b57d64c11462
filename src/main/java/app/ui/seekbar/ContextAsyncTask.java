/*
 * Holds the construction context weakly, so a pending task does not keep that context reachable.
 */
package app.ui.seekbar;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class ContextAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    public WeakReference<Context> contextRef;

    public ContextAsyncTask(Context context) {
        this.contextRef = new WeakReference<>(context);
    }
}
