// Replacement for the CaptchaImageView library (served by no registry here), written from its callers:
// an ImageView that always holds a random code of six characters and shows it drawn as an image.
package test.jinesh.captchaimageviewlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.security.SecureRandom;

public class CaptchaImageView extends ImageView {

    private static final String DIGITS = "0123456789";
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final int LENGTH = 6;

    private final SecureRandom random = new SecureRandom();
    private String characters = DIGITS;
    private String captchaCode;

    public CaptchaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        regenerate();
    }

    /** 1: digits, 2: letters, 3: letters and digits; makes a new code of that kind. */
    public void setCaptchaType(int type) {
        characters = type == 2 ? LETTERS : type == 3 ? LETTERS + DIGITS : DIGITS;
        regenerate();
    }

    public void regenerate() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            code.append(characters.charAt(random.nextInt(characters.length())));
        }
        captchaCode = code.toString();

        Bitmap bitmap = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(Color.rgb(random.nextInt(128), random.nextInt(128), random.nextInt(128)));
            canvas.save();
            canvas.rotate(random.nextInt(31) - 15, 30 + i * 45, 65);
            canvas.drawText(captchaCode, i, i + 1, 20 + i * 45, 70, paint);
            canvas.restore();
        }
        setImageBitmap(bitmap);
    }

    public String getCaptchaCode() {
        return captchaCode;
    }
}
