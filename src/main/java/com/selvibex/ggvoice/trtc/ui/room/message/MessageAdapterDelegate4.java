/*
 * Renders a chat row announcing that a user entered the room. The delegation adapter sends a
 * MsgEntity here when isForViewType matches the enter-room type. It inflates the row in
 * onCreateViewHolder and calls onBindViewHolder each time the row is used or reused. Binding fills
 * a noble badge, a level pill tinted by gender, a clickable nickname followed by a fixed white
 * suffix, and a base text color taken from the noble color field. Nickname taps are handed to the
 * owning RoomDetailActivity.
 */
package com.selvibex.ggvoice.trtc.ui.room.message;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import com.blankj.utilcode.util.StringUtils;
import com.selvibex.ggvoice.R;
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity;
import com.selvibex.ggvoice.trtc.ui.room.bean.MsgEntity;
import com.selvibex.ggvoice.util.ImageLoader;
import com.kevin.delegationadapter.AdapterDelegate;

/**
 * 用户进房间消息展示
 */
public class MessageAdapterDelegate4 extends AdapterDelegate<MsgEntity, MessageAdapterDelegate4.ViewHolder> {

    private static String TAG = "orange";

    /**
     * Receives nickname taps; set once in the constructor and used by every row this delegate
     * binds.
     */
    private RoomDetailActivity mActivity;



    public MessageAdapterDelegate4(RoomDetailActivity mActivity){
        this.mActivity = mActivity;
    }

    @Override
    public boolean isForViewType(@NonNull MsgEntity items, int position) {
        // Matches only the enter-room type, so other message types, such as the egg broadcast or
        // the announcement, go to their own delegates.
        return items.getType() == MsgEntity.TYPE_ROOM_ENTER_ROOM;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_delegate4, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, MsgEntity item) {
        Context context = holder.itemView.getContext();
        // Holders are recycled, so both branches set visibility explicitly; a null or empty icon
        // URL hides the badge rather than leaving an image from a previous row on screen.
        if (StringUtils.isEmpty(item.getNoble_icon_image())){
            holder.iv_jue.setVisibility(View.GONE);
        }else {
            holder.iv_jue.setVisibility(View.VISIBLE);
            ImageLoader.loadImageNoDefault(context,holder.iv_jue,item.getNoble_icon_image());
        }

        // The level pill follows the same reset rule: it is hidden when the level text is null or
        // empty.
        if (StringUtils.isEmpty(item.getLevel())){
            holder.tv_level.setVisibility(View.GONE);
        }else {
            holder.tv_level.setVisibility(View.VISIBLE);
            holder.tv_level.setText(item.getLevel());
            // Gender picks the pill background: 1 uses the 6cbfff drawable, while 0 and any other
            // value (for example 2) share the ff7d99 one.
            switch (item.getGender()){
                case 0:
                    holder.tv_level.setBackgroundResource(R.drawable.bg_r99_ff7d99);
                    break;
                case 1:
                    holder.tv_level.setBackgroundResource(R.drawable.bg_r99_6cbfff);
                    break;
                default:
                    holder.tv_level.setBackgroundResource(R.drawable.bg_r99_ff7d99);
                    break;
            }
        }

        // The nickname span has its own normal color and pressed color, with a transparent pressed
        // background, and a tap on it passes the whole MsgEntity to the activity; the suffix span
        // is always white.
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild("");
        simplifySpanBuild.append(new SpecialTextUnit(item.getNickname()).setClickableUnit(new SpecialClickableUnit(holder.tv_content, new OnClickableSpanListener() {
            @Override public void onClick(TextView tv, CustomClickableSpan also) {
                mActivity.onDelegationAdapterItemClick(item);
            }
        }).setPressTextColor(context.getResources().getColor(R.color.color_994dbaad)).setPressBgColor(context.getResources().getColor(R.color.transparent))).setTextColor(context.getResources().getColor(R.color.color_4dbaad)));
        simplifySpanBuild.append(new SpecialTextUnit(" 来了").setTextColor(Color.WHITE));
        holder.tv_content.setText(simplifySpanBuild.build());

        // The noble color field sets the TextView's base text color: eight fixed names map to app
        // color resources, any other value goes to the default branch, and a null or empty value
        // gives white.
        if (!StringUtils.isEmpty(item.getNoble_lxrys())) {
            switch (item.getNoble_lxrys()) {
                //红色
                case "red":
                    holder.tv_content.setTextColor(ContextCompat.getColor(context,R.color.color_red));
                    break;
                //橙色
                case "orange":
                    holder.tv_content.setTextColor(ContextCompat.getColor(context,R.color.color_orange));
                    break;
                //黄色
                case "yellow":
                    holder.tv_content.setTextColor(ContextCompat.getColor(context,R.color.color_yellow));
                    break;
                //绿色
                case "green":
                    holder.tv_content.setTextColor(ContextCompat.getColor(context,R.color.color_green));
                    break;
                //青色
                case "cyan":
                    holder.tv_content.setTextColor(ContextCompat.getColor(context,R.color.color_cyan));
                    break;
                //蓝色
                case "blue":
                    holder.tv_content.setTextColor(ContextCompat.getColor(context,R.color.color_blue));
                    break;
                //紫色
                case "violet":
                    holder.tv_content.setTextColor(ContextCompat.getColor(context,R.color.color_violet));
                    break;
                //粉色
                case "pink":
                    holder.tv_content.setTextColor(ContextCompat.getColor(context,R.color.color_pink));
                    break;
                default:
                    // Only values containing '#' are tried as hex colors: "#FF0000" parses, while
                    // a malformed value such as "#12" makes parseColor throw, which is caught and
                    // gives white; a value with no '#' gets white directly.
                    if (item.getNoble_lxrys().contains("#")){
                        try {
                            holder.tv_content.setTextColor(Color.parseColor(item.getNoble_lxrys()));
                        }catch (Exception e){
                            holder.tv_content.setTextColor(ContextCompat.getColor(context,R.color.white));
                        }
                    }else {
                        holder.tv_content.setTextColor(ContextCompat.getColor(context,R.color.white));
                    }
                    break;
            }
        }else {
            holder.tv_content.setTextColor(ContextCompat.getColor(context,R.color.white));
        }

        // The row background is applied again on every bind, so it does not depend on the layout
        // default or on a previous binding.
        holder.ll1.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_r15_44000000_lb_rt_rb));
    }



    /**
     * Caches the row's views once per inflation so that each bind does not have to repeat the
     * findViewById lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_jue;
        TextView tv_content;
        TextView tv_level;
        LinearLayout ll1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_jue = itemView.findViewById(R.id.iv_jue);
            tv_content = itemView.findViewById(com.selvibex.base_library.R.id.tv_content);
            tv_level = itemView.findViewById(R.id.tv_level);
            ll1 = itemView.findViewById(R.id.container);
        }
    }
}
