// Stand-in for Anko Commons' activity starters (anko-commons 0.10.x was served only by JCenter):
// startActivity<T>(pairs...) on a Context and startActivityForResult<T>(code, pairs...) on an
// Activity, the pairs becoming Intent extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivityForResult(this, T::class.java, requestCode, params)
