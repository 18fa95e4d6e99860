// Stand-in for TUIKit Chat (com.tencent.qcloud.tuikit.tuichat, not served; the app used a customised copy): the one-to-one chat view: message list (own messages right, the peer's left) and an input bar with send. Argument "chatInfo" (a ChatInfo).
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;

import java.util.ArrayList;
import java.util.List;

public class TUIC2CChatFragment extends Fragment {

    protected ChatInfo chatInfo;
    protected C2CChatPresenter presenter;
    private final MessageAdapter adapter = new MessageAdapter();

    /** The presenter to use (one is made if none is set before the view is created). */
    public void setPresenter(C2CChatPresenter presenter) {
        this.presenter = presenter;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tui_chat_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        chatInfo = args == null ? null : (ChatInfo) args.getSerializable("chatInfo");
        RecyclerView list = view.findViewById(R.id.tui_chat_message_list);
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        list.setAdapter(adapter);
        EditText input = view.findViewById(R.id.tui_chat_input);
        view.findViewById(R.id.tui_chat_send).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            presenter.sendTextMessage(text);
            input.setText("");
        });
        if (presenter == null) {
            presenter = new C2CChatPresenter();
            presenter.initListener();
        }
        presenter.setChatInfo(chatInfo);
        presenter.setMessageListener(messages -> {
            adapter.setMessages(messages);
            if (!messages.isEmpty()) list.scrollToPosition(messages.size() - 1);
        });
        presenter.loadMessages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.setMessageListener(null);
            presenter.removeListener();
        }
    }

    private static final class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {
        private final List<V2TIMMessage> messages = new ArrayList<>();

        void setMessages(List<V2TIMMessage> list) {
            messages.clear();
            messages.addAll(list);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tui_chat_message_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            V2TIMMessage msg = messages.get(position);
            boolean self = msg.isSelf();
            holder.row.setGravity(self ? Gravity.END : Gravity.START);
            holder.content.setBackgroundResource(self ? R.drawable.tui_bubble_self : R.drawable.tui_bubble_other);
            // Text messages show their text, and custom and all other types each show one fixed
            // string in this stub, unlike TUIKit Chat, whose message list draws images, voice,
            // files and other types in their own layouts.
            if (msg.getElemType() == V2TIMElem.V2TIM_ELEM_TYPE_TEXT) {
                holder.content.setText(msg.getTextElem().getText());
            } else if (msg.getElemType() == V2TIMElem.V2TIM_ELEM_TYPE_CUSTOM) {
                holder.content.setText(R.string.tui_msg_custom);
            } else {
                holder.content.setText(R.string.tui_msg_other);
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        static final class Holder extends RecyclerView.ViewHolder {
            final LinearLayout row;
            final TextView content;

            Holder(View itemView) {
                super(itemView);
                row = itemView.findViewById(R.id.tui_msg_row);
                content = itemView.findViewById(R.id.tui_msg_content);
            }
        }
    }
}
