package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Easemob chat SDK's EMChatManager. There is no chat server: login remembers the
 * user and answers onSuccess on a background thread, as the SDK does; sent text messages are kept
 * in memory, one conversation per other user, for this process only.
 */
public class EMChatManager {

	private static EMChatManager instance;

	private String currentUser;
	private Map<String, List<EMMessage>> conversations = new HashMap<String, List<EMMessage>>();

	private EMChatManager() {
	}

	public static synchronized EMChatManager getInstance() {
		if (instance == null) {
			instance = new EMChatManager();
		}
		return instance;
	}

	public void login(final String user, String pwd, final EMCallBack callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (EMChatManager.this) {
					currentUser = user;
				}
				callBack.onSuccess();
			}
		}).start();
	}

	/**
	 * Adds a text from the logged-in user to the conversation with toUser.
	 */
	public synchronized EMMessage sendTextMessage(String toUser, String text) {
		EMMessage message = new EMMessage(currentUser, toUser, text);
		getConversation(toUser).add(message);
		return message;
	}

	/**
	 * The messages kept for the conversation with user, oldest first. It is the same list on every
	 * call, so an adapter built on it only needs notifyDataSetChanged after a send.
	 */
	public synchronized List<EMMessage> getConversation(String user) {
		List<EMMessage> conversation = conversations.get(user);
		if (conversation == null) {
			conversation = new ArrayList<EMMessage>();
			conversations.put(user, conversation);
		}
		return conversation;
	}
}
