/*
 * Renders the inner editable part of a Material 3 text field as a composable lambda, with the
 * outlined or filled layout picked by kind. The two public constructors differ only in where label
 * sits in the parameter list and in the kind each passes to the private constructor. invoke feeds
 * the stored value, callback and options unchanged into BasicTextField. It adds a minimum size, a
 * cursor brush taken from colors and a TextFieldDecoration as the decoration box. The file-level
 * suppression lets the code reach members that are not normally visible, such as
 * OutlinedTextFieldTopPadding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.OutlinedTextFieldTopPadding
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Inner text field content; [kind] 0 lays it out as an outlined text field,
 * any other value as a filled text field.
 */
class TextFieldContent private constructor(
    val kind: Int,
    val modifier: Modifier,
    val colors: TextFieldColors,
    val isError: Boolean,
    val dirty: Int,
    val dirty1: Int,
    val value: TextFieldValue,
    val onValueChange: (TextFieldValue) -> Unit,
    val enabled: Boolean,
    val readOnly: Boolean,
    val textStyle: TextStyle,
    val keyboardOptions: KeyboardOptions,
    val keyboardActions: KeyboardActions,
    val singleLine: Boolean,
    val maxLines: Int,
    val minLines: Int,
    val visualTransformation: VisualTransformation,
    val interactionSource: MutableInteractionSource,
    val changed: Int,
    val label: (@Composable () -> Unit)?,
    val placeholder: (@Composable () -> Unit)?,
    val leadingIcon: (@Composable () -> Unit)?,
    val trailingIcon: (@Composable () -> Unit)?,
    val prefix: (@Composable () -> Unit)?,
    val suffix: (@Composable () -> Unit)?,
    val supportingText: (@Composable () -> Unit)?,
    val shape: Shape
) : @Composable () -> Unit {

    /**
     * This constructor gives the outlined form with kind 0. It is told apart from the other
     * constructor only by label coming first, so moving label in a call silently switches layouts.
     */
    constructor(
        label: (@Composable () -> Unit)?,
        modifier: Modifier,
        colors: TextFieldColors,
        isError: Boolean,
        dirty: Int,
        dirty1: Int,
        value: TextFieldValue,
        onValueChange: (TextFieldValue) -> Unit,
        enabled: Boolean,
        readOnly: Boolean,
        textStyle: TextStyle,
        keyboardOptions: KeyboardOptions,
        keyboardActions: KeyboardActions,
        singleLine: Boolean,
        maxLines: Int,
        minLines: Int,
        visualTransformation: VisualTransformation,
        interactionSource: MutableInteractionSource,
        changed: Int,
        placeholder: (@Composable () -> Unit)?,
        leadingIcon: (@Composable () -> Unit)?,
        trailingIcon: (@Composable () -> Unit)?,
        prefix: (@Composable () -> Unit)?,
        suffix: (@Composable () -> Unit)?,
        supportingText: (@Composable () -> Unit)?,
        shape: Shape
    ) : this(
        0, modifier, colors, isError, dirty, dirty1, value, onValueChange, enabled, readOnly, textStyle,
        keyboardOptions, keyboardActions, singleLine, maxLines, minLines, visualTransformation, interactionSource,
        changed, label, placeholder, leadingIcon, trailingIcon, prefix, suffix, supportingText, shape
    )

    /**
     * This constructor gives the filled form, with label after changed. It passes kind 1, so
     * invoke takes the else branch.
     */
    constructor(
        modifier: Modifier,
        colors: TextFieldColors,
        isError: Boolean,
        dirty: Int,
        dirty1: Int,
        value: TextFieldValue,
        onValueChange: (TextFieldValue) -> Unit,
        enabled: Boolean,
        readOnly: Boolean,
        textStyle: TextStyle,
        keyboardOptions: KeyboardOptions,
        keyboardActions: KeyboardActions,
        singleLine: Boolean,
        maxLines: Int,
        minLines: Int,
        visualTransformation: VisualTransformation,
        interactionSource: MutableInteractionSource,
        changed: Int,
        label: (@Composable () -> Unit)?,
        placeholder: (@Composable () -> Unit)?,
        leadingIcon: (@Composable () -> Unit)?,
        trailingIcon: (@Composable () -> Unit)?,
        prefix: (@Composable () -> Unit)?,
        suffix: (@Composable () -> Unit)?,
        supportingText: (@Composable () -> Unit)?,
        shape: Shape
    ) : this(
        1, modifier, colors, isError, dirty, dirty1, value, onValueChange, enabled, readOnly, textStyle,
        keyboardOptions, keyboardActions, singleLine, maxLines, minLines, visualTransformation, interactionSource,
        changed, label, placeholder, leadingIcon, trailingIcon, prefix, suffix, supportingText, shape
    )

    @Composable
    override fun invoke() {
        // The primary constructor is private and the public ones pass only 0 or 1. Any value other
        // than 0 still lands in the filled branch.
        when (kind) {
            0 -> {
                // Leave room above the field for the floating label
                val labelModifier = if (label != null) {
                    // Merged semantics and top padding are added only when a label is given, so an
                    // outlined field without a label has no extra space above it.
                    modifier.semantics(true, SemanticsLambda.LABEL_SEMANTICS)
                        .padding(top = OutlinedTextFieldTopPadding)
                } else {
                    modifier
                }
                // Because defaultMinSize comes after the padding in the chain, the minimum width
                // and height apply to the area inside that padding. For example, with a label, the
                // total height is the top padding plus at least
                // OutlinedTextFieldDefaults.MinHeight.
                val textFieldModifier = labelModifier.defaultMinSize(
                    minWidth = OutlinedTextFieldDefaults.MinWidth,
                    minHeight = OutlinedTextFieldDefaults.MinHeight
                )
                // cursorColor returns a State here, and reading .value inside this composable
                // makes a change in error state recompose with the other cursor color.
                val cursorBrush = SolidColor(colors.cursorColor(isError).value)
                // changed, dirty and dirty1 are not used here and are only forwarded to
                // TextFieldDecoration. That call passes shape last, after dirty1, while the filled
                // branch passes it before colors, so each order must stay matched to the
                // decoration parameters it is meant for.
                BasicTextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = textFieldModifier,
                    enabled = enabled,
                    readOnly = readOnly,
                    textStyle = textStyle,
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    singleLine = singleLine,
                    maxLines = maxLines,
                    minLines = minLines,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    cursorBrush = cursorBrush,
                    decorationBox = TextFieldDecoration(
                        value, enabled, singleLine, visualTransformation, interactionSource, isError, label,
                        placeholder, leadingIcon, trailingIcon, prefix, suffix, supportingText, colors, changed,
                        dirty, dirty1, shape
                    )
                )
            }
            else -> {
                // The filled layout takes TextFieldDefaults minimums on the modifier as given. It
                // adds no top padding or label semantics, even when a label is set.
                val textFieldModifier = modifier.defaultMinSize(
                    minWidth = TextFieldDefaults.MinWidth,
                    minHeight = TextFieldDefaults.MinHeight
                )
                val cursorBrush = SolidColor(colors.cursorColor(isError).value)
                // Apart from the modifier and the decoration argument order, this call matches the
                // outlined branch, so a change to shared options has to be made in both places.
                BasicTextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = textFieldModifier,
                    enabled = enabled,
                    readOnly = readOnly,
                    textStyle = textStyle,
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    singleLine = singleLine,
                    maxLines = maxLines,
                    minLines = minLines,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    cursorBrush = cursorBrush,
                    decorationBox = TextFieldDecoration(
                        value, enabled, singleLine, visualTransformation, interactionSource, isError, label,
                        placeholder, leadingIcon, trailingIcon, prefix, suffix, supportingText, shape, colors,
                        changed, dirty, dirty1
                    )
                )
            }
        }
    }
}
