/*
 * Hosts a stack of child activities inside one window. Each startActivity call starts the target
 * through the local activity manager under a fresh id, adds its decor view to the ViewAnimator and
 * shows it on top. Back pops the newest child while more than one is stacked; otherwise the key
 * goes to the parent or the default handling. onCreate seeds the stack with NetMainActivity.
 */
package com.zaltatro.playerHD.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ViewAnimator;

import com.zaltatro.playerHDyy.R;

import java.util.Stack;

public class NetMediaActivity extends ActivityGroup {

	private ViewAnimator animator;
	private LocalActivityManager localActivityManager;
	/**
	 * Ids of the hosted children, newest on top; its size minus one is always the index of the
	 * child the animator shows.
	 */
	private Stack activityStack;
	private int idCounter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.net_media_activity);

		activityStack = new Stack();
		localActivityManager = getLocalActivityManager();
		animator = (ViewAnimator) findViewById(R.id.animator);
		startActivity(new Intent(this, NetMainActivity.class).putExtra(
				"start_activity_mode", 1));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int size = activityStack.size();
			// With one child left Back is not consumed here, so the root child is never destroyed
			// and the key falls through to the parent or the default handler.
			if (size > 1) {
				String id = (String) activityStack.pop();
				Window window = localActivityManager.destroyActivity(
						id, true);
				animator.removeView(window.getDecorView());
				if (size > 1)
					return true;
			}
		}
		if (this.getParent() != null) {
			return getParent().onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void startActivity(Intent intent) {
		// Ids run "id0", "id1" and so on; the counter only grows, so an id popped by Back is never
		// handed out again.
		String id = "id" + idCounter++;
		activityStack.push(id);
		Window window = localActivityManager.startActivity(id, intent);
		animator.addView(window.getDecorView());
		// The new view was appended last, so size - 1 selects it: the third push gives size 3 and
		// shows child 2.
		animator.setDisplayedChild(activityStack.size() - 1);
	}
}
