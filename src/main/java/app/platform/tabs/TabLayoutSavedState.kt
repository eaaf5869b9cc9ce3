/*
 * Saved view state for a tab layout that carries an extra Bundle beside the parent's state. The
 * parcel holds the super state first, then the bundle, and the creator reads them back in that
 * order through the class-loader-aware constructor.
 */
package app.platform.tabs

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.AbsSavedState
import android.view.View

class TabLayoutSavedState : androidx.customview.view.AbsSavedState {

    var bundle: Bundle? = null

    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        // Without a loader, this class's own loader reads the bundle.
        bundle = source.readBundle(loader ?: javaClass.classLoader)
    }

    /**
     * A null parent state becomes a base state wrapping the empty marker, since the superclass
     * does not accept null.
     */
    constructor(parcelable: Parcelable?) : super(parcelable ?: View.BaseSavedState(AbsSavedState.EMPTY_STATE))

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(superState, flags)
        out.writeBundle(bundle)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = SavedStateCreator()
    }

    class SavedStateCreator : Parcelable.ClassLoaderCreator<TabLayoutSavedState> {
        override fun createFromParcel(source: Parcel): TabLayoutSavedState =
            TabLayoutSavedState(source, null)

        override fun createFromParcel(parcel: Parcel, classLoader: ClassLoader): TabLayoutSavedState =
            TabLayoutSavedState(parcel, classLoader)

        override fun newArray(size: Int): Array<TabLayoutSavedState?> = arrayOfNulls(size)
    }
}
