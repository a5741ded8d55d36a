package com.syteto.PhotosSelection;

import android.os.AsyncTask;

/**
 * Base of the picker's background loads; its THREAD_POOL_EXECUTOR runs them in parallel.
 */
public abstract class MediaAsync<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
