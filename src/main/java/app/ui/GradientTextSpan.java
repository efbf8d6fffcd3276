package app.ui;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Colours the text it covers with a horizontal gradient from startColor to endColor (eight text
 * heights wide, then mirrored), with a one-pixel shadow of shadowColor under the glyphs.
 */
public class GradientTextSpan extends CharacterStyle implements UpdateAppearance {

    private final int startColor;
    private final int endColor;
    private final int shadowColor;

    public GradientTextSpan(int startColor, int endColor, int shadowColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.shadowColor = shadowColor;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        float width = Math.max(1f, paint.getTextSize() * 8);
        paint.setShader(new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.MIRROR));
        paint.setShadowLayer(1f, 0f, 1f, shadowColor);
    }
}
