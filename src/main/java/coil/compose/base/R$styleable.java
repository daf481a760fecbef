/*
 * Holds only public static int arrays, with no methods. Code that reads these arrays by position
 * depends on each array's element order. The class of the same name in the singleton package
 * declares the same field names with the same contents.
 */
package coil.compose.base;

public final class R$styleable {
    /**
     * The contents match repeatedAccessibilityAction element for element.
     */
    public static final int[] androidui_customAccessibilityAction = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] androidui_customIntValue = {16842960, 16843161};
    /**
     * The first element equals the last element of androidui_customIntValue and the only element
     * of taskFkkUiChupchhap.
     */
    public static final int[] androidui_customNouns = {16843161, 16843849, 16843850, 16843851};
    public static final int[] composeui_compose = {2130968866, 2130968891};
    /**
     * The first element also opens shoadowsuccasUi_composeEmoji.
     */
    public static final int[] emojisui_composeEmoji = {16843173, 16843551, 16844359, 2130968628, 2130968789};
    public static final int[] initUiStuffui_compose = {2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759};
    /**
     * The array continues onto the next line and has ten elements in all.
     */
    public static final int[] powefamilyui_composableFamily = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968751, 2130968760, 2130968761,
            2130968762, 2130968980};
    public static final int[] sallytBannerAdsPlaceholderLayout = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] shoadowsuccasUi_composeEmoji = {16843173, 16844052};
    /**
     * A second name for the same six values as androidui_customAccessibilityAction.
     */
    public static final int[] repeatedAccessibilityAction = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] taskFkkUiChupchhap = {16843161};
}
