/*
 * Renders a room announcement row: a white system prefix followed by the raw message content, also
 * in white. It holds no activity reference and sets no click handling, so the row is display-only.
 */
package com.selvibex.ggvoice.trtc.ui.room.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.selvibex.ggvoice.R;
import com.selvibex.ggvoice.trtc.ui.room.bean.MsgEntity;
import com.kevin.delegationadapter.AdapterDelegate;

/**
 * 公告
 */
public class MessageAdapterDelegate9 extends AdapterDelegate<MsgEntity, MessageAdapterDelegate9.ViewHolder> {

    private static String TAG = "orange";


    @Override
    public boolean isForViewType(@NonNull MsgEntity items, int position) {
        return items.getType() == MsgEntity.TYPE_ROOM_GONGGAO;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_delegate4, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, MsgEntity item) {
        Context context = holder.itemView.getContext();

        // Both spans set white explicitly, and the content is shown as it is, without the JSON
        // parsing the egg broadcast does.
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild("");
        simplifySpanBuild.append(new SpecialTextUnit("系统：").setTextColor(context.getResources().getColor(R.color.white)));
        simplifySpanBuild.append(new SpecialTextUnit(item.getContent()).setTextColor(context.getResources().getColor(R.color.white)));
        holder.tv_content.setText(simplifySpanBuild.build());


        // The background is set on every bind, so a recycled holder shows the same rounded
        // background regardless of what it showed before.
        holder.ll1.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_r15_44000000_lb_rt_rb));
    }



    /**
     * Looks up only the text and container views from the shared layout; the badge and level views
     * in that layout are left untouched.
     */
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
