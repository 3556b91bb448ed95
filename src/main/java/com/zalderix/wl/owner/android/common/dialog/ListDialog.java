/*
 * Shows a bottom-anchored, full-width dialog with a title and a list of CommonRes.Item rows. The
 * Builder collects title, rows, click listener and a current value, and build copies them into the
 * dialog. onBindData binds the views and attaches an adapter over the stored list. Each row gets
 * its own ItemDialogHolder, but all rows share one listener and one current value.
 */
package com.zalderix.wl.owner.android.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.common.entity.CommonRes;
import com.quabevik.android.common.dialog.SimpleDialogManager;

import java.util.List;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

public class ListDialog extends SimpleDialogManager {
	@BindView(R.id.tv_title)
	AppCompatTextView tvTitle;

	@BindView(R.id.recycleview)
	RecyclerView recyclerView;
	private ListAdpter adpter;
	private ItemClick clickListener;

	private String title;
	private List<CommonRes.Item> data;
	/**
	 * Typed as Object and passed unchanged to every row holder.
	 */
	private Object currentData;
	protected ListDialog(Builder builder) {
		this.title = builder.title;
		this.clickListener = builder.clickListener;
		this.data= builder.itemList;
		this.currentData=builder.currentData;
	}

	@Override
	protected int getWidth(DisplayMetrics dm) {
		// Returns the full display width, so the dialog spans the screen edge to edge.
		return dm.widthPixels;
	}

	@Override
	public void onBindData(Context context, View view, Bundle arguments) {
		// Binding must come first, because tvTitle and recyclerView stay null until ButterKnife
		// fills them from the inflated view.
		ButterKnife.bind(this, view);
		// The adapter wraps the list copied from the Builder at construction, so calling setData
		// on the Builder afterwards does not reach this dialog.
		adpter=new ListAdpter(data);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(adpter);
		tvTitle.setText(title);
		adpter.notifyDataSetChanged();
	}
	private class ListAdpter extends CommonRcvAdapter {

		public ListAdpter(List data) {
			super(data);
		}

		@Override
		public AdapterItem createItem(Object type) {
			return new ItemDialogHolder(clickListener, currentData);
		}

		@Override
		public Object getItemType(Object o) {
			// Each item is its own view type, and createItem ignores the type and returns the same
			// kind of holder for every row.
			return o;
		}
	}
	@Override
	protected int getGravity() {
		return Gravity.BOTTOM;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_list;
	}

	public static class Builder {
		private String title;
		private ItemClick clickListener;
		private List<CommonRes.Item> itemList;
		private Object currentData;
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setListener(ItemClick clickListener) {
			this.clickListener = clickListener;
			return this;
		}
		public Builder setData(List<CommonRes.Item> itemList) {
			this.itemList = itemList;
			return this;
		}

		public Builder setCurrentData(Object data) {
			this.currentData = data;
			return this;
		}

		public ListDialog build() {
			return new ListDialog(this);
		}
	}
	/**
	 * Implemented by callers and handed to every row holder; it receives the clicked view and that
	 * row's item.
	 */
	public interface ItemClick{
		void itemOnClick(View view,CommonRes.Item item);
	}
}
