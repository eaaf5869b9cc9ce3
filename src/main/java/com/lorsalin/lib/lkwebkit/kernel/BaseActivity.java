/*
 * Base activity that creates a presenter, attaches itself as the presenter's view and relays
 * lifecycle events to it. onCreate runs in a fixed order: prepareLayout twice, setContentView with
 * the web view layout, createPresenter and attachView, then loadPageFromIntent. This order
 * guarantees the presenter is attached before the page loads. Registered result listeners are
 * notified on each activity result and cleared on destroy.
 */
package com.lorsalin.lib.lkwebkit.kernel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talrivex.client.i.R;

import java.util.concurrent.CopyOnWriteArraySet;

import mvp.view.ActivityHost;
import mvp.view.ActivityResultListener;
import mvp.view.Presenter;

public abstract class BaseActivity<P extends Presenter> extends AppCompatActivity implements ActivityHost {

    public P presenter;
    /**
     * A copy-on-write set lets a listener add or remove listeners while onActivityResult iterates
     * without a ConcurrentModificationException; adding the same listener twice has no effect.
     */
    public final CopyOnWriteArraySet<ActivityResultListener> listeners = new CopyOnWriteArraySet<>();

    public abstract P createPresenter();

    public abstract void loadPageFromIntent();

    @Override
    public final Activity getActivity() {
        return this;
    }

    public abstract void prepareLayout();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityResultListener listener : listeners) {
            listener.onActivityResult();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareLayout();
        prepareLayout();
        setContentView(R.layout.act_webview_original);
        presenter = createPresenter();
        // A null presenter skips attachView, and every later lifecycle call checks for null as
        // well.
        if (presenter != null) {
            presenter.attachView(this);
        }
        loadPageFromIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listeners.clear();

        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            // The presenter's onDestroy runs on every pause and its onCreate on every resume, so
            // each can run many times during one activity.
            presenter.onDestroy();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onCreate();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.stop();
        }
    }
}
