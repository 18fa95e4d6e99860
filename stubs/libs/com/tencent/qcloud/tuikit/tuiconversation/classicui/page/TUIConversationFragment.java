// Stand-in for TUIKit Conversation (com.tencent.qcloud.tuikit.tuiconversation, not served; the app used a customised copy): the conversation list (name, last message, time, unread count), kept current by the IM stand-in's conversation events; a tap on a one-to-one row opens TUIC2CChatActivity.
package com.tencent.qcloud.tuikit.tuiconversation.classicui.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class TUIConversationFragment extends Fragment {

    private final ConversationAdapter adapter = new ConversationAdapter();
    private TextView emptyView;

    private final V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            reload();
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            reload();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tui_conversation_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.tui_conversation_list);
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        list.setAdapter(adapter);
        emptyView = view.findViewById(R.id.tui_conversation_empty);
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
        emptyView = null;
    }

    /** What a tap on a row does. */
    protected void onConversationClick(ConversationInfo info) {
        // Tapping a group row does nothing in this stub, unlike TUIKit, which opens the group chat
        // page for it.
        if (info.isGroup()) return;
        Intent intent = new Intent(requireContext(), TUIC2CChatActivity.class);
        intent.putExtra("chatId", info.getId());
        intent.putExtra("chatName", info.getTitle());
        intent.putExtra("chatType", V2TIMConversation.V2TIM_C2C);
        startActivity(intent);
    }

    private void reload() {
        if (!TUILogin.isUserLogined()) {
            show(new ArrayList<>());
            return;
        }
        // Only the first page of up to 100 conversations is fetched, from position 0, and no later
        // page is ever requested, unlike TUIKit's list, which loads more as it is scrolled.
        V2TIMManager.getConversationManager().getConversationList(0, 100,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        List<ConversationInfo> rows = new ArrayList<>();
                        for (V2TIMConversation c : result.getConversationList()) rows.add(ConversationInfo.from(c));
                        show(rows);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        show(new ArrayList<>());
                    }
                });
    }

    private void show(List<ConversationInfo> rows) {
        if (emptyView == null) return;
        adapter.setRows(rows);
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private final class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.Holder> {
        private final List<ConversationInfo> rows = new ArrayList<>();

        void setRows(List<ConversationInfo> list) {
            rows.clear();
            rows.addAll(list);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tui_conversation_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ConversationInfo info = rows.get(position);
            holder.title.setText(info.getTitle());
            V2TIMMessage last = info.getLastMessage();
            holder.message.setText(summary(holder.itemView, last));
            // Every row shows only hour and minute, even for a message from an earlier day, unlike
            // TUIKit, which shows a date or day name for messages not from today.
            holder.time.setText(last == null ? "" : DateFormat.format("HH:mm", last.getTimestamp() * 1000));
            int unread = info.getUnRead();
            holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            holder.itemView.setOnClickListener(v -> onConversationClick(info));
        }

        private CharSequence summary(View view, V2TIMMessage msg) {
            if (msg == null) return "";
            // Text gives its own text and every other type gives one of two fixed strings here,
            // unlike TUIKit, whose summary names the type, such as an image or voice message.
            if (msg.getElemType() == V2TIMElem.V2TIM_ELEM_TYPE_TEXT) return msg.getTextElem().getText();
            if (msg.getElemType() == V2TIMElem.V2TIM_ELEM_TYPE_CUSTOM) return view.getContext().getString(R.string.tui_msg_custom);
            return view.getContext().getString(R.string.tui_msg_other);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        final class Holder extends RecyclerView.ViewHolder {
            final TextView title, message, time, unread;

            Holder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tui_conv_title);
                message = itemView.findViewById(R.id.tui_conv_message);
                time = itemView.findViewById(R.id.tui_conv_time);
                unread = itemView.findViewById(R.id.tui_conv_unread);
            }
        }
    }
}
