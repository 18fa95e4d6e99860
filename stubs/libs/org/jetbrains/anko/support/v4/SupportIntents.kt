// Stand-in for Anko's support-v4 startActivity on a Fragment (Anko was served only by JCenter, and
// for the old support Fragment); here on androidx Fragment, started from its activity.
package org.jetbrains.anko.support.v4

import android.app.Activity
import androidx.fragment.app.Fragment
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(requireActivity(), T::class.java, params)
