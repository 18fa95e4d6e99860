/*
 * Renders room messages of type TYPE_ROOM_CHEST_GIFT as one delegate of a delegation adapter,
 * using the same row layout and sender header logic as the plain gift row. onBindViewHolder builds
 * one span: a prefix, one clickable nickname per recipient, the sent gift's image and count, then
 * a fixed separator, box_gift_name in yellow, and the count again. The image is decoded up front
 * from a PNG under Constants.IMAGE_PATH; when the path is rejected, the file is missing or
 * decoding yields null, Glide downloads it instead and its callback appends the rest to the same
 * builder. The tv_content tag ties each async result to the message currently bound.
 */
package com.selvibex.ggvoice.trtc.ui.room.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialImageUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selvibex.ggvoice.R;
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity;
import com.selvibex.ggvoice.trtc.ui.room.bean.MsgEntity;
import com.selvibex.ggvoice.util.Constants;
import com.selvibex.ggvoice.util.ImageLoader;
import com.kevin.delegationadapter.AdapterDelegate;

import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;

/**
 * 礼物盲盒
 */
public class MessageAdapterDelegate31
		extends AdapterDelegate<MsgEntity, MessageAdapterDelegate31.ViewHolder> {

	/**
	 * Receives avatar taps and recipient-name taps; set once in the constructor.
	 */
	private RoomDetailActivity mActivity;
	private static String TAG = "orange";
	public MessageAdapterDelegate31(RoomDetailActivity activity) {
		this.mActivity = activity;
	}

	@Override
	public boolean isForViewType(MsgEntity item, int position) {
		// Only TYPE_ROOM_CHEST_GIFT entries are claimed here.
		return (item.getType() == MsgEntity.TYPE_ROOM_CHEST_GIFT);
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
		// Shares item_message_delegate1 with the plain gift delegate, so both rows expose the same
		// view ids.
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message_delegate1, viewGroup, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position, MsgEntity item) {
		// Badges, colors and the bubble are reset on every bind because recycled holders would
		// otherwise show the previous message's state.
		Context mContext = holder.itemView.getContext();
		ImageLoader.loadHead(mContext, holder.riv, item.getAvatar());
		holder.tv_nickname.setText(item.getNickname());
		holder.tv_level.setText(item.getLevel());

		// The avatar tap reports the sender's MsgEntity.
		holder.riv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.onDelegationAdapterItemClick(item);
			}
		});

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

		// Roles 1 and 2 still reach their own cases even though default is listed first; every
		// other role shows the anchor label only when is_anchor is 2.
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

		// Gender 1 selects one level background; 0 and all other values use the other.
		switch (item.getGender()){
			case 1:
				holder.tv_level.setBackgroundResource(R.drawable.bg_r99_6cbfff);
				break;
			case 0:
			default:
				holder.tv_level.setBackgroundResource(R.drawable.bg_r99_ff7d99);
				break;
		}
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

		// Empty means the default rounded drawable; any other value is loaded as a nine-patch
		// bubble.
		if(StringUtils.isEmpty(item.getUserandroidpop())){
			holder.ll2.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_r15_44000000_lb_rt_rb));
		}else{
			ImageLoader.setNinePathImage(mContext,holder.ll2,item.getUserandroidpop());
		}

		// Each branch sets a color, so a recycled row never keeps an earlier message's text color;
		// null or empty gives white.
		if(!StringUtils.isEmpty(item.getNoble_lxrys())){
			switch (item.getNoble_lxrys()){
				case "red":
					holder.tv_content.setTextColor(ContextCompat.getColor(mContext,R.color.color_red));
					break;
				case "orange":
					holder.tv_content.setTextColor(ContextCompat.getColor(mContext,R.color.color_orange));
					break;
				case "yellow":
					holder.tv_content.setTextColor(ContextCompat.getColor(mContext,R.color.color_yellow));
					break;
				case "green":
					holder.tv_content.setTextColor(ContextCompat.getColor(mContext,R.color.color_green));
					break;
				case "cyan":
					holder.tv_content.setTextColor(ContextCompat.getColor(mContext,R.color.color_cyan));
					break;
				case "blue":
					holder.tv_content.setTextColor(ContextCompat.getColor(mContext,R.color.color_blue));
					break;
				case "violet":
					holder.tv_content.setTextColor(ContextCompat.getColor(mContext,R.color.color_violet));
					break;
				case "pink":
					holder.tv_content.setTextColor(ContextCompat.getColor(mContext,R.color.color_pink));
					break;
				default:
					// any other value is treated as a color string such as "#RRGGBB"
					if(item.getNoble_lxrys().contains("#")){
						// A string containing "#" but not in a form parseColor accepts, such as
						// "#12", throws and is caught, leaving white.
						try{
							holder.tv_content.setTextColor(Color.parseColor(item.getNoble_lxrys()));
						}catch (Exception e){
							holder.tv_content.setTextColor(ContextCompat.getColor(mContext,R.color.white));
						}

					}else{
						holder.tv_content.setTextColor(ContextCompat.getColor(mContext,R.color.white));
					}
					break;
			}
		}else{
			holder.tv_content.setTextColor(ContextCompat.getColor(mContext,R.color.white));
		}

		// The builder lives past this method on the download path, since the Glide callbacks
		// append the image and box text to it.
		SimplifySpanBuild simplifySpan = new SimplifySpanBuild("");
		SpecialTextUnit specialTextUnit0 = new SpecialTextUnit(  "赠送给");
		simplifySpan.append(specialTextUnit0);
		// Each recipient is appended as a teal, press-highlighted nickname plus a space; its tap
		// sends that recipient's MsgEntity to the activity, and an empty list leaves only the
		// prefix.
		item.to_users.forEach(new Consumer<MsgEntity>() {
			@Override
			public void accept(MsgEntity msgEntity) {
				SpecialTextUnit specialTextUnit1 = new SpecialTextUnit( msgEntity.getNickname()+" ");
				specialTextUnit1.setClickableUnit(
						new SpecialClickableUnit(holder.tv_content, new OnClickableSpanListener() {
							@Override
							public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
								mActivity.onDelegationAdapterItemClick(msgEntity);
							}
						}).setPressTextColor(mContext.getResources().getColor(R.color.color_994dbaad))
								.setPressBgColor(mContext.getResources().getColor(R.color.transparent))
				).setTextColor(mContext.getResources().getColor(R.color.color_4dbaad));
				simplifySpan.append(specialTextUnit1);
			}
		});
		// gift images are cached locally by gift name
		String image_url = Constants.IMAGE_PATH+item.getGift_name()+".png";
		// Paths whose canonical form lies outside IMAGE_PATH, such as one built from a gift name
		// "../x", are neither read from nor saved to the cache.
		boolean cacheable = isInsideImagePath(image_url);
		// Set before the branch so any Glide callback started by this bind can tell whether the
		// holder still shows this item.
		holder.tv_content.setTag(item);
		// Null in three cases: the path is not cacheable, the file does not exist, or the file
		// does not decode; each of them takes the Glide branch.
		Bitmap cachedBitmap = (cacheable && FileUtils.isFileExists(image_url)) ? ImageUtils.getBitmap(image_url) : null;
		if(cachedBitmap != null){
			try {
				Bitmap bitmap = cachedBitmap;
				// With count 2 and box gift "Star", the line becomes prefix, recipients, image,
				// "×2", the separator, "Star" in yellow, "×2"; both counts come from getGift_num.
				simplifySpan.append(new SpecialImageUnit(mContext,bitmap,40,40).setGravity(2));
				simplifySpan.append("×"+item.getGift_num());
				simplifySpan.append("，获得")
						.append(new SpecialTextUnit(item.getBox_gift_name()).setTextColor(mContext.getResources().getColor(R.color.color_yellow)))
						.append("×"+item.getGift_num());
				// Any exception while reading or building is dropped, and tv_content is
				// cleared in this bind.
				holder.tv_content.setText(simplifySpan.build());
			} catch (Exception e) {
				holder.tv_content.setText("");
			}
		}else {
			// Glide delivers to a target not bound to the view, so the tag check in each callback
			// is what keeps a stale result off a reused row.
			Glide.with(mContext).asBitmap()
					.load(item.getGift_image())
					.into(new CustomTarget<Bitmap>() {
						@Override
						public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
							// The holder may have been rebound to another message while loading.
							if (holder.tv_content.getTag() != item) {
								return;
							}
							// A cacheable path is saved as PNG and then re-read for display. If
							// the save or re-read fails, or the path is not cacheable, the
							// downloaded bitmap is shown directly.
							boolean saveSuccess = cacheable && ImageUtils.save(resource,image_url, Bitmap.CompressFormat.PNG);
							Bitmap bitmap = saveSuccess ? ImageUtils.getBitmap(image_url) : null;
							if(bitmap == null){
								bitmap = resource;
							}
							simplifySpan.append(new SpecialImageUnit(mContext,bitmap,40,40).setGravity(3));
							simplifySpan.append("×"+item.getGift_num());
							simplifySpan.append("，获得")
									.append(new SpecialTextUnit(item.getBox_gift_name()).setTextColor(mContext.getResources().getColor(R.color.color_yellow)))
									.append("×"+item.getGift_num());
							holder.tv_content.setText(simplifySpan.build());
						}
						@Override
						public void onLoadFailed(@Nullable Drawable errorDrawable) {
							// A stale failure is ignored the same way as a stale success.
							if (holder.tv_content.getTag() != item) {
								return;
							}
							// Without an image the line still carries both counts and the yellow
							// box gift name.
							simplifySpan.append("×"+item.getGift_num());
							simplifySpan.append("，获得")
									.append(new SpecialTextUnit(item.getBox_gift_name()).setTextColor(mContext.getResources().getColor(R.color.color_yellow)))
									.append("×"+item.getGift_num());
							holder.tv_content.setText(simplifySpan.build());
						}
						@Override
						public void onLoadCleared(@Nullable Drawable placeholder) {

						}
					});
		}
	}

	/**
	 * Resolves both paths canonically and climbs the candidate's ancestors, returning true at the
	 * first one equal to the base; the root or an IOException gives false.
	 */
	private static boolean isInsideImagePath(String path) {
		try {
			File base = new File(String.valueOf(Constants.IMAGE_PATH)).getCanonicalFile();
			File parent = new File(path).getCanonicalFile().getParentFile();
			while (parent != null) {
				if (parent.equals(base)) {
					return true;
				}
				parent = parent.getParentFile();
			}
		} catch (IOException e) {
			return false;
		}
		return false;
	}


	/**
	 * Holds child view references found once per inflated row for reuse across binds.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView riv;
		ImageView iv_jue;
		ImageView iv_userlight;
		TextView tv_nickname;
		TextView tv_role;
		TextView tv_level;
		TextView tv_content;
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
			// tv_content uses an id from com.selvibex.base_library's R; the other ids come from the
			// app's R.
			tv_content = itemView.findViewById(com.selvibex.base_library.R.id.tv_content);
			ll2 = itemView.findViewById(R.id.ll2);
			tv_cool = itemView.findViewById(R.id.tv_cool);
			tv_official = itemView.findViewById(R.id.tv_official);
		}
	}
}
