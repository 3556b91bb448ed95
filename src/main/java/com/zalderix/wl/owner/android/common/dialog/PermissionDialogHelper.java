/*
 * Runs a task at once when the activity already holds every listed permission. Otherwise it shows
 * an OkCancelDialog asking the user to open the permission settings. The Builder collects the
 * activity, the permission names, their readable labels and the task, and start does the check.
 */
package com.zalderix.wl.owner.android.common.dialog;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zalderix.wl.owner.android.util.CommonUtils;
import com.zalderix.wl.owner.lib_common.util.PermissionUtils;
import com.quabevik.core.util.BundleHelper;
import com.quabevik.java.visitor.collection.VisitServices;

import java.util.List;

public class PermissionDialogHelper {
	private Activity activity;
	private List<String> permissionTexts;
	private Runnable task;
	private List<String> permissions;

	protected PermissionDialogHelper(Builder builder) {
		this.activity = builder.activity;
		this.permissionTexts = builder.permissionTexts;
		this.task = builder.task;
		this.permissions = builder.permissions;
	}

	public void start() {
		boolean show = false;
		// One missing permission is enough to show the dialog. An empty list skips the loop, and
		// the task runs directly.
		for (String s : permissions) {
			if (!PermissionUtils.hasPermission(activity, s)) {
				show = true;
				break;
			}
		}
		if (show) {
			showDialog();
		} else {
			task.run();
		}
	}

	private void showDialog() {
		// The labels are joined with the "、" separator and inserted into the fixed message; for
		// example, labels A and B become "A、B".
		String s = VisitServices.from(permissionTexts).joinToString("、");
		DialogParameter parameter = new DialogParameter.Builder()
				.setTitle("权限获取")
				.setContent("需要" + s + "才能继续操作，是否跳转到设置中获取权限？")
				.setOkText("去设置")
				.setCancelText("取消")
				.build();
		// Only OK is overridden: it dismisses the dialog and opens the settings screen for the
		// stored activity.
		final OkCancelDialog dialog = new OkCancelDialog() {
			@Override
			public void onClickOk(View view) {
				dismiss();
				CommonUtils.toPermissionSetting(activity);
			}
		};
		// The cast requires the activity given to the Builder to be a FragmentActivity; any other
		// Activity throws ClassCastException here.
		dialog.show((FragmentActivity) activity, new BundleHelper().putParcelable("arg1", parameter).getBundle());
	}

	public Activity getActivity() {
		return activity;
	}

	public List<String> getPermissionTexts() {
		return permissionTexts;
	}

	public Runnable getTask() {
		return task;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	public static class Builder {
		private Activity activity;
		private List<String> permissionTexts;
		private Runnable task;
		private List<String> permissions;

		public Builder setActivity(Activity activity) {
			this.activity = activity;
			return this;
		}

		public Builder setPermissionTexts(List<String> permissionTexts) {
			this.permissionTexts = permissionTexts;
			return this;
		}

		public Builder setTask(Runnable task) {
			this.task = task;
			return this;
		}

		public Builder setPermissions(List<String> permissions) {
			this.permissions = permissions;
			return this;
		}

		public PermissionDialogHelper build() {
			return new PermissionDialogHelper(this);
		}
	}
}
