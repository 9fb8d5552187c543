/*
 * Serializable holder for a page number and a flat set of optional parameters, all in public
 * fields filled by the caller. page holds PAGE_UNDEFINED (-1) until set, and params stays null
 * unless assigned.
 */
package com.za.youth.ui.html.js_bridge;

import java.io.Serializable;

public class OpenAppViewParamEntity implements Serializable {
	public static final int PAGE_UNDEFINED = -1;

	public int page = PAGE_UNDEFINED;

	public Params params;

	public static class Params implements Serializable{
        public String title;
		public String urlString;
		public String anchorID; //主播ID
		public String nickname; //昵称
		public long objectID;
		public long memberID;//会员ID
		public long topicID;// 话题ID

		public long videoID;// 视频ID

		public String offline_flag;

		public String offline_time;

		public String schoolObjectID;//学校objectId

		public int source;
		public String msg;
		public int bannerFlag;

	}
}
