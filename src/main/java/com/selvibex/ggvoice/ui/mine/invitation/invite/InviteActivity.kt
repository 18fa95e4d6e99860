/*
 * Runs the invite screen. It asks InvitePresent for invite data and shows the QR image, invitation
 * code and share link that come back. Users can copy the code or the link, or save a PNG snapshot
 * of either the QR view or the whole share area. Each saved file is then registered with the
 * system media store so galleries can list it. Before the share-area snapshot, the surrounding
 * controls are hidden and then shown again.
 */
package com.selvibex.ggvoice.ui.mine.invitation.invite

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.util.Constants
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.util.ViewShotUtil
import kotlinx.android.synthetic.main.activity_invitation_invite.*

//邀请
class InviteActivity : BaseActivity<InviteContract.Present>(), InviteContract.View {



    override fun getLayoutRes(): Int {
        return R.layout.activity_invitation_invite
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun getMPresenter(): InviteContract.Present {
        // The presenter is attached to this activity so that its callback reaches getInviteCode
        // and onError here.
        return InvitePresent().apply { attachView(this@InviteActivity) }
    }

    override fun onError() {

    }

    override fun onEmpty() {

    }

    override fun initAll() {
        tv_title.text = ""
        // The status bar colour is set to 0 (fully transparent), and the top bar gets padding of
        // the status bar height plus 2 px to keep its contents below it.
        BarUtils.setStatusBarColor(this, 0)
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 2, 0, 0)
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }

        tv_copy_code.setOnClickListener {
            // Copies whatever the view currently shows, which is "----" when the server gave no
            // code.
            ClipboardUtils.copyText(tv_invitation_code.text.toString())
            ToastUtils.showShort("已复制")
        }

        tv_copy_link.setOnClickListener {
            ClipboardUtils.copyText(tv_share_link.text.toString())
            ToastUtils.showShort("已复制")
        }

        tv_save_qr_code_img.setOnClickListener {

            // A millisecond timestamp makes each save a new file. fileName drops the directory
            // prefix, leaving a name like "IMG_<millis>.png".
            val path =Constants.CAMERA_PATH+ "IMG_" + TimeUtils.getNowMills() + ".png";
            val fileName =path.replace(Constants.CAMERA_PATH,"");
            // Only the QR image view is captured. ImageUtils.save returns false when writing
            // fails, and the failure branch then points the user to storage permission.
            val isOK = ImageUtils.save(ViewShotUtil().getBitmapFromView(iv_qr_code), path, Bitmap.CompressFormat.PNG)
            if (isOK) {
                ToastUtils.showShort("保存成功")

                // The saved file is announced three ways: a scan request, a MediaStore entry, and
                // the scanner broadcast below.
                FileUtils.notifySystemToScan(path);
                // On Q and newer, a row is inserted that points at the written path with a PNG
                // MIME type. Older versions instead hand the file to insertImage under its bare
                // file name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val values = ContentValues()
                    values.put(MediaStore.Images.ImageColumns.DATA, path)
                    values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png")
                    contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values
                    )
                } else {
                    MediaStore.Images.Media.insertImage(
                        contentResolver,
                        path, fileName, null
                    )
                }
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://$path")
                    )
                )

            } else {
                ToastUtils.showShort("保存失败，请检查储存权限是否已开启")

            }
        }


        // These five views are made INVISIBLE rather than GONE, so the layout keeps its size and
        // positions while ll_share_view is captured without them.
        btn_save_img.setOnClickListener {


            ll_topbar.visibility = View.INVISIBLE
            ll_button.visibility = View.INVISIBLE
            tv_tip.visibility = View.INVISIBLE
            btn_save_img.visibility = View.INVISIBLE
            tv_copy_code.visibility = View.INVISIBLE


            val path =Constants.CAMERA_PATH+ "IMG_" + TimeUtils.getNowMills() + ".png";
            val fileName =path.replace(Constants.CAMERA_PATH,"");
            // The capture runs synchronously while the controls are hidden. The same
            // save-and-register steps as the QR save follow.
            val isOK =
                ImageUtils.save(ViewShotUtil().getBitmapFromView(ll_share_view), path, Bitmap.CompressFormat.PNG)
            if (isOK) {
                ToastUtils.showShort("保存成功")
                FileUtils.notifySystemToScan(path);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val values = ContentValues()
                    values.put(MediaStore.Images.ImageColumns.DATA, path)
                    values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png")
                    contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values
                    )
                } else {
                    MediaStore.Images.Media.insertImage(
                        contentResolver,
                        path, fileName, null
                    )
                }
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://$path")
                    )
                )
            } else {
                ToastUtils.showShort("保存失败，请检查储存权限是否已开启")

            }





            // Visibility is restored 20 ms later on the main thread, after the snapshot above has
            // already been taken. This restore runs whether or not the save succeeded.
            Handler().postDelayed({
                ll_topbar.visibility = View.VISIBLE
                ll_button.visibility = View.VISIBLE
                tv_tip.visibility = View.VISIBLE
                btn_save_img.visibility = View.VISIBLE
                tv_copy_code.visibility = View.VISIBLE

            },20)
        }


    }

    override fun processLogic() {
        // The result arrives asynchronously through getInviteCode.
        mPresenter.getInviteCode()
    }

    override fun getInviteCode(bean: InviteBean?) {
        // A missing QR address becomes an empty string for the loader, and missing code or link
        // fields show "----".
        ImageLoader.loadImage(mContext, iv_qr_code, bean?.qrcode?:"")
        tv_invitation_code.text = bean?.inviteCode?:"----"
        tv_share_link.text = bean?.downlowdLink?:"----"

    }
}
