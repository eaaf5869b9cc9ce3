package com.talrivex.client.platform.launch

import com.rousetime.android_startup.AndroidStartup

/**
 * The app's start-up tasks: each says in create what it sets up and, through
 * callCreateOnMainThread and waitOnMainThread, where it runs and whether start-up waits for it.
 */
abstract class PlatformStartup<T> : AndroidStartup<T>()
