/*
 * Supplies a banner carousel with image pages built from a list of URL strings. Each page is a
 * full-size ImageView created in code, and each bind loads that page's URL into it through Glide.
 */
package com.galnera.application.ui.index4.invite.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.selvibex.ggvoice.R
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class ImageAdapter(imageUrls: List<String>, var radius: Float) :
    BannerAdapter<String, ImageAdapter.ImageHolder>(imageUrls) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        val imageView = ImageView(parent!!.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Rounding is applied once per created view, so changing radius later affects only views
        // created afterwards.
        BannerUtils.setBannerRound(imageView, radius)
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder, data: String, position: Int, size: Int) {
        val options = RequestOptions()
        // The same default drawable shows while an image loads and replaces it when loading fails.
        options.placeholder(R.drawable.default_image)
            .error(R.drawable.default_image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(holder.imageView)
            .load(data)
            .apply(options)
            .into(holder.imageView)
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView

        init {
            // The cast relies on onCreateHolder passing the ImageView itself as the holder's root
            // view.
            imageView = view as ImageView
        }
    }

}
