/*
 * Exposes color resource identifiers as static int constants for other code to read.
 */
package androidx.fragment;

public final class R$color
{
    
    /**
     * Private, so the class is never instantiated.
     */
    private R$color() {
    }
    
    public static final int notification_action_color_filter = 2131034316;
    public static final int notification_icon_bg_color = 2131034317;
    public static final int ripple_material_light = 2131034331;
    public static final int secondary_text_default_material_light = 2131034333;
}
