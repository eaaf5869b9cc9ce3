/*
 * ShareMedia subtype of type VIDEO that carries one optional video Uri. It is created either from
 * a Builder or from a Parcel.
 */
package app.share.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.facebook.share.model.ShareMedia

class VideoMedia : ShareMedia<VideoMedia, VideoMedia.Builder> {

    override val mediaType: Type
        get() =Type.VIDEO

    val videoUri: Uri?

    constructor(builder: Builder) : super(builder) {
        this.videoUri = builder.uri
    }

    /**
     * Reads the Uri after the superclass fields, matching the order in which writeToParcel writes
     * them.
     */
    constructor(parcel: Parcel):super(parcel){
        videoUri = parcel.readParcelable<Uri>(Uri::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeParcelable(videoUri,0)
    }

    /**
     * The constructor copies uri from the builder when it runs, so later changes to the builder do
     * not affect media already built.
     */
    class Builder: ShareMedia.Builder<VideoMedia, VideoMedia.Builder>() {
        var uri:Uri?=null
    }


    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<VideoMedia> {
            override fun createFromParcel(source: Parcel) = VideoMedia(source)
            override fun newArray(size: Int) = arrayOfNulls<VideoMedia>(size)
        }
    }
}
