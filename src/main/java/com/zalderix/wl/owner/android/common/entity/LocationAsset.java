package com.zalderix.wl.owner.android.common.entity;

import com.quabevik.adapter.BaseSelector;

import java.util.List;

/**
 * One province, city or county from assets/address.json; children holds the next level and is
 * null for a county.
 */
public class LocationAsset extends BaseSelector {
    private String id;
    private String label;
    private List<LocationAsset> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<LocationAsset> getChildren() {
        return children;
    }

    public void setChildren(List<LocationAsset> children) {
        this.children = children;
    }
}
