/*
 * Callback for a project's language list request: onSuccess receives the project, otherwise
 * onFailed is called.
 */
package com.lorsalin.lib.lki18n.net;

import com.lorsalin.lib.lki18n.languagepackage.model.LKI18nLanguageProject;

public interface OnGetProjectLanguageListListener {
    public void onSuccess(LKI18nLanguageProject lkLanguageProject);

    public void onFailed();
}
