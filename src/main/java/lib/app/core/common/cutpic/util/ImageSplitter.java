package lib.app.core.common.cutpic.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.vr9.cv62.tvl.cutpic.bean.ImagePieceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts an image into a grid of pieces and joins the pieces again.
 */
public class ImageSplitter {
    public static final ImageSplitter instance = new ImageSplitter();

    public static ImageSplitter getInstance() {
        return instance;
    }

    /**
     * Border width in pixels for a border setting, relative to the width of the whole image.
     */
    public static float stroke(float fullWidth, int borderWidth) {
        return fullWidth * borderWidth / 150f;
    }

    /**
     * Pieces in row-major order. Round pieces are the largest square centred in each cell.
     */
    public List<ImagePieceBean> split(Bitmap bitmap, int rows, int cols, boolean round) {
        int w = bitmap.getWidth() / cols, h = bitmap.getHeight() / rows;
        int pw = round ? Math.min(w, h) : w, ph = round ? pw : h;
        List<ImagePieceBean> pieces = new ArrayList<>();
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                pieces.add(new ImagePieceBean(Bitmap.createBitmap(bitmap, x * w + (w - pw) / 2, y * h + (h - ph) / 2, pw, ph)));
            }
        }
        return pieces;
    }

    /**
     * The piece with a border drawn inside its edge and, when round, cut to a circle.
     */
    public Bitmap decorate(Bitmap piece, int fullWidth, int borderWidth, boolean round, int borderColor) {
        int w = piece.getWidth(), h = piece.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float s = stroke(fullWidth, borderWidth), r = Math.min(w, h) / 2f;
        if (round) {
            paint.setShader(new BitmapShader(piece, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawCircle(w / 2f, h / 2f, r, paint);
            paint.setShader(null);
        } else {
            canvas.drawBitmap(piece, 0, 0, null);
        }
        if (s > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(s);
            paint.setColor(borderColor);
            if (round) {
                canvas.drawCircle(w / 2f, h / 2f, r - s / 2, paint);
            } else {
                canvas.drawRect(s / 2, s / 2, w - s / 2, h - s / 2, paint);
            }
        }
        return out;
    }

    /**
     * Joins pieces of equal size, given in row-major order, into cols columns and rows rows.
     */
    public Bitmap merge(List<ImagePieceBean> pieces, int cols, int rows) {
        int w = pieces.get(0).bitmap.getWidth(), h = pieces.get(0).bitmap.getHeight();
        Bitmap out = Bitmap.createBitmap(w * cols, h * rows, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        for (int i = 0; i < pieces.size(); i++) {
            canvas.drawBitmap(pieces.get(i).bitmap, i % cols * w, i / cols * h, null);
        }
        return out;
    }
}
