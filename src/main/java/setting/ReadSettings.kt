package setting

import com.github.bean.enumclz.PageAnimMode
import config.AppEnvironment
import theme.ReadTheme

/** The reader's settings panel view of AppEnvironment: page mode, background and its row, brightness. */
class ReadSettings private constructor() {

    fun getPageAnimMode(): PageAnimMode = AppEnvironment.getInstance().pageAnimMode

    fun getTheme(): ReadTheme = AppEnvironment.getInstance().readTheme

    /** The row of the day background in use (0..3). */
    fun getBgIndex(): Int = AppEnvironment.getInstance().preReadTheme.ordinal

    /** The reading brightness as a share of full (1.0 while it follows the system). */
    fun getBrightness(): Float {
        val brightness = AppEnvironment.getInstance().brightness
        return if (brightness < 0) 1.0f else brightness / 255f
    }

    companion object {
        private val INSTANCE = ReadSettings()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
