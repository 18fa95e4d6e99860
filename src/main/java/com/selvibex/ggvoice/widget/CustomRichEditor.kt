/*
 * Rich text editor whose image insertion builds an img tag with the given size and passes it into
 * the page's JavaScript as HTML.
 */
package com.selvibex.ggvoice.widget

import android.content.Context
import android.util.AttributeSet

import jp.wasabeef.richeditor.RichEditor

class CustomRichEditor : RichEditor {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun insertImage(url: String, alt: String, w: Int, h: Int) {
        // The url and alt values go into the attributes exactly as given, without HTML escaping.
        val str = "<img src=\"" + url + "\" alt=\"" + alt + "\" width=\"" + w + "\" height=\"" + h + "\" />"
        // Escape for use inside a single-quoted JavaScript string literal
        val js = str.replace("\\", "\\\\").replace("'", "\\'")
        // prepareInsert runs first so that insertHTML places the tag at the editor's prepared
        // insertion point.
        exec("javascript:RE.prepareInsert();")
        exec("javascript:RE.insertHTML('" + js + "');")
    }
}
