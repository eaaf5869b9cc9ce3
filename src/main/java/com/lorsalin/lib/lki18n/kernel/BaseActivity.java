/*
 * Abstract activity base that ties each screen into the LKContextManager singleton. Its layout
 * inflater is bound through the manager, and it registers itself as a language-change callback
 * from onCreate until onDestroy. It asks the manager to purge invalid context items on resume and
 * on stop. Subclasses must still implement the ILKi18nCallback methods.
 */
package com.lorsalin.lib.lki18n.kernel;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.lorsalin.lib.lki18n.ILKi18nCallback;

public abstract class BaseActivity extends AppCompatActivity implements ILKi18nCallback {
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        // Each call clones the inflater for this activity and returns the manager's bound result,
        // so callers get a fresh inflater per call.
        return LKContextManager.getInstance().bindLayoutInflater(LayoutInflater.from(this).cloneInContext(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Binding and registration run before super.onCreate, so both are in place before the
        // superclass creation step runs.
        LKContextManager.getInstance().bindLayoutInflaterNoClone(this);
        LKContextManager.getInstance().registLanguageChangeListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LKContextManager.getInstance().unregistLanguageChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LKContextManager.getInstance().clearInvalidateContextItem();
    }

    @Override
    public void onStop() {
        super.onStop();
        LKContextManager.getInstance().clearInvalidateContextItem();
    }
}
