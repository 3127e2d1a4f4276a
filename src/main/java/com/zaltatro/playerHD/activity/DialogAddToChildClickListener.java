/*
 * Handles taps on the add-to list. In group 0 a playlist entry queues a local add (work id 1), and
 * in other groups a cloud add (work id 2). An entry of type -1 instead opens the matching
 * create-playlist screen and closes this one.
 */
package com.zaltatro.playerHD.activity;

import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import com.zaltatro.playerHD.entity.TaskRecord;

/**
 * 子列表单击事件处理器
 */
final class DialogAddToChildClickListener implements
		ExpandableListView.OnChildClickListener {
	final DialogAddToActivity activity;

	DialogAddToChildClickListener(DialogAddToActivity activity2) {
		activity = activity2;
	}
	
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		TaskRecord child = (TaskRecord) activity.listAdapter
				.getChild(groupPosition, childPosition);
		Message msg = new Message();
		msg.obj = child;
		if (groupPosition == 0) // 列表分组组
		{
			if (child.getType() != -1) // 添加到而歌单
			{
				// Dialog 1 stays up while the add runs; DialogAddToHandler removes it when the
				// result arrives.
				activity.showDialog(1);
				// 互斥，保证只有一个异步任务在执行
				activity.asyncLoader.removeMessages(1);
				msg.what = 1;
				activity.asyncLoader.sendMessage(msg);
			} else // 新建列表
			{
				activity.openCreateLocalPlaylist();
				activity.finish();
			}
		} else {
			if (child.getType() != -1) // 添加到网络收藏
			{
				activity.showDialog(1);
				// The id is set before the older id-2 messages are removed, which is harmless
				// because this message is not queued yet.
				msg.what = 2;
				activity.asyncLoader.removeMessages(2);
				activity.asyncLoader.sendMessage(msg);
			} else // 创建网络歌单，新建收藏
			{
				activity.openCreateCloudPlaylist();
				activity.finish();
			}
		}
		// Runs on every branch, including after finish() on the create branches.
		activity.updateListHeight(activity.listAdapter);
		return true;
	}
}
