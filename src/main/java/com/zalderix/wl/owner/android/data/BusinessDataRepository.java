/*
 * Wraps the goods-source and address endpoints as Observables that share one pipeline. Each method
 * builds either a query string with Uri.Builder or a parameter map that Gson turns into a JSON
 * body, then sends it through HttpMethods' mApi. The request is subscribed on the RxJava IO
 * scheduler, HttpFuncBase converts the response, and delivery switches to the Android main thread.
 * The class has no fields, so its methods share no state and need no particular call order.
 */
package com.zalderix.wl.owner.android.data;

import android.net.Uri;

import com.zalderix.wl.owner.android.business.address.entity.AddressRes;
import com.zalderix.wl.owner.android.business.goods.entity.GoodDetailRes;
import com.zalderix.wl.owner.android.util.MapUtil;
import com.zalderix.wl.owner.lib_common.network.HttpBaseResult;
import com.zalderix.wl.owner.lib_common.network.HttpFuncBase;
import com.zalderix.wl.owner.lib_common.network.HttpMethods;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BusinessDataRepository {


    /**
     * Sends one goods source as a JSON body, and the same endpoint is used for both new and
     * existing records. The id is copied from goodInfo as it stands, and the isPublish flag comes
     * from the caller rather than from goodInfo. goodInfo.getSourceOwner() must not be null: its
     * company name is read while the map is built, so a null owner throws NullPointerException
     * before any request is made.
     */
    public Observable<HttpResult<GoodDetailRes>> saveOrUpdateGood(GoodDetailRes goodInfo,
                                                                  String isPublish) {
        // Not every wire key matches its getter. "unit" is filled from getTransportUnit(), and
        // "sourceOwner" carries only the owner's company name, not the whole owner object.
        MapUtil.CustomerHashMap mapParams = MapUtil.get()
                .append("id", goodInfo.getId())
                .append("isPublish", isPublish)
                .append("sourceSupplier", goodInfo.getSourceSupplier())
                .append("sourceKinds", goodInfo.getSourceKinds())
                .append("sourceBrand", goodInfo.getSourceBrand())
                .append("sourceGoodsWorth", goodInfo.getSourceGoodsWorth())
                .append("freight", goodInfo.getFreight())
                .append("sourceDescribe", goodInfo.getSourceDescribe())
                .append("amount", goodInfo.getAmount())
                .append("unit", goodInfo.getTransportUnit())
                .append("due", goodInfo.getDue())
                .append("sendProvince", goodInfo.getSendProvince())
                .append("sendCity", goodInfo.getSendCity())
                .append("sendCounty", goodInfo.getSendCounty())
                .append("sendAddress", goodInfo.getSendAddress())
                .append("sendName", goodInfo.getSendName())
                .append("sendPhone", goodInfo.getSendPhone())
                .append("receiveProvince", goodInfo.getReceiveProvince())
                .append("receiveCity", goodInfo.getReceiveCity())
                .append("receiveCounty", goodInfo.getReceiveCounty())
                .append("receiveAddress", goodInfo.getReceiveAddress())
                .append("receiveName", goodInfo.getReceiveName())
                .append("receivePhone", goodInfo.getReceivePhone())
                .append("sendWarehouse", goodInfo.getSendWarehouse())
                .append("ownerFreight", goodInfo.getOwnerFreight())
                .append("vehicleSpecification", goodInfo.getVehicleSpecification())
                .append("sourceType", goodInfo.getSourceType())
                .append("payType", goodInfo.getPayType())
                .append("timing", goodInfo.getTiming())
                .append("timingUnit", goodInfo.getTimingUnit())
                .append("sourcePathLoss", goodInfo.getSourcePathLoss())
                .append("claimArrange", goodInfo.getClaimArrange())
                .append("transitArrange", goodInfo.getTransitArrange())
                .append("otherArrange", goodInfo.getOtherArrange())
                .append("messageFee", goodInfo.getMessageFee())
                .append("commonReceiveId", goodInfo.getCommonReceiveId())
                .append("sourceOwner", goodInfo.getSourceOwner().getCompanyName())
                .append("label", goodInfo.getLabel())
                .append("sourceOrderTime", goodInfo.getSourceOrderTime())
                .append("collectFee", goodInfo.getCollectFee())
                .append("addAmount", goodInfo.getAddAmount());
        String url = "v1/source/saveOrUpdate";
        // mGson.toJson turns the map into one JSON object keyed by the names above. The TypeToken
        // is an anonymous subclass so that Gson can see the full generic type
        // HttpResult<GoodDetailRes> despite erasure. map() comes before observeOn, so the response
        // is converted before the switch to the main thread.
        return HttpMethods.getInstance().mApi
                .postBody(url, HttpMethods.mGson.toJson(mapParams))
                .subscribeOn(Schedulers.io())
                .map(new HttpFuncBase<HttpResult<GoodDetailRes>>(new TypeToken<HttpResult<GoodDetailRes>>() {
                }.getType()))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches one goods source by id. The id travels in the query string of a GET, and
     * MapUtil.get() with nothing appended is passed as the second argument.
     */
    public Observable<HttpResult<GoodDetailRes>> getGoodsDetail(String id) {
        String url = Uri.parse("v1/source/detail").buildUpon()
                .appendQueryParameter("id", id)
                .toString();
        return HttpMethods.getInstance().mApi.get(url, MapUtil.get())
                .subscribeOn(Schedulers.io())
                .map(new HttpFuncBase<HttpResult<GoodDetailRes>>(new TypeToken<HttpResult<GoodDetailRes>>() {
                }.getType()))
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Lists saved addresses of the given addressType. The TypeToken carries List<AddressRes>, so
     * Gson parses each element as an AddressRes rather than as a generic map.
     */
    public Observable<HttpResult<List<AddressRes>>> getAddressListInfo(String addressType) {
        String url = Uri.parse("v1/address/list").buildUpon()
                .appendQueryParameter("addressType", addressType)
                .toString();
        return HttpMethods.getInstance().mApi.get(url, MapUtil.get())
                .subscribeOn(Schedulers.io())
                .map(new HttpFuncBase<HttpResult<List<AddressRes>>>(new TypeToken<HttpResult<List<AddressRes>>>() {
                }.getType()))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Creates an address. The body holds the address fields but no id, which is the only
     * difference from the map in updateAddress; the reply is parsed as HttpResult<AddressRes>.
     */
    public Observable<HttpResult<AddressRes>> saveAddress(AddressRes addressItem) {
        MapUtil.CustomerHashMap mapParams = MapUtil.get()
                .append("companyName", addressItem.getCompanyName())
                .append("storeAddress", addressItem.getStoreAddress())
                .append("addressType", addressItem.getAddressType())
                .append("address", addressItem.getAddress())
                .append("phone", addressItem.getPhone())
                .append("isDefault", addressItem.isIsDefault())
                .append("linkMan", addressItem.getLinkMan())
                .append("creditNoOrCertificateNo", addressItem.getCreditNoOrCertificateNo())
                .append("provinceId", addressItem.getProvinceId())
                .append("cityId", addressItem.getCityId())
                .append("countyId", addressItem.getCountyId());
        String url = "v1/address/save";
        return HttpMethods.getInstance().mApi.postBody(url, HttpMethods.mGson.toJson(mapParams))
                .subscribeOn(Schedulers.io())
                .map(new HttpFuncBase<HttpResult<AddressRes>>(new TypeToken<HttpResult<AddressRes>>() {
                }.getType()))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Updates the address named by its id, sending the same fields as saveAddress plus "id".
     * HttpFuncBase is built here without a type, so the Observable yields only the HttpBaseResult
     * envelope with no typed payload.
     */
    public Observable<HttpBaseResult> updateAddress(AddressRes addressItem) {
        MapUtil.CustomerHashMap mapParams = MapUtil.get()
                .append("id", addressItem.getId())
                .append("companyName", addressItem.getCompanyName())
                .append("storeAddress", addressItem.getStoreAddress())
                .append("addressType", addressItem.getAddressType())
                .append("address", addressItem.getAddress())
                .append("phone", addressItem.getPhone())
                .append("isDefault", addressItem.isIsDefault())
                .append("linkMan", addressItem.getLinkMan())
                .append("creditNoOrCertificateNo", addressItem.getCreditNoOrCertificateNo())
                .append("provinceId", addressItem.getProvinceId())
                .append("cityId", addressItem.getCityId())
                .append("countyId", addressItem.getCountyId());
        String url = "v1/address/update";
        return HttpMethods.getInstance().mApi.postBody(url, HttpMethods.mGson.toJson(mapParams))
                .subscribeOn(Schedulers.io())
                .map(new HttpFuncBase<HttpBaseResult>())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Deletes by id with a POST whose JSON body has a single entry; for example, addressId "42"
     * produces {"id":"42"}.
     */
    public Observable<HttpBaseResult> deleteAddress(String addressId) {
        MapUtil.CustomerHashMap mapParams = MapUtil.get()
                .append("id", addressId);
        String url = "v1/address/delete";
        return HttpMethods.getInstance().mApi.postBody(url, HttpMethods.mGson.toJson(mapParams))
                .subscribeOn(Schedulers.io())
                .map(new HttpFuncBase<HttpBaseResult>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts the source id together with the owner and driver freight, all three as strings, and
     * returns the server's answer as HttpResult<String>. The client passes the freight values
     * through unchanged, with no parsing or checking.
     */
    public Observable<HttpResult<String>> getSourceFee(String id, String ownerFreight, String driverFreight) {
        String url = "v1/source/fee";
        MapUtil.CustomerHashMap mapParams = MapUtil.get()
                .append("id", id).append("ownerFreight", ownerFreight).append("driverFreight", driverFreight);

        return HttpMethods.getInstance().mApi.postBody(url, HttpMethods.mGson.toJson(mapParams))
                .subscribeOn(Schedulers.io())
                .map(new HttpFuncBase<HttpResult<String>>(new TypeToken<HttpResult<String>>() {
                }.getType()))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
