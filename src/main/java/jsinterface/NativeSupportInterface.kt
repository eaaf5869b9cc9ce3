package jsinterface

import android.content.Context

/**
 * The object a web page reaches as "nativeSupportApp", made with the page's context; no caller in
 * the app names a method of it, so it offers the page none.
 */
class NativeSupportInterface(val context: Context)
