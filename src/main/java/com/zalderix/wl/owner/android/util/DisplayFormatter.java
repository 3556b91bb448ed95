/*
 * Turns raw ids, amounts and address parts into display text, mostly by adding Chinese labels in
 * front or unit names after. Prices go through FormatUtil for two decimals. Unit names come from
 * DataUtil or from the id-to-name item lists in DataManager's common resources. The lookup methods
 * share one pattern: find the item whose id equals the argument and return its name, or an empty
 * string when none matches. Some methods return StyledText so that size or color can vary within
 * one string.
 */
package com.zalderix.wl.owner.android.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.common.entity.CommonRes;
import com.zalderix.wl.owner.android.data.DataManager;
import com.quabevik.core.util.StyledText;
import com.quabevik.java.visitor.PredicateVisitor;
import com.quabevik.java.visitor.collection.VisitServices;

/**
 * 格式化显示的类
 */
public final class DisplayFormatter {

    /**
     * The price is fixed to two decimals and the unit id is mapped to its name, so price 12.5
     * gives 12.50元/ followed by that name; a price that is not a number shows as ??.
     */
    public static String unitPrice(String price, String type) {
        return FormatUtil.priceTrans(price) + "元/" + DataUtil.getTransportUnit(type);
    }

    /**
     * Unlike unitPrice, the type is shown as given and is not mapped; the number is drawn at 17dip
     * and the unit part at 12dip.
     */
    public static CharSequence unitPrice2(String price, String type) {
        return new StyledText()
                .appendDip(FormatUtil.priceTrans(price), 17)
                .appendDip("元" + "/" + type, 12);
    }

    public static String unitPrice3(String price, String type) {
        return FormatUtil.priceTrans(price) + "元/" + type;
    }

    public static String unit(String type) {
        return "元/" + DataUtil.getTransportUnit(type);
    }

    public static String simpleUnit(String type) {
        return DataUtil.getTransportUnit(type);
    }

    /**
     * The newline puts the larger price on its own line above the smaller unit line.
     */
    public static CharSequence unitPriceTwoLine(String price, String unit) {
        return new StyledText().appendDip(FormatUtil.priceTrans(price) + "\n", 17)
                .appendDip("元/" + DataUtil.getTransportUnit(unit), 13);
    }

    public static String carryWeight(String unit, String weight) {
        return "【" + transport(unit, weight) + "】";
    }

    public static String mileage(String mileage) {
        return "约" + mileage + "公里";
    }

    public static String payType(final String payType) {
        // Matches by id against the pay type items; with no match the whole result is empty, label
        // included.
        CommonRes.Item item = VisitServices.from(DataManager.get().getCommonRes().getPayTypeItems()).query(new PredicateVisitor<CommonRes.Item>() {
            @Override
            public Boolean visit(CommonRes.Item itemBean, Object param) {
                return itemBean.getId().equals(payType);
            }
        });
        if (item != null) {
            return "付款方式：" + item.getName();
        }
        return "";
    }

    public static String time(final String unit, String time) {
        // The unit id is resolved to a name and appended to the time as given, so time 3 with a
        // unit item named X gives 3X; an unknown unit drops the time as well.
        CommonRes.Item item = VisitServices.from(DataManager.get().getCommonRes().getTimeUnitItems()).query(new PredicateVisitor<CommonRes.Item>() {
            @Override
            public Boolean visit(CommonRes.Item itemBean, Object param) {
                return itemBean.getId().equals(unit);
            }
        });
        if (item != null) {
            return time + item.getName();
        }
        return "";
    }

    public static String transport(String unit, String amount) {
        // Returns null when either part is missing, so callers get no text rather than half of it.
        if (unit == null || amount == null) return null;
        return amount + DataUtil.getTransportUnit(unit);
    }

    /**
     * Joins the parts with a middle dot and stops at the first empty one: province A, empty city
     * and county C give just A, because later parts are ignored once one is missing.
     */
    public static String concatAddr(String province, String city, String county) {
        if (TextUtils.isEmpty(province)) return null;
        if (TextUtils.isEmpty(city)) return province;
        if (TextUtils.isEmpty(county)) return province + "·" + city;
        return province + "·" + city + "·" + county;
    }

    /**
     * 获取地址的显示文本
     */
    public static String address(String province, String city, String county) {
        // Picks the most specific non-empty part in the order county, city, province; all empty
        // gives null.
        if (!TextUtils.isEmpty(county)) return county;
        if (!TextUtils.isEmpty(city)) return city;
        if (!TextUtils.isEmpty(province)) return province;
        return null;
    }

    public static String exceptionDesc(final String type) {
        CommonRes.Item item = VisitServices.from(DataManager.get().getCommonRes().getExceptionItems()).query(new PredicateVisitor<CommonRes.Item>() {
            @Override
            public Boolean visit(CommonRes.Item itemBean, Object param) {
                return itemBean.getId().equals(type);
            }
        });
        if (item != null) {
            return item.getName();
        }
        return "";
    }

    public static CharSequence goodType(String format, final String sourceType, Integer color) {
        CommonRes.Item item = VisitServices.from(DataManager.get().getCommonRes().getGoodTypeItems())
                .query(new PredicateVisitor<CommonRes.Item>() {
                    @Override
                    public Boolean visit(CommonRes.Item itemBean, Object param) {
                        return itemBean.getId().equals(sourceType);
                    }
                });
        if (item != null) {
            // A color passed by the caller wins; otherwise the color depends on whether the item
            // name equals 单车货. The format needs a placeholder for the name, so format [%s] with
            // name X gives [X].
            if (color == null) color = item.getName().equals("单车货") ? Color.parseColor("#A28DFF") : Color.parseColor("#FF7474");
            return new StyledText()
                    .appendForeground(String.format(format, item.getName()), color);
        }
        return "";
    }

    public static String roadConsume(String loss) {
        return "路耗：" + loss;
    }

    public static String validDate(String due) {
        return "有效期：" + due;
    }

    public static String weightUnit(final String type) {
        CommonRes.Item item = VisitServices.from(DataManager.get().getCommonRes().getTransportUnitItems()).query(new PredicateVisitor<CommonRes.Item>() {
            @Override
            public Boolean visit(CommonRes.Item itemBean, Object param) {
                return itemBean.getId().equals(type);
            }
        });
        if (item != null) {
            return item.getName();
        }
        return "";
    }

    public static CharSequence supplyCompany(String supplier) {
        return "供应商：" + supplier;
    }

    public static CharSequence label(String labels) {
        return "标签：" + labels;
    }

    public static CharSequence orderTime(String createTime) {
        return "订货时间：" + createTime;
    }

    public static CharSequence contact(Activity act, String senderName, String senderMobile) {
        // The mobile is colored with the c_888888 resource, the name keeps the default color, and
        // two spaces separate them.
        int color = ActivityCompat.getColor(act, R.color.c_888888);
        return new StyledText().append(senderName + "  ")
                .appendForeground(senderMobile, color);
    }

    /**
     * Maps null to an empty string; any other value passes through unchanged.
     */
    public static String phone(String mobile) {
        return mobile == null ? "" : mobile;
    }

    public static String userName(String username) {
        return username == null ? "" : username;
    }
}
