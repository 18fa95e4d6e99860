/*
 * Declares the view callbacks and presenter operations for posting a dynamic with uploaded media.
 */
package com.selvibex.ggvoice.ui.mine.my_info.my_dynamic.post_dynamic

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView
import com.luck.picture.lib.entity.LocalMedia

class PostDynamicContract {
    interface View : BaseView {
        fun onUploadStart()
        /**
         * Gets the upload type and one path string per picked media item, in the order the
         * presenter received them.
         */
        fun upLoadFiles(type: Int, arrayList: List<String>)
        fun addDynamic()
        fun onUploadFinish()
        fun onUploadProgress(s: String)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun addDynamic(content: String, image: String, res_type: Int)
        abstract fun onUploadStart()
        abstract fun onUploadFinish()
        abstract fun onUploadProgress(s: String)
        abstract fun upLoadFiles(type: Int, arrayList: List<LocalMedia>)
    }
}
