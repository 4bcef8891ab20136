/*
 * Shows a paged list of comments for one product, filtered by a level chosen from four tabs. Every
 * request goes through marketLogic.requestAllComment with the static goodid, the current level and
 * the current page. The reply comes back to handleStateMessage, which rewrites the tab counts and
 * passes the rows to initdata. The page counter is shared state: tab taps and pull-to-refresh
 * reset it to 1, each successful reply advances it, and load-more sends whatever value it holds.
 * initLogics must have assigned marketLogic before onCreate reaches initRequest.
 */
package com.lanrerix.client.ui.setting.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.ScrollListView;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.ui.adapter.CommentListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.comment.data.CommentResult;
import com.lanrerix.platform.request.comment.data.SubCommentResult;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class CommentQueryActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Looked up through LogicFactory in initLogics; every request made by this screen goes through
	 * it.
	 */
	private IMarketLogic marketLogic;
	private TextView tv_comment_all, tv_comment_best, tv_comment_mid,
			tv_comment_bad;
	private PullToRefreshLayout refresh_comment;
	private ScrollListView comment_list;
	/**
	 * Static and read in place of an intent extra, so a caller must set it before starting this
	 * screen; being static, the value stays set for later instances.
	 */
	public static String goodid;// 商品id
	/**
	 * Filter sent with each request: empty for all comments, otherwise best, mid or bad as set by
	 * the tab handlers.
	 */
	private String level = "";
	/**
	 * Next page to ask for; starts at 1, is reset to 1 by tab taps and refresh, and is raised
	 * after each successful reply.
	 */
	public int page = 1;
	private CommentListAdapter adapter;
	/**
	 * Rows currently bound to the list; replaced when a page-1 reply arrives and appended to on
	 * later pages.
	 */
	public ArrayList<SubCommentResult> commentlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_all);
		commentlist = new ArrayList<SubCommentResult>();
		// Views are looked up before the first request goes out, because the reply handler writes
		// straight into the tab labels and the list.
		initViews();
		initRequest();
		initRefreshLoader();
	}

	private void initViews() {
		refresh_comment = (PullToRefreshLayout) findViewById(R.id.refresh_comment);
		comment_list = (ScrollListView) findViewById(R.id.comment_list);

		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText("评价详情");

		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);

		tv_comment_all = (TextView) findViewById(R.id.tv_comment_all);
		tv_comment_all.setOnClickListener(this);

		tv_comment_best = (TextView) findViewById(R.id.tv_comment_best);
		tv_comment_best.setOnClickListener(this);

		tv_comment_mid = (TextView) findViewById(R.id.tv_comment_mid);
		tv_comment_mid.setOnClickListener(this);

		tv_comment_bad = (TextView) findViewById(R.id.tv_comment_bad);
		tv_comment_bad.setOnClickListener(this);
	}

	private void initRequest() {
		// At this point level is empty and page is 1, so the first load asks for the unfiltered
		// first page.
		marketLogic.requestAllComment(goodid, level, String.valueOf(page));

	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		// Only this message id is handled here; other ids are left to the base class call above.
		case 1342177382:
			CommentResult result = (CommentResult) message.obj;
			// A code of 1 counts as success: all four tab labels are rewritten with the counts
			// from the reply, whichever filter is active.
			if (result.code == 1) {
				tv_comment_all.setText("全部评论(" + result.totalcount + ")");
				tv_comment_best.setText("好评(" + result.bestcount + ")");
				tv_comment_mid.setText("中评(" + result.midcount + ")");
				tv_comment_bad.setText("差评(" + result.badcount + ")");
				if (result.commentList != null) {
					initdata(result.commentList);
				}
			} else {
				// Any other code shows the server message and leaves both the list and the page
				// counter unchanged.
				showToast(result.msg);

			}
			// Raised on every successful reply, including replies with no list. Example: a tab
			// tap sends page 1, its reply replaces the list and leaves page at 2, so the next
			// load-more asks for page 2.
			if (result.code == 1)
				page++;
			break;
		}

	}

	/**
	 * Merges one page of rows into commentlist: on page 1 a new list replaces the old one, and
	 * later pages append. Example: with 10 rows shown and page at 2, a reply of 10 rows leaves 20.
	 * A new adapter is set on every call, so the list view is rebound to the whole list each time.
	 */
	private void initdata(ArrayList<SubCommentResult> commentList) {
		if (page == 1) {
			commentlist = new ArrayList<SubCommentResult>();
			commentlist.clear();
			commentlist.addAll(commentList);
		} else {
			commentlist.addAll(commentList);
		}
		adapter = new CommentListAdapter(this, commentlist);
		comment_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}

	@Override
	public void onClick(View v) {
		// Each tab case follows the same pattern: reset page to 1, set level, paint the tapped tab
		// white on red and the other three black on gray, then request page 1 with the new level.
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.tv_comment_all:
			page = 1;
			// An empty level asks for comments of every level.
			level = "";
			tv_comment_all.setTextColor(getResources().getColor(R.color.white));
			tv_comment_all.setBackgroundResource(R.drawable.txt_redcircle_bg);
			tv_comment_best.setTextColor(getResources()
					.getColor(R.color.black));
			tv_comment_best
					.setBackgroundResource(R.drawable.txt_graycircle_bg);

			tv_comment_mid.setTextColor(getResources().getColor(R.color.black));
			tv_comment_mid.setBackgroundResource(R.drawable.txt_graycircle_bg);
			tv_comment_bad.setTextColor(getResources().getColor(R.color.black));
			tv_comment_bad.setBackgroundResource(R.drawable.txt_graycircle_bg);
			marketLogic.requestAllComment(goodid, level, String.valueOf(page));
			break;
		case R.id.tv_comment_best:
			page = 1;
			level = "best";
			tv_comment_best
					.setTextColor(getResources().getColor(R.color.white));
			tv_comment_best.setBackgroundResource(R.drawable.txt_redcircle_bg);
			tv_comment_all.setTextColor(getResources().getColor(R.color.black));
			tv_comment_all.setBackgroundResource(R.drawable.txt_graycircle_bg);
			tv_comment_mid.setTextColor(getResources().getColor(R.color.black));
			tv_comment_mid.setBackgroundResource(R.drawable.txt_graycircle_bg);
			tv_comment_bad.setTextColor(getResources().getColor(R.color.black));
			tv_comment_bad.setBackgroundResource(R.drawable.txt_graycircle_bg);
			marketLogic.requestAllComment(goodid, level, String.valueOf(page));
			break;
		case R.id.tv_comment_mid:
			page = 1;
			level = "mid";
			tv_comment_mid.setTextColor(getResources().getColor(R.color.white));
			tv_comment_mid.setBackgroundResource(R.drawable.txt_redcircle_bg);
			tv_comment_all.setTextColor(getResources().getColor(R.color.black));
			tv_comment_all.setBackgroundResource(R.drawable.txt_graycircle_bg);
			tv_comment_best.setTextColor(getResources()
					.getColor(R.color.black));
			tv_comment_best
					.setBackgroundResource(R.drawable.txt_graycircle_bg);
			tv_comment_bad.setTextColor(getResources().getColor(R.color.black));
			tv_comment_bad.setBackgroundResource(R.drawable.txt_graycircle_bg);
			marketLogic.requestAllComment(goodid, level, String.valueOf(page));
			break;
		case R.id.tv_comment_bad:
			page = 1;
			level = "bad";
			tv_comment_bad.setTextColor(getResources().getColor(R.color.white));
			tv_comment_bad.setBackgroundResource(R.drawable.txt_redcircle_bg);
			tv_comment_all.setTextColor(getResources().getColor(R.color.black));
			tv_comment_all.setBackgroundResource(R.drawable.txt_graycircle_bg);
			tv_comment_best
					.setTextColor(getResources().getColor(R.color.black));
			tv_comment_best
					.setBackgroundResource(R.drawable.txt_graycircle_bg);
			tv_comment_mid.setTextColor(getResources().getColor(R.color.black));
			tv_comment_mid.setBackgroundResource(R.drawable.txt_graycircle_bg);
			marketLogic.requestAllComment(goodid, level, String.valueOf(page));
			break;
		}

	}

	/**
	 * 设置加载，刷新
	 */
	private void initRefreshLoader() {
		// Both callbacks close the spinner after a fixed 1000 ms delay through a new Handler,
		// whether or not the reply has arrived by then.
		refresh_comment.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// Refresh restarts at page 1 so that initdata replaces the list instead of
				// appending to it.
				page = 1;
				marketLogic.requestAllComment(goodid, level,
						String.valueOf(page));

				// 下拉刷新操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件刷新完毕了哦！
						pullToRefreshLayout
								.refreshFinish(PullToRefreshLayout.SUCCEED);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				// Load-more sends page as it stands; the last successful reply already advanced
				// it, so nothing is incremented here. Example: after page 1 loads, page is 2 and
				// this asks for page 2.
				marketLogic.requestAllComment(goodid, level,
						String.valueOf(page));

				// 加载操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件加载完毕了哦！
						pullToRefreshLayout
								.loadmoreFinish(PullToRefreshLayout.SUCCEED);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});
	}
}
