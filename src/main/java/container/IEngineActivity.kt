package container

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler

/** The activity that hosts a mini-app page; the engine hands it the back presses its page leaves. */
interface IEngineActivity : DefaultHardwareBackBtnHandler
