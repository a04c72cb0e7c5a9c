package image;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.velnevio.mydefaultpname.coords.CoordsData;

import java.util.List;

/**
 * Draws stored slide annotations (CoordsData points in id order) onto a canvas: each stroke
 * starts at a point flagged strokeStart and runs through the following points. widthScale
 * multiplies every stroke width (PushSender draws tall slides at 2 and halves the image).
 */
public final class CoordsRenderer {

    private CoordsRenderer() {
    }

    public static void drawCoords(Canvas canvas, List<CoordsData> coords, int widthScale) {
        if (canvas == null || coords == null) {
            return;
        }
        Path path = null;
        CoordsData strokeHead = null;
        for (CoordsData point : coords) {
            if (point.isStrokeStart() || path == null) {
                drawStroke(canvas, path, strokeHead, widthScale);
                path = new Path();
                path.moveTo(point.getX(), point.getY());
                strokeHead = point;
            }
            path.lineTo(point.getX(), point.getY());
        }
        drawStroke(canvas, path, strokeHead, widthScale);
    }

    /** The paint of a stroke comes from its first point. */
    public static Paint paintFor(CoordsData head, int widthScale) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(head.getStrokeWidth() * widthScale);
        if (head.getKind() == CoordsData.KIND_HIGHLIGHT) {
            // The same see-through yellow as SlideShowActivity.highlightPaint.
            paint.setARGB(60, 255, 255, 0);
        } else if (head.getKind() == CoordsData.KIND_ERASE) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setColor(head.getColor() != null ? Color.parseColor(head.getColor()) : Color.BLACK);
        }
        return paint;
    }

    private static void drawStroke(Canvas canvas, Path path, CoordsData head, int widthScale) {
        if (path != null && head != null) {
            canvas.drawPath(path, paintFor(head, widthScale));
        }
    }
}
