package ui.search

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import chat.ui.util.ChatMarker

/**
 * The data class that determines the style for [SearchInputView]. It takes in wanted properties as
 * constructor arguments to determine the style of the view.
 *
 * @property textColor The color of input text that user types in the [EditText].
 * @property hintColor The color of the hint text that shows up in the
 * [EditText] when there is no text in it.
 * @property searchIconDrawable The drawable that is used for the search icon in the
 * search input box.
 * @property clearInputDrawable The drawable that is used for the clear input X button
 * in the search input box.
 * @property backgroundDrawable The background drawable behind the root container.
 * @property backgroundDrawableOutline Outline for the background drawable, or null.
 * @property containerBackgroundColor The background color of the root container of the view.
 * @property hintText The hint of the search input text field.
 * @property textSize The text size of the input text that user types in the [EditText].
 * @property textMarginStart The start margin of the input text.
 * @property textMarginEnd The end margin of the input text.
 * @property searchInputHeight The height of the search input view.
 * @property searchIconWidth The width of the search icon.
 * @property searchIconHeight The height of the search icon.
 * @property searchIconMarginStart The start margin of the search icon.
 * @property clearIconWidth The width of the clear X icon.
 * @property clearIconHeight The height of the clear X icon.
 * @property clearIconMarginEnd The end margin of the clear X icon.
 */
public data class SearchInputViewStyle(
    @ColorInt val textColor: Int,
    @ColorInt val hintColor: Int,
    val searchIconDrawable: Drawable,
    val clearInputDrawable: Drawable,
    val backgroundDrawable: Drawable,
    val backgroundDrawableOutline: ContainerOutline?,
    @ColorInt val containerBackgroundColor: Int,
    val hintText: String,
    @Dimension val textSize: Int,
    @Dimension val textMarginStart: Int,
    @Dimension val textMarginEnd: Int,
    @Dimension val searchInputHeight: Int,
    @Dimension val searchIconWidth: Int,
    @Dimension val searchIconHeight: Int,
    @Dimension val searchIconMarginStart: Int,
    @Dimension val clearIconWidth: Int,
    @Dimension val clearIconHeight: Int,
    @Dimension val clearIconMarginEnd: Int,

    ) : ChatMarker
