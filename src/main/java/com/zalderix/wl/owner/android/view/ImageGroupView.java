/*
 * Lays out image thumbnails in a grid, at most mMax per list, with delete buttons in edit mode and
 * an "add" tile that opens an image pick dialog. Each setData call removes every child and
 * rebuilds the grid from the given list, which the view keeps by reference. A delete tap removes
 * the item from that same list, notifies the listeners and rebuilds. After the images come the add
 * tile and then a Space that pads a short first row. setContent must be called before the add tile
 * is tapped, because showDialog reads mContext.
 */
package com.zalderix.wl.owner.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Space;

import com.zalderix.wl.owner.android.AppContext;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.common.dialog.ImagePickDialog;
import com.zalderix.wl.owner.android.common.dialog.PermissionDialogHelper;
import com.zalderix.wl.owner.android.util.CommonUtils;
import com.zalderix.wl.owner.android.util.PermissionWrapper;
import com.bumptech.glide.Glide;
import com.quabevik.android.imagepick.pub.ImageItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageGroupView extends GridLayout {
    private boolean mEditModel = true;
    /**
     * The caller's list itself, not a copy; deletions inside this view change it.
     */
    private List<ImageItem> mList;
    /**
     * Upper limit on images; once the list holds this many, the add tile and the tail spacer are
     * left out.
     */
    private int mMax = 5;
    private int columnCount = 3;
    private PermissionWrapper mPermissionWrapper;

    private int mHorizontalSpace, mVerticalSpace;

    private AppContext mContext;
    private IChangeListener changeListener;
    private OnPreviewClickListener onPreviewClickListener;

    public void setOnDelClickListener(OnDelClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }

    public interface OnDelClickListener{
        void onDelClick(int position);
    }

    private OnDelClickListener onDelClickListener;

    // shared delete listener; the view tag holds the item position
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
           int position= (int) v.getTag();
            if(onDelClickListener!=null){
                onDelClickListener.onDelClick(position);
            }
            mList.remove(position);
            if (changeListener!=null) {
                changeListener.onChange(mMax,mList.size());
            }
            // Rebuilding re-tags every delete button with its new index, and it also returns the
            // view to edit mode.
            setData(mList);
        }
    };
    public ImageGroupView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ImageGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ImageGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Only XML attributes set spacing, mMax (default 5) and columnCount (default 3). Without
     * attributes the spacing stays 0 and the field defaults apply.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Views built from code without attributes keep mMax 5, 3 columns and no spacing; the
        // spacing fields are read here but not applied in the layout code shown.
        if (attrs == null) {
            return;
        }

        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ImageGroupView, defStyleAttr, 0);
        mHorizontalSpace = a.getDimensionPixelSize(R.styleable.ImageGroupView_igv_horizontalSpace, 0);
        mVerticalSpace = a.getDimensionPixelSize(R.styleable.ImageGroupView_igv_verticalSpace, 0);

        mMax = a.getInt(R.styleable.ImageGroupView_igv_max, 5);
        columnCount = a.getInt(R.styleable.ImageGroupView_igv_columnCount, 3);
        a.recycle();
    }

    /**
     * Rebuilds the current list with the new mode; the delete buttons and the add tile follow the
     * mode.
     */
    public void changeEditModel(boolean edit) {
        setData(mList, edit);
    }

    public void setData(List<ImageItem> data) {
        setData(data, true);
    }

    public void setData(List<ImageItem> data, boolean editModel) {
        mEditModel = editModel;
        final List<ImageItem> list = mList = data;
        removeAllViews();
        // Cells are sized from the screen width, not the view's own width, e.g. 1080 px over 3
        // columns gives square cells of 360 px.
        int width = CommonUtils.getScreenWidth(getContext());
        int itemWidth = width / columnCount ;
        if (list == null || list.isEmpty()) {
            if (editModel) {
                showAdd(itemWidth);
            }
            showTail();
            return;
        }
        final int size = list.size();
        // Ceiling division, e.g. 5 items in 3 columns give 2 rows, and the last row holds min(3, 5
        // − 3) = 2 cells.
        int row = (size + columnCount - 1) / columnCount;
        Context context = getContext();

        List<String> paths = new ArrayList<>(size);

        for (int i = 0; i < row; i++) {
            // This local shadows the field; this.columnCount stays the full row width used for the
            // index.
            int columnCount = Math.min(this.columnCount, size - i * this.columnCount);
            for (int j = 0; j < columnCount; j++) {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.imagegroup_item, this, false);
                final int index = this.columnCount * i + j;
                final ImageItem imageItem = list.get(index);
                paths.add(imageItem.getFilePath());
                ImageView iv = itemView.findViewById(R.id.iv_pic);
                ImageView del = itemView.findViewById(R.id.iv_delete);
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onPreviewClickListener!=null){
                            onPreviewClickListener.onPreviewClick(v,index);
                        }
                    }
                });
                if (editModel) {
                    // The position in the list is stored as the tag so the shared clickListener
                    // knows which item to remove.
                    del.setTag(index);
                    del.setVisibility(View.VISIBLE);
                    del.setOnClickListener(clickListener);
                } else {
                    // INVISIBLE rather than GONE, so the item keeps the same layout in both modes.
                    del.setVisibility(View.INVISIBLE);
                    del.setOnClickListener(null);
                }
                Glide.with(context).load(imageItem.getFilePath()).into(iv);
                GridLayout.Spec rowSpec = GridLayout.spec(i, 1f);
                GridLayout.Spec columnSpec = GridLayout.spec(j, 1f);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
                params.setGravity(Gravity.CENTER);
                params.bottomMargin = CommonUtils.dip2px(context, 12f);
                params.height = itemWidth ;
                params.width = itemWidth ;

                addView(itemView, params);
            }
        }

        // add tail
        if (editModel) {
            showAdd(itemWidth);
        }
        showTail();

    }

    /**
     * The add tile takes the slot right after the last image, unless that slot would exceed mMax.
     */
    private void showAdd(int width) {
        int num;
        if (mList == null || mList.isEmpty()) {
            num = 1;
        } else {
            num = mList.size() + 1;
        }
        if (num > mMax) {
            return;
        }
        // The column works out to (num − 1) % columnCount, e.g. 4 images in 3 columns: num 5, row
        // 2, remain 1, so the tile goes to row index 1, column 1, next to the fourth image.
        int row = (num + columnCount - 1) / columnCount;

        int remain = row * columnCount - num;
        View addItemView = LayoutInflater.from(getContext()).inflate(R.layout.imagegroup_item_add, this, false);
        GridLayout.Spec rowSpec = GridLayout.spec(row - 1, 1f);
        GridLayout.Spec columnSpec = GridLayout.spec(columnCount - remain - 1, 1f);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
        params.setGravity(Gravity.LEFT);
        params.bottomMargin = CommonUtils.dip2px(getContext(), 12f);

        params.height = width ;
        params.width = width ;
        addItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        addView(addItemView, params);
    }

    private void handleAddImage() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                showDialog();
            }
        };
        new PermissionDialogHelper.Builder()
                .setActivity(mContext.getAppComponentOwner().getActivity())
                .setPermissions(Arrays.asList("android.permission.WRITE_EXTERNAL_STORAGE"))
                .setPermissionTexts(Arrays.asList("存储权限"))
                .setTask(task)
                .build()
                .start();
    }

    /**
     * set the context used to show the image pick dialog.
     */
    public void setContent(AppContext context) {
        mContext = context;
    }

    public void setPermissionWrapper(PermissionWrapper wrapper) {
        this.mPermissionWrapper = wrapper;
    }

    /**
     * Fails if setContent has not been called, since mContext is dereferenced.
     */
    private void showDialog() {
        ImagePickDialog dialog = new ImagePickDialog(mPermissionWrapper, null, mContext.getImagePickComponent());
        dialog.show(mContext.getAppComponentOwner().getActivity());
    }

    public int getMax() {
        return mMax;
    }

    /**
     * Only stores the limit; it takes effect on the next setData.
     */
    public void setMax(int max) {
        this.mMax = max;
    }

    /**
     * Pads the first row when it holds fewer than three cells: size counts the images plus the add
     * tile in edit mode.
     */
    private void showTail() {
        int size;
        if (mList == null || mList.isEmpty()) {
            size = 0;
        } else {
            size = mList.size();
        }
        if (size >= mMax) {
            return;
        }
        if (mEditModel) {
            size += 1;
        }
        if (size > 2) {
            return;
        }
        Space space = new Space(getContext());
        GridLayout.Spec rowSpec = GridLayout.spec(0, 1f);
        GridLayout.Spec columnSpec = GridLayout.spec(size, 1f);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
        params.setGravity(Gravity.LEFT);
        // Occupied cells plus the spacer make three cell widths, e.g. 1 image in edit mode: size
        // 2, so the spacer sits at column 2 and is one cell wide. The literal 3 and the check
        // against 2 assume three cells in the first row.
        params.width = CommonUtils.getScreenWidth(getContext()) / columnCount * (3 - size);
        addView(space, params);

    }

    /**
     * Receives the limit and the remaining count after a delete; it is called only from the delete
     * path.
     */
    public interface IChangeListener{
        void onChange(int max,int now);
    }

    public void setChangeListener(IChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface OnPreviewClickListener{
        void onPreviewClick(View v,int position);
    }
    public void setOnPreviewClickListener(OnPreviewClickListener onPreviewClickListener) {
        this.onPreviewClickListener = onPreviewClickListener;
    }
}
