/*
 * Shows a column wheel dialog with up to five columns, built from the IWheel lists collected by
 * its Builder, and forwards the confirmed selection to a WheelCallback with an opaque param.
 * show() turns each list into an array typed by its element class, configures a new dialog and
 * connects the OK button to the callback. The helper can therefore be shown again later.
 */
package com.zalderix.wl.owner.android.common.wheel;

import android.app.Activity;
import android.view.View;

import com.zalderix.wl.owner.android.R;

import java.lang.reflect.Array;
import java.util.List;

import jsc.kit.wheel.base.IWheel;
import jsc.kit.wheel.dialog.ColumnWheelDialog;

public class WheelHelper {

    private Activity activity;
    /**
     * Each list fills one dialog column, and a list left null gives that column a null array.
     */
    private List<? extends IWheel> list1;
    private List<? extends IWheel> list2;
    private List<? extends IWheel> list3;
    private List<? extends IWheel> list4;
    private List<? extends IWheel> list5;
    private Object param;
    private WheelCallback wheelCallback;

    protected WheelHelper(Builder builder) {
        this.activity = builder.activity;
        this.list1 = builder.list1;
        this.list2 = builder.list2;
        this.list3 = builder.list3;
        this.list4 = builder.list4;
        this.list5 = builder.list5;
        this.param = builder.param;
        this.wheelCallback = builder.wheelCallback;
    }

    /**
     * The array's component type is the runtime class of the first element. A non-null list
     * therefore needs at least one element, and every element must be an instance of that class
     * for toArray to store it. Example: a list of three items of one class C yields a C[3] filled
     * in list order.
     */
    private static IWheel[] getArray(List<? extends IWheel> list) {
        IWheel[] array = null;
        if (list != null) {
            array = (IWheel[]) Array.newInstance(list.get(0).getClass(), list.size());
        }
        return array != null ? list.toArray(array) : array;
    }

    public ColumnWheelDialog show() {

        IWheel[] items1 = getArray(list1);
        IWheel[] items2 = getArray(list2);
        IWheel[] items3 = getArray(list3);
        IWheel[] items4 = getArray(list4);
        IWheel[] items5 = getArray(list5);

        ColumnWheelDialog dialog = new ColumnWheelDialog(activity);
        dialog.setWheelItemViewLayoutId(R.layout.view_wheel_item);
        dialog.setContentLayoutId(R.layout.wheel_dialog_base2);
        // The layout ids are applied before show(), and the text size, buttons and items are set
        // after it.
        dialog.show();

        // set text size
        dialog.setTextSize(17);
        // set cancel button
        dialog.setCancelButton("取消", null);
        //set items
        dialog.setItems(items1, items2, items3, items4, items5);
        // set ok button
        dialog.setOKButton("确认", new ColumnWheelDialog.OnClickCallBack<IWheel, IWheel, IWheel, IWheel, IWheel>() {
            @Override
            public boolean callBack(View view, IWheel wheel1, IWheel wheel2, IWheel wheel3,
                                    IWheel wheel4, IWheel wheel5) {
                // wheelCallback is called without a null check, so it must be set on the builder.
                // The activity and param passed along are the values captured at build time.
                wheelCallback.onClickOk(activity, wheel1, wheel2, wheel3, wheel4, wheel5, param);
                return false;
            }
        });

        // The dialog is already showing when returned, so the caller gets it only to keep or
        // dismiss it.
        return dialog;

    }

    public static class Builder{

        private Activity activity;
        private List<? extends IWheel> list1;
        private List<? extends IWheel> list2;
        private List<? extends IWheel> list3;
        private List<? extends IWheel> list4;
        private List<? extends IWheel> list5;
        private Object param;
        private WheelCallback wheelCallback;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setList1(List<? extends IWheel> list1) {
            this.list1 = list1;
            return this;
        }

        public Builder setList2(List<? extends IWheel> list2) {
            this.list2 = list2;
            return this;
        }

        public Builder setList3(List<? extends IWheel> list3) {
            this.list3 = list3;
            return this;
        }

        public Builder setList4(List<? extends IWheel> list4) {
            this.list4 = list4;
            return this;
        }

        public Builder setList5(List<? extends IWheel> list5) {
            this.list5 = list5;
            return this;
        }

        public Builder setParam(Object param) {
            this.param = param;
            return this;
        }

        public Builder setWheelCallback(WheelCallback wheelCallback) {
            this.wheelCallback = wheelCallback;
            return this;
        }

        public WheelHelper build(){
            return new WheelHelper(this);
        }

    }

}
