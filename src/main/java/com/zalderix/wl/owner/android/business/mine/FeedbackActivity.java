/*
 * Feedback screen: the user types text and can attach picked images, then submits through the
 * action bar's right-hand menu item. submit validates the trimmed text and reads the phone number
 * from the stored user info. It shows a loading indicator and hands text, phone, a fixed client
 * version and the image paths to FeedbackActivityVM. The view model's saveFeedbackState LiveData,
 * observed in initVM, reports the outcome back. Images arrive through onActivityResult from the
 * camera and gallery request codes and are collected in list, which both getPaths and browseImages
 * read.
 */
package com.zalderix.wl.owner.android.business.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.zalderix.wl.owner.android.BaseActivity;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.common.entity.UserCenterRes;
import com.zalderix.wl.owner.android.data.DataManager;
import com.zalderix.wl.owner.android.impl.SimpleImagePickComponent;
import com.zalderix.wl.owner.android.util.CommonUtils;
import com.zalderix.wl.owner.android.util.PermissionWrapper;
import com.zalderix.wl.owner.android.util.ToastUtil;
import com.zalderix.wl.owner.android.view.Actionbar;
import com.zalderix.wl.owner.lib_common.network.HttpBaseResult;
import com.zalderix.wl.owner.lib_common.network.HttpResultState;
import com.quabevik.android.imagepick.pub.BigImageSelectParameter;
import com.quabevik.android.imagepick.pub.ImageItem;
import com.quabevik.android.imagepick.pub.ImagePickManager;
import com.quabevik.core.util.TextWatcherAdapter;
import com.quabevik.java.visitor.ResultVisitor;
import com.quabevik.java.visitor.collection.VisitServices;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.et_content)
    AppCompatEditText etContent;
    @BindView(R.id.tv_counter)
    AppCompatTextView tvCounter;
    @BindView(R.id.actionbar)
    Actionbar actionbar;

    private FeedbackActivityVM vm;
    /**
     * Picked images in arrival order; getPaths turns their file paths into the upload list, and
     * browseImages previews the same list.
     */
    private ArrayList<ImageItem> list;

    @Override
    public int getLayoutId() {
        return R.layout.ac_feedback;
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        initActionBar();
        list = new ArrayList<>();
        etContent.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current untrimmed length out of 500: an empty box shows "0/500", and
                // twelve characters show "12/500". submit trims before sending, so the count can
                // exceed what is sent.
                tvCounter.setText(TextUtils.isEmpty(etContent.getText().toString()) ? "0/500" : etContent.getText().length() + "/500");
            }
        });
        initVM();
    }

    private void initVM() {
        // The view model is scoped to this activity. Observing with this as owner delivers results
        // only while the activity is active.
        vm = new ViewModelProvider(this).get(FeedbackActivityVM.class);
        vm.getSaveFeedbackState().observe(this, new Observer<HttpResultState<HttpBaseResult>>() {
            @Override
            public void onChanged(HttpResultState<HttpBaseResult> resultState) {
                // Hides the loading indicator that submit showed, whatever the outcome.
                hideSimpleLoading();
                if (resultState.isSuccess()) {
                    ToastUtil.show(mContext, "谢谢您的建议");
                    finish();
                } else {
                    // A NullPointerException is handled exactly like success, with the thanks
                    // toast and finish. Every other failure shows the throwable and leaves the
                    // screen open so the user can try again.
                    if (resultState.getThrowable() instanceof NullPointerException) {
                        ToastUtil.show(mContext, "谢谢您的建议");
                        finish();
                    } else {
                        ToastUtil.show(mContext, resultState.getThrowable());
                    }
                }
            }
        });
    }

    /**
     * position is a 0-based index into list; for example, index 2 opens the preview at order 3 out
     * of list.size().
     */
    private void browseImages(int position) {
        BigImageSelectParameter parameter = new BigImageSelectParameter.Builder()
                .setCurrentOrder(position + 1) // 当前预览图片的序号，起始值是1
                .setTotalCount(list.size()) // 图片总数
                .setSelectCount(0) // 已选择图片数量
                .setMaxSelectCount(0)  //最大支持的图片选择数量
                .setFlags(1)
                .setSupportGestureImage(true)
                .build();
        // Passes list itself as the images to browse.
        ImagePickManager.get().getImagePickDelegate().startBrowseBigImages(this, parameter, list, null);
    }

    private void initActionBar() {
        actionbar.setTitle("意见反馈");
        actionbar.setMenuRightLabel("提交");
        actionbar.setOnMenuRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void requestPermission() {
        // On failure it asks again by calling itself, so the request repeats until granted; on
        // success the task runs nothing.
        mHelper.requestSDPermission(new PermissionWrapper.FailableTask() {
            @Override
            public void run() {
            }

            @Override
            public void onFailed(String msg) {
                FeedbackActivity.this.requestPermission();
            }
        });
    }

    private void submit() {
        // Whitespace-only input counts as empty because the check uses trimmed text.
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtil.show(this, "反馈内容不能为空");
            return;
        }
        //限制输入emoji表情
        if (!CommonUtils.hasEmojiFeedback(etContent.getText().toString().trim())) {
            ToastUtil.show(this, "内容不能包含表情与特殊符号");
            return;
        }
        // Without stored user info, submit returns silently, with no toast and no loading
        // indicator.
        UserCenterRes userInfo = DataManager.get().getUserInfo();
        if (userInfo != null) {
            showSimpleLoading(false);
            // Sends the trimmed content, the stored phone and "5.0" as clientVersion; the paths
            // may be null when no image was picked.
            vm.saveFeedBack(etContent.getText().toString().trim(), userInfo.getPhone(),"5.0", getPaths());
        }
    }

    private List<String> getPaths() {
        // Returns null when there are no images, and the view model then saves without uploading.
        if (list != null && !list.isEmpty()) {
            return VisitServices.from(list).map(new ResultVisitor<ImageItem, String>() {
                @Override
                public String visit(ImageItem item, Object param) {
                    return item.getFilePath();
                }
            }).getAsList();
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pick results are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == SimpleImagePickComponent.REQUEST_CODE_CAMERA
                || requestCode == SimpleImagePickComponent.REQUEST_CODE_GALLERY) {
            // Picked file paths come back as a string list under the "result" extra.
            List<String> result = data.getStringArrayListExtra("result");
            if (list == null) {
                list = new ArrayList<>();
            }
            // Adding stops once the list reaches exactly four. For example, an empty list
            // receiving six paths keeps four, and a list of two receiving three paths keeps four.
            for (String path : result) {
                ImageItem item = new ImageItem();
                item.setFilePath(path);
                list.add(item);
                if (list.size() == 4) {
                    break;
                }
            }
        }
    }
}
