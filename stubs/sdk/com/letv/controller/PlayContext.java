package com.letv.controller;

/**
 * Stand-in for the LeCloud SDK's play context, with the members PlayerMonitor reads for a feedback
 * report: the media type, the last play error and the proxy the report is posted through.
 */
public class PlayContext {

	private int meizi;
	private PlayError playError;
	private Object jsProxy;

	public int getMeizi() {
		return meizi;
	}

	/**
	 * Null while no error has happened.
	 */
	public PlayError getPlayError() {
		return playError;
	}

	public Object getJsProxy() {
		return jsProxy;
	}

	public static class PlayError {

		private int event;
		private String reportBody;

		public int getEvent() {
			return event;
		}

		public String getReportBody() {
			return reportBody;
		}
	}
}
