package com.galnera.mylibrary.utils.imagesave

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract

/**
 * An activity-result launcher that takes its callback at launch time instead of at registration.
 * It registers with caller (a Fragment or ComponentActivity) when constructed, so it must be
 * created while the caller is being created, e.g. as a property.
 */
class ActivityResultLauncherCompat<I, O>(
    caller: ActivityResultCaller,
    contract: ActivityResultContract<I, O>
) {

    private var callback: ((O) -> Unit)? = null

    private val launcher: ActivityResultLauncher<I> = caller.registerForActivityResult(contract) { result ->
        val pending = callback
        callback = null
        pending?.invoke(result)
    }

    /**
     * Starts the request; callback receives its result once.
     */
    fun launch(input: I, callback: (O) -> Unit) {
        this.callback = callback
        launcher.launch(input)
    }
}
