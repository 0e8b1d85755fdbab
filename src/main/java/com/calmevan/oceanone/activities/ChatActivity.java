/*
 * Shows a one-to-one chat with the peer named by the "userId" extra. setupViews builds the list
 * adapter on that peer's conversation from EMChatManager. The send button passes the trimmed input
 * to sendTextMessage, clears the box and asks the adapter to redraw.
 */
package com.calmevan.oceanone.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import caesar.feng.framework.adapter.CommonAdapter;
import caesar.feng.framework.adapter.ViewHolder;
import caesar.feng.framework.widget.TopView;

import com.calmevan.oceanone.R;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

/**
 * 客服聊天：和 extras 里 "userId" 的单聊，列出已有消息，输入文字发送
 */
public class ChatActivity extends BaseMenuActivity {
	private ListView chat_list;
	private EditText chat_text;
	private Button chat_send;
	private String userId;
	private CommonAdapter<EMMessage> adapter;

	@Override
	public void initData() {
		TAG = "ChatActivity";
		layoutId = R.layout.activity_chat;
		// Read before setupViews, which uses it as the conversation key; it is null if the extra
		// is missing.
		userId = getIntent().getStringExtra("userId");
	}

	@Override
	public void findViews() {
		MytopViews(false);
		chat_list = (ListView) findViewById(R.id.chat_list);
		chat_text = (EditText) findViewById(R.id.chat_text);
		chat_send = (Button) findViewById(R.id.chat_send);
		topView = (TopView) findViewById(R.id.topView);
	}

	@Override
	public void initListener() {
		chat_send.setOnClickListener(this);
		topView.setListener(new TopView.OnTopViewClickListener() {
			@Override
			public void rightClick() {
			}

			@Override
			public void leftClick() {
				finish();
			}

			@Override
			public void middleClick() {
			}
		});
	}

	@Override
	public void setupViews() {
		adapter = new CommonAdapter<EMMessage>(getApplicationContext(),
				EMChatManager.getInstance().getConversation(userId), R.layout.popupview_item) {
			@Override
			public void convert(ViewHolder holder, EMMessage item) {
				// Each row shows the sender, a full-width colon and the message text, using the
				// popup list item layout.
				holder.setText(R.id.popup_list_text, item.getFrom() + "：" + item.getText());
			}
		};
		chat_list.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.chat_send:
				String text = chat_text.getText().toString().trim();
				// Input that is empty after trimming is dropped, so blank or space-only messages
				// are never sent.
				if (text.length() > 0) {
					EMChatManager.getInstance().sendTextMessage(userId, text);
					chat_text.setText("");
					adapter.notifyDataSetChanged();
				}
				break;
		}
	}
}
