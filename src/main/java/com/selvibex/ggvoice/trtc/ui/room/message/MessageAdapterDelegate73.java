/*
 * Renders a room broadcast that someone won a gift in the egg game. The message content is JSON,
 * parsed on every bind into a BigMessageBean. Its notice_info supplies the receiver, sender, gift
 * name and gift color, which are joined into one spanned line after a system prefix. A tap
 * anywhere on the text hands the parsed bean to the activity. The outer try ends the bind silently
 * at whichever step fails, whether in parsing or in a getter.
 */
package com.selvibex.ggvoice.trtc.ui.room.message;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.alibaba.fastjson.JSON;
import com.selvibex.ggvoice.R;
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity;
import com.selvibex.ggvoice.trtc.ui.room.bean.BigMessageBean;
import com.selvibex.ggvoice.trtc.ui.room.bean.MsgEntity;
import com.kevin.delegationadapter.AdapterDelegate;

/**
 * 砸蛋中奖广播消息展示
 */
public class MessageAdapterDelegate73 extends AdapterDelegate<MsgEntity, MessageAdapterDelegate73.ViewHolder> {

    private static String TAG = "orange";

    private RoomDetailActivity mActivity;



    public MessageAdapterDelegate73(RoomDetailActivity mActivity){
        this.mActivity = mActivity;
    }

    @Override
    public boolean isForViewType(@NonNull MsgEntity items, int position) {
        // Selected only for the egg broadcast type.
        return items.getType() == MsgEntity.TYPE_ROOM_BIG_EGG;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Reuses the enter-room row layout, so ViewHolder finds the same view ids there.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_delegate4, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, MsgEntity item) {
        Context context = holder.itemView.getContext();

        try {
            BigMessageBean bigMessageBean = JSON.parseObject(item.getContent(), BigMessageBean.class);

            holder.tv_content.setTextColor(ContextCompat.getColor(context,R.color.white));
            // This is the fallback gift color. The inner try replaces it only when notice_info and
            // its color string both exist and parse; for example, a null color or a null
            // notice_info throws inside the inner try and keeps the fallback.
            int color = Color.parseColor("#CD7F32");
            try {
                color = Color.parseColor(bigMessageBean.getNotice_info().getGift_rgb_color());
            }catch (Exception e){

            }
            SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild("");
            simplifySpanBuild.append(new SpecialTextUnit("系统："));
            simplifySpanBuild.append(new SpecialTextUnit(bigMessageBean.getNotice_info().getReceiver()));
            // The sender is appended as plain text directly after the receiver, with no span of
            // its own.
            simplifySpanBuild.append(bigMessageBean.getNotice_info().getSender());
            simplifySpanBuild.append(" 在砸蛋中运气爆棚，获得了 ");
            simplifySpanBuild.append(new SpecialTextUnit(bigMessageBean.getNotice_info().getGift_name()).setTextColor(color));
            // The closing phrase is built as a clickable unit whose normal and pressed colors are
            // both white, so pressing it shows no color change.
            simplifySpanBuild.append(new SpecialTextUnit("，快来围观吧！").setClickableUnit(new SpecialClickableUnit(holder.tv_content, new OnClickableSpanListener() {
                @Override public void onClick(TextView tv, CustomClickableSpan also) {
                }
            }).setPressTextColor(context.getResources().getColor(R.color.white)).setPressBgColor(context.getResources().getColor(R.color.transparent))).setTextColor(context.getResources().getColor(R.color.white)));
            holder.tv_content.setText(simplifySpanBuild.build());

            // The listener is replaced on each bind and captures the bean from that bind, so a
            // recycled row never reports an earlier message.
            holder.tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.onDelegationAdapterItemClick(bigMessageBean);
                }
            });

        }catch (Exception e){
            
        }

    }



    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_content;
        LinearLayout ll1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_content = itemView.findViewById(com.selvibex.base_library.R.id.tv_content);
            ll1 = itemView.findViewById(R.id.container);
        }
    }
}
