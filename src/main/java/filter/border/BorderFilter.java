/*
 * Paints a frame in the representation's colour onto a bitmap in place. useRepresentation stores
 * the settings. apply then builds a path from the full bitmap outline plus an inner rounded
 * rectangle and fills it. While no representation is set, apply only returns the bitmap.
 */
package filter.border;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.belrorix.filter.decorator.di.algorithms.ImageFilter;
import com.belrorix.filter.gesture.dynamic.messages.FilterEffect;

import representations.BorderRepresentation;

public class BorderFilter extends ImageFilter {

  public BorderRepresentation representation = null;

  public Paint paint = new Paint();
  public RectF recFullScreen = new RectF();
  public RectF recInnerRect = new RectF();
  public Path path = new Path();

  public BorderFilter() {
    mName = "Border";
  }


  @Override
  public FilterEffect getDefaultRepresentation() {
    return new BorderRepresentation(Color.WHITE, 3, 2);
  }

  @Override
  public void useRepresentation(FilterEffect representation) {
    this.representation = (BorderRepresentation) representation;
  }

  @Override
  public Bitmap apply(Bitmap bitmap, float scale, int quality) {
    Canvas canvas = new Canvas(bitmap);
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();

    if (representation != null){
      float borderWidth = representation.borderWidth.value;
      float smooth = representation.smoothness.value;

      paint.reset();
      paint.setColor(representation.borderColor.color);
      paint.setAntiAlias(true);

      recFullScreen.set(0, 0, width, height);
      path.reset();
      path.moveTo(0,0);

      // Both insets are taken from the width, so the frame is equally thick on every side. A width
      // of 1000 with borderWidth 3 gives 30 px.
      float outterRectOffsetX = recFullScreen.width() * (borderWidth/100);
      float outterRectOffsetY = recFullScreen.width() * (borderWidth/100);
      // The corner radius is also a percentage of the width, so smoothness 2 on 1000 px gives 20.
      float roundR = recFullScreen.width() * (smooth / 100);


      recInnerRect.set(recFullScreen.left+outterRectOffsetX, recFullScreen.top+outterRectOffsetY, recFullScreen.right-outterRectOffsetX, recFullScreen.bottom-outterRectOffsetY);

      path.moveTo(recFullScreen.left , recFullScreen.top);
      path.lineTo(recFullScreen.right, recFullScreen.top);
      path.lineTo(recFullScreen.right, recFullScreen.bottom);
      path.lineTo(recFullScreen.left, recFullScreen.bottom);

      // The counter-clockwise inner rectangle winds against the clockwise outer outline, so under
      // the default non-zero fill rule the inside stays a hole and only the frame is painted.
      path.addRoundRect(recInnerRect, roundR, roundR, Path.Direction.CCW);

      canvas.drawPath(path, paint);
    }

    return bitmap;
  }
}
