/*
 * Sets up the home screen contract: the presenter has one no-argument request each for banner,
 * live type and skill data. The view has a matching callback for each, taking a nullable mutable
 * list.
 */
package com.selvibex.ggvoice.ui.home

import com.galnera.application.ui.index1.api.BannerApi
import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView
import com.selvibex.ggvoice.ui.home.recommend.RecommendSkillBean
import com.selvibex.ggvoice.ui.live.LiveTypeBean

class HomeContract {
	interface View : BaseView {
		fun getBanner(mutableList: MutableList<BannerApi.Bean>?)
		fun getLiveType(mutableList: MutableList<LiveTypeBean>?)
		fun getSkillList(mutableList: MutableList<RecommendSkillBean>?)
	}

	abstract class Present : BasePresent<View>() {
		abstract fun getBanner()
		abstract fun getLiveType()
		abstract fun getSkillList()
	}
}
