package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK's message: a text sent from one user to another.
 */
public class EMMessage {

	private String from;
	private String to;
	private String text;

	EMMessage(String from, String to, String text) {
		this.from = from;
		this.to = to;
		this.text = text;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getText() {
		return text;
	}
}
