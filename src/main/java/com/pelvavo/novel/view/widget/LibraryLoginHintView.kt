/*
 * A dismissible banner that inflates its layout into itself, writes the hint and the button label
 * into one styled text, and reports each tap as an event. Tapping the login button sets a login
 * source, navigates to the login screen and logs a click event. Tapping close hides the banner and
 * logs a cancel event.
 */
package com.pelvavo.novel.view.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.LayoutLibraryLoginHintBinding
import com.pelvavo.sensors.SensorsConfig
import router.ArouterNavigator
import app.ui.GradientTextSpan

class LibraryLoginHintView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private val binding: LayoutLibraryLoginHintBinding

    init {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot set to true, the inflated views become children of this LinearLayout.
        // The binding must be assigned here, before the text and the click listeners below use its
        // views.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.layout_library_login_hint,
            this,
            true
        )
        val nameStr = context.getString(R.string.library_hint_login)
        val btnStr = context.getString(R.string.library_hint_login_btn)
        // The hint is appended first, so its range is exactly 0 until nameStr.length. For example,
        // a 10-character hint spans 0 to 10, and the space and button label after it are left
        // unstyled.
        val fullText = SpannableStringBuilder().apply {
            append(nameStr).append(" ").append(btnStr)
        }
        // Gradient colouring covers only the hint part, not the button text
        fullText.setSpan(
            GradientTextSpan(
                Color.parseColor("#FFB966"),
                Color.parseColor("#FF7B36"),
                Color.parseColor("#ffffff")
            ),
            0,
            nameStr.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvLoginHint.text = fullText

        binding.tvLogin.setOnClickListener {
            // The source is set before navigation and before the click event is tracked.
            SensorsConfig.setLoginSource("library")
            ArouterNavigator.navigate("/app/login/LoginActivity")
            SensorsConfig.trackEvent("library", "library_login_click", "25")
        }

        binding.ivClose.setOnClickListener {
            // This only sets GONE on this instance. Nothing here stores the dismissal.
            visibility = GONE
            SensorsConfig.trackEvent("library", "library_login_cancel", "26")
        }

    }
}
