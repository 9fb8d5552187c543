/*
 * RecyclerView adapter that shows the comments of one moment and wires each row to its handlers.
 * The comments list and the commentIds set together track what is shown: setComments installs a
 * list, appendComments merges a page while skipping ids already recorded, and addComment adds one
 * comment. onBindViewHolder fills a row and creates fresh praise, header, click, long-click and
 * context-menu handlers; these helper classes read momentId, ownerId, both listener fields,
 * context and selectedComment directly. Appending or adding does nothing until setComments has
 * supplied a list.
 */
package com.za.youth.ui.moments.detail.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.ui.moments.entity.MomentComment;
import com.za.youth.ui.moments.entity.MomentCommentDraft;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.util2.TimeFormatUtils;
import com.za.youth.widget.TextViewFixTouchConsume;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

/**
 * 动态评论内容列表
 *
 */
public class MomentCommentAdapter extends RecyclerView.Adapter<MomentCommentAdapter.CommentViewHolder> {
	/**
	 * Null until setComments; getItemCount then reports 0, and appendComments and addComment do
	 * nothing.
	 */
	private ArrayList<MomentComment> comments;
	/** 回复标签颜色值 */
	private int nameColor;
	/** Content部分的样式值 */
	int linkColor;
	/**
	 * Id of the moment being shown; sent with praise taps and used in reply drafts and tracking.
	 */
	long momentId;
	/** 动态主人 */
	long ownerId;
	/**
	 * Read by the row handlers at click time, so one set after binding still receives taps; when
	 * null, those taps reach no one.
	 */
	CommentActionListener actionListener;
	/**
	 * Optional; without it a praise tap still flips the local flag and count but is sent nowhere.
	 */
	CommentPraiseListener praiseListener;
	/** 已加载的评论的id集合 */
	private HashSet<Long> commentIds = new HashSet<>();
	/** 回复标签内容 */
	private final String replyLabel;
	private final int pressedColor;
	Context context;

	/**
	 * Last long-pressed comment, written by CommentLongClickListener and returned by
	 * getSelectedComment.
	 */
	MomentComment selectedComment;

	public interface CommentActionListener {
		void onReplyClick(View itemView, MomentCommentDraft commentDraft, MomentComment momentComment);
		void onAvatarClick(long memberId);
		void onCommentLongClick(MomentComment momentComment);
	}

	public interface CommentPraiseListener {
		void onPraiseClick(long momentId, long commentId, int isPraise);
	}

	public MomentCommentAdapter(Context context, long momentId, long ownerId) {
		this.momentId = momentId;
		this.ownerId = ownerId;
		replyLabel = context.getString(R.string.comment_reply);
		pressedColor = context.getResources().getColor(R.color.common_item_pressed);
		// Fixed ARGB colours: nameColor tints the reply label, linkColor the @nickname part drawn
		// by ReplyLinkSpan.
		nameColor = 0xFF221C33;
		linkColor = 0xFF626166;
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return comments == null ? 0 : comments.size();
	}

	/**
	 * The caller's list becomes the backing list, so later appends and adds change it too; it must
	 * not be null. Ids recorded earlier are kept, so those comments are still skipped by
	 * appendComments.
	 */
	public void setComments(ArrayList<MomentComment> comments) {
		this.comments = comments;
		notifyDataSetChanged();
		for (MomentComment comment : this.comments) {
			commentIds.add(comment.commentID);	
		}
	}

	@Override
	public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moments_comment, parent, false));
	}

	/**
	 * Removes locally posted comments, then appends only comments whose id is not yet recorded:
	 * with ids 1 and 2 recorded and a page of 2 and 3, only 3 is added.
	 */
	public void appendComments(ArrayList<MomentComment> comments) {
		if (this.comments != null) {
			removeLocalComments();
			
			for (MomentComment comment : comments) {
				if (!this.commentIds.contains(comment.commentID)) {
					this.comments.add(comment);
					this.commentIds.add(comment.commentID);
				}
			}
			notifyDataSetChanged();
		}
	}

	private void removeLocalComments() {
		if(CollectionUtils.isEmpty(comments)){
			return;
		}
		// Stepping i back after each removal rechecks the element that shifted into slot i, so
		// local comments at 0 and 1 are both removed.
		for(int i = 0; i < comments.size(); i++){
			if(comments.get(i).isLocalComment){
				comments.remove(i);
				i--;
			}
		}
	}

	/**
	 * No duplicate check here, unlike appendComments; the id is still recorded so a later page
	 * skips it.
	 */
	public void addComment(MomentComment value) {
		if (this.comments != null) {
			this.comments.add(value);
			this.commentIds.add(value.commentID);
			notifyDataSetChanged();
		}
	}


	public MomentComment getSelectedComment() {
		return selectedComment;
	}

	@Override
	public void onBindViewHolder(final CommentViewHolder holder, int position) {
		MomentComment comment = comments.get(position);
		if(comment == null)
			return;

		String relativeTime = TimeFormatUtils.formatRelativeTime(new Date(comment.commentTime));
		// A zero-second age reads as one second ago.
		if(relativeTime.equals("0秒前")){
			relativeTime = "1秒前";
		}
		holder.timeText.setText(relativeTime);
		holder.nicknameText.setText(comment.nickname);

		// Gender 0 shows the male icon; any other value shows the female icon.
		if(comment.gender == 0){
			holder.genderIcon.setImageResource(R.drawable.icon_male);
		}else{
			holder.genderIcon.setImageResource(R.drawable.icon_female);
		}

		if(comment.vipFlag){
			holder.vipIcon.setImageResource(R.drawable.icon_vip);
			holder.vipIcon.setVisibility(View.VISIBLE);
		} else {
			holder.vipIcon.setVisibility(View.GONE);
		}

		// 头像
		ImageUtils.displayOrShowPlaceholder(holder.avatar, ImageUrls.cropSquare(comment.avatarURL, 120),
				R.drawable.default_circle_avatar);
        
		if (comment.hasPraised) {
			holder.praiseIcon.setBackgroundResource(R.drawable.icon_comment_praised);
		} else {
			holder.praiseIcon.setBackgroundResource(R.drawable.icon_comment_normal);
		}
		// One handler serves both the icon and the count, so tapping either toggles the praise.
		PraiseClickListener praiseClickListener = new PraiseClickListener(this, comment, holder);

		ViewUtils.setClickListener(holder.praiseIcon, praiseClickListener);
		ViewUtils.setClickListener(holder.praiseCountText,praiseClickListener);
		holder.praiseCountText.setText(NumberFormatter.formatLikeCount(comment.praiseCount));
		// 评论内容
		bindReplyContent(holder.contentText, comment);
		// 评论头部点击事件
		ViewUtils.setClickListener(holder.headLayout, new AuthorClickListener(this, comment));

		// Handlers are rebuilt on every bind so each captures this row's comment and holder, not
		// those of an earlier use of a recycled row.
		holder.contentText.setOnClickListener(new CommentClickListener(this, comment, holder));
		holder.contentText.setOnLongClickListener(new CommentLongClickListener(this, comment, holder));
		holder.contentText.setOnCreateContextMenuListener(new CommentContextMenuListener(this, comment));
	}

	public void setActionListener(CommentActionListener actionListener) {
		this.actionListener = actionListener;
	}

	public void setPraiseListener(CommentPraiseListener praiseListener) {
		this.praiseListener = praiseListener;
	}

	static class CommentViewHolder extends RecyclerView.ViewHolder {

		/** 整个评论头像显示部分 */
		View headLayout;
		/** 分割线 */
		View cutLine;
		/** 评论用户的头像 */
		ImageView avatar;
		/** 发表评论时的时间 */
		TextView timeText;
		/** 用户昵称 */
		TextView nicknameText;
		/** vip icon */
		ImageView vipIcon;
		/** 性别 icon */
		ImageView genderIcon;
		/** 评论内容 */
		TextView contentText;
		/** 点赞 icon */
		ImageView praiseIcon;
		/** 已点赞数 */
		TextView praiseCountText;
		
		CommentViewHolder(View itemView) {
			super(itemView);
			headLayout = ViewUtils.findView(itemView, R.id.layout_comment_head);
			cutLine = ViewUtils.findView(itemView, R.id.view_cut_line);
			avatar = ViewUtils.findView(itemView, R.id.img_avatar);
			timeText = ViewUtils.findView(itemView, R.id.tv_time);
			nicknameText = ViewUtils.findView(itemView, R.id.tv_nickname);
			vipIcon = ViewUtils.findView(itemView, R.id.iv_vip);
			genderIcon = ViewUtils.findView(itemView, R.id.iv_gender);
			contentText = ViewUtils.findView(itemView, R.id.tv_content);
			praiseIcon = ViewUtils.findView(itemView, R.id.iv_praise);
			praiseCountText = ViewUtils.findView(itemView, R.id.tv_praise_count);
		}
	}

	/** 加载回复评论的部分 */
	private void bindReplyContent(TextView contentTextView, MomentComment comment) {
		if (comment == null)
			return;
		// Needs both a replied nickname and a non-zero replied member id; otherwise only the plain
		// content is shown.
		boolean isReplyComment = !TextUtils.isEmpty(comment.repliedNickname) && comment.repliedMemberID != 0;
		if(isReplyComment){ // 评论有回复对象
			SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
			
			SpannableString replyLabelStr = new SpannableString(replyLabel);
			replyLabelStr.setSpan(new ForegroundColorSpan(nameColor), 0, replyLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			contentBuilder.append(replyLabelStr);
			
			// For a replied nickname X the text becomes the reply label, then " @X：", then the
			// content, with only the middle part drawn as a link.
			String nicknameStr = " @" + comment.repliedNickname + "：";
			SpannableString nicknameSpanStr = new SpannableString(nicknameStr);
			nicknameSpanStr.setSpan(new ReplyLinkSpan(this), 0, nicknameStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			contentBuilder.append(nicknameSpanStr);
			
			contentBuilder.append(comment.content);
			contentTextView.setText(contentBuilder);
			// A link-aware movement method is needed for clicks on the span to reach
			// ReplyLinkSpan.
			contentTextView.setMovementMethod(new TextViewFixTouchConsume.TouchConsumeMovement());
		} else { // 无回复对象
			contentTextView.setText(comment.content);
		}
	}
}
