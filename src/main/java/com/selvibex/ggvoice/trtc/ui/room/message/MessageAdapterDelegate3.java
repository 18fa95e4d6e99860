/*
 * Renders room gift messages as one delegate of a delegation adapter. isForViewType claims only
 * room-gift entries, onCreateViewHolder inflates the shared row layout, and onBindViewHolder fills
 * the sender header and then builds the gift line. The gift line is built in one
 * SimplifySpanBuild: a prefix, one clickable nickname per recipient, then the gift image, gift
 * name and count. The image comes from a PNG under Constants.IMAGE_PATH when isInsideImagePath
 * accepts the path and the file exists; otherwise Glide downloads it and its callback finishes the
 * same builder. Avatar and recipient taps go to the RoomDetailActivity passed to the constructor.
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
 * 送礼物
 */
public class MessageAdapterDelegate3
		extends AdapterDelegate<MsgEntity, MessageAdapterDelegate3.ViewHolder> {

	/**
	 * Receives avatar and recipient-name taps through onDelegationAdapterItemClick; it is the
	 * activity given to the constructor.
	 */
	private RoomDetailActivity mActivity;
	private static String TAG = "orange";
	public MessageAdapterDelegate3(RoomDetailActivity activity) {
		this.mActivity = activity;
	}

	/**
	 * Claims only items whose type equals MsgEntity.TYPE_ROOM_GIFT, leaving every other message
	 * type to other delegates.
	 */
	@Override
	public boolean isForViewType(MsgEntity item, int position) {
		return (item.getType() == MsgEntity.TYPE_ROOM_GIFT);
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
		// Inflated with attachToRoot false because RecyclerView attaches the row itself.
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message_delegate1, viewGroup, false);
		return new ViewHolder(view);
	}

	/**
	 * Every header view is set on each bind, including the hide and default branches, because
	 * holders are recycled and would otherwise keep the previous message's badges, colors and
	 * bubble.
	 */
	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position, MsgEntity item) {
		Context mContext = holder.itemView.getContext();
		ImageLoader.loadHead(mContext, holder.riv, item.getAvatar());
		holder.tv_nickname.setText(item.getNickname());
		holder.tv_level.setText(item.getLevel());


		// Tapping the avatar passes the sender's whole MsgEntity to the activity.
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

		// Although default is written first, Java still sends roles 1 and 2 to their own cases;
		// any other role shows the anchor label only when is_anchor is 2 and hides tv_role
		// otherwise.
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

		// Gender 1 gets one level background; 0 and every other value share the second.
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

		// An empty bubble value restores the default rounded drawable; otherwise the bubble is
		// loaded as a nine-patch from that value.
		if(StringUtils.isEmpty(item.getUserandroidpop())){
			holder.ll2.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_r15_44000000_lb_rt_rb));
		}else{
			ImageLoader.setNinePathImage(mContext,holder.ll2,item.getUserandroidpop());
		}

		// Named colors map to app color resources; a null or empty value falls to white.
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
						// Color.parseColor throws on a malformed string such as "#12" or
						// "x#FF0000", and the catch then falls back to white.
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

		// One builder per bind is shared by the recipient loop and, on the download path, by the
		// Glide callbacks, which append the rest of the line later.
		SimplifySpanBuild simplifySpan = new SimplifySpanBuild("");
		SpecialTextUnit specialTextUnit0 = new SpecialTextUnit(  "赠送给");
		simplifySpan.append(specialTextUnit0);
		// Each recipient becomes a teal nickname followed by a space, and tapping it passes that
		// recipient's MsgEntity, not the sender's, to the activity; with no recipients only the
		// prefix comes before the gift.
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
		// False when the canonical path leaves IMAGE_PATH, for example for a gift name like
		// "../x"; such a gift never reads or writes the cache.
		boolean cacheable = isInsideImagePath(image_url);
		// The tag records which message this holder currently shows; the Glide callbacks compare
		// it by identity so results for a holder rebound in the meantime are dropped.
		holder.tv_content.setTag(item);
		if(cacheable && FileUtils.isFileExists(image_url)){
			try {
				Bitmap bitmap = ImageUtils.getBitmap(image_url);
				// The cached image is drawn at 40 by 40. For gift "Rose", count 3 and recipients A
				// and B, the line reads prefix, "A ", "B ", image, "Rose", " ×3".
				simplifySpan.append(new SpecialImageUnit(mContext,bitmap,40,40).setGravity(2));
				SpecialTextUnit specialTextUnit2 = new SpecialTextUnit(item.getGift_name());
				simplifySpan.append(specialTextUnit2);
				simplifySpan.append(" ×"+item.getGift_num());
				// If reading or building throws, the exception is dropped and tv_content is
				// cleared in this bind.
				holder.tv_content.setText(simplifySpan.build());
			} catch (Exception e) {
				holder.tv_content.setText("");
			}
		}else {
			// The Glide target is not bound to the view, so a late callback from an earlier bind
			// can still arrive on a reused holder.
			Glide.with(mContext).asBitmap()
					.load(item.getGift_image())
					.into(new CustomTarget<Bitmap>() {
						@Override
						public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
							// Only a cacheable path is written, and the bitmap shown is then
							// re-read from the saved PNG. If the save fails, the downloaded
							// bitmap is used directly.
							boolean saveSuccess = cacheable && ImageUtils.save(resource,image_url, Bitmap.CompressFormat.PNG);
							// A holder rebound to another message since this load began keeps its
							// current text.
							if (holder.tv_content.getTag() != item) {
								return;
							}
							Bitmap bitmap = saveSuccess ? ImageUtils.getBitmap(image_url) : resource;
							simplifySpan.append(new SpecialImageUnit(mContext,bitmap,40,40).setGravity(3));
							SpecialTextUnit specialTextUnit2 = new SpecialTextUnit(item.getGift_name());
							simplifySpan.append(specialTextUnit2);
							simplifySpan.append(" ×"+item.getGift_num());
							holder.tv_content.setText(simplifySpan.build());
						}
						@Override
						public void onLoadFailed(@Nullable Drawable errorDrawable) {
							// A failed download still finishes the line with gift name and count,
							// just without an image.
							if (holder.tv_content.getTag() != item) {
								return;
							}
							simplifySpan.append(new SpecialTextUnit(item.getGift_name()));
							simplifySpan.append(" ×"+item.getGift_num());
							holder.tv_content.setText(simplifySpan.build());
						}
						@Override
						public void onLoadCleared(@Nullable Drawable placeholder) {

						}
					});
		}
	}

	/**
	 * Canonicalizes both the base and the candidate, then walks up from the candidate's parent
	 * until an ancestor equals the base. Reaching the root returns false, and so does an
	 * IOException from canonicalization, which sends that gift down the download path.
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
	 * Looks up each child view once per inflated row, so binds reuse the references.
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
			// tv_content's id comes from com.selvibex.base_library's R; the other ids come from the
			// app's R.
			tv_content = itemView.findViewById(com.selvibex.base_library.R.id.tv_content);
			ll2 = itemView.findViewById(R.id.ll2);
			tv_cool = itemView.findViewById(R.id.tv_cool);
			tv_official = itemView.findViewById(R.id.tv_official);
		}
	}
}
