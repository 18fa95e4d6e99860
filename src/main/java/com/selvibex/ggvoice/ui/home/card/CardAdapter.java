/*
 * Feeds CardBean items to a list widget. addAll, clear and remove edit the backing list and each
 * one calls notifyDataSetChanged, while getView inflates or reuses item_card rows through a
 * ViewHolder stored in the row's tag. Each bind wires the row tap to play, which toggles the one
 * MediaPlayer passed in, and routes the three child buttons to the registered listener with the
 * row's position.
 */
package com.selvibex.ggvoice.ui.home.card;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.selvibex.ggvoice.R;
import com.selvibex.ggvoice.util.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Voice cards of the swipe deck: a tap on the card plays the user's voice through the shared
 * player; the close, reply and heart buttons go to the OnItemChildClickListener.
 */
public class CardAdapter extends BaseAdapter {
    Context mContext;
    MediaPlayer player;
    /**
     * Address of the voice last handed to the player; play compares against it to tell a second
     * tap on the same card from a tap on another card.
     */
    private String playingVoice;
    /**
     * Backing list; the positions given to getItem, remove and the child listener all index into
     * it.
     */
    ArrayList<CardBean> objs = new ArrayList<CardBean>();

    public CardAdapter(Context c, MediaPlayer player) {
        mContext = c;
        this.player = player;
    }

    public void addAll(Collection<CardBean> cards) {
        objs.addAll(cards);
        notifyDataSetChanged();
    }

    public void clear() {
        objs.clear();
        notifyDataSetChanged();
    }

    /**
     * Out-of-range indexes are ignored without notifying, so remove(3) on a list of 3 cards does
     * nothing.
     */
    public void remove(int index) {
        if (index > -1 && index < objs.size()) {
            objs.remove(index);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return objs.size();
    }

    @Override
    public CardBean getItem(int position) {
        // Returns null instead of throwing for a position outside the list.
        if (position < 0 || position >= objs.size()) {
            return null;
        }
        return objs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when an earlier card is removed.
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        CardBean obj = getItem(position);
        ViewHolder holder;
        if (converView == null) {
            converView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false);
            holder = new ViewHolder();
            converView.setTag(holder);
            holder.iv_avatar = converView.findViewById(R.id.iv_avatar);
            holder.tv_nickname = converView.findViewById(R.id.tv_nickname);
            holder.tv_voice_type = converView.findViewById(R.id.tv_voice_type);
            holder.tv_voice_time = converView.findViewById(R.id.tv_voice_time);
            holder.iv_close = converView.findViewById(R.id.iv_close);
            holder.tv_reply = converView.findViewById(R.id.tv_reply);
            holder.iv_heart = converView.findViewById(R.id.iv_heart);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        ImageLoader.loadHead(mContext, holder.iv_avatar, obj.getAvatar());
        holder.tv_nickname.setText(obj.getNickname());
        holder.tv_voice_type.setText(obj.getType_name());
        // A null duration shows as blank; otherwise the raw text gets an s suffix, so 12 becomes
        // 12s.
        holder.tv_voice_time.setText(obj.getVoice_time() == null ? "" : obj.getVoice_time() + "s");
        // Listeners are set again on every bind, so a reused row acts on its current card and
        // position and not on the one it showed before.
        converView.setOnClickListener(v -> play(obj.getVoice()));
        View.OnClickListener childClick = v -> {
            // The listener is read at click time, so one registered after binding still receives
            // clicks; with none registered the tap is dropped.
            if (mOnItemChildClickListener != null) {
                mOnItemChildClickListener.onItemChildClick(CardAdapter.this, v, position);
            }
        };
        holder.iv_close.setOnClickListener(childClick);
        holder.tv_reply.setOnClickListener(childClick);
        holder.iv_heart.setOnClickListener(childClick);
        return converView;
    }

    /**
     * Plays the voice from its start, or stops it when it is already playing.
     */
    private void play(String voice) {
        if (player == null || voice == null || voice.isEmpty()) {
            return;
        }
        // A tap while the player is playing always stops it first. If the tap is for the same
        // voice, that stop is the whole action, so a second tap on a playing card silences it. A
        // different voice, or a tap while nothing plays, falls through and starts from the
        // beginning.
        if (player.isPlaying()) {
            player.stop();
            if (voice.equals(playingVoice)) {
                return;
            }
        }
        try {
            // Recorded before the data source is set, so it still names this voice if
            // setDataSource throws.
            playingVoice = voice;
            // reset returns the player to its idle state, which setDataSource requires after a
            // stop or an earlier playback.
            player.reset();
            player.setDataSource(voice);
            // Playback begins only when asynchronous preparation completes, so play returns before
            // any sound starts.
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (Exception e) {
            ToastUtils.showShort("播放失败");
        }
    }

    private static class ViewHolder {
        ImageView iv_avatar;
        TextView tv_nickname;
        TextView tv_voice_type;
        TextView tv_voice_time;
        ImageView iv_close;
        TextView tv_reply;
        ImageView iv_heart;
    }

    /**
     * Callback for clicks on a child view of a card.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseAdapter adapter, View view, int position);
    }

    /**
     * Null until setmOnItemChildClickListener is called; it can be replaced at any time.
     */
    private OnItemChildClickListener mOnItemChildClickListener;

    public void setmOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.mOnItemChildClickListener = onItemChildClickListener;
    }

    /**
     * One user's voice card from getUserVoiceList.
     */
    public static class CardBean {
        private String user_id;
        private String avatar;
        private String nickname;
        private String type_name;
        private String voice;
        private String voice_time;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public String getVoice_time() {
            return voice_time;
        }

        public void setVoice_time(String voice_time) {
            this.voice_time = voice_time;
        }
    }
}
