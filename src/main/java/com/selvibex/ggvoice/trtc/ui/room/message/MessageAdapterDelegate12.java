/*
 * Binds chat-room messages whose type is TYPE_NORMAL_FACE into item_message_delegate12 rows for a
 * delegation adapter. isForViewType claims the item, onCreateViewHolder inflates the row and
 * caches its children in ViewHolder, and onBindViewHolder fills in the sender's avatar, nickname,
 * level, badges, role label and bubble, then loads the item's content string as the emoji image. A
 * tap on the avatar is handed back to the RoomDetailActivity given at construction.
 */
package com.selvibex.ggvoice.trtc.ui.room.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.selvibex.ggvoice.R;
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity;
import com.selvibex.ggvoice.trtc.ui.room.bean.MsgEntity;
import com.selvibex.ggvoice.util.ImageLoader;
import com.kevin.delegationadapter.AdapterDelegate;

/**
 * 表情消息
 */
public class MessageAdapterDelegate12
		extends AdapterDelegate<MsgEntity, MessageAdapterDelegate12.ViewHolder> {

	/**
	 * Held for the adapter's lifetime so that avatar taps can call back into the room screen.
	 */
	private RoomDetailActivity mActivity;
	public MessageAdapterDelegate12(RoomDetailActivity activity) {
		this.mActivity = activity;
	}

	@Override
	public boolean isForViewType(MsgEntity item, int position) {
		// Claims only items whose type equals TYPE_NORMAL_FACE; this delegate does not handle any
		// other type.
		return (item.getType() == MsgEntity.TYPE_NORMAL_FACE);
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message_delegate12, viewGroup, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position, MsgEntity item) {
		Context mContext = holder.itemView.getContext();
		ImageLoader.loadHead(mContext, holder.riv, item.getAvatar());
		holder.tv_nickname.setText(item.getNickname());
		holder.tv_level.setText(item.getLevel());

		// A new listener is set on every bind, so a recycled row always reports its current item
		// and not the one it showed before.
		holder.riv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.onDelegationAdapterItemClick(item);
			}
		});

		// Each branch below sets visibility both ways because rows are recycled, and a badge left
		// visible by an earlier item would otherwise stay on screen.
		if(item.getIs_cool()==1){
			holder.tv_cool.setVisibility(View.VISIBLE);
		}else{
			holder.tv_cool.setVisibility(View.GONE);
		}

		if(item.getIs_manager()==1){
			holder.tv_official.setVisibility(View.VISIBLE);
		}else{
			holder.tv_official.setVisibility(View.GONE);
		}

		// Roles 1 and 2 get fixed labels. For any other role the label shows only when is_anchor
		// is 2, so role 0 with is_anchor 1 hides tv_role.
		switch (item.getRole()){
			default:
				if (item.getIs_anchor() == 2) {
					holder.tv_role.setText("主播");
					holder.tv_role.setVisibility(View.VISIBLE);
				}else{
					holder.tv_role.setVisibility(View.GONE);
				}
				break;
			case 1:
				holder.tv_role.setText("房主");
				holder.tv_role.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.tv_role.setText("管理员");
				holder.tv_role.setVisibility(View.VISIBLE);
				break;
		}

		// Gender 1 gets one level background; 0 and every other value share the other one.
		switch (item.getGender()){
			case 1:
				holder.tv_level.setBackgroundResource(R.drawable.bg_r99_6cbfff);
				break;
			case 0:
			default:
				holder.tv_level.setBackgroundResource(R.drawable.bg_r99_ff7d99);
				break;
		}
		// StringUtils.isEmpty is true for null as well as for an empty string, so a missing icon
		// hides the view instead of loading nothing into it.
		if(StringUtils.isEmpty(item.getNoble_icon_image())){
			holder.iv_jue.setVisibility(View.GONE);
		}else{
			holder.iv_jue.setVisibility(View.VISIBLE);
			ImageLoader.loadImageNoDefault(mContext, holder.iv_jue,item.getNoble_icon_image());
		}
		if(StringUtils.isEmpty(item.getUserlight())){
			holder.iv_userlight.setVisibility(View.GONE);
		}else{
			ImageLoader.loadImageNoDefault(mContext, holder.iv_userlight,item.getUserlight());
			holder.iv_userlight.setVisibility(View.VISIBLE);
		}

		// With no bubble image the row falls back to the bundled bubble drawable, which also
		// resets a recycled row that previously had a custom bubble.
		if(StringUtils.isEmpty(item.getUserandroidpop())){
			holder.ll2.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_r15_44000000_lb_rt_rb));
		}else{
			ImageLoader.setNinePathImage(mContext,holder.ll2,item.getUserandroidpop());
		}

		// The content of a face message is passed as the image source, so it must be something
		// ImageLoader can load.
		ImageLoader.loadImageNoDefault(mContext, holder.iv_emoji, item.getContent());
	}

	/**
	 * Finds each child once at creation, so binding does no view lookups.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView riv;
		ImageView iv_jue;
		ImageView iv_userlight;
		TextView tv_nickname;
		TextView tv_role;
		TextView tv_level;
		ImageView iv_emoji;
		LinearLayout ll2;
		TextView tv_cool;
		TextView tv_official;
		public ViewHolder(View itemView) {
			super(itemView);
			riv = itemView.findViewById(R.id.riv);
			iv_jue = itemView.findViewById(R.id.iv_jue);
			iv_userlight = itemView.findViewById(R.id.iv_userlight);
			tv_nickname = itemView.findViewById(R.id.tv_nickname);
			tv_role = itemView.findViewById(R.id.tv_role);
			tv_level = itemView.findViewById(R.id.tv_level);
			iv_emoji = itemView.findViewById(R.id.iv_emoji);
			ll2 = itemView.findViewById(R.id.ll2);
			tv_cool = itemView.findViewById(R.id.tv_cool);
			tv_official = itemView.findViewById(R.id.tv_official);
		}
	}
}
