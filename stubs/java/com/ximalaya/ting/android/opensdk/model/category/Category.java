// Stand-in for the audio platform SDK's Category model.
package com.ximalaya.ting.android.opensdk.model.category;

/**
 * Fewer fields than the SDK's Category.
 */
public class Category {
    private long id;
    private String categoryName;
    private String coverUrlLarge;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }

    public void setCoverUrlLarge(String coverUrlLarge) {
        this.coverUrlLarge = coverUrlLarge;
    }
}
