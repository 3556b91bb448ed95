/*
 * Builds and shows a date-time wheel dialog from settings collected by its Builder, then reports
 * the confirmed date to a DateWheelCallback together with an opaque param. The Builder's values
 * are copied into the helper once, at build time. Each call to show() applies them to a new
 * dialog, so one helper can open the dialog repeatedly.
 */
package com.zalderix.wl.owner.android.common.wheel;

import android.app.Activity;
import android.view.View;

import com.zalderix.wl.owner.android.R;

import java.util.Date;

import jsc.kit.wheel.dialog.DateTimeWheelDialog;

public class DateWheelHelper {

    private Activity activity;
    /**
     * Handed back unchanged to the callback when OK is tapped; it may be null.
     */
    private Object param;
    private Date startDate;
    private Date endDate;
    private DateWheelCallback callback;
    /**
     * Passed to configShowUI; it stays 0 when the builder never sets it.
     */
    private int showFlag;

    protected DateWheelHelper(Builder builder) {
        this.activity = builder.activity;
        this.param = builder.param;
        this.startDate = builder.startDate;
        this.endDate = builder.endDate;
        this.callback = builder.callback;
        this.showFlag = builder.showFlag;
    }

    public DateTimeWheelDialog show() {
        DateTimeWheelDialog dialog = new DateTimeWheelDialog(activity);
        dialog.setWheelItemViewLayoutId(R.layout.view_wheel_item);
        dialog.setLayoutId(R.layout.wheel_dialog_base2);
        dialog.setItemVerticalSpace(24);
        // The layout ids are applied before show(), and the display mode, buttons and date range
        // are set after it.
        dialog.show();

        //显示样式
        dialog.configShowUI(showFlag);
        dialog.setCancelButton("取消", null);
        dialog.setOKButton("确认", new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean callBack(View view, Date date) {
                // The callback is called without a null check whenever OK is tapped, so it must be
                // set on the builder.
                callback.onClickOk(date, param);
                return false;
            }
        });
        //set date info
        dialog.setDateArea(startDate, endDate, true);
        // The initial selection is the current time, whatever startDate and endDate are.
        dialog.updateSelectedDate(new Date());
        return dialog;
    }

    public Activity getActivity() {
        return activity;
    }

    public Object getParam() {
        return param;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public DateWheelCallback getCallback() {
        return callback;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public static class Builder{

        private Activity activity;
        private Object param;
        private Date startDate;
        private Date endDate;
        private DateWheelCallback callback;
        private int showFlag;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setParam(Object param) {
            this.param = param;
            return this;
        }

        public Builder setStartDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        public Builder setEndDate(Date endDate) {
            this.endDate = endDate;
            return this;
        }

        public Builder setCallback(DateWheelCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setShowFlag(int showFlag) {
            this.showFlag = showFlag;
            return this;
        }

        public DateWheelHelper build(){
            return new DateWheelHelper(this);
        }

    }

}
