/*
 * Binds chat-room message entities to rows of one list layout, and the adapter switches which
 * parts of the row show by the entity's type. The types are plain chat text, a face image, a gift,
 * a chest gift, a room-entry notice and an announcement. User-level rows show an avatar, name,
 * level, role badge and optional decoration images, while the last two types use a separate
 * system-message line. Gift rows build clickable recipient names into a span string and then add a
 * gift bitmap. The bitmap is read from a per-gift PNG cache on disk, or is downloaded with Glide
 * and written to that cache first. Taps on recipient or entrant names go to the constructor's
 * callback, and avatar taps go through the base adapter's child-click mechanism.
 */
package com.selvibex.ggvoice.trtc.ui.room

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.io.File

import cn.iwgang.simplifyspan.SimplifySpanBuild
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan
import cn.iwgang.simplifyspan.other.OnClickableSpanListener
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit
import cn.iwgang.simplifyspan.unit.SpecialImageUnit
import cn.iwgang.simplifyspan.unit.SpecialTextUnit

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.trtc.ui.room.bean.BaseEntity
import com.selvibex.ggvoice.trtc.ui.room.bean.MsgEntity
import com.selvibex.ggvoice.util.Constants
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.widget.MyProgressDialog

/**
 * The callback receives the entity of the tapped recipient in gift rows, or the row's own item in
 * room-entry rows; it may be null when a list element is null.
 */
@Suppress("COINCIDENTAL_JVM_SIGNATURE_WARNING")
class MessageAdapter(data: MutableList<MsgEntity>, var mActionListener: (beanX: MsgEntity?) -> Unit) : BaseQuickAdapter<MsgEntity, BaseViewHolder>(R.layout.item_message, data) {

    /**
     * Called once per bind of a recycled holder, so every view whose visibility or text varies
     * must be set here again, or it keeps the previous row's state. Shared header fields are set
     * first, then exactly one type branch runs; an item with an unmatched or null type gets only
     * the header settings.
     */
    override fun convert(helper: BaseViewHolder?, item: MsgEntity?) {

        // Badge precedence is role 1, then role 2, then is_anchor 2; a user matching several only
        // shows the first, and all other cases hide the badge.
        if (item?.role == 1) {
            helper?.setText(R.id.tv_role, "房主")
            helper?.getView<TextView>(R.id.tv_role)?.visibility = View.VISIBLE
        } else if (item?.role == 2) {
            helper?.setText(R.id.tv_role, "管理员")
            helper?.getView<TextView>(R.id.tv_role)?.visibility = View.VISIBLE
        } else if (item?.is_anchor == 2) {
            helper?.setText(R.id.tv_role, "主播")
            helper?.getView<TextView>(R.id.tv_role)?.visibility = View.VISIBLE
        } else {
            helper?.getView<TextView>(R.id.tv_role)?.visibility = View.GONE
        }

        // Only gender 1 gets the first level background; any other value, including null, falls to
        // the second one.
        when (item?.gender) {
            1 -> helper?.getView<TextView>(R.id.tv_level)?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
            else -> helper?.getView<TextView>(R.id.tv_level)?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
        }

        val llContent1: LinearLayout? = helper?.getView(R.id.ll_content)
        val tvContent1: TextView? = helper?.getView(R.id.tv_content)
        // The bound item is stored as the tag so that the asynchronous gift downloads below can
        // check, by identity, that this TextView still shows the same item before writing into it.
        tvContent1?.tag = item
        val ivImg1: ImageView? = helper?.getView(R.id.ivImg)

        val iv_userlight: ImageView? = helper?.getView(R.id.iv_userlight)
        val iv_pop: ImageView? = helper?.getView(R.id.iv_pop)

        val llSystemMessage1: LinearLayout? = helper?.getView(R.id.ll_system)
        val tvContent2: TextView? = helper?.getView(R.id.tv_content2)
        // A fresh progress dialog is created on every bind, but it is only shown while a gift
        // image is being downloaded.
        val mProgressDialog = MyProgressDialog(mContext)
        mProgressDialog.setCanceledOnTouchOutside(false)
        val spanUtils = SpanUtils()


        // Visibility of both decoration views is decided here for every type; the images
        // themselves are loaded only inside the user-message branches.
        if (!item?.userlight.isNullOrEmpty()) {
            iv_userlight?.visibility = View.VISIBLE
        } else {
            iv_userlight?.visibility = View.GONE
        }
        iv_pop?.visibility = if (item?.userpop.isNullOrEmpty()) View.GONE else View.VISIBLE


        // Plain text message: shows the content text and hides the face image and system line.
        if (item?.type == BaseEntity.TYPE_NORMAL) {
            llContent1?.visibility = View.VISIBLE
            tvContent1?.visibility = View.VISIBLE
            ivImg1?.visibility = View.GONE
            llSystemMessage1?.visibility = View.GONE
            ImageLoader.loadHead(
                this.mContext,
                helper?.getView(R.id.ivHead),
                item?.avatar
            )
            // BaseViewHolder setters return the holder, which lets the calls chain;
            // addOnClickListener registers the avatar for the adapter's item-child click listener
            // rather than handling the tap here.
            helper?.setText(R.id.tvName, item?.nickname)
                ?.setText(R.id.tv_level, item?.level)
                ?.setText(R.id.tv_content, item?.content)
                ?.addOnClickListener(R.id.ivHead )

            if (!item?.userlight.isNullOrEmpty()) {
                ImageLoader.loadImageNoDefault(
                    this.mContext,
                    iv_userlight,
                    item?.userlight
                )

            }

            // Both a plain load and a nine-patch load are requested into the same view, in this
            // order, with the same URL passed for both of the nine-patch call's source arguments.
            if (!item?.userpop.isNullOrEmpty()) {
                ImageLoader.loadImageNoDefault(
                    this.mContext,
                    iv_pop,
                    item?.userpop
                )

                ImageLoader.loadNinePatchImageNoDefault(
                    this.mContext,
                    iv_pop,
                    item?.userpop, item?.userpop
                )
            }


            // The content text colour comes from this string key, and an unknown or null key gives
            // white. Only this branch sets the colour, so other branches keep whatever colour the
            // recycled view last had.
            when (item?.noble_lxrys) {
                "orange" -> helper?.setTextColor(
                    R.id.tv_content,
                    mContext.resources.getColor(R.color.color_orange)
                )

                "violet" -> helper?.setTextColor(
                    R.id.tv_content,
                    mContext.resources.getColor(R.color.color_violet)
                )

                "yellow" -> helper?.setTextColor(
                    R.id.tv_content,
                    mContext.resources.getColor(R.color.color_yellow)
                )

                "red" -> helper?.setTextColor(
                    R.id.tv_content,
                    mContext.resources.getColor(R.color.color_red)
                )

                "blue" -> helper?.setTextColor(
                    R.id.tv_content,
                    mContext.resources.getColor(R.color.color_blue)
                )

                "cyan" -> helper?.setTextColor(
                    R.id.tv_content,
                    mContext.resources.getColor(R.color.color_cyan)
                )

                "pink" -> helper?.setTextColor(
                    R.id.tv_content,
                    mContext.resources.getColor(R.color.color_pink)
                )

                "green" -> helper?.setTextColor(
                    R.id.tv_content,
                    mContext.resources.getColor(R.color.color_green)
                )

                else -> helper?.setTextColor(
                    R.id.tv_content,
                    mContext.resources.getColor(R.color.white)
                )
            }

            // The noble icon is hidden when its URL is null or empty, and it is shown and loaded
            // otherwise; the same rule is repeated in the face and gift branches.
            if (item?.noble_icon_image.isNullOrEmpty()) {
                helper?.getView<ImageView>(R.id.ivLevel1)?.visibility = View.GONE
            } else {
                helper?.getView<ImageView>(R.id.ivLevel1)?.visibility = View.VISIBLE
                ImageLoader.loadImageNoDefault(
                    this.mContext,
                    helper?.getView(R.id.ivLevel1),
                    item?.noble_icon_image
                )
            }
        } else if (item?.type == BaseEntity.TYPE_NORMAL_FACE) {
            // Face message: the content field is treated as an image URL and loaded into the image
            // view instead of being shown as text.
            llContent1?.visibility = View.VISIBLE
            tvContent1?.visibility = View.GONE
            ivImg1?.visibility = View.VISIBLE
            llSystemMessage1?.visibility = View.GONE
            ImageLoader.loadHead(
                this.mContext,
                helper?.getView(R.id.ivHead),
                item?.avatar
            )
            ImageLoader.loadImageNoDefault(
                this.mContext,
                helper?.getView(R.id.ivImg),
                item?.content
            )
            helper?.setText(R.id.tvName, item?.nickname)
                ?.setText(R.id.tv_level, item?.level)
                ?.addOnClickListener(R.id.ivHead )



            if (!item?.userlight.isNullOrEmpty()) {
                ImageLoader.loadImageNoDefault(
                    this.mContext,
                    iv_userlight,
                    item?.userlight
                )

            }

            if (!item?.userpop.isNullOrEmpty()) {
                ImageLoader.loadImageNoDefault(
                    this.mContext,
                    iv_pop,
                    item?.userpop
                )

                ImageLoader.loadNinePatchImageNoDefault(
                    this.mContext,
                    iv_pop,
                    item?.userpop, item?.userpop
                )
            }

            if (item?.noble_icon_image.isNullOrEmpty()) {
                helper?.getView<ImageView>(R.id.ivLevel1)?.visibility = View.GONE
            } else {
                helper?.getView<ImageView>(R.id.ivLevel1)?.visibility = View.VISIBLE
                ImageLoader.loadImageNoDefault(
                    this.mContext,
                    helper?.getView(R.id.ivLevel1),
                    item?.noble_icon_image
                )
            }
        } else if (item?.type == BaseEntity.TYPE_ROOM_GIFT) {
            // Gift row: the text reads as a fixed prefix, then each recipient's name as a link,
            // then the gift image, then "×" and the count.
            llContent1?.visibility = View.VISIBLE
            tvContent1?.visibility = View.VISIBLE
            llSystemMessage1?.visibility = View.GONE
            ivImg1?.visibility = View.GONE

            // LinkMovementMethod is what lets the clickable spans in this TextView receive taps;
            // without it the names render but do nothing.
            tvContent1?.movementMethod = LinkMovementMethod.getInstance()


            val builder = SimplifySpanBuild("赠送给")
            // Each recipient becomes one coloured clickable span followed by three spaces. Two
            // recipients give prefix + "A   " + "B   ", and an empty or null to_users list leaves
            // only the prefix.
            item?.to_users?.forEach { bean ->
                val span: SpecialTextUnit = SpecialTextUnit("${bean?.nickname}   ").setClickableUnit(SpecialClickableUnit(tvContent1, object : OnClickableSpanListener{
                    override fun onClick(textView: TextView?, clickableSpan: CustomClickableSpan?) {
                        mActionListener.invoke(bean)
                    }
                }).setPressTextColor(mContext.resources.getColor(R.color.color_4dbaad))
                    .setPressBgColor(mContext.resources.getColor(R.color.transparent))).setTextColor(mContext.resources.getColor(R.color.color_4dbaad))
                builder.append(span)
            }
            // A gift named "rose" maps to IMAGE_PATH + "rose.png". A null path, from a name that
            // resolves outside the image directory, skips the cache and goes straight to
            // downloading.
            val giftPath: String? = giftImagePath(item?.gift_name)
            var bitmap : Bitmap? = null
            if (giftPath != null && FileUtils.isFileExists(giftPath)) {
                bitmap = ImageUtils.getBitmap(giftPath)
                // The 80 and 80 are the image unit's width and height arguments as passed to the
                // span library.
                builder.append(SpecialImageUnit(mContext, bitmap, 80, 80).setGravity(3))
                builder.append("×${item?.gift_num}")
                // On a cache hit the text is set synchronously, so no tag check is needed here.
                tvContent1?.text = builder.build()
            }else{
                // Cache miss: the dialog stays up until one of the three target callbacks
                // dismisses it.
                mProgressDialog.show()
                // The download goes into a CustomTarget rather than a view, so Glide hands back
                // the raw Bitmap and this code decides where it goes.
                Glide.with(mContext)
                    .asBitmap()
                    .load(item?.gift_image)

                    .into(object : CustomTarget<Bitmap>() {
                        // The downloaded bitmap is first saved as PNG to the cache path and then
                        // read back from disk, so this row and later rows use the same file. If
                        // saving fails, nothing is appended and the text is left unchanged.
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {

                            val giftPath: String? = giftImagePath(item?.gift_name)
                            var bitmap: Bitmap? = null
                            if (giftPath != null && ImageUtils.save(resource, giftPath, Bitmap.CompressFormat.PNG)) {
                                bitmap = ImageUtils.getBitmap(giftPath)
                                builder.append(
                                    SpecialImageUnit(mContext, bitmap, 80, 80).setGravity(3)
                                )
                                builder.append("×${item?.gift_num}")
                                // Because the download finishes later, the holder may by then be
                                // showing another item; the identity check against the tag keeps a
                                // stale gift line from overwriting that row.
                                if (tvContent1?.tag === item) tvContent1?.text = builder.build()
                                mProgressDialog.dismiss()
                            }else{
                                mProgressDialog.dismiss()
                            }

                        }

                        // On failure or clear the dialog is closed and the text for this gift row
                        // is not updated.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            mProgressDialog.dismiss()
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            mProgressDialog.dismiss()

                        }
                    })

            }


            // Avatar, name, level and decorations are filled after the gift text, using the same
            // rules as the plain message branch.
            ImageLoader.loadHead(
                this.mContext,
                helper?.getView(R.id.ivHead),
                item?.avatar
            )
            helper?.setText(R.id.tvName, item?.nickname)
                ?.setText(R.id.tv_level, item?.level)
                ?.addOnClickListener(R.id.ivHead )
            if (!item?.userlight.isNullOrEmpty()) {
                ImageLoader.loadImageNoDefault(
                    this.mContext,
                    iv_userlight,
                    item?.userlight
                )

            }

            if (!item?.userpop.isNullOrEmpty()) {
                ImageLoader.loadImageNoDefault(
                    this.mContext,
                    iv_pop,
                    item?.userpop
                )

                ImageLoader.loadNinePatchImageNoDefault(
                    this.mContext,
                    iv_pop,
                    item?.userpop, item?.userpop
                )
            }

            if (item?.noble_icon_image.isNullOrEmpty()) {
                helper?.getView<ImageView>(R.id.ivLevel1)?.visibility = View.GONE
            } else {
                helper?.getView<ImageView>(R.id.ivLevel1)?.visibility = View.VISIBLE
                ImageLoader.loadImageNoDefault(
                    this.mContext,
                    helper?.getView(R.id.ivLevel1),
                    item?.noble_icon_image
                )
            }
        }else if (item?.type == BaseEntity.TYPE_ROOM_CHEST_GIFT) {
            // Chest gift row: like the gift row, with "，获得", the box gift name in yellow and the
            // count appended after the image. The count appears twice, before and after the box
            // gift name.
            llContent1?.visibility = View.VISIBLE
            tvContent1?.visibility = View.VISIBLE
            llSystemMessage1?.visibility = View.GONE
            ivImg1?.visibility = View.GONE

            tvContent1?.movementMethod = LinkMovementMethod.getInstance()
            val builder = SimplifySpanBuild("赠送给")
            // Unlike the gift branch, recipient names here are appended with no trailing spaces,
            // so several names run together.
            item?.to_users?.forEach { bean ->
                val span: SpecialTextUnit = SpecialTextUnit(bean?.nickname).setClickableUnit(SpecialClickableUnit(tvContent1, object : OnClickableSpanListener{
                    override fun onClick(textView: TextView?, clickableSpan: CustomClickableSpan?) {
                        mActionListener.invoke(bean)
                    }
                }).setPressTextColor(mContext.resources.getColor(R.color.color_4dbaad))
                    .setPressBgColor(mContext.resources.getColor(R.color.transparent))).setTextColor(mContext.resources.getColor(R.color.color_4dbaad))
                builder.append(span)
            }


            // The cache key is the gift_name, while a cache miss downloads box_image and saves it
            // under that same gift_name path.
            val giftPath: String? = giftImagePath(item?.gift_name)
            var bitmap : Bitmap? = null
            if (giftPath != null && FileUtils.isFileExists(giftPath)) {
                bitmap = ImageUtils.getBitmap(giftPath)
                builder
                    .append(
                        SpecialImageUnit(mContext, bitmap, 80, 80).setGravity(3)
                    )
                    .append("×${item?.gift_num}")
                    .append("，获得")
                    .append(SpecialTextUnit("${item?.box_gift_name}").setTextColor(mContext.resources.getColor(R.color.color_yellow)))
                    .append("×${item?.gift_num}")
                // Synchronous cache-hit path: the whole line is built and set immediately.
                tvContent1?.text = builder.build()
            }else{
                mProgressDialog.show()
                Glide.with(mContext)
                    .asBitmap()
                    .load(item?.box_image)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {

                            val giftPath: String? = giftImagePath(item?.gift_name)
                            var bitmap: Bitmap? = null

                            // The same save-then-reload order as the gift branch, so the on-disk
                            // file is the single source for the bitmap.
                            if (giftPath != null && ImageUtils.save(resource, giftPath, Bitmap.CompressFormat.PNG)) {
                                bitmap = ImageUtils.getBitmap(giftPath)
                                builder
                                    .append(
                                        SpecialImageUnit(mContext, bitmap, 80, 80).setGravity(3)
                                    )
                                    .append("×${item?.gift_num}")
                                    .append("，获得")
                                    .append(SpecialTextUnit("${item?.box_gift_name}").setTextColor(mContext.resources.getColor(R.color.color_yellow)))
                                    .append("×${item?.gift_num}")
                                // The tag identity check again guards against a recycled holder
                                // receiving another item's text.
                                if (tvContent1?.tag === item) tvContent1?.text = builder.build()
                                mProgressDialog.dismiss()
                            }else{
                                mProgressDialog.dismiss()
                            }

                        }

                        // Every way out of the load closes the dialog; only a successful save also
                        // updates the text.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            mProgressDialog.dismiss()
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            mProgressDialog.dismiss()

                        }
                    })
            }


            // The header fields are filled exactly as in the other user-message branches.
            ImageLoader.loadHead(
                mContext,
                helper?.getView(R.id.ivHead),
                item?.avatar
            )
            helper?.setText(R.id.tvName, item?.nickname)
                ?.setText(R.id.tv_level, item?.level)
                ?.addOnClickListener(R.id.ivHead )

            if (!item?.userlight.isNullOrEmpty()) {
                ImageLoader.loadImageNoDefault(
                    this.mContext,
                    iv_userlight,
                    item?.userlight
                )

            }


            if (!item?.userpop.isNullOrEmpty()) {
                ImageLoader.loadImageNoDefault(
                    this.mContext,
                    iv_pop,
                    item?.userpop
                )
                ImageLoader.loadNinePatchImageNoDefault(
                    this.mContext,
                    iv_pop,
                    item?.userpop, item?.userpop
                )
            }

            if (item?.noble_icon_image.isNullOrEmpty()) {
                helper?.getView<ImageView>(R.id.ivLevel1)?.visibility = View.GONE
            } else {
                helper?.getView<ImageView>(R.id.ivLevel1)?.visibility = View.VISIBLE
                ImageLoader.loadImageNoDefault(
                    this.mContext,
                    helper?.getView(R.id.ivLevel1),
                    item?.noble_icon_image
                )
            }
        } else if (item?.type == BaseEntity.TYPE_ROOM_ENTER_ROOM) {
            // Entry notice: the whole user content area is hidden and only the system line shows,
            // as the entrant's name followed by a fixed suffix.
            llContent1?.visibility = View.GONE
            llSystemMessage1?.visibility = View.VISIBLE
            tvContent2?.movementMethod = LinkMovementMethod.getInstance()
            // spanUtils is created per bind, so each notice starts from an empty builder. Spans
            // are appended in order: the name with its colour and click span, then the suffix in
            // white.
            tvContent2?.text = spanUtils
                .append("${item?.nickname}")
                .setForegroundColor(mContext.resources.getColor(R.color.color_4dbaad))
                .setClickSpan(object : ClickableSpan() {
                    // Tapping the name passes the row's own item, not a recipient, to the
                    // callback.
                    override fun onClick(view: View) {
                        mActionListener.invoke(item)
                    }

                    // The default link paint would use the theme's link colour and underline; this
                    // keeps the name teal and removes the underline.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = mContext.resources.getColor(R.color.color_4dbaad)
                        ds.isUnderlineText = false
                    }
                })
                .append("来了")
                .setForegroundColor(mContext.resources.getColor(R.color.white))
                .create()


        }else if (item?.type == BaseEntity.TYPE_ROOM_GONGGAO){
            // Announcement: the content is shown as plain text in the system line, and no movement
            // method or click handling is set.
            llContent1?.visibility = View.GONE
            llSystemMessage1?.visibility = View.VISIBLE
            tvContent2?.text = item?.content
        }

    }

    /**
     * Builds the cache file path for a gift and rejects names that would escape the image
     * directory. Both paths are made canonical, so "." and ".." segments and symlinks are resolved
     * before comparing. A name like "../x" lands outside the base and gives null. The path is also
     * refused when it resolves to the base directory itself. The returned value is the unresolved
     * concatenated string, not the canonical one, and a null name becomes the text "null" through
     * the string template.
     */
    private fun giftImagePath(giftName: String?): String? {
        val path: String = Constants.IMAGE_PATH + "${giftName}.png"
        val base = File(Constants.IMAGE_PATH).canonicalFile
        val file = File(path).canonicalFile
        return if (file != base && file.toPath().startsWith(base.toPath())) path else null
    }




}
