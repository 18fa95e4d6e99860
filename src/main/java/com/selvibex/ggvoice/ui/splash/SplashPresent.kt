/*
 * Concrete splash presenter with no logic of its own; SplashActivity attaches itself as its view.
 */
package com.selvibex.ggvoice.ui.splash

class SplashPresent : SplashContract.Present() {
}
