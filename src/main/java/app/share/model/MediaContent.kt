/*
 * Parcelable share content that adds an optional media item, image, tag list and place to the
 * ContentBase fields. The constructor reads these after the superclass fields, in the same order
 * writeToParcel writes them, so both must change together.
 */
package app.share.model

import android.os.Parcel
import android.os.Parcelable
import com.facebook.share.model.ShareMedia

class MediaContent : ContentBase<MediaContent,Any> {

    val media: ShareMedia<*,*>?
    val image: ImageMedia?
    val tags: List<String>?
    val place: String?
    constructor(parcel: Parcel):super(parcel){
        media=parcel.readParcelable<ShareMedia<*,*>>(ShareMedia::class.java.classLoader)
        image=parcel.readParcelable(ImageMedia::class.java.classLoader)
        val tags= arrayListOf<String>()
        parcel.readStringList(tags)
        // An empty tag list read back becomes null, so both null and empty tags come back as null.
        this.tags=if(tags.isEmpty()) null else tags.toList()
        place=parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(media,0)
        parcel.writeParcelable(image,0)
        parcel.writeStringList(tags?.toList())
        parcel.writeString(place)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<MediaContent> {
            override fun createFromParcel(parcel: Parcel) = MediaContent(parcel)
            override fun newArray(size: Int) = arrayOfNulls<MediaContent>(size)
        }
    }
}
