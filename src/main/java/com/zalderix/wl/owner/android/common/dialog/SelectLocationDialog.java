/*
 * Full-screen dialog that walks the user down a three-level location tree (province, then city,
 * then area) and writes the chosen labels into the query params of a FilterGoodStateContext on
 * confirm. The picks live in a LocationRecorder, which must be set before onBindData. onBindData
 * loads the top-level list from the App, and showLocationUi resumes at the deepest level the
 * recorder already holds. Each showFor method sets mType, the notice text, the dot labels and the
 * list rows. A row tap in LocationAdapter dispatches on mType to setProvince, setCity or setArea,
 * which store the pick and open the next level, while tapping a dot or reset clears levels and
 * steps back up.
 */
package com.zalderix.wl.owner.android.common.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.wl.owner.android.App;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.common.entity.LocationAsset;
import com.zalderix.wl.owner.android.common.entity.LocationRecorder;
import com.zalderix.wl.owner.android.view.Actionbar;
import com.zalderix.wl.owner.android.view.SelectDotsView;
import com.quabevik.adapter.QuickRecycleViewAdapter;
import com.quabevik.adapter.util.ViewHelper2;

import java.util.Arrays;
import java.util.List;

/*
 * select type: 0 = province, 1 = city, 2 = area
 */
public class SelectLocationDialog extends CommonDialog implements SelectDotsView.Callback {

    @BindView(R.id.sdv)
    SelectDotsView mSelectDotView;
    @BindView(R.id.tv_notice)
    TextView mTv_notice;
    @BindView(R.id.rv_locations)
    RecyclerView mRv;
    @BindView(R.id.actionbar)
    Actionbar mActionBar;
    @BindView(R.id.tv_title)
    TextView mTv_title;

    /**
     * True when the picks fill the start fields of the query params, false when they fill the end
     * fields.
     */
    private final boolean mStart;
    private final FilterGoodStateContext mContext;
    private LocationRecorder mLocationRecorder;
    /**
     * Child list for the city or area level; row taps and dot taps set it before the matching
     * showFor method reads it.
     */
    private List<LocationAsset> mTempLocations;
    /**
     * Top-level list taken from the App and shown at the province level; null until loadLocations
     * runs.
     */
    private List<LocationAsset> mLocations;
    private String mTitle;
    private LocationAdapter mAdapter;
    /**
     * Level the list currently shows; the adapter's row click switches on it to decide what a tap
     * picks.
     */
    private int mType = FilterGoodStateContext.TYPE_NONE;

    public SelectLocationDialog(FilterGoodStateContext context,boolean start) {
        setAnimationEnabled(false);
        this.mContext = context;
        this.mStart = start;
        this.mTitle = "选择地点";
    }

    /**
     * must set before onBindData.
     */
    public void setLocationRecorder(LocationRecorder recorder) {
        this.mLocationRecorder = recorder;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * Returns the chosen city's children, or null when province or city is unset, in which case
     * showForArea empties the list.
     */
    private List<LocationAsset> getTargetLocationsForShowArea() {
        if(mLocationRecorder.getProvince() == null || mLocationRecorder.getCity() == null){
            return null;
        }
        LocationAsset city = mLocationRecorder.getCity();
        return city.getChildren();
    }

    /**
     * Returns the chosen province's children, or null when no province is set.
     */
    private List<LocationAsset> getTargetLocationsForShowCity() {
        if(mLocationRecorder.getProvince() == null){
            return null;
        }
        LocationAsset province = mLocationRecorder.getProvince();
        return province.getChildren();
    }

    private void loadLocations(Context context) {
        mLocations = ((App) context.getApplicationContext()).getLocationAssets();
        showLocationUi();
    }
    /**
     * show location ui
     */
    private void showLocationUi() {
        // Without the top-level list nothing is drawn, and the recorder is not read either.
        if (this.mLocations == null) {
            return;
        }
        // Resumes at the deepest level already chosen: with a city set it shows that city's areas,
        // with only a province that province's cities, and otherwise the provinces. When the
        // chosen node has null children, the list is left as it was.
        if(mLocationRecorder.getCity() != null){
            List<LocationAsset> locationAssets = getTargetLocationsForShowArea();
            if(locationAssets != null){
                mTempLocations = locationAssets;
                showForArea();
            }
        }else if(mLocationRecorder.getProvince() != null){
            List<LocationAsset> locations = getTargetLocationsForShowCity();
            if(locations != null){
                mTempLocations = locations;
                showForCity();
            }
        }else {
            showForProvence();
        }
    }

    @Override
    protected int getGravity() {
        // Together with full screen width and MATCH_PARENT height, this makes the dialog cover the
        // screen from the top.
        return Gravity.TOP;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dynamic_select_location;
    }

    @Override
    protected int getWidth(DisplayMetrics dm) {
        return dm.widthPixels;
    }

    @Override
    protected int getWindowLayoutHeight(Context context) {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onBindData(Context context, View view, Bundle arguments) {
        super.onBindData(context, view, arguments);
        if (mTitle != null) {
            mTv_title.setText(mTitle);
        }
        mActionBar.setAlpha(0.6f);
        mSelectDotView.setCallback(this);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no data and loadLocations fills it, so the adapter must exist
        // before that call.
        mRv.setAdapter(mAdapter = new LocationAdapter(null));
        // Reads the recorder through showLocationUi, which is why setLocationRecorder has to come
        // first.
        loadLocations(context);
    }

    @Override
    public String getDefaultText(SelectDotsView sdv, int position) {
        Resources res = sdv.getContext().getResources();
        switch (position) {
            case 0:
                return res.getString(R.string.please_select_province);
            case 1:
                return res.getString(R.string.please_select_city);
            case 2:
                return res.getString(R.string.please_select_area);
        }
        return null;
    }

    @Override
    public void onClickText(SelectDotsView sdv, int position, String content) {
        // Tapping dot N clears level N and every deeper level, then reopens level N. Any position
        // outside 0..2 throws. The list is about to change, so its selection is cleared.
        mType = position;
        mAdapter.getSelectHelper().clearSelectedPosition();
        switch (position) {
            case 0:
                mLocationRecorder.setProvince(null);
                mLocationRecorder.setCity(null);
                mLocationRecorder.setArea(null);
                showForProvence();
                break;

            case 1:
                mLocationRecorder.setCity(null);
                mLocationRecorder.setArea(null);
                mTempLocations = getTargetLocationsForShowCity();
                showForCity();
                break;

            case 2:
                mLocationRecorder.setArea(null);
                mTempLocations = getTargetLocationsForShowArea();
                showForArea();
                break;

            default:
                throw new RuntimeException();
        }
    }

    @OnClick(R.id.tv_reset)
    public void onClickReset(View view) {
        mLocationRecorder.setProvince(null);
        mLocationRecorder.setCity(null);
        mLocationRecorder.setArea(null);
        mAdapter.getSelectHelper().clearSelectedPosition();
        showForProvence();
    }

    @OnClick(R.id.tv_confirm)
    public void onClickConfirm(View view) {
        // Only the start side also receives the ids; the end side gets the labels alone.
        if (mStart) {
            mContext.getQueryParams().setStartProvince(mLocationRecorder.getProvinceLabel());
            mContext.getQueryParams().setStartProvinceId(mLocationRecorder.getProvinceId());
        } else {
            mContext.getQueryParams().setEndProvince(mLocationRecorder.getProvinceLabel());
        }
        if (mStart) {
            mContext.getQueryParams().setStartCity(mLocationRecorder.getCityLabel());
            mContext.getQueryParams().setStartCityId(mLocationRecorder.getCityId());
        } else {
            mContext.getQueryParams().setEndCity(mLocationRecorder.getCityLabel());
        }
        if (mStart) {
            mContext.getQueryParams().setStartArea(mLocationRecorder.getAreaLabel());
            mContext.getQueryParams().setStartAreaId(mLocationRecorder.getAreaId());
        } else {
            mContext.getQueryParams().setEndArea(mLocationRecorder.getAreaLabel());
        }
        // The context is told to refresh only after all three levels are written, and then the
        // dialog closes.
        mContext.refreshByLocationType();
        dismiss();
    }

    /**
     * Writes the province label into the query params at once, before confirm, then shows the city
     * level from mTempLocations. The caller must first set mTempLocations to this province's
     * children.
     */
    public void setProvince(LocationAsset province) {
        mLocationRecorder.setProvince(province);
        if(mStart){
            mContext.getQueryParams().setStartProvince(province.getLabel());
        }else {
            mContext.getQueryParams().setEndProvince(province.getLabel());
        }
        showForCity();
    }

    /**
     * Shows the area level from mTempLocations, which the caller sets to the city's children
     * first.
     */
    public void setCity(LocationAsset city) {
        mLocationRecorder.setCity(city);
        showForArea();
    }

    /**
     * Last level: only the dot labels change, and the list keeps showing the areas so the picked
     * row can be marked.
     */
    public void setArea(LocationAsset area) {
        mLocationRecorder.setArea(area);
        mSelectDotView.setTexts(Arrays.asList(mLocationRecorder.getProvinceLabel(),
                mLocationRecorder.getCityLabel(), mLocationRecorder.getAreaLabel()));
    }

    private void showForArea() {
        //show ui for area
        mType = FilterGoodStateContext.LOCATION_TYPE_AREA;
        mTv_notice.setText(R.string.please_select_area);
        // Passes all three labels so the dots follow the full path chosen so far.
        mSelectDotView.setTexts(Arrays.asList(mLocationRecorder.getProvinceLabel(),
                mLocationRecorder.getCityLabel(), mLocationRecorder.getAreaLabel()));
        if (mTempLocations != null) {
            mAdapter.getAdapterManager().replaceAllItems(mTempLocations);
        } else {
            mAdapter.getAdapterManager().clearItems();
        }
    }

    private void showForCity() {
        //show ui for city
        mType = FilterGoodStateContext.LOCATION_TYPE_CITY;
        mTv_notice.setText(R.string.please_select_city);
        mSelectDotView.setVisibility(View.VISIBLE);
        // Passes only the province label and an empty second entry, because no city is chosen at
        // this level.
        mSelectDotView.setTexts(Arrays.asList(mLocationRecorder.getProvinceLabel(), ""));
        if (mTempLocations != null) {
            mAdapter.getAdapterManager().replaceAllItems(mTempLocations);
        } else {
            mAdapter.getAdapterManager().clearItems();
        }
    }

    private void showForProvence() {
        //show ui for proivence
        mType = FilterGoodStateContext.LOCATION_TYPE_PROVINCE;
        mSelectDotView.setTexts(Arrays.asList(mLocationRecorder.getProvinceLabel(), ""));
        // The dots stay hidden until a province label exists, for example on first open or after
        // reset.
        mSelectDotView.setVisibility(TextUtils.isEmpty(mLocationRecorder.getProvinceLabel()) ? View.GONE : View.VISIBLE);
        mTv_notice.setText(R.string.please_select_province);
        // Unlike the other levels, a null list here leaves the rows as they were instead of
        // clearing them.
        if (mLocations != null) {
            mAdapter.getAdapterManager().replaceAllItems(mLocations);
        }
    }

    private class LocationAdapter extends QuickRecycleViewAdapter<LocationAsset> {

        public LocationAdapter(List<LocationAsset> mDatas) {
            super(R.layout.item_good_type_location, mDatas);
        }

        @Override
        protected void onBindData(final Context context, final int position, final LocationAsset item, int itemLayoutId, ViewHelper2 helper) {
            // Selected rows show the check icon in the theme color; other rows hide the icon and
            // use the secondary color.
            helper.setText(R.id.tv_location, item.getLabel())
                    .setVisibility(R.id.iv_select, item.isSelected())
                    .setTextColorRes(R.id.tv_location, item.isSelected() ? R.color.color_theme : R.color.colorSecond)
                    .setRootOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Province and city taps replace the list with the next level and
                            // clear the selection. An area tap keeps the list and marks the tapped
                            // row. Each case scrolls back to the top, and an mType matching none
                            // of the three cases makes the tap do nothing.
                            switch (mType) {
                                case FilterGoodStateContext.LOCATION_TYPE_PROVINCE:
                                    // Set before setProvince, because showForCity reads
                                    // mTempLocations to fill the list.
                                    mTempLocations = item.getChildren();
                                    setProvince(item);
                                    getSelectHelper().clearSelectedPosition();
                                    mRv.scrollToPosition(0);
                                    break;

                                case FilterGoodStateContext.LOCATION_TYPE_CITY:
                                    mTempLocations = item.getChildren();
                                    setCity(item);
                                    getSelectHelper().clearSelectedPosition();
                                    mRv.scrollToPosition(0);
                                    break;

                                case FilterGoodStateContext.LOCATION_TYPE_AREA:
                                    mTempLocations = item.getChildren();
                                    setArea(item);
                                    getSelectHelper().select(position);
                                    mRv.scrollToPosition(0);
                                    break;
                            }
                        }
                    });
        }
    }
}
