/*
 * Turns a goods source's list of permitted operation keys into action buttons for an
 * OperatorsLinearLayout, and styles a status label. getOperators looks each key up in a static
 * key-to-class table, builds the operator by reflection through its FragmentActivity constructor,
 * then sets the good id and status on it. The subclasses share BaseOperator's layout, text view id
 * and icon binding, and each overrides perform. Delete, upshelf and downshelf ask for confirmation
 * and then call GoodSourceApiService, while modify and copy hand off to PublicApiManager.
 * setStateBackground picks a drawable and enabled state from a status string.
 */
package com.zalderix.wl.owner.android.business.goods;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalderix.wl.owner.android.AppContext;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.business.goods.entity.GoodListRes;
import com.zalderix.wl.owner.android.common.dialog.DialogParameter;
import com.zalderix.wl.owner.android.common.dialog.OkCancelDialog;
import com.zalderix.wl.owner.android.data.GoodSourceApiService;
import com.zalderix.wl.owner.android.util.ToastUtil;
import com.zalderix.wl.owner.android.view.OperatorsLinearLayout;
import com.zalderix.wl.owner.lib_common.PublicApiManager;
import com.quabevik.core.util.BundleHelper;
import com.quabevik.java.visitor.ResultVisitor;
import com.quabevik.java.visitor.collection.VisitServices;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GoodListManager {

    /**
     * Operation key to operator class, for example "delete" to DeleteOperator. Each class must
     * extend BaseOperator and declare a constructor taking exactly one FragmentActivity, because
     * getOperators casts to BaseOperator and looks that constructor up.
     */
    private static final Map<String, Class<?>> sMap = new HashMap<>();

    static {
        sMap.put("modify", ModifyOperator.class);
        sMap.put("delete", DeleteOperator.class);
        sMap.put("upshelf", UpshelfOperator.class);
        sMap.put("downshelf", DownshelfOperator.class);
        sMap.put("copy", CopyOperator.class);
    }

    /**
     * The status must not be null, because a switch on a null String throws NullPointerException.
     * Partly done and upshelf get the upshelf drawable and stay enabled. Waiting-submit gets its
     * own drawable, also enabled. Every other status, including unknown ones, reuses the
     * waiting-submit drawable but disables the view, so only the enabled state tells them apart.
     */
    static void setStateBackground(View tv, String status) {
        int bgRes;
        switch (status) {
            case GoodListRes.STATE_DONE_PART:
            case GoodListRes.STATE_UPSHELF:
                bgRes = R.drawable.selector_good_state_upshelf;
                tv.setEnabled(true);
                break;
            case GoodListRes.STATE_WAIT_SUBMIT:
                bgRes = R.drawable.selector_good_state_wait_submit;
                tv.setEnabled(true);
                break;
            case GoodListRes.STATE_DONE:
            case GoodListRes.STATE_DOWNSHELF:
            case GoodListRes.STATE_TRANSPORT_DONE:
            case GoodListRes.STATE_FORCE_DOWNSHELF:
            default:
                tv.setEnabled(false);
                bgRes = R.drawable.selector_good_state_wait_submit;
                break;
        }
        tv.setBackgroundResource(bgRes);
    }

    /**
     * Builds one operator per key in operations. The activity, id and status captured here are
     * given to every operator built. A key missing from sMap leaves c null, so c.getConstructor
     * throws NullPointerException, and the catch below turns that into a null element from the
     * mapper.
     */
    public static List<OperatorsLinearLayout.Operator> getOperators(final FragmentActivity activity,
                                                                    final String id, final String status, List<String> operations) {
        return VisitServices.from(operations)
                .<OperatorsLinearLayout.Operator>map(new ResultVisitor<String, OperatorsLinearLayout.Operator>() {
                    @Override
                    public OperatorsLinearLayout.Operator visit(String s, Object o) {
                        Class<?> c = sMap.get(s);
                        try {
                            // The cast to BaseOperator is what makes setGoodId and setSourceStatus
                            // reachable. Both are set only after construction, so they are still
                            // null while a constructor runs.
                            BaseOperator operator = (BaseOperator) c
                                    .getConstructor(FragmentActivity.class)
                                    .newInstance(activity);
                            operator.setGoodId(id);
                            operator.setSourceStatus(status);
                            return operator;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                }).getAsList();
    }

    /**
     * Shared base for every operator. It keeps the host activity for dialogs and navigation, and
     * the icon shown to the left of the label. The good id and status are filled in by
     * getOperators and read later when perform runs.
     */
    private abstract static class BaseOperator extends OperatorsLinearLayout.AbstractOperator implements OperatorsLinearLayout
            .AdvanceOperator {
        protected final FragmentActivity activity;
        private final int imageRes;
        private String goodId;
        private String sourceStatus;

        public BaseOperator(FragmentActivity activity, int imageRes) {
            this.activity = activity;
            this.imageRes = imageRes;
        }

        public String getGoodId() {
            return goodId;
        }

        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }

        public String getSourceStatus() {
            return sourceStatus;
        }

        public void setSourceStatus(String sourceStatus) {
            this.sourceStatus = sourceStatus;
        }

        @Override
        public void bindData(View op_view, TextView tv_op) {
            // Places imageRes as the left compound drawable, with no top, right or bottom
            // drawable.
            tv_op.setCompoundDrawablesWithIntrinsicBounds(imageRes, 0, 0, 0);
        }

        @Override
        public void setContentView(View op_view) {
            //ignore
        }

        @Override
        public int layoutId() {
            return R.layout.op_my_good;
        }

        @Override
        public int textViewId() {
            return R.id.tv_op;
        }

        @Override
        public void perform() {
            ToastUtil.show(activity, "尚未实现...");
        }

    }

    /**
     * Labelled with R.string.downshelf. perform asks for confirmation before unlisting the good.
     */
    private static class DownshelfOperator extends BaseOperator {

        public DownshelfOperator(FragmentActivity activity) {
            super(activity, R.drawable.ic_op_downshelf);

            setText(activity.getResources().getString(R.string.downshelf));
        }

        @Override
        public void perform() {
            // The API call only runs from the OK button, after the dialog is dismissed. The cast
            // requires the host activity to be an AppContext, otherwise the click throws
            // ClassCastException. The dialog settings travel as a Parcelable under "arg1" in the
            // dialog's Bundle: content size 17 and colour c_333333.
            new OkCancelDialog() {
                @Override
                public void onClickOk(View v) {
                    dismiss();
                    GoodSourceApiService.downShelf(((AppContext) activity), getGoodId());
                }
            }.show(activity, new BundleHelper().putParcelable("arg1", new DialogParameter.Builder()
                    .setContent("是否下架该货源？")
                    .setContentSize(17)
                    .setContentColorRes(activity.getResources().getColor(R.color.c_333333))
                    .setOkText("确认")
                    .setCancelText("取消")
                    .build()).getBundle());
        }
    }

    /**
     * Opens the copy flow for this good through PublicApiManager.
     */
    private static class CopyOperator extends BaseOperator {

        public CopyOperator(FragmentActivity activity) {
            super(activity, R.drawable.ic_op_copy);

            setText(activity.getResources().getString(R.string.copy));
        }

        @Override
        public void perform() {
            PublicApiManager.get().getPublicApi()
                    .toCopyGoodSource(activity, getGoodId());

            // When the host is the detail screen, it is closed after starting the copy flow. A
            // list host stays open.
            if (activity instanceof MyGoodDetailActivity) {
                activity.finish();
            }
        }
    }

    /**
     * Labelled with R.string.submit. On confirmation it calls GoodSourceApiService.upShelf with
     * the good id.
     */
    private static class UpshelfOperator extends BaseOperator {

        public UpshelfOperator(FragmentActivity activity) {
            super(activity, R.drawable.ic_op_upshelf);

            setText(activity.getResources().getString(R.string.submit));
        }

        @Override
        public void perform() {
            new OkCancelDialog() {
                @Override
                public void onClickOk(View v) {
                    dismiss();
                    // Same AppContext cast requirement as the downshelf operator.
                    GoodSourceApiService.upShelf((AppContext) activity, getGoodId());
                }
            }.show(activity, new BundleHelper().putParcelable("arg1", new DialogParameter.Builder()
                    .setContent("是否提交该货源？")
                    .setContentSize(17)
                    .setContentColorRes(activity.getResources().getColor(R.color.c_333333))
                    .setOkText("确认")
                    .setCancelText("取消")
                    .build()).getBundle());
        }
    }

    /**
     * Asks for confirmation, then deletes the good through GoodSourceApiService with the host cast
     * to AppContext.
     */
    private static class DeleteOperator extends BaseOperator {

        public DeleteOperator(FragmentActivity activity) {
            super(activity, R.drawable.ic_op_delete);

            setText(activity.getResources().getString(R.string.delete));
        }

        @Override
        public void perform() {
            new OkCancelDialog() {
                @Override
                public void onClickOk(View v) {
                    dismiss();
                    GoodSourceApiService.delete(((AppContext) activity), getGoodId());
                }
            }.show(activity, new BundleHelper().putParcelable("arg1", new DialogParameter.Builder()
                    .setContent("是否删除该货源？")
                    .setContentSize(17)
                    .setContentColorRes(activity.getResources().getColor(R.color.c_333333))
                    .setOkText("确认")
                    .setCancelText("取消")
                    .build()).getBundle());
        }
    }

    /**
     * Opens the modify flow, passing both the good id and the status given to getOperators, so the
     * editor receives the caller's status.
     */
    private static class ModifyOperator extends BaseOperator {

        public ModifyOperator(FragmentActivity activity) {
            super(activity, R.drawable.ic_op_modify);

            setText(activity.getResources().getString(R.string.modify));
        }

        @Override
        public void perform() {
            PublicApiManager.get().getPublicApi()
                    .toModifyGoodSource(activity, getGoodId(), getSourceStatus());

            // As with copy, the detail screen closes itself once the edit flow has started.
            if (activity instanceof MyGoodDetailActivity) {
                activity.finish();
            }
        }
    }

}
