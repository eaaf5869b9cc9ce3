/*
 * Parcelable share post that adds a title, description, image and video to the ContentBase fields.
 * They are written and read in the same order after the superclass data, so the constructor and
 * writeToParcel must change together.
 */
package app.share.model

import android.os.Parcel
import android.os.Parcelable

class PostContent : ContentBase<PostContent, Any> {

    val title: String?
    val description: String?
    val image: ImageMedia?
    val video: VideoMedia?

    constructor(parcel: Parcel) : super(parcel) {
        title = parcel.readString()
        description = parcel.readString()
        // The image is rebuilt through a builder and kept only if it has a bitmap or an image URL;
        // otherwise the field is null.
        image = ImageMedia.Builder().copyFrom(
            parcel.readParcelable(ImageMedia::class.java.classLoader)
        ).let {
            if (it.bitmap == null && it.imageUrl == null) {
                null
            } else {
                ImageMedia(it)
            }
        }
        // Unlike the image, the video is never null. A missing video yields a VideoMedia whose uri
        // is null.
        video = VideoMedia.Builder().apply {
            parcel.readParcelable<VideoMedia>(VideoMedia::class.java.classLoader)?.let {
                uri = it.videoUri
            }
        }.let {
            VideoMedia(it)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(title)
        out.writeString(description)
        out.writeParcelable(image, 0)
        out.writeParcelable(video, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR= object:Parcelable.Creator<PostContent>{
            override fun newArray(size: Int)= arrayOfNulls<PostContent>(size)
            override fun createFromParcel(parcel: Parcel) = PostContent(parcel)
        }
    }

}
