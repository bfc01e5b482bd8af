/*
 * Holds the promo settings that Gson fills from the fetched JSON, with each field mapped to its
 * key by @SerializedName. The getters only read, and nothing in the class sets a value.
 */
package app.ui.actions;

import com.google.gson.annotations.SerializedName;

public class PromoConfig {
    /**
     * Flags are boxed Boolean, so a key missing from the JSON leaves null; a caller must check for
     * null before using one in a condition, where unboxing null throws.
     */
    @SerializedName("enabled")
    private Boolean enabled;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("icon")
    private String icon;

    @SerializedName("cta")
    private String cta;

    @SerializedName("packageName")
    private String packageName;

    @SerializedName("link")
    private String link;

    @SerializedName("link2")
    private String link2;

    public String getLink2() {
        return link2;
    }

    @SerializedName("showNative")
    private Boolean showNative;

    @SerializedName("intro")
    private Boolean intro;

    public Boolean getEnabled() {
        return enabled;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getCta() {
        return cta;
    }

    public String getLink() {
        return link;
    }

    public Boolean getShowNative() {
        return showNative;
    }


    public Boolean getIntro() {
        return intro;
    }

    public String getPackageName() {
        return packageName;
    }
}
