/*
 * Banner image loader for the package detail screen. Each string in images is loaded by Glide into
 * the banner's ImageView, and the load is tied to the activity's lifecycle.
 */
package productdetail

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.talrivex.client.intl.productdetail.ProductPackageDetailActivity
import com.talrivex.client.ui.ImageBanner

class PackageImageBannerAdapter(
    val images: List<String>,
    private val activity: ProductPackageDetailActivity
) : ImageBanner.ImageLoader(images) {

    override fun loadImage(imageView: ImageView, data: String, position: Int) {
        Glide.with(activity).load(data).into(imageView)
    }
}
