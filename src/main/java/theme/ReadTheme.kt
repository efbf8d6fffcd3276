package theme

import android.graphics.Color

/**
 * The reader's five backgrounds, with the text colour that goes on each; the last is night.
 * Callers name them four ways (by tone, by place, by background button, by the pay page's colour
 * names), so each way is here.
 */
enum class ReadTheme(val backgroundColor: Int, val textColor: Int) {
    DEFAULT(Color.parseColor("#F8FAF8"), Color.parseColor("#333333")),
    WARM(Color.parseColor("#FAF9F6"), Color.parseColor("#3B3320")),
    LIGHT(Color.parseColor("#FDFEFD"), Color.parseColor("#2B3A2B")),
    WHITE(Color.WHITE, Color.parseColor("#222222")),
    NIGHT(Color.parseColor("#1C1C1E"), Color.parseColor("#8A888A"));

    companion object {
        fun defaultTheme() = DEFAULT
        fun warmTheme() = WARM
        fun lightTheme() = LIGHT
        fun whiteTheme() = WHITE
        fun nightTheme() = NIGHT
        fun getFirstTheme() = DEFAULT
        fun getSecondTheme() = WARM
        fun getThirdTheme() = LIGHT
        fun getFourthTheme() = WHITE
        fun getNightTheme() = NIGHT
        fun bgTheme1() = DEFAULT
        fun bgTheme2() = WARM
        fun bgTheme3() = LIGHT
        fun bgTheme4() = WHITE
        @JvmStatic fun getGreen() = DEFAULT
        @JvmStatic fun getPaper() = WARM
        @JvmStatic fun getPink() = LIGHT
        @JvmStatic fun getWhite() = WHITE
        @JvmStatic fun getNight() = NIGHT
    }
}
