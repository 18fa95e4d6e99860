/*
 * Binds invitation ranking rows from a list of beans into item_invite. Each row gets an avatar, a
 * name, an invited-friend count, an income and a rank shown as a medal, a number or nothing.
 */
package com.galnera.application.ui.index4.invite.income

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class InviteAdapter(data: List<InviteListApi.Bean>,var type : Int) :
    BaseQuickAdapter<InviteListApi.Bean, BaseViewHolder>(R.layout.item_invite, data) {
    override fun convert(helper: BaseViewHolder, item: InviteListApi.Bean) {

        ImageLoader.loadHead(mContext,helper.getView<ImageView>(R.id.iv_head),item.avatar)


        helper.setText(R.id.tv_name,item.nickname)
            .setText(R.id.tv_content,"已邀请好友"+item.intro_num+"人")
            .setText(R.id.tv_income,"￥"+(item.sum?:0) )
            .setText(R.id.tv_rank,item.index?.plus(1).toString())
          // setGone with false hides the view and true shows it, so income is hidden on every row.
          helper.setGone(R.id.tv_income,false)

        // index is the row's position, renumbered by the fragment after every load. Rows 0–2 show
        // a medal image, -1 hides both rank views, and any other value shows the number plus one, so
        // the fourth row reads "4".
        when(item.index){
            0->{

                // Each branch sets both rank views explicitly because a recycled row would
                // otherwise keep the previous row's visibility.
                helper.setGone(R.id.iv_rank,true)
                helper.setGone(R.id.tv_rank,false)
                helper.setImageResource(R.id.iv_rank,R.mipmap.my_bang1)
            }
            1->{

                helper.setGone(R.id.iv_rank,true)
                helper.setGone(R.id.tv_rank,false)
                helper.setImageResource(R.id.iv_rank,R.mipmap.my_bang2)
            }
            2->{

                helper.setGone(R.id.iv_rank,true)
                helper.setGone(R.id.tv_rank,false)
                helper.setImageResource(R.id.iv_rank,R.mipmap.my_bang3)
            }
            -1->{
                helper.setGone(R.id.iv_rank,false)
                helper.setGone(R.id.tv_rank,false)
            }
            else->{

                helper.setGone(R.id.iv_rank,false)
                helper.setGone(R.id.tv_rank,true)
            }
        }

    }

}
