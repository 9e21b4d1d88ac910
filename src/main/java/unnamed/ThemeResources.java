/*
 * Supplies one fixed set of theme values through the AppTheme methods. Most methods pass a
 * hard-coded color, color-state-list or drawable resource id to ContextCompat, resolved against
 * the context or activity given, so the result follows that context's configuration and theme.
 * Others return the raw id for the caller to resolve, return constants, or derive a color from a
 * TaggedDataHolder's string. Nothing is cached, so every call resolves again. The methods left
 * non-final, such as scale, id and several colors and drawables, are the ones a subclass can
 * override to vary the theme.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.register.base.BaseRegisterActivity;

public class ThemeResources implements AppTheme {
    /**
     * ContextCompat.getDrawable throws Resources.NotFoundException if the id is missing from the
     * app's resources; every color and state-list lookup below fails the same way.
     */
    @Override
    public final Drawable drawable1(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131230876);
    }

    @Override
    public final Drawable drawable2(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231001);
    }

    /**
     * The activity serves as the context, so theme attributes referenced inside the drawable
     * resolve against that activity's theme.
     */
    @Override
    public final Drawable drawable3(MservicesActivity activity) {
        return ContextCompat.getDrawable(activity, 2131231785);
    }

    /**
     * Resolved against ctx, so a context with a night-mode or other configuration gets that
     * variant of the color.
     */
    @Override
    public final int color1(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100586);
    }

    @Override
    public final Drawable drawable4(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131230873);
    }

    @Override
    public final Drawable drawable5(MservicesActivity activity) {
        return ContextCompat.getDrawable(activity, 2131231070);
    }

    @Override
    public final Drawable drawable6(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131230837);
    }

    /**
     * A fixed factor of 0.9, left overridable so a subclass theme can return another value.
     */
    @Override
    public float scale() {
        return 0.9f;
    }

    @Override
    public final int color2(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100422);
    }

    /**
     * color3, color47 and color72 resolve the same color id, so editing that resource changes all
     * three.
     */
    @Override
    public int color3(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100087);
    }

    /**
     * Returns the bare resource id instead of a resolved value, so no context is needed; the
     * caller must look the id up itself.
     */
    @Override
    public final int value1() {
        return 2131230896;
    }

    /**
     * colorStateList1, color39 and colorStateList7 read the same id. The first and last get the
     * full state list; color39 gets a single int.
     */
    @Override
    public final ColorStateList colorStateList1(Context ctx) {
        return ContextCompat.getColorStateList(ctx, 2131100353);
    }

    /**
     * drawable7 and drawable42 load the same drawable id.
     */
    @Override
    public final Drawable drawable7(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231127);
    }

    @Override
    public final int color4(Context ctx) {
        return ContextCompat.getColor(ctx, 2131099683);
    }

    /**
     * color5 and color32 resolve the same id.
     */
    @Override
    public final int color5(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100600);
    }

    /**
     * Same id as color36, color64, color65, color70 and color71; this one differs only in taking
     * an activity as its context.
     */
    @Override
    public final int color6(MservicesActivity activity) {
        return ContextCompat.getColor(activity, 2131100114);
    }

    @Override
    public final int color7(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100604);
    }

    @Override
    public final int color8(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100105);
    }

    /**
     * color9, color58, color59, color60 and the activity-based color20 all share this color id.
     */
    @Override
    public final int color9(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100635);
    }

    @Override
    public final int color10(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100107);
    }

    @Override
    public final Drawable drawable8(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131230901);
    }

    /**
     * Another raw id handed back unresolved, like value1.
     */
    @Override
    public final int value2() {
        return 2131231563;
    }

    @Override
    public final Drawable drawable9(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231009);
    }

    @Override
    public final Drawable drawable10(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231814);
    }

    @Override
    public final int color11(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100099);
    }

    @Override
    public int color12(Context ctx) {
        return ContextCompat.getColor(ctx, 2131099689);
    }

    @Override
    public final int color13(Context ctx) {
        return ContextCompat.getColor(ctx, 2131099687);
    }

    /**
     * Non-final, like several drawables below, so a subclass can replace single images and inherit
     * the rest.
     */
    @Override
    public Drawable drawable11(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231154);
    }

    /**
     * The state list is built with the activity, whose theme supplies any attribute references
     * inside the list.
     */
    @Override
    public final ColorStateList colorStateList2(MservicesActivity activity) {
        return ContextCompat.getColorStateList(activity, 2131099708);
    }

    @Override
    public final int color14(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100086);
    }

    @Override
    public Drawable drawable12(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131230841);
    }

    @Override
    public Drawable drawable13(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231861);
    }

    @Override
    public Drawable drawable14(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231107);
    }

    @Override
    public Drawable drawable15(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131230836);
    }

    /**
     * color15, color24 and color53 all resolve this one id.
     */
    @Override
    public final int color15(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100584);
    }

    @Override
    public final int color16(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100082);
    }

    /**
     * color17, color62, color68 and color77 share this id.
     */
    @Override
    public final int color17(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100117);
    }

    @Override
    public final int color18(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100084);
    }

    /**
     * color19, color21, color22, color44 and color57 all return this color; of these, only color22
     * and color44 can be overridden.
     */
    @Override
    public final int color19(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100359);
    }

    @Override
    public final int color20(MservicesActivity activity) {
        return ContextCompat.getColor(activity, 2131100635);
    }

    @Override
    public final int color21(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100359);
    }

    @Override
    public int color22(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100359);
    }

    @Override
    public final Drawable drawable16(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231576);
    }

    @Override
    public final Drawable drawable17(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231782);
    }

    @Override
    public Drawable drawable18(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231173);
    }

    @Override
    public Drawable drawable19(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231065);
    }

    /**
     * Overridable color with its own id, not shared with any other method here.
     */
    @Override
    public int color23(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100611);
    }

    @Override
    public final int color24(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100584);
    }

    @Override
    public Drawable drawable20(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231017);
    }

    /**
     * Returns Color.BLACK without using ctx, so unlike the resolved colors it is the same in every
     * configuration.
     */
    @Override
    public final int value3(Context ctx) {
        return Color.BLACK;
    }

    @Override
    public final Drawable drawable21(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231139);
    }

    @Override
    public final int value4() {
        return 2131231411;
    }

    /**
     * A raw id that a subclass may replace, unlike the final value4 and value6.
     */
    @Override
    public int value5() {
        return 2131231842;
    }

    /**
     * colorStateList3 and colorStateList6 are identical lookups against a FragmentActivity.
     */
    @Override
    public final ColorStateList colorStateList3(FragmentActivity activity) {
        return ContextCompat.getColorStateList(activity, 2131100351);
    }

    @Override
    public final ColorStateList colorStateList4(Context ctx) {
        return ContextCompat.getColorStateList(ctx, 2131100188);
    }

    @Override
    public int color25(Context ctx) {
        return ContextCompat.getColor(ctx, 2131099713);
    }

    /**
     * color26 and color52 resolve the same id.
     */
    @Override
    public final int color26(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100610);
    }

    @Override
    public int color27(Context ctx) {
        return ContextCompat.getColor(ctx, 2131099692);
    }

    @Override
    public final int color28(Context ctx) {
        return ContextCompat.getColor(ctx, 2131099685);
    }

    @Override
    public final Drawable drawable22(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231122);
    }

    @Override
    public final int value6() {
        return 2131231413;
    }

    @Override
    public int color29(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100555);
    }

    @Override
    public Drawable drawable23(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131230826);
    }

    @Override
    public Drawable drawable24(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131230868);
    }

    /**
     * -16777216 is the int value of Color.BLACK, 0xFF000000: alpha 255 with red, green and blue at
     * 0. value3 returns the same color, and value9, value10, value17 and value18 return this
     * literal too; ctx is ignored.
     */
    @Override
    public final int value7(Context ctx) {
        return -16777216;
    }

    @Override
    public final int color30(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100109);
    }

    @Override
    public final int color31(MservicesActivity activity) {
        return ContextCompat.getColor(activity, 2131099706);
    }

    @Override
    public final Drawable drawable25(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231114);
    }

    @Override
    public final int color32(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100600);
    }

    @Override
    public int color33(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100131);
    }

    @Override
    public final int color34(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100143);
    }

    @Override
    public final int value8() {
        return 2131231618;
    }

    /**
     * Parses the holder's secondary field as a color string: "#336699" yields 0xFF336699, filled
     * in as opaque, while "#80336699" keeps alpha 0x80. Throws ClassCastException if the field is
     * not a String and IllegalArgumentException for an unknown format.
     */
    @Override
    public int color35(TaggedDataHolder taggedDataHolder) {
        return Color.parseColor((String) taggedDataHolder.secondary);
    }

    @Override
    public final int color36(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100114);
    }

    /**
     * color37 and color51 share this id.
     */
    @Override
    public final int color37(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100089);
    }

    @Override
    public final int value9(Context ctx) {
        return -16777216;
    }

    @Override
    public Drawable drawable26(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231149);
    }

    @Override
    public final int value10(Context ctx) {
        return -16777216;
    }

    @Override
    public final int color38(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100620);
    }

    /**
     * Reads a color-state-list id as a single int, which gives the list's default color rather
     * than a per-state one.
     */
    @Override
    public final int color39(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100353);
    }

    /**
     * color40 and color48 resolve the same id; both can be overridden.
     */
    @Override
    public int color40(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100419);
    }

    @Override
    public final int color41(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100103);
    }

    /**
     * Parses the string as color35 does, then returns whatever x71.t gives for the parsed int. A
     * bad string fails before x71.t is reached.
     */
    @Override
    public int color42(TaggedDataHolder taggedDataHolder) {
        return x71.t(Color.parseColor((String) taggedDataHolder.secondary));
    }

    @Override
    public final int color43(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100101);
    }

    @Override
    public final int value11() {
        return 2131231409;
    }

    @Override
    public Drawable drawable27(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231053);
    }

    @Override
    public final ColorStateList colorStateList5(FragmentActivity activity) {
        return ContextCompat.getColorStateList(activity, 2131100187);
    }

    @Override
    public int color44(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100359);
    }

    /**
     * Resolved against the activity, which supplies the theme for any attribute the color
     * references.
     */
    @Override
    public final int color45(MservicesActivity activity) {
        return ContextCompat.getColor(activity, 2131100376);
    }

    @Override
    public final Drawable drawable28(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131230889);
    }

    @Override
    public final Drawable drawable29(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231011);
    }

    @Override
    public Drawable drawable30(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131230999);
    }

    @Override
    public final int color46(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100607);
    }

    @Override
    public final ColorStateList colorStateList6(FragmentActivity activity) {
        return ContextCompat.getColorStateList(activity, 2131100351);
    }

    @Override
    public int color47(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100087);
    }

    @Override
    public int color48(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100419);
    }

    @Override
    public final int color49(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100116);
    }

    @Override
    public Drawable drawable31(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231849);
    }

    @Override
    public final Drawable drawable32(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131230879);
    }

    /**
     * Constant 1, left overridable so another theme can report a different number.
     */
    @Override
    public int id() {
        return 1;
    }

    @Override
    public final Drawable drawable33(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131230874);
    }

    @Override
    public final Drawable drawable34(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231816);
    }

    @Override
    public final Drawable drawable35(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231005);
    }

    @Override
    public final int value12() {
        return 2131231709;
    }

    @Override
    public final int color50(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100198);
    }

    @Override
    public final int value13() {
        return 2131231620;
    }

    @Override
    public int color51(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100089);
    }

    @Override
    public Drawable drawable36(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231051);
    }

    @Override
    public final int color52(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100610);
    }

    /**
     * A raw id, not a resolved color. It is the same id that color46 and color74 pass to getColor,
     * so a caller must resolve it before using it as a color.
     */
    @Override
    public final int value14() {
        return 2131100607;
    }

    @Override
    public final int value15() {
        return 2131230819;
    }

    /**
     * Takes a BaseRegisterActivity as its context; the id is shared with colorStateList1 and
     * color39.
     */
    @Override
    public final ColorStateList colorStateList7(BaseRegisterActivity activity) {
        return ContextCompat.getColorStateList(activity, 2131100353);
    }

    @Override
    public final Drawable drawable37(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131230882);
    }

    @Override
    public final Drawable drawable38(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131230831);
    }

    @Override
    public final int color53(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100584);
    }

    @Override
    public Drawable drawable39(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131230832);
    }

    @Override
    public final int color54(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100118);
    }

    @Override
    public final int value16() {
        return 2131230899;
    }

    @Override
    public final Drawable drawable40(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231013);
    }

    /**
     * color55 and color75 resolve the same id.
     */
    @Override
    public int color55(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100558);
    }

    /**
     * The returned list picks a color per view state; it takes effect only once the caller applies
     * it to a view.
     */
    @Override
    public final ColorStateList colorStateList8(Context ctx) {
        return ContextCompat.getColorStateList(ctx, 2131099740);
    }

    @Override
    public final int color56(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100617);
    }

    @Override
    public final int value17(Context ctx) {
        return -16777216;
    }

    @Override
    public final int color57(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100359);
    }

    @Override
    public final int color58(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100635);
    }

    @Override
    public int color59(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100635);
    }

    @Override
    public final ColorStateList colorStateList9(Context ctx) {
        return ContextCompat.getColorStateList(ctx, 2131099732);
    }

    @Override
    public final int color60(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100635);
    }

    @Override
    public final int color61(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100140);
    }

    @Override
    public final int color62(MservicesActivity activity) {
        return ContextCompat.getColor(activity, 2131100117);
    }

    @Override
    public int color63(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100061);
    }

    @Override
    public final Drawable drawable41(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231434);
    }

    /**
     * Same opaque-black literal as value7, returned without using ctx.
     */
    @Override
    public final int value18(Context ctx) {
        return -16777216;
    }

    /**
     * Loads the same drawable id as drawable7.
     */
    @Override
    public final Drawable drawable42(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231127);
    }

    @Override
    public final int color64(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100114);
    }

    @Override
    public final int color65(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100114);
    }

    @Override
    public final int color66(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100088);
    }

    @Override
    public final int color67(Context ctx) {
        return ContextCompat.getColor(ctx, 2131099702);
    }

    @Override
    public final int color68(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100117);
    }

    @Override
    public final int color69(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100560);
    }

    @Override
    public final int color70(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100114);
    }

    /**
     * Overridable drawable, separate from the final drawables around it.
     */
    @Override
    public Drawable drawable43(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231852);
    }

    @Override
    public final int color71(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100114);
    }

    @Override
    public final int color72(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100087);
    }

    @Override
    public final int color73(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100069);
    }

    @Override
    public final int color74(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100607);
    }

    @Override
    public int color75(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100558);
    }

    @Override
    public Drawable drawable44(Context ctx) {
        return ContextCompat.getDrawable(ctx, 2131231020);
    }

    /**
     * color27 and color76 read the same id; overriding one in a subclass leaves the other
     * unchanged.
     */
    @Override
    public int color76(Context ctx) {
        return ContextCompat.getColor(ctx, 2131099692);
    }

    /**
     * Final here, so subclasses cannot change it; it gives the same color as color17, color62 and
     * color68.
     */
    @Override
    public final int color77(Context ctx) {
        return ContextCompat.getColor(ctx, 2131100117);
    }
}
